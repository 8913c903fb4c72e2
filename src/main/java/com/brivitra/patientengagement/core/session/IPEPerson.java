/*
 * A person in the library: the signed-in user or a patient whose record they open.
 */
package com.brivitra.patientengagement.core.session;

import android.content.Context;
import android.graphics.Bitmap;

public interface IPEPerson {
    int getColor(Context context);

    int getTextColor(Context context);

    String getNickname(Context context, boolean forDisplay);

    Bitmap getPhoto(Context context, boolean forDisplay);

    String getFullname();

    String getIdentifier();
}
