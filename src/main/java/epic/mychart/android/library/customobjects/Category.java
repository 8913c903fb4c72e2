/*
 * A portal record named by id: a provider, department, center, location or visit reason; or an id
 * and the value (code) it stands for (for example the card brands a payment accepts).
 */
package epic.mychart.android.library.customobjects;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Holds an id, a name and a value, filled from the portal's XML, from a parcel or from the
 * id-and-value constructor. It can write itself back as XML and travels in a Parcel. Equality and
 * hashing use the id alone, and toString shows the name.
 */
public class Category implements IParcelable {
    private String id;
    private String name;
    private String value;

    public Category() {
    }

    /**
     * Sets no name, so getName and toString return null for records built here.
     */
    public Category(String id, String value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // Moves past the current element's start tag before reading children; the loop stops when
        // JsonParser.shouldContinue reports the end for tagName.
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                // Matching is exact and case-sensitive; other child tags are passed over, though
                // any tags nested inside them are still visited by this loop.
                if (tag.equals("ID")) {
                    id = parser.nextText();
                } else if (tag.equals("Name")) {
                    name = parser.nextText();
                } else if (tag.equals("Value")) {
                    value = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    /** Writes the record as tag with its id under idTag, and its name when withName. */
    public void appendXmlElement(String tag, String idTag, StringBuilder xml, boolean withName) {
        xml.append(JsonParser.openTag(tag));
        xml.append(JsonParser.createElement(idTag, id));
        // With withName false only the id is written, e.g. the opening tag, an idTag element
        // holding id, then the closing tag.
        if (withName) {
            xml.append(JsonParser.createElement("Name", name));
        }
        xml.append(JsonParser.closeTag(tag));
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, value in this order, which the Parcel constructor reads back in the
        // same order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(value);
    }

    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        value = in.readString();
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Records are the same record when their ids are. */
    @Override
    public boolean equals(Object other) {
        // Only ids are compared, so records differing in name or value are equal, and two records
        // with null ids are equal too.
        return other instanceof Category && java.util.Objects.equals(id, ((Category) other).id);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so sets and maps keep one record per id.
        return java.util.Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Lists and adapters showing this record display its name.
        return name;
    }
}
