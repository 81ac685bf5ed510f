package app.onboarding

import android.content.Context

/**
 * Gives access to the app's context, whose manifest meta-data holds the Places API key
 * (ServiceComponent reads it before creating the Places client).
 */
class MetaDataManager(val context: Context)
