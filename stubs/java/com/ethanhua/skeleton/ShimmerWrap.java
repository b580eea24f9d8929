// Part of the Skeleton stand-in (not served): wraps a placeholder view in the served shimmerlayout.
package com.ethanhua.skeleton;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import io.supercharge.shimmerlayout.ShimmerLayout;

final class ShimmerWrap {
    static final int DEFAULT_DURATION = 1000, DEFAULT_ANGLE = 20;

    private ShimmerWrap() {}

    /** A ShimmerLayout holding child and already shimmering, in the given colour resource (0 = the shimmer's own). */
    static ShimmerLayout wrap(View child, int colorRes, int duration, int angle) {
        ShimmerLayout layout = new ShimmerLayout(child.getContext());
        if (colorRes != 0) layout.setShimmerColor(ContextCompat.getColor(child.getContext(), colorRes));
        layout.setShimmerAnimationDuration(duration);
        layout.setShimmerAngle(angle);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        layout.addView(child);
        if (lp != null) layout.setLayoutParams(lp);
        layout.startShimmerAnimation();
        return layout;
    }
}
