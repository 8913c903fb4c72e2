/*
 * The answer of a portal web-service call: the parsed result, or the error (also when handling
 * the result throws).
 */
package epic.mychart.android.library.utilities;

import epic.mychart.android.library.customobjects.ErrorInfo;

public interface TaskCallback<T> {
    void onSuccess(T result) throws Throwable;

    void onFailure(ErrorInfo errorInfo);
}
