/*
 * Binds the views of the activity_drive_create_room layout to typed public fields, so callers
 * reach them without their own findViewById calls. An instance comes either from inflate, which
 * inflates the layout and hands the new root to bind, or from bind called on a view that is
 * already inflated. bind looks up each of the fifteen child views by id in a fixed order and
 * throws on the first one it cannot find, so a returned binding never holds a null field. The root
 * itself must be a ConstraintLayout.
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

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;

public final class ActivityDriveCreateRoomBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final RecyclerView driveRoomRv;

  @NonNull
  public final MiniInputView etInput;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final ImageView roomAudio;

  @NonNull
  public final ImageView roomChat;

  @NonNull
  public final ImageView roomMore;

  @NonNull
  public final TextView roomSelectCt;

  @NonNull
  public final TextView roomSelectPn;

  @NonNull
  public final RecyclerView rvCommentContent;

  @NonNull
  public final TextView tvHomeowner;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after every view is
   * found; the arguments are stored as given.
   */
  private ActivityDriveCreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull RecyclerView driveRoomRv, @NonNull MiniInputView etInput,
      @NonNull LinearLayout layoutEdit, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout relativeLayout, @NonNull ImageView roomAudio,
      @NonNull ImageView roomChat, @NonNull ImageView roomMore,
      @NonNull TextView roomSelectCt, @NonNull TextView roomSelectPn,
      @NonNull RecyclerView rvCommentContent, @NonNull TextView tvHomeowner,
      @NonNull TextView tvSend, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.driveRoomRv = driveRoomRv;
    this.etInput = etInput;
    this.layoutEdit = layoutEdit;
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.roomAudio = roomAudio;
    this.roomChat = roomChat;
    this.roomMore = roomMore;
    this.roomSelectCt = roomSelectCt;
    this.roomSelectPn = roomSelectPn;
    this.rvCommentContent = rvCommentContent;
    this.tvHomeowner = tvHomeowner;
    this.tvSend = tvSend;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDriveCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDriveCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. When a parent is given, it only supplies the LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_drive_create_room, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDriveCreateRoomBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup breaks out of this block on null, so only a complete set of views reaches the
    // return inside it. Lookups follow field order: if both drive_room_rv and tv_send are missing,
    // only drive_room_rv is reported.
    missingId: {
      id = R.id.btn_start;
      // findChildViewById returns null when no view with this id is found under rootView. A view
      // of another class with this id makes the assignment throw ClassCastException.
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.drive_room_rv;
      RecyclerView driveRoomRv = ViewBindings.findChildViewById(rootView, id);
      if (driveRoomRv == null) {
        break missingId;
      }

      id = R.id.et_input;
      MiniInputView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      LinearLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.room_audio;
      ImageView roomAudio = ViewBindings.findChildViewById(rootView, id);
      if (roomAudio == null) {
        break missingId;
      }

      id = R.id.room_chat;
      ImageView roomChat = ViewBindings.findChildViewById(rootView, id);
      if (roomChat == null) {
        break missingId;
      }

      id = R.id.room_more;
      ImageView roomMore = ViewBindings.findChildViewById(rootView, id);
      if (roomMore == null) {
        break missingId;
      }

      id = R.id.room_select_ct;
      TextView roomSelectCt = ViewBindings.findChildViewById(rootView, id);
      if (roomSelectCt == null) {
        break missingId;
      }

      id = R.id.room_select_pn;
      TextView roomSelectPn = ViewBindings.findChildViewById(rootView, id);
      if (roomSelectPn == null) {
        break missingId;
      }

      id = R.id.rv_comment_content;
      RecyclerView rvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_homeowner;
      TextView tvHomeowner = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeowner == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityDriveCreateRoomBinding((ConstraintLayout) rootView, btnStart, driveRoomRv,
          etInput, layoutEdit, linearLayout, relativeLayout, roomAudio, roomChat, roomMore,
          roomSelectCt, roomSelectPn, rvCommentContent, tvHomeowner, tvSend, tvStatus);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name, which goes into the message; for example, a missing tv_status gives a name ending in
    // id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
