package epic.mychart.android.library.api.general;

/**
 * Used for callbacks that return an error message instead of a successful result.
 *
 */
public class WPError {

    // Error message
    public String message;
    /**
     * Type and exception are public and mutable; the getters return whatever is currently stored.
     */
    public WPErrorType errorType;
    public Exception exception;

    /**
     * Creates a WPError obj given a message and the associated type of error.
     * @param message The error message
     * @param errorType The type of error
     */
    public WPError(String message, WPErrorType errorType) {
        // Delegates with a null exception, so getException returns null for errors built from a
        // message and type only.
        this(message, errorType, null);
    }

    /**
     * Creates a WPError obj given a message, the associated type of error, and the exception.
     * @param message The error message
     * @param errorType The type of error
     * @param exception The exception that was thrown
     */
    public WPError(String message, WPErrorType errorType, Exception exception) {
        this.message = message;
        this.errorType = errorType;
        this.exception = exception;
    }

    /**
     * Returns the error message.
     *
     * @return The error message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Returns the type of error encountered.
     *
     * @return The type of error encountered
     */
    public WPErrorType getErrorType() {
        return errorType;
    }

    /**
     * Returns the exception thrown by the error, if there was one.
     *
     * @return The exception thrown by the error, if there was one, {@code null} otherwise
     */
    public Exception getException() {
        return exception;
    }

    /**
     * The general type of error.
     *
     */
    public enum WPErrorType {
        /**
         * A general failure occurred.
         */
        GENERIC_FAILURE,

        /**
         * The user is not logged-in.
         */
        NOT_AUTHENTICATED,

        /**
         * The server does not support the requested feature.
         */
        MISSING_SERVER_UPDATE,

        /**
         * A necessary security feature was not enabled.
         */
        MISSING_SECURITY
    }

}
