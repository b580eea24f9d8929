// Stand-in for Skeleton's ViewSkeletonScreen (not served): puts a placeholder layout in the place of a view until hide().
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class ViewSkeletonScreen {
    private final View actual;
    private final int layout, color, duration, angle;
    private final boolean shimmer;
    private View skeleton;

    ViewSkeletonScreen(Builder b) {
        actual = b.view;
        layout = b.layout;
        color = b.color;
        duration = b.duration;
        angle = b.angle;
        shimmer = b.shimmer;
    }

    void show() {
        ViewGroup parent = actual.getParent() instanceof ViewGroup ? (ViewGroup) actual.getParent() : null;
        if (parent == null) return;
        View placeholder = LayoutInflater.from(actual.getContext()).inflate(layout, parent, false);
        if (shimmer) placeholder = ShimmerWrap.wrap(placeholder, color, duration, angle);
        int index = parent.indexOfChild(actual);
        ViewGroup.LayoutParams lp = actual.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(placeholder, index, lp);
        skeleton = placeholder;
    }

    /** Puts the real view back. */
    public void hide() {
        if (skeleton == null) return;
        if (skeleton instanceof ShimmerLayout) ((ShimmerLayout) skeleton).stopShimmerAnimation();
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(skeleton);
            parent.removeViewAt(index);
            parent.addView(actual, index, actual.getLayoutParams());
        }
        skeleton = null;
    }

    public static class Builder {
        private final View view;
        private int layout, color, duration = ShimmerWrap.DEFAULT_DURATION, angle = ShimmerWrap.DEFAULT_ANGLE;
        /**
         * Shimmer is always on and the angle stays at the default, because this builder has none
         * of the library's shimmer or angle setters.
         */
        private final boolean shimmer = true;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int skeletonLayoutResID) {
            layout = skeletonLayoutResID;
            return this;
        }

        public Builder color(int shimmerColorRes) {
            color = shimmerColorRes;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            duration = shimmerDuration;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
