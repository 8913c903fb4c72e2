/*
 * A patient whose record the signed-in user may open (the user's own, or as a proxy), from the
 * portal's patient-access list, by its index in the session's list.
 */
package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivitra.patientengagement.core.session.IPEPatient;

import epic.mychart.android.library.api.shared.IWPPerson;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import epic.mychart.android.library.utilities.JsonParser;

public class PatientAccess implements IPEPatient, IWPPerson {
    private String name;
    private String nickname;
    private boolean proxyAccess;
    private int patientIndex;

    public PatientAccess() {
    }

    /** The patient at this index of the session's list. */
    public PatientAccess(int patientIndex) {
        this.patientIndex = patientIndex;
    }

    public int getPatientIndex() {
        return patientIndex;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isProxyAccess() {
        return proxyAccess;
    }

    @Override
    public String getFullname() {
        return name;
    }

    @Override
    public String getNickname(Context context, boolean forDisplay) {
        return PatientAccessFormatter.getFormattedName(context, this, false);
    }

    /** No own colour: the organization's person colours are used. */
    @Override
    public int getColor(Context context) {
        return new MyChartBrandingConfiguration().getPersonColorFor(context, this);
    }

    @Override
    public int getTextColor(Context context) {
        return new MyChartBrandingConfiguration().getPersonTextColorFor(context, this);
    }

    @Override
    public Bitmap getPhoto(Context context, boolean forDisplay) {
        return null;
    }

    /** Reads one PatientAccess element (Name, Nickname, IsProxy), the patient at this index of the list. */
    public static PatientAccess parse(XmlPullParser parser, int patientIndex) throws XmlPullParserException, IOException {
        PatientAccess access = new PatientAccess(patientIndex);
        for (int type = parser.next(); JsonParser.shouldContinue(parser, type, "PatientAccess"); type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                String tag = JsonParser.getTagName(parser);
                if ("Name".equalsIgnoreCase(tag)) {
                    access.name = parser.nextText();
                } else if ("Nickname".equalsIgnoreCase(tag)) {
                    access.nickname = parser.nextText();
                } else if ("IsProxy".equalsIgnoreCase(tag)) {
                    access.proxyAccess = Boolean.parseBoolean(parser.nextText());
                }
            }
        }
        return access;
    }

    /** The patient's place in the user's patient list. */
    @Override
    public String getIdentifier() {
        return String.valueOf(patientIndex);
    }
}
