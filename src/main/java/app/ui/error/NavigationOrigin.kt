package app.ui.error

/**
 * Where a screen was opened from. Every screen takes one and passes it on with its name to
 * [app.analytics.trackScreen], which reports it as the screen class.
 */
enum class NavigationOrigin {
    Default,
    Initial,
    Alternate,
    Onboarding,
    Certificates,
    Import,
    DorraRex,
    ComposableSingletonsA,
    ComposableSingletonsB,
    ComposableSingletonsC,
    ComposableSingletonsD,
}
