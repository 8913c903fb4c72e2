/*
 * Care-everywhere (community) facts of a login.
 */
package epic.mychart.android.library.utilities;

public class CommunityUtil {
    /** The user's consent to share records with other organizations; unknown numbers read as NoStatus. */
    public enum CommunityConsentStatus {
        NoStatus,
        Consented,
        Declined;

        public static CommunityConsentStatus getEnum(int value) {
            return value >= 0 && value < values().length ? values()[value] : NoStatus;
        }
    }
}
