/*
 * Binds the views of the activity_drive_hall layout to typed fields, among them a
 * SmartRefreshLayout, a RecyclerView and a group of empty-state views. inflate inflates the layout
 * and passes its root to bind, and bind can also be called on a view inflated elsewhere. bind
 * finds eight child views by id in field order and throws on the first one that is missing. The
 * ninth reference, main, is not looked up; it is the root itself.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityDriveHallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createRoomBtn;

  @NonNull
  public final RecyclerView driveHallRv;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Refers to the same ConstraintLayout as rootView, which gives public field access to the root.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout viewEmpty;

  private ActivityDriveHallBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createRoomBtn, @NonNull RecyclerView driveHallRv,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivRefresh,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout main, @NonNull TextView tvEmpty, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.createRoomBtn = createRoomBtn;
    this.driveHallRv = driveHallRv;
    this.ivEmpty = ivEmpty;
    this.ivRefresh = ivRefresh;
    this.layoutRefresh = layoutRefresh;
    this.linearLayout = linearLayout;
    this.main = main;
    this.tvEmpty = tvEmpty;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself. Attaching, when
    // requested, happens separately below.
    View root = inflater.inflate(R.layout.activity_drive_hall, parent, false);
    // parent must be non-null when this is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveHallBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw after this block, and id still names the view that
    // failed.
    missingId: {
      id = R.id.create_room_btn;
      TextView createRoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (createRoomBtn == null) {
        break missingId;
      }

      id = R.id.drive_hall_rv;
      RecyclerView driveHallRv = ViewBindings.findChildViewById(rootView, id);
      if (driveHallRv == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // No lookup is made for main: the root itself is cast and used. A root that is not a
      // ConstraintLayout fails here with ClassCastException before tv_empty is checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // rootView and main are passed as the same object.
      return new ActivityDriveHallBinding((ConstraintLayout) rootView, createRoomBtn, driveHallRv,
          ivEmpty, ivRefresh, layoutRefresh, linearLayout, main, tvEmpty, viewEmpty);
    }
    // Builds the message from the resource name of the failed id; for example, a missing
    // iv_refresh gives a name ending in id/iv_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
