package g

import android.content.SharedPreferences

/**
 * The app's private preferences file, as handed to the databases, view models and activities.
 * Callers read it as [preferences], [sharedPreferences] or [prefs]: all three are the same file.
 */
class AppContext(val preferences: SharedPreferences) {
    val sharedPreferences: SharedPreferences
        get() = preferences

    val prefs: SharedPreferences
        get() = preferences
}
