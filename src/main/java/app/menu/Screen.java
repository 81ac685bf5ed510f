/*
 * Defines eleven plain constants with no fields or methods, whose ordinals follow declaration
 * order starting at zero.
 */
package app.menu;

public enum Screen
{
    CITIZEN_FOLDER,
    CERT_IMPORT,
    DOCS_SIGN,
    ALERTS,
    FAQS,
    ACCESSIBILITY,
    TECH_SERVICE,
    LANGUAGES,
    LOGS,
    DUMMY_LAUNCHER,
    DNIE_VIEWER
}
