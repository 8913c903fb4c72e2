/*
 * Progress bar that animates its progress with one reusable ObjectAnimator, created in each
 * constructor and set to linear timing and auto-cancel.
 */
package com.jallelor.sdk.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {
    public ObjectAnimator objectAnimator;

    /**
     * A single target value makes the animator read the current progress as its start, so each
     * call moves on from wherever the bar is.
     */
    public void animateProgress(int progress, long duration) {
        this.objectAnimator.setIntValues(progress);
        this.objectAnimator.setDuration(duration);
        this.objectAnimator.start();
    }

    public final void configureAnimator() {
        this.objectAnimator.setAutoCancel(true);
        this.objectAnimator.setInterpolator(new LinearInterpolator());
    }

    public void cancelAnimation() {
        this.objectAnimator.cancel();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The animator drives the progress property through setProgress; this initial 0 is
        // replaced on each animateProgress call.
        this.objectAnimator = ObjectAnimator.ofInt(this, "progress", 0);
        configureAnimator();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.objectAnimator = ObjectAnimator.ofInt(this, "progress", 0);
        configureAnimator();
    }
}
