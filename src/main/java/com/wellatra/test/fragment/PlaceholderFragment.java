/*
 * Builds a single centred TextView in code that reads "Section N". N comes from the arguments set
 * by newInstance, and it falls back to 1 when there are none.
 */
package com.wellatra.test.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * 测试页：显示页码的占位页
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the view is created against the fragment's context and returned
        // as the whole page.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText("Section " + (getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 1));
        return textView;
    }
}
