package app.onboarding

/**
 * App-wide run settings the DNIe screens read through NavigationRouter.appConfig. In demo mode the
 * card steps skip the real read (the DNIe viewer's no-data screen, no NFC reading); it is off.
 */
class AppConfig(var isDemoMode: Boolean = false)
