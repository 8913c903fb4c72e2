/*
 * Carries the provider, department and center categories of a scheduled resource. It can be built
 * empty and filled by parse from an XML pull parser, moved through a Parcel, and written back out
 * as XML by appendXml. The parcel write order and the parcel constructor's read order must stay
 * identical, because a Parcel holds values by position.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;
import android.os.Parcelable;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.utilities.JsonParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>The <i>Resource</i> element provides information about a particular resource for which a time is being scheduled</p>
 */
public class Resource implements IParcelable {
    public final Category providerCategory;
    public final Category departmentCategory;
    public final Category centerCategory;

    /**
     * Each category starts empty so that parse can fill it in place; a tag missing from the input
     * leaves its category empty.
     */
    public Resource() {
        providerCategory = new Category();
        departmentCategory = new Category();
        centerCategory = new Category();
    }

    @Override
    public void parse(XmlPullParser parser, String requiredStartTag) throws XmlPullParserException, IOException {
        // Advancing first steps past the current event before the loop checks anything, and the
        // loop runs while JsonParser.shouldContinue accepts the event for requiredStartTag.
        int currentEventType = parser.next();
        while (JsonParser.shouldContinue(parser, currentEventType, requiredStartTag)) {
            // Only start tags are handled
            if (currentEventType == XmlPullParser.START_TAG) {
                String currentStartTag = JsonParser.getTagName(parser);

                // Each matching Category.parse gets the same tag name, so it reads that element
                // itself. The events of unknown tags are simply stepped over by the next() call at
                // the end of the loop.
                if (currentStartTag.equals("Provider")) {
                    providerCategory.parse(parser, "Provider");
                } else if (currentStartTag.equals("Department")) {
                    departmentCategory.parse(parser, "Department");
                } else if (currentStartTag.equals("Center")) {
                    centerCategory.parse(parser, "Center");
                }
            }

            currentEventType = parser.next();
        }
    }

    public Category getProvider() {
        return providerCategory;
    }

    public Category getDepartment() {
        return departmentCategory;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Provider, department, center: the Parcel constructor reads them back in exactly this
        // order.
        dest.writeParcelable(providerCategory, flags);
        dest.writeParcelable(departmentCategory, flags);
        dest.writeParcelable(centerCategory, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Resource> CREATOR = new Parcelable.Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel source) {
            return new Resource(source);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    public Resource(Parcel in) {
        // Category's class loader lets readParcelable find and build the Category type when
        // unmarshalling.
        ClassLoader loader = Category.class.getClassLoader();
        providerCategory = in.readParcelable(loader);
        departmentCategory = in.readParcelable(loader);
        centerCategory = in.readParcelable(loader);
    }

    public void appendXml(StringBuilder xml) {
        xml.append(JsonParser.openTag("Resource"));
        // The categories are written in the same Provider, Department, Center order that parse
        // accepts, each with an "ID" element.
        providerCategory.appendXmlElement("Provider", "ID", xml, false);
        departmentCategory.appendXmlElement("Department", "ID", xml, false);
        centerCategory.appendXmlElement("Center", "ID", xml, false);
        xml.append(JsonParser.closeTag("Resource"));
    }
}
