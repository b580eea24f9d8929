/*
 * Collects the views of the activity_bule_tooth layout: three buttons, a ListView, a TextView and
 * the ConstraintLayout root, which is exposed both through getRoot and as main. inflate loads the
 * layout and defers to bind. bind fetches each child by id in a fixed order and builds the holder
 * only when every one is found; otherwise it throws naming the first missing id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityBuleToothBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnOff;

    @NonNull
    public final Button btnOn;

    @NonNull
    public final Button btnScan;

    @NonNull
    public final ListView lvDevices;

    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final TextView tvStatus;

    private ActivityBuleToothBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOff,
            @NonNull Button btnOn, @NonNull Button btnScan, @NonNull ListView lvDevices,
            @NonNull ConstraintLayout main, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.btnOff = btnOff;
        this.btnOn = btnOn;
        this.btnScan = btnScan;
        this.lvDevices = lvDevices;
        this.main = main;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBuleToothBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBuleToothBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the root gets the parent's layout params without being added twice.
        // addView below attaches it when asked, and needs a non-null parent then.
        View root = inflater.inflate(R.layout.activity_bule_tooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBuleToothBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Lookup order decides the error: with both btnOn and tvStatus missing, id last holds
        // R.id.btnOn when the break fires, so only btnOn is reported.
        missingId: {
            id = R.id.btnOff;
            Button btnOff = ViewBindings.findChildViewById(rootView, id);
            if (btnOff == null) {
                break missingId;
            }

            id = R.id.btnOn;
            Button btnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnOn == null) {
                break missingId;
            }

            id = R.id.btnScan;
            Button btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.lvDevices;
            ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
            if (lvDevices == null) {
                break missingId;
            }

            // The root is cast before tvStatus is looked up, so a root that is not a
            // ConstraintLayout throws ClassCastException even if tvStatus is also missing.
            ConstraintLayout mainRoot = (ConstraintLayout) rootView;

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            return new ActivityBuleToothBinding(mainRoot, btnOff, btnOn, btnScan,
                    lvDevices, mainRoot, tvStatus);
        }
        // Resolves the int id to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
