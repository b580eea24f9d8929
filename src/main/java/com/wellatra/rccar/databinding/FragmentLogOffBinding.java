/*
 * Binds the fragment_log_off layout, a FrameLayout root, to typed fields for an ImageView, two
 * TextViews and a RecyclerView. inflate creates the tree and passes its root to bind, which looks
 * up the four children in a fixed order and builds the instance only when all are found. The
 * fields are final, so each binding keeps the same view references for its lifetime.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * 注销协议页
 */
public final class FragmentLogOffBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final TextView logoffAgree;

    @NonNull
    public final RecyclerView logoffRv;

    @NonNull
    public final TextView submitBtn;

    private FragmentLogOffBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheck,
            @NonNull TextView logoffAgree, @NonNull RecyclerView logoffRv, @NonNull TextView submitBtn) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.logoffAgree = logoffAgree;
        this.logoffRv = logoffRv;
        this.submitBtn = submitBtn;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLogOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attach stays false so inflate returns the new root rather than the parent; attaching
        // comes next and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_log_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @SuppressWarnings("ResourceType")
    public static FragmentLogOffBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out here with id already set to the missing view's id.
        missingId:
        {
            // Lookups run in the order iv_check, logoff_agree, logoff_rv, submit_btn; only the
            // first missing one is reported.
            id = R.id.iv_check;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.logoff_agree;
            TextView logoffAgree = ViewBindings.findChildViewById(rootView, id);
            if (logoffAgree == null) {
                break missingId;
            }

            id = R.id.logoff_rv;
            RecyclerView logoffRv = ViewBindings.findChildViewById(rootView, id);
            if (logoffRv == null) {
                break missingId;
            }

            id = R.id.submit_btn;
            TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            // The cast needs a FrameLayout root; another type throws ClassCastException.
            return new FragmentLogOffBinding((FrameLayout) rootView, ivCheck, logoffAgree, logoffRv, submitBtn);
        }
        // Example: if submit_btn is absent, the three earlier lookups succeed and the message
        // carries the resource name of R.id.submit_btn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
