/*
 * The infection-control component: the pre-login status widget.
 */
package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.brivitra.patientengagement.core.session.IPEOrganization;
import com.brivitra.patientengagement.core.session.IPETheme;

public interface IInfectionControlComponentAPI {
    /** A widget whose buttons the host may colour. */
    interface IColorableWidgetButton {
        /**
         * Takes two separate colour filters, one for the button itself and one for its outline.
         */
        void setNeutralButtonColors(int colorFilter, int outlineColorFilter);
    }

    Fragment makeCovidPreloginOnboardingFragment(IPEOrganization organization);

    /**
     * The listener is typed Object, so the compiler checks nothing; what it must be is left to the
     * implementation.
     */
    View makePreloginCovidStatusWidget(Context context, LifecycleOwner owner, IPEOrganization organization, IPETheme theme, Object listener);
}
