/*
 * A billing account's paperless statement enrolment, by the id the portal and the screens pass.
 */
package epic.mychart.android.library.billing;

public enum PaperlessStatus {
    NoResponse("0"),
    Declined("1"),
    SignedUp("2");

    private final String id;

    PaperlessStatus(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    /** The status of the id; an unknown or missing id throws IllegalArgumentException. */
    public static PaperlessStatus getEnum(String id) {
        for (PaperlessStatus status : values()) {
            if (status.id.equals(id)) {
                return status;
            }
        }
        throw new IllegalArgumentException("No paperless status " + id);
    }
}
