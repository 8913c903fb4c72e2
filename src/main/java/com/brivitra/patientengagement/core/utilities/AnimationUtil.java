/*
 * Small view animations of the library's screens.
 */
package com.brivitra.patientengagement.core.utilities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

public class AnimationUtil {
    /** Shows the view with a fade (duration in ms; negative for the default). */
    public static void doFadeIn(Context context, View view, long duration) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration < 0 ? 200 : duration).start();
    }

    public static void doFadeOut(Context context, View view, long duration) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).setDuration(duration < 0 ? 200 : duration).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }

    /** An animator from the drawable's colour to the new one (a running one is cancelled). */
    public static ObjectAnimator animateDrawable(ColorDrawable drawable, ObjectAnimator running, int toColor, long duration) {
        if (running != null) {
            running.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofObject(drawable, "color", new ArgbEvaluator(), drawable.getColor(), toColor);
        animator.setDuration(duration);
        return animator;
    }
}
