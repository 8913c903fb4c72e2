/*
 * The body of the portal's authenticate call: username, password and the organization's website.
 */
package epic.mychart.android.library.general;

import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.SoapRequestBuilder;

public class AuthenticateRequest extends AuthRequest {
    /**
     * Stored as given and written unchanged into toXml's body; null values are passed to
     * addElement as they are.
     */
    private final String username;
    private final String password;
    private final String websiteName;

    public AuthenticateRequest(String username, String password, String websiteName) {
        this.username = username;
        this.password = password;
        this.websiteName = websiteName;
    }

    @Override
    public String toXml(CustomAsyncTask.Namespace namespace) {
        SoapRequestBuilder builder = new SoapRequestBuilder(namespace);
        // The document and the AuthenticateRequest element must be opened before, and closed
        // after, the three child elements, in matching pairs. Username, Password and WebsiteName
        // are written in this fixed order before toString returns the body.
        builder.startDocument();
        builder.startElement("AuthenticateRequest");
        builder.addElement("Username", username);
        builder.addElement("Password", password);
        builder.addElement("WebsiteName", websiteName);
        builder.endElement("AuthenticateRequest");
        builder.endDocument();
        return builder.toString();
    }
}
