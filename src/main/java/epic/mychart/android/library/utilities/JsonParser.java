/*
 * Helpers for reading the portal server's XML answers with an XmlPullParser.
 */
package epic.mychart.android.library.utilities;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.RecordList;

import org.xmlpull.v1.XmlPullParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;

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
     * Adds the text of each child element of the element tagName to list; returns the event it
     * stopped on (the end of tagName).
     */
    public static int readStringList(XmlPullParser parser, int type, Collection<String> list, String tagName) throws XmlPullParserException, IOException {
        type = parser.next();
        while (shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                list.add(parser.nextText());
            }
            type = parser.next();
        }
        return type;
    }

    /** Reads the first element tagName of the XML text into a new cls; null when there is none or it can't be read. */
    public static <T extends IParcelable> T parse(String xml, String tagName, Class<T> cls) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && getTagName(parser).equalsIgnoreCase(tagName)) {
                    T model = cls.getDeclaredConstructor().newInstance();
                    model.parse(parser, tagName);
                    return model;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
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
