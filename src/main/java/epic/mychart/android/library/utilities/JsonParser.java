/*
 * Helpers for reading the portal server's XML answers with an XmlPullParser.
 */
package epic.mychart.android.library.utilities;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JsonParser {
    /**
     * The current element's name without its namespace prefix.
     */
    public static String getTagName(XmlPullParser parser) {
        String name = parser.getName();
        int colon = name == null ? -1 : name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    /**
     * True until the parser reaches the end of the element named tagName (or the document).
     */
    public static boolean shouldContinue(XmlPullParser parser, int type, String tagName) throws XmlPullParserException {
        if (type == XmlPullParser.END_DOCUMENT) {
            return false;
        }
        return !(type == XmlPullParser.END_TAG && getTagName(parser).equalsIgnoreCase(tagName));
    }
}
