package onboarding

/**
 * Who the certificate is requested for: the citizen, a company representative, or a public
 * administration employee. Stored by name in the navigation params and in each request.
 */
enum class OnboardingType {
    CITIZEN, REPRESENTATIVE, ADMINISTRATIVE;

    companion object {
        /**
         * Matches names exactly and case-sensitively; an unknown or missing value becomes CITIZEN.
         */
        fun parse(name: String?) = values().find { it.name == name } ?: CITIZEN

        /**
         * Strict form: an unknown name throws IllegalArgumentException.
         */
        fun fromName(name: String) = valueOf(name)
    }
}
