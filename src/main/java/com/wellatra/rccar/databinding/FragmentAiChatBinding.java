/*
 * Binds the fragment_ai_chat layout: a FrameLayout root holding a MiniInputView, three ImageViews,
 * nested LinearLayouts, a SmartRefreshLayout, a RecyclerView and a TextView. inflate produces the
 * unattached root and passes it to bind, which looks up ten child ids in order and builds the
 * immutable binding only if all are found. The root is exposed twice, through getRoot and through
 * viewFramelayout, which refer to the same object.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.view.MiniInputView;
import com.wellatra.rccar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAiChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniInputView etInput;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomInput;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvSend;

  /**
   * Not a child: bind assigns the root itself here, so this field and rootView always hold the
   * same FrameLayout.
   */
  @NonNull
  public final FrameLayout viewFramelayout;

  @NonNull
  public final LinearLayout viewHeader;

  /**
   * Receives rootView and viewFramelayout as separate parameters even though bind passes one
   * object for both.
   */
  private FragmentAiChatBinding(@NonNull FrameLayout rootView, @NonNull MiniInputView etInput,
      @NonNull ImageView ivAdd, @NonNull ImageView ivMore, @NonNull ImageView ivVoice,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutBottomInput,
      @NonNull SmartRefreshLayout layoutRefresh, @NonNull RecyclerView rvChat,
      @NonNull TextView tvSend, @NonNull FrameLayout viewFramelayout,
      @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivAdd = ivAdd;
    this.ivMore = ivMore;
    this.ivVoice = ivVoice;
    this.layoutBottom = layoutBottom;
    this.layoutBottomInput = layoutBottomInput;
    this.layoutRefresh = layoutRefresh;
    this.rvChat = rvChat;
    this.tvSend = tvSend;
    this.viewFramelayout = viewFramelayout;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the inflated root, which bind needs; the parent,
    // if given, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_ai_chat, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Each lookup either stores a view or jumps past the return, so the constructor is reached
    // only with ten non-null children.
    missingId: {
      id = R.id.et_input;
      // MiniInputView and SmartRefreshLayout are library view classes; the generic lookup casts to
      // them on assignment, so a different class at et_input or layout_refresh throws
      // ClassCastException.
      MiniInputView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_input;
      LinearLayout layoutBottomInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomInput == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so there is no missing-view check for
      // it; a root that is not a FrameLayout fails with ClassCastException already at this cast.
      FrameLayout viewFramelayout = (FrameLayout) rootView;

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      return new FragmentAiChatBinding((FrameLayout) rootView, etInput, ivAdd, ivMore, ivVoice,
          layoutBottom, layoutBottomInput, layoutRefresh, rvChat, tvSend, viewFramelayout,
          viewHeader);
    }
    // id is the last one tried, so the message names the view whose lookup came back null, for
    // example a name ending in id/view_header when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
