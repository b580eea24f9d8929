/*
 * Gives typed access to the fragment_my_suggestion layout under a FrameLayout root. The bound
 * views are four EditTexts (etContact, etContactOther, etContactPhone, tvSugContent), three
 * TextViews, a NestedScrollView, a RecyclerView, a MyViewGroup, two LinearLayouts and a plain
 * View. Both inflate overloads route into bind, the only place a binding is built; it checks
 * thirteen views in declaration order and throws on the first missing one. Every field is final,
 * so a binding stays tied to the views found at bind time, and a newly inflated layout needs a new
 * binding.
 */
package com.wellatra.rccar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaneza.viewutils.MyViewGroup;
import com.wellatra.rccar.R;

public final class FragmentMySuggestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContactOther;

  @NonNull
  public final EditText etContactPhone;

  @NonNull
  public final NestedScrollView nsvView;

  @NonNull
  public final TextView reportContent;

  @NonNull
  public final RecyclerView rvInsertImage;

  @NonNull
  public final TextView suggestionSubmit;

  /**
   * Typed as MyViewGroup, so the element with id suggestion_tag must be of that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  public final MyViewGroup suggestionTag;

  @NonNull
  public final TextView tvCount;

  /**
   * Declared as EditText despite the tv prefix. bind casts the found view to EditText, so the
   * layout element must be an EditText or a subclass.
   */
  @NonNull
  public final EditText tvSugContent;

  @NonNull
  public final LinearLayout viewContact;

  @NonNull
  public final LinearLayout viewImages;

  @NonNull
  public final View viewSpace;

  /**
   * Private; bind passes only views it has already confirmed are non-null.
   */
  private FragmentMySuggestionBinding(@NonNull FrameLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etContactOther, @NonNull EditText etContactPhone,
      @NonNull NestedScrollView nsvView, @NonNull TextView reportContent,
      @NonNull RecyclerView rvInsertImage, @NonNull TextView suggestionSubmit,
      @NonNull MyViewGroup suggestionTag, @NonNull TextView tvCount, @NonNull EditText tvSugContent,
      @NonNull LinearLayout viewContact, @NonNull LinearLayout viewImages, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etContactOther = etContactOther;
    this.etContactPhone = etContactPhone;
    this.nsvView = nsvView;
    this.reportContent = reportContent;
    this.rvInsertImage = rvInsertImage;
    this.suggestionSubmit = suggestionSubmit;
    this.suggestionTag = suggestionTag;
    this.tvCount = tvCount;
    this.tvSugContent = tvSugContent;
    this.viewContact = viewContact;
    this.viewImages = viewImages;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and unattached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent, which is what bind
    // must cast and search. Attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_my_suggestion, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySuggestionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the failed view. Example: if
    // et_contact, et_contact_other and et_contact_phone are found but nsv_view is absent, the
    // block exits with id equal to R.id.nsv_view. The remaining nine views are never looked up.
    missingId: {
      id = R.id.et_contact;
      // findChildViewById's result is cast to the declared type, so a matching id on a view of the
      // wrong class throws ClassCastException rather than producing null.
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_contact_other;
      EditText etContactOther = ViewBindings.findChildViewById(rootView, id);
      if (etContactOther == null) {
        break missingId;
      }

      id = R.id.et_contact_phone;
      EditText etContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (etContactPhone == null) {
        break missingId;
      }

      id = R.id.nsv_view;
      NestedScrollView nsvView = ViewBindings.findChildViewById(rootView, id);
      if (nsvView == null) {
        break missingId;
      }

      id = R.id.report_content;
      TextView reportContent = ViewBindings.findChildViewById(rootView, id);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.rv_insert_image;
      RecyclerView rvInsertImage = ViewBindings.findChildViewById(rootView, id);
      if (rvInsertImage == null) {
        break missingId;
      }

      id = R.id.suggestion_submit;
      TextView suggestionSubmit = ViewBindings.findChildViewById(rootView, id);
      if (suggestionSubmit == null) {
        break missingId;
      }

      id = R.id.suggestion_tag;
      MyViewGroup suggestionTag = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTag == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_sug_content;
      EditText tvSugContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSugContent == null) {
        break missingId;
      }

      id = R.id.view_contact;
      LinearLayout viewContact = ViewBindings.findChildViewById(rootView, id);
      if (viewContact == null) {
        break missingId;
      }

      id = R.id.view_images;
      LinearLayout viewImages = ViewBindings.findChildViewById(rootView, id);
      if (viewImages == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. rootView must be a FrameLayout, or the
      // cast throws ClassCastException.
      return new FragmentMySuggestionBinding((FrameLayout) rootView, etContact, etContactOther,
          etContactPhone, nsvView, reportContent, rvInsertImage, suggestionSubmit, suggestionTag,
          tvCount, tvSugContent, viewContact, viewImages, viewSpace);
    }
    // The message carries the resource name of the first missing view. getResourceName throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
