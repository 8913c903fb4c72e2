/*
 * Helpers for reading the portal server's XML answers with an XmlPullParser.
 */
package epic.mychart.android.library.utilities;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.RecordList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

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

    /**
     * Reads each itemTag element up to the end of listTag, each into a new cls.
     */
    public static <T extends IParcelable> RecordList<T> parseList(XmlPullParser parser, String itemTag, String listTag, Class<T> cls)
            throws XmlPullParserException, IOException {
        RecordList<T> list = new RecordList<>();
        int type = parser.next();
        while (shouldContinue(parser, type, listTag)) {
            if (type == XmlPullParser.START_TAG && getTagName(parser).equals(itemTag)) {
                try {
                    T item = cls.getDeclaredConstructor().newInstance();
                    item.parse(parser, itemTag);
                    list.getItems().add(item);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            type = parser.next();
        }
        return list;
    }

    public static String openTag(String name) {
        return "<" + name + ">";
    }

    public static String closeTag(String name) {
        return "</" + name + ">";
    }

    /** The element with its text escaped. */
    public static String createElement(String name, String value) {
        String text = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return openTag(name) + text + closeTag(name);
    }
}
