/*
 * Binds the activity_parse_h264_file layout to typed final fields: a RelativeLayout root holding
 * two ControlView instances, a text view, an image view and a LinearLayout. inflate builds the
 * view tree and passes its root to bind. bind looks up the five children in field order and stops
 * at the first absent one with a NullPointerException naming it. The binding is constructed only
 * when all five are present.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.wellatra.rccar.view.ControlView;

public final class ActivityParseH264FileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ControlView controlViewLeft;

    @NonNull
    public final ControlView controlViewRight;

    /**
     * This field is typed as a TextView despite the img prefix. If the view carrying img_dw2 is of
     * another type, the assignment in bind fails with ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final TextView imgDw2;

    @NonNull
    public final ImageView imgSetting;

    @NonNull
    public final LinearLayout layoutControl;

    private ActivityParseH264FileBinding(@NonNull RelativeLayout rootView,
            @NonNull ControlView controlViewLeft, @NonNull ControlView controlViewRight,
            @NonNull TextView imgDw2, @NonNull ImageView imgSetting,
            @NonNull LinearLayout layoutControl) {
        this.rootView = rootView;
        this.controlViewLeft = controlViewLeft;
        this.controlViewRight = controlViewRight;
        this.imgDw2 = imgDw2;
        this.imgSetting = imgSetting;
        this.layoutControl = layoutControl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityParseH264FileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached, so the parent only contributes layout params, and addView
     * attaches it afterwards when asked. With attachToParent true the parent must be non-null.
     */
    @NonNull
    public static ActivityParseH264FileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_parse_h264_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParseH264FileBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id, which names it in the exception.
        int id;
        missingId: {
            // Lookups run in field order, so when several children are absent the exception names
            // control_view_left first, then control_view_right, and so on down to layout_control.
            id = R.id.control_view_left;
            ControlView controlViewLeft = ViewBindings.findChildViewById(rootView, id);
            if (controlViewLeft == null) {
                break missingId;
            }

            id = R.id.control_view_right;
            ControlView controlViewRight = ViewBindings.findChildViewById(rootView, id);
            if (controlViewRight == null) {
                break missingId;
            }

            id = R.id.img_dw2;
            TextView imgDw2 = ViewBindings.findChildViewById(rootView, id);
            if (imgDw2 == null) {
                break missingId;
            }

            id = R.id.img_setting;
            ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
            if (imgSetting == null) {
                break missingId;
            }

            id = R.id.layout_control;
            LinearLayout layoutControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutControl == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after every child was found, so a
            // missing child is reported ahead of a wrong root type.
            return new ActivityParseH264FileBinding((RelativeLayout) rootView, controlViewLeft,
                    controlViewRight, imgDw2, imgSetting, layoutControl);
        }
        // e.g. "com.wellatra.rccar:id/img_dw2" when imgDw2 is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
