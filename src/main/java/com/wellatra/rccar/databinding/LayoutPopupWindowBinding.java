/*
 * Binds the popup window layout: a back ImageView, title and description TextViews, a LinearLayout
 * title row and a NoScrollViewPager. inflate builds R.layout.layout_popup_window and passes the
 * root to bind. bind resolves all five children by ID before constructing, so a returned binding
 * never holds a null view. A missing child ends in a NullPointerException carrying that child's
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.noscrollviewpager.NoScrollViewPager;
import com.wellatra.rccar.R;

public final class LayoutPopupWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView controlSettingDes;

  @NonNull
  public final TextView controlSettingTitle;

  @NonNull
  public final LinearLayout linSettingTitle;

  @NonNull
  public final NoScrollViewPager viewPagerSsw;

  private LayoutPopupWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIcon,
      @NonNull TextView controlSettingDes, @NonNull TextView controlSettingTitle,
      @NonNull LinearLayout linSettingTitle, @NonNull NoScrollViewPager viewPagerSsw) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.controlSettingDes = controlSettingDes;
    this.controlSettingTitle = controlSettingTitle;
    this.linSettingTitle = linSettingTitle;
    this.viewPagerSsw = viewPagerSsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The
   * inflater itself never attaches, so the returned binding always wraps the layout's own root.
   */
  @NonNull
  public static LayoutPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the failed one. Lookups run
    // back_icon, control_setting_des, control_setting_title, lin_setting_title, then
    // view_pager_ssw, and only the first absent view is reported.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.control_setting_des;
      TextView controlSettingDes = ViewBindings.findChildViewById(rootView, id);
      if (controlSettingDes == null) {
        break missingId;
      }

      id = R.id.control_setting_title;
      TextView controlSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlSettingTitle == null) {
        break missingId;
      }

      id = R.id.lin_setting_title;
      LinearLayout linSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (linSettingTitle == null) {
        break missingId;
      }

      id = R.id.view_pager_ssw;
      NoScrollViewPager viewPagerSsw = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSsw == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type throws
      // ClassCastException even after every child was found.
      return new LayoutPopupWindowBinding((LinearLayout) rootView, backIcon, controlSettingDes,
          controlSettingTitle, linSettingTitle, viewPagerSsw);
    }
    // Looks up the readable name of the failed ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
