package apputils

import android.app.Activity
import android.content.Context
import locale.wrap

/**
 * Stores localeCode as the app language, applies it to the app and to this screen, and rebuilds
 * the screen so every text is read again in that language.
 */
fun changeAppLocale(context: Context, localeCode: String) {
    context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .edit().putString("LOCALE", localeCode).apply()
    context.applicationContext.wrap()
    context.wrap()
    (context as? Activity)?.recreate()
}
