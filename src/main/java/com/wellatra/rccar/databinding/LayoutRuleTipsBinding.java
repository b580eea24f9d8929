/*
 * Binds the rule tips layout, whose LinearLayout root holds a title TextView and a body TextView.
 * inflate builds R.layout.layout_rule_tips and hands the root to bind. bind requires both children
 * and the LinearLayout root before it constructs the binding.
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

public final class LayoutRuleTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRuleTitle;

  @NonNull
  public final TextView tvRuleTxt;

  private LayoutRuleTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRuleTitle,
      @NonNull TextView tvRuleTxt) {
    this.rootView = rootView;
    this.tvRuleTitle = tvRuleTitle;
    this.tvRuleTxt = tvRuleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRuleTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRuleTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView; otherwise the inflated root goes
    // to bind.
    View root = inflater.inflate(R.layout.layout_rule_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRuleTipsBinding bind(@NonNull View rootView) {
    int id;
    // tv_rule_title is searched first, so when both views are absent the error names
    // tv_rule_title.
    missingId: {
      id = R.id.tv_rule_title;
      TextView tvRuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTitle == null) {
        break missingId;
      }

      id = R.id.tv_rule_txt;
      TextView tvRuleTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleTxt == null) {
        break missingId;
      }

      return new LayoutRuleTipsBinding((LinearLayout) rootView, tvRuleTitle, tvRuleTxt);
    }
    // Reached only through a break; id still holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
