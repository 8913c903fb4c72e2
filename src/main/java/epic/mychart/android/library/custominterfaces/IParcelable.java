/*
 * A portal model that reads itself from the server's XML answer (at the parser's current
 * element, up to the end of the element named tagName) and can be passed in a Parcel.
 */
package epic.mychart.android.library.custominterfaces;

import android.os.Parcelable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public interface IParcelable extends Parcelable {
    void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException;
}
