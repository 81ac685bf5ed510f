package app.utils

import android.content.Context

/**
 * The app's storage helper over its context, one per app (ServiceComponent provider 14). The ID card
 * flow's view model holds it.
 */
class SecureStorage(private val context: Context)
