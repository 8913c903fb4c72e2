package epic.mychart.android.library.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import epic.mychart.android.library.custominterfaces.IParcelable;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.StringUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stores the Provider's Photo
 */
public class ProviderBlobImageResponse implements IParcelable
{
    /**
     * Base64 form of the photo; when non-empty, toDrawable decodes this in preference to
     * photoBytes.
     */
    public String photoBase64;
    public byte[] photoBytes;

    /**
     * Parses the xml for the photo
     * @param parser xml parser
     * @param tagName tag for element
     * @throws XmlPullParserException - xml error
     * @throws IOException - io issues parsing
     */
    @Override
    public void parse(XmlPullParser parser, String tagName) throws XmlPullParserException, IOException 
    {
        // Reads past the opening tag so the loop starts on the first child event, and stops when
        // shouldContinue reports the end of tagName.
        int eventType = parser.next();

        while (JsonParser.shouldContinue(parser, eventType, tagName))
        {
            if(eventType == XmlPullParser.START_TAG)
            {
                String name = JsonParser.getTagName(parser);
                switch(name)
                {
                    // Tags other than the two photo tags are skipped without reading their text.
                    case "ProviderPhoto":
                    {
                        photoBytes = ApplicationContextProvider.decodeBytes(parser.nextText());
                        break;
                    }

                    // Last case in the switch, so having no break here does not fall into other
                    // handling.
                    case "ProviderPhotoBase64":
                    {
                        photoBase64 = parser.nextText();
                    }
                }
            }

            eventType = parser.next();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The length is written first so the reading constructor can size the array before
        // readByteArray, which needs an array of the exact written length. A null photoBytes
        // throws here, so both photo fields should be set before parceling.
        dest.writeInt(photoBytes.length);
        dest.writeByteArray(photoBytes);
        dest.writeString(photoBase64);
    }

    public static final Parcelable.Creator<ProviderBlobImageResponse> CREATOR
            = new Parcelable.Creator<ProviderBlobImageResponse>() {
        public ProviderBlobImageResponse createFromParcel(Parcel in) {
            return new ProviderBlobImageResponse(in);
        }

        public ProviderBlobImageResponse[] newArray(int size) {
            return new ProviderBlobImageResponse[size];
        }
    };

    public ProviderBlobImageResponse(Parcel in) {
        // Must read in the same order writeToParcel writes: length, bytes, then the Base64 string.
        photoBytes = new byte[in.readInt()];
        in.readByteArray(photoBytes);
        photoBase64 = in.readString();
    }

    public ProviderBlobImageResponse()
    {

    }

    /**
     * Gets the provider photo as a drawable
     * @param context activity context
     * @return the provider photo as a drawable
     */
    public BitmapDrawable toDrawable(Context context)
    {

        byte[] bytes;
        // The Base64 string wins when present; otherwise the raw bytes are used, and a null
        // photoBytes then throws on bytes.length.
        if(!StringUtil.isNullOrEmpty(photoBase64))
        {
            bytes = Base64.decode(photoBase64, Base64.DEFAULT);
        }
        else
        {
            bytes = photoBytes;
        }
        // decodeByteArray returns null for data it cannot decode, giving a drawable with no
        // bitmap.
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new BitmapDrawable(context.getResources(), bmp);

    }
}
