/*
 * The portal's answer to booking a slot (scheduling/post): its status (Success, TimedOut or
 * Failed) and, on success, the new appointment's CSN.
 */
package epic.mychart.android.library.appointments.Services;

import epic.mychart.android.library.utilities.JsonParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class PostAppointmentResponse {
    private String status;
    private String result;

    /**
     * Steps through the parser while JsonParser.shouldContinue holds for tagName. It keeps the
     * text of the Status and Result start tags and ignores every other event.
     */
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException {
        int type = parser.next();
        while (JsonParser.shouldContinue(parser, type, tagName)) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if (tag.equals("Status")) {
                    // nextText leaves the parser on the element's end tag. The next() at the
                    // bottom of the loop then moves past that tag.
                    status = parser.nextText();
                } else if (tag.equals("Result")) {
                    result = parser.nextText();
                }
            }
            type = parser.next();
        }
    }

    public boolean isSuccess() {
        // The literal is compared first, so this is null-safe. With no Status tag, isSuccess and
        // isTimedOut both return false, the same as for "Failed".
        return "Success".equals(status);
    }

    public boolean isTimedOut() {
        return "TimedOut".equals(status);
    }

    /**
     * Null unless a Result tag was read.
     */
    public String getResult() {
        return result;
    }
}
