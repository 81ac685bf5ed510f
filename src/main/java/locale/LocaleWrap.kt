package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Returns this context with the language stored under "LOCALE" in the app preferences (es, ca,
 * eu, gl, or "it" for Valencian; "es" when none is stored) and makes it the default locale.
 */
fun Context.wrap(): Context {
    val language = getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getString("LOCALE", "es") ?: "es"
    val locale = Locale(language)
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}
