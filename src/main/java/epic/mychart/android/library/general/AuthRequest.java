/*
 * A portal request whose body is built as XML in a service namespace.
 */
package epic.mychart.android.library.general;

import java.io.IOException;

import epic.mychart.android.library.utilities.CustomAsyncTask;

public abstract class AuthRequest {
    public abstract String toXml(CustomAsyncTask.Namespace namespace) throws IOException;
}
