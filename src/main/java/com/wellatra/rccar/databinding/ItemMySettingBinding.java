/*
 * Binds the item_my_setting layout, rooted at a RelativeLayout, to typed fields for its two text
 * views and a plain View. Inflating goes through bind, which looks up the three children in a
 * fixed order and throws if any is absent. A successful object keeps those references for its
 * lifetime.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ItemMySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mallMyTxt;

  @NonNull
  public final TextView myTxt2;

  @NonNull
  public final View viewLine;

  private ItemMySettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView mallMyTxt,
      @NonNull TextView myTxt2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.mallMyTxt = mallMyTxt;
    this.myTxt2 = myTxt2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflater returns the inflated root rather than the parent, which
    // is what bind must receive. addView below does the attaching. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMySettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit: any null lookup breaks out with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.mall_my_txt;
      TextView mallMyTxt = ViewBindings.findChildViewById(rootView, id);
      if (mallMyTxt == null) {
        break missingId;
      }

      id = R.id.my_txt2;
      TextView myTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (myTxt2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemMySettingBinding((RelativeLayout) rootView, mallMyTxt, myTxt2, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
