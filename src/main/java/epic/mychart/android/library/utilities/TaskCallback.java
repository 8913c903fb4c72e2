/*
 * The answer of a portal web-service call: the parsed result, or the error.
 */
package epic.mychart.android.library.utilities;

import epic.mychart.android.library.customobjects.ErrorInfo;

public interface TaskCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
