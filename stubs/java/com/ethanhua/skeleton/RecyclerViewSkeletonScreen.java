// Stand-in for Skeleton's RecyclerViewSkeletonScreen (not served): rows of a placeholder layout until hide() puts the real adapter back.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSkeletonScreen {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> actualAdapter;

    RecyclerViewSkeletonScreen(Builder b) {
        recyclerView = b.recyclerView;
        actualAdapter = b.actualAdapter;
        // The placeholder list is not frozen, so it can scroll, whereas the library freezes its
        // layout by default.
        recyclerView.setAdapter(new SkeletonAdapter(b));
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Builder b;

        SkeletonAdapter(Builder b) {
            this.b = b;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(b.layout, parent, false);
            if (b.shimmer) row = ShimmerWrap.wrap(row, b.color, b.duration, b.angle);
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return b.count;
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int layout, color;
        /**
         * Count, shimmer, duration and angle are fixed, and the colour stays 0 (the shimmer's
         * own), since this builder lacks the library's setters for them.
         */
        private final int count = 10, duration = ShimmerWrap.DEFAULT_DURATION, angle = ShimmerWrap.DEFAULT_ANGLE;
        private final boolean shimmer = true;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            actualAdapter = adapter;
            return this;
        }

        public Builder load(int skeletonLayoutResID) {
            layout = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            return new RecyclerViewSkeletonScreen(this);
        }
    }
}
