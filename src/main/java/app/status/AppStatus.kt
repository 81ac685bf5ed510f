package app.status

/** Why the app may not go on to Home; InsecureAppActivity shows one screen for each. */
enum class AppStatus {
    ROOT_OS_APP,
    NO_BIOMETRY,
    OUT_OF_SERVICE,
    NEW_UPDATE,
    NO_INTERNET
}
