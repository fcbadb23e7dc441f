/*
 * inflate builds the layout's view tree and passes it to bind, which looks up each required child
 * by id and throws if any is absent. Construction only succeeds with every view found, so the
 * public fields can be used without null checks.
 */
package com.calvatix.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeButton;
import com.calvatix.aiface.R;

/**
 * Binding for activity_ai_face_changing_result, with a LinearLayout root and five required views.
 */
public final class ActivityAiFaceChangingResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ShapeButton save;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RelativeLayout updateLayout;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityAiFaceChangingResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ShapeButton save,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull RelativeLayout updateLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.save = save;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiFaceChangingResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiFaceChangingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself, so root is the inflated layout
    // rather than the parent, while a given parent still supplies the right layout params.
    View root = inflater.inflate(R.layout.activity_ai_face_changing_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiFaceChangingResultBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing view breaks out with id still holding that view's id, so the error
    // names the first one not found. For example, with imageView and save present but tabLayout
    // absent, id is R.id.tabLayout when the loop exits.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.save;
      ShapeButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateLayout;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityAiFaceChangingResultBinding((LinearLayout) rootView, imageView, save,
          tabLayout, toolbar, updateLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
