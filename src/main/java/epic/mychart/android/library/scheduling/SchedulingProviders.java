/*
 * The providers who can be booked for a reason for visit (scheduling/providers), the departments
 * they see patients in and the locations of those departments.
 */
package epic.mychart.android.library.scheduling;

import android.os.Parcel;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * parse fills the three lists from their wrapper elements. writeToParcel writes them as providers,
 * then departments, then locations, the order a reader must follow.
 */
public class SchedulingProviders implements IParcelable {
    /**
     * All three lists start empty, so each getter returns an empty list, not null, when the
     * response leaves an element out.
     */
    private RecordList<Provider> providers = new RecordList<>();
    private RecordList<Department> departments = new RecordList<>();
    private RecordList<Category> locations = new RecordList<>();

    public SchedulingProviders() {
    }

    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        // Runs from the event after the opening one while JsonParser.shouldContinue holds for
        // tagName; other tags are stepped over one event at a time.
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("Providers")) {
                    // JsonParser.parseList gets the item tag, with the wrapper's own tag as the
                    // end marker. A second wrapper of the same name replaces the first list.
                    providers = JsonParser.parseList(parser, "Provider", "Providers", Provider.class);
                } else if (tag.equals("Departments")) {
                    departments = JsonParser.parseList(parser, "Department", "Departments", Department.class);
                } else if (tag.equals("Locations")) {
                    // Locations are parsed as Category records, each item tagged Location.
                    locations = JsonParser.parseList(parser, "Location", "Locations", Category.class);
                }
            }
            type = parser.next();
        }
    }

    public RecordList<Provider> getProviders() {
        return providers;
    }

    public RecordList<Department> getDepartments() {
        return departments;
    }

    public RecordList<Category> getLocations() {
        return locations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the items of each RecordList go into the parcel.
        dest.writeTypedList(providers.getItems());
        dest.writeTypedList(departments.getItems());
        dest.writeTypedList(locations.getItems());
    }
}
