/*
 * An entry for the portal's audit log.
 */
package epic.mychart.android.library.general;

public class AuditLogItem {
    /**
     * Each enum has a single value, so every entry has type DeclineTermsAndConditions and action
     * Put.
     */
    public enum LogType {
        DeclineTermsAndConditions
    }

    public enum CommandActionType {
        Put
    }

    /**
     * The fields are public and final, so an entry cannot change after it is constructed.
     */
    public final LogType logType;
    public final CommandActionType actionType;
    public final String details;
    public final boolean isSuccess;

    public AuditLogItem(LogType logType, CommandActionType actionType, String details, boolean isSuccess) {
        this.logType = logType;
        this.actionType = actionType;
        this.details = details;
        this.isSuccess = isSuccess;
    }
}
