/*
 * Holds the views of the activity_beginner layout: a LinearLayout root and a RecyclerView found
 * under it by id. inflate loads the layout, optionally attaches it, then calls bind, which looks
 * up the RecyclerView and throws if it is absent.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityBeginnerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView beginnerRv;

    @NonNull
    public final LinearLayout main;

    private ActivityBeginnerBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView beginnerRv, @NonNull LinearLayout main) {
        this.rootView = rootView;
        this.beginnerRv = beginnerRv;
        this.main = main;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBeginnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBeginnerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout params and attachment happens below, so when
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.activity_beginner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBeginnerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.beginner_rv;
            RecyclerView beginnerRv = ViewBindings.findChildViewById(rootView, id);
            if (beginnerRv == null) {
                break missingId;
            }

            LinearLayout mainRoot = (LinearLayout) rootView;

            return new ActivityBeginnerBinding(mainRoot, beginnerRv, mainRoot);
        }
        // getResourceName turns the stored id into a package:type/name string, so a layout lacking
        // beginner_rv gives a message ending in id/beginner_rv rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
