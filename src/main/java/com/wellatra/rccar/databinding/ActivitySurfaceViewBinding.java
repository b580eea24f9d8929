/*
 * Binds the activity_surface_view layout: a ConstraintLayout root, two Buttons and a TextView,
 * each required by id, plus main as another reference to the root. inflate hands the new tree to
 * bind, which checks btn_send, btn_start and textview_log in that order. bind builds the binding
 * only if all three exist; otherwise it throws, naming the first absent id.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

/**
 * Public fields are final and set once by the private constructor, so they always hold the views
 * found when bind ran; a changed tree needs a new bind call.
 */
public final class ActivitySurfaceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textviewLog;

  private ActivitySurfaceViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull Button btnStart, @NonNull ConstraintLayout main, @NonNull TextView textviewLog) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.btnStart = btnStart;
    this.main = main;
    this.textviewLog = textviewLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurfaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurfaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is non-null it supplies the root's layout params, whether or not attachToParent
    // is true; the tree is attached only by the addView call.
    View root = inflater.inflate(R.layout.activity_surface_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurfaceViewBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // The root cast falls between the button lookups and textview_log, so with a wrong root type
      // and only textview_log missing, ClassCastException is thrown instead of the missing-view
      // exception.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textview_log;
      TextView textviewLog = ViewBindings.findChildViewById(rootView, id);
      if (textviewLog == null) {
        break missingId;
      }

      return new ActivitySurfaceViewBinding((ConstraintLayout) rootView, btnSend, btnStart, main,
          textviewLog);
    }
    // Reached only through break, so id is one of the three looked-up ids, for example btn_start
    // when btn_send was found but btn_start was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
