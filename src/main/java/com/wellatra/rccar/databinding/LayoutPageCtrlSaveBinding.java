/*
 * Wraps the view tree of R.layout.layout_page_ctrl_save: a LinearLayout root with four TextView
 * children found by ID. Both inflate overloads build the tree and pass its root to bind. bind
 * either returns one holder with final references to those views or throws a NullPointerException
 * naming the first ID it could not find.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class LayoutPageCtrlSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configDownload;

  @NonNull
  public final TextView configSave;

  @NonNull
  public final TextView configTitleCloud;

  @NonNull
  public final TextView configTitleLocal;

  private LayoutPageCtrlSaveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView configDownload, @NonNull TextView configSave,
      @NonNull TextView configTitleCloud, @NonNull TextView configTitleLocal) {
    this.rootView = rootView;
    this.configDownload = configDownload;
    this.configSave = configSave;
    this.configTitleCloud = configTitleCloud;
    this.configTitleLocal = configTitleLocal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageCtrlSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageCtrlSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent, if any, only supplies layout parameters; attaching is done
    // separately below, so the root is never added twice.
    View root = inflater.inflate(R.layout.layout_page_ctrl_save, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageCtrlSaveBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried. Finding
    // all four returns from inside the block, so the lines after it run only on failure.
    missingId: {
      id = R.id.config_download;
      TextView configDownload = ViewBindings.findChildViewById(rootView, id);
      if (configDownload == null) {
        break missingId;
      }

      id = R.id.config_save;
      TextView configSave = ViewBindings.findChildViewById(rootView, id);
      if (configSave == null) {
        break missingId;
      }

      id = R.id.config_title_cloud;
      TextView configTitleCloud = ViewBindings.findChildViewById(rootView, id);
      if (configTitleCloud == null) {
        break missingId;
      }

      id = R.id.config_title_local;
      TextView configTitleLocal = ViewBindings.findChildViewById(rootView, id);
      if (configTitleLocal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is given the root of a different layout.
      return new LayoutPageCtrlSaveBinding((LinearLayout) rootView, configDownload, configSave,
          configTitleCloud, configTitleLocal);
    }
    // Example: with config_save absent, id equals R.id.config_save and the message ends in that
    // resource's full name, in the form <package>:id/config_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
