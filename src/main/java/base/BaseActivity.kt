package base

import android.content.Context
import androidx.activity.ComponentActivity
import locale.wrap

/**
 * The common base of the app's activities: each one shows the language chosen in the app.
 */
abstract class BaseActivity : ComponentActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrap())
    }
}
