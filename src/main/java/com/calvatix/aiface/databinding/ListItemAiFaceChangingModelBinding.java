/*
 * Binds the checked AppCompatImageView and the imageView ImageView of
 * R.layout.list_item_ai_face_changing_model under a RelativeLayout root. inflate creates the tree
 * and passes it to bind. bind checks both ids in order and throws, naming the first one that is
 * absent.
 */
package com.calvatix.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatix.aiface.R;

public final class ListItemAiFaceChangingModelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checked;

  @NonNull
  public final ImageView imageView;

  private ListItemAiFaceChangingModelBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checked, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.checked = checked;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAiFaceChangingModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAiFaceChangingModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this item's root; the explicit addView below
    // is the only attach step.
    View root = inflater.inflate(R.layout.list_item_ai_face_changing_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up checked before imageView. If both are missing, the exception names R.id.checked
   * because the first null ends the search.
   */
  @NonNull
  public static ListItemAiFaceChangingModelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checked;
      AppCompatImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after both lookups succeed.
      return new ListItemAiFaceChangingModelBinding((RelativeLayout) rootView, checked, imageView);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
