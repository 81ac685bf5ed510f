package locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language stored under "LOCALE" in FNMT_SHARED_PREFERENCES ("es" when none) to this
 * context's resources and returns a context that uses it.
 */
fun Context.wrap(): Context {
    val code = getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        .getString("LOCALE", "es") ?: "es"
    val locale = Locale(code)
    Locale.setDefault(locale)
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(configuration, resources.displayMetrics)
    return createConfigurationContext(configuration)
}
