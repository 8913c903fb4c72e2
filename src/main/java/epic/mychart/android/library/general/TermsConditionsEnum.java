/*
 * Which agreement the user must accept after logging in (the login answer's ShowTerms).
 */
package epic.mychart.android.library.general;

public enum TermsConditionsEnum {
    NONE,
    UPDATEDTERMS,
    PROXYDISCLAIMERONLY;

    /** Unknown or empty values read as NONE. */
    public static TermsConditionsEnum fromString(String value) {
        for (TermsConditionsEnum type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return NONE;
    }
}
