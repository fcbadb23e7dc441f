/*
 * Holds typed references to the root LinearLayout of R.layout.fragment_ai_face_changing and to
 * nineteen views found under it, so callers use fields instead of repeated id lookups. Both
 * inflate overloads inflate that layout and pass the resulting tree to bind. bind looks up each id
 * in a fixed order and builds the object only when every lookup succeeds. The references are set
 * once at construction, and the class keeps no other state. Callers either inflate a new tree or
 * bind one that is already inflated, then display the view that getRoot returns.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;
import com.calvatix.aiface.R;
import com.calvatix.aiface.widget.AutoScaleWidthImageView;
import com.calvatix.aiface.widget.CheckerboardV2ImageView;
import com.calvatix.aiface.widget.WrapContentViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAiFaceChangingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckerboardV2ImageView checkerboard2ImageView;

  @NonNull
  public final CheckerboardV2ImageView checkerboardImageView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageView2;

  /**
   * Bound from R.id.magic_indicator, whose name differs from this field's name. Renaming either
   * one requires changing the matching lookup in bind.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Bound from R.id.magic_indicator_2; the field name drops the underscores of the id.
   */
  @NonNull
  public final MagicIndicator magicIndicator2;

  @NonNull
  public final RelativeLayout placeholder2Layout;

  @NonNull
  public final ShapeButton placeholder2btn;

  @NonNull
  public final RelativeLayout placeholderLayout;

  @NonNull
  public final ShapeButton placeholderbtn;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ShapeButton start;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final RelativeLayout update2Layout;

  @NonNull
  public final AutoScaleWidthImageView updateImage;

  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final AppCompatTextView updateText;

  @NonNull
  public final WrapContentViewPager vp;

  @NonNull
  public final WrapContentViewPager vp2;

  /**
   * Only bind calls this, and it passes the views in this parameter order. Several parameters
   * share a type (two CheckerboardV2ImageView, four RelativeLayout, three ShapeButton, two
   * WrapContentViewPager), so swapped arguments would still compile but bind the wrong views.
   */
  private FragmentAiFaceChangingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckerboardV2ImageView checkerboard2ImageView,
      @NonNull CheckerboardV2ImageView checkerboardImageView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageView2,
      @NonNull MagicIndicator magicIndicator, @NonNull MagicIndicator magicIndicator2,
      @NonNull RelativeLayout placeholder2Layout, @NonNull ShapeButton placeholder2btn,
      @NonNull RelativeLayout placeholderLayout, @NonNull ShapeButton placeholderbtn,
      @NonNull NestedScrollView scroll, @NonNull ShapeButton start, @NonNull AppCompatTextView text2,
      @NonNull RelativeLayout update2Layout, @NonNull AutoScaleWidthImageView updateImage,
      @NonNull RelativeLayout updateLayout, @NonNull AppCompatTextView updateText,
      @NonNull WrapContentViewPager vp, @NonNull WrapContentViewPager vp2) {
    this.rootView = rootView;
    this.checkerboard2ImageView = checkerboard2ImageView;
    this.checkerboardImageView = checkerboardImageView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.magicIndicator = magicIndicator;
    this.magicIndicator2 = magicIndicator2;
    this.placeholder2Layout = placeholder2Layout;
    this.placeholder2btn = placeholder2btn;
    this.placeholderLayout = placeholderLayout;
    this.placeholderbtn = placeholderbtn;
    this.scroll = scroll;
    this.start = start;
    this.text2 = text2;
    this.update2Layout = update2Layout;
    this.updateImage = updateImage;
    this.updateLayout = updateLayout;
    this.updateText = updateText;
    this.vp = vp;
    this.vp2 = vp2;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false), so the tree gets no parent and nothing is
   * attached.
   */
  @NonNull
  public static FragmentAiFaceChangingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_ai_face_changing and binds it. A non-null parent supplies the
   * root's layout parameters, and attachToParent decides whether the root is then added to that
   * parent.
   */
  @NonNull
  public static FragmentAiFaceChangingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_ai_face_changing, parent, false);
    if (attachToParent) {
      // Requires a non-null parent: attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all nineteen views in the order below and wraps them together with rootView. The
   * first id that finds no view ends the search and throws, so a partly filled binding is never
   * returned.
   */
  @NonNull
  public static FragmentAiFaceChangingBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed and the message
    // below can name it.
    int id;
    missingId: {
      id = R.id.checkerboard2ImageView;
      CheckerboardV2ImageView checkerboard2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkerboard2ImageView == null) {
        break missingId;
      }

      id = R.id.checkerboardImageView;
      CheckerboardV2ImageView checkerboardImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkerboardImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.magic_indicator_2;
      MagicIndicator magicIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator2 == null) {
        break missingId;
      }

      id = R.id.placeholder2Layout;
      RelativeLayout placeholder2Layout = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2Layout == null) {
        break missingId;
      }

      id = R.id.placeholder2btn;
      ShapeButton placeholder2btn = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2btn == null) {
        break missingId;
      }

      id = R.id.placeholderLayout;
      RelativeLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = R.id.placeholderbtn;
      ShapeButton placeholderbtn = ViewBindings.findChildViewById(rootView, id);
      if (placeholderbtn == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.start;
      ShapeButton start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.text2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.update2Layout;
      RelativeLayout update2Layout = ViewBindings.findChildViewById(rootView, id);
      if (update2Layout == null) {
        break missingId;
      }

      id = R.id.updateImage;
      AutoScaleWidthImageView updateImage = ViewBindings.findChildViewById(rootView, id);
      if (updateImage == null) {
        break missingId;
      }

      id = R.id.updateLayout;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.updateText;
      AppCompatTextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.vp;
      WrapContentViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      id = R.id.vp2;
      WrapContentViewPager vp2 = ViewBindings.findChildViewById(rootView, id);
      if (vp2 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException even when every child was found.
      return new FragmentAiFaceChangingBinding((LinearLayout) rootView, checkerboard2ImageView,
          checkerboardImageView, imageView, imageView2, magicIndicator, magicIndicator2,
          placeholder2Layout, placeholder2btn, placeholderLayout, placeholderbtn, scroll, start,
          text2, update2Layout, updateImage, updateLayout, updateText, vp, vp2);
    }
    // For example, if the lookup for R.id.placeholder2Layout returns null, id still equals that id
    // and its full resource name goes into the message. The six views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
