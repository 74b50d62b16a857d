package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Marks the scaled view selected once its grow animation ends (starts a TextView's marquee). */
public final class ScaleAnimationListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setSelected(true);
    }
}
