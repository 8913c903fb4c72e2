/*
 * Why a portal web-service call failed: the kind of failure, the server's HTTP status (0 when
 * no answer came) and the message.
 */
package epic.mychart.android.library.customobjects;

public class ErrorInfo {
    public enum ErrorType {
        NETWORK_ERROR,
        SERVER_ERROR,
        PARSE_ERROR
    }

    private final ErrorType errorType;
    private final int httpStatus;
    private final String message;

    public ErrorInfo(ErrorType errorType, int httpStatus, String message) {
        this.errorType = errorType;
        this.httpStatus = httpStatus;
        this.message = message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getMessage() {
        return message;
    }
}
