/*
 * The organization's terms and conditions (or proxy disclaimer) as HTML, from the portal.
 */
package epic.mychart.android.library.prelogin;

import android.os.Parcel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import epic.mychart.android.library.custominterfaces.IParcelable;

/**
 * Holds the portal's terms or disclaimer HTML as one string; parse fills it and writeToParcel
 * writes it as a single string.
 */
public class TermsConditions implements IParcelable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void parse(XmlPullParser parser, String rootTag) throws XmlPullParserException, IOException {
        // nextText needs the parser on the element's start tag and returns its text; the HTML must
        // arrive as escaped text or CDATA, since a child element makes nextText throw.
        content = parser.nextText();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only content is written, so a reader must take back exactly one string.
        parcel.writeString(content);
    }
}
