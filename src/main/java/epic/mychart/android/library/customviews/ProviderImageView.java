/*
 * A provider's picture: a circle with the initials of the provider's name (the portal's photo
 * service is not in the build).
 */
package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.images.ImageSettings;
import epic.mychart.android.library.sharedmodel.Provider;

public class ProviderImageView extends AppCompatImageView {
    public ProviderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depends only on the global image setting; the provider argument is not read.
     */
    public static boolean canShowPhoto(Provider provider) {
        return ImageSettings.areImagesEnabled();
    }

    public void setProvider(Provider provider, String name) {
        // The bitmap is drawn 48 dp square in pixels for the screen's density, for example 144 px
        // at density 3.0. Only the name is used, for the initials and the content description; the
        // provider is ignored.
        int size = (int) UiUtil.convertDPtoPX(getContext(), 48);
        setImageBitmap(UiUtil.getImageWithInitials(getContext(), null, UiUtil.getColorFromAttribute(getContext(), android.R.attr.colorAccent), name, size));
        setContentDescription(name);
    }

    /**
     * Does the same as setProvider; nothing is fetched.
     */
    public void loadImage(Provider provider, String name) {
        setProvider(provider, name);
    }
}
