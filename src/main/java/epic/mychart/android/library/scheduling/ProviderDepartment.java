/*
 * A provider in one department, as the slot review names them.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Pairs a provider with a department, filled from one element whose name the caller passes to
 * parse.
 */
public class ProviderDepartment implements IParcelable {
    private Provider provider;
    private Department department;

    public ProviderDepartment() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        // parse starts with next, so the parser must sit on the element's own start tag.
        int type = parser.next();
        // Loops until JsonParser.shouldContinue reports the end of the element named by tagName.
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                // A repeated Provider or Department element replaces the earlier one. Other start
                // tags are passed over and the loop continues inside them.
                if (tag.equals("Provider")) {
                    provider = new Provider();
                    // The nested object parses its own element, given the same tag name the branch
                    // matched.
                    provider.parse(parser, "Provider");
                } else if (tag.equals("Department")) {
                    department = new Department();
                    department.parse(parser, "Department");
                }
            }
            type = parser.next();
        }
    }

    public Provider getProvider() {
        return provider;
    }

    public Department getDepartment() {
        return department;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in order, provider then department, so a reader must take them back in that
        // order; writeParcelable writes a null marker when either is null.
        dest.writeParcelable(provider, flags);
        dest.writeParcelable(department, flags);
    }
}
