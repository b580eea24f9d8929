/*
 * Gives typed access to the seven required child views of the item_live layout, among them a
 * RecyclerView, through the final fields of one holder. inflate turns the layout into a view tree
 * and passes the root to bind. bind searches below that root for each id in turn and builds the
 * holder only when all seven are found. The root must be a LinearLayout, and each found view must
 * match its field type.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView liveFirst;

  @NonNull
  public final TextView liveSite;

  /**
   * Only the RecyclerView widget is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView trackLiveRv;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView videoRecording;

  private ItemLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView liveFirst, @NonNull TextView liveSite, @NonNull RecyclerView trackLiveRv,
      @NonNull TextView tvAddress, @NonNull TextView tvTitle, @NonNull TextView videoRecording) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.liveFirst = liveFirst;
    this.liveSite = liveSite;
    this.trackLiveRv = trackLiveRv;
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
    this.videoRecording = videoRecording;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing false keeps inflate returning the
    // inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // With seven lookups, the block is left at the first null. For example, if tv_title and
    // video_recording are both missing, id holds R.id.tv_title because tv_title is checked first.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.live_first;
      TextView liveFirst = ViewBindings.findChildViewById(rootView, id);
      if (liveFirst == null) {
        break missingId;
      }

      id = R.id.live_site;
      TextView liveSite = ViewBindings.findChildViewById(rootView, id);
      if (liveSite == null) {
        break missingId;
      }

      id = R.id.track_live_rv;
      RecyclerView trackLiveRv = ViewBindings.findChildViewById(rootView, id);
      if (trackLiveRv == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_recording;
      TextView videoRecording = ViewBindings.findChildViewById(rootView, id);
      if (videoRecording == null) {
        break missingId;
      }

      return new ItemLiveBinding((LinearLayout) rootView, ivAvatar, liveFirst, liveSite, trackLiveRv,
          tvAddress, tvTitle, videoRecording);
    }
    // getResourceName resolves the id through the root view's resources; an id unknown to them
    // would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
