/*
 * Gives typed access to the views of R.layout.activity_match_chart under a ConstraintLayout root:
 * image and text views, a RelativeLayout, two LinearLayouts, a HorizontalScrollView and a
 * RecyclerView. inflate builds the hierarchy, attaches it only on request, then calls bind. bind
 * finds ten required children by ID in a fixed order. It either returns a binding holding them or
 * throws a NullPointerException naming the first ID it could not find. Instances only hold these
 * final references.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wellatra.rccar.R;

public final class ActivityMatchChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * bind casts the view with ID fixed_hsv to HorizontalScrollView, so it must be that class or a
   * subclass.
   */
  @NonNull
  public final HorizontalScrollView fixedHsv;

  @NonNull
  public final LinearLayout fixedLl;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * The root itself; getRoot returns the same view.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView pageDesc;

  @NonNull
  public final TextView pageTitle;

  /**
   * Its layout ID, recyclerView, is written in camel case unlike the other IDs here, and the
   * layout must use exactly that name.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final LinearLayout viewHeader;

  /**
   * Private; bind is its only caller and has already checked that every argument is non-null.
   */
  private ActivityMatchChartBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull HorizontalScrollView fixedHsv, @NonNull LinearLayout fixedLl,
      @NonNull RelativeLayout layoutTitle, @NonNull ConstraintLayout main,
      @NonNull ImageView moreIcon, @NonNull TextView pageDesc, @NonNull TextView pageTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvItem1, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.fixedHsv = fixedHsv;
    this.fixedLl = fixedLl;
    this.layoutTitle = layoutTitle;
    this.main = main;
    this.moreIcon = moreIcon;
    this.pageDesc = pageDesc;
    this.pageTitle = pageTitle;
    this.recyclerView = recyclerView;
    this.tvItem1 = tvItem1;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, leaving the root without layout parameters from a container.
   */
  @NonNull
  public static ActivityMatchChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflater returns the new root rather than parent. Attaching,
    // if asked, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_match_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchChartBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks here with id left at the missing view's ID. For example, if page_desc
    // is absent, back_icon through more_icon are found, id stays R.id.page_desc, and the exception
    // names it.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.fixed_hsv;
      HorizontalScrollView fixedHsv = ViewBindings.findChildViewById(rootView, id);
      if (fixedHsv == null) {
        break missingId;
      }

      id = R.id.fixed_ll;
      LinearLayout fixedLl = ViewBindings.findChildViewById(rootView, id);
      if (fixedLl == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // No lookup for the root; the cast fails with ClassCastException for a root that is not a
      // ConstraintLayout, but only after the first four lookups succeed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.more_icon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.page_desc;
      TextView pageDesc = ViewBindings.findChildViewById(rootView, id);
      if (pageDesc == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_item1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views.
      return new ActivityMatchChartBinding((ConstraintLayout) rootView, backIcon, fixedHsv, fixedLl,
          layoutTitle, main, moreIcon, pageDesc, pageTitle, recyclerView, tvItem1, viewHeader);
    }
    // Converts the stored R.id value into its full resource name, so the message shows the layout
    // ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException even though its cause is a layout without a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
