/*
 * Binds the tv_wait_message SmartTextView inside R.layout.wait_dialog, whose root is a CardView,
 * giving typed access after inflate or bind.
 */
package com.calvatix.aiface.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvatix.aiface.R;
import com.calvatix.aiface.baseapp.widget.view.SmartTextView;

public final class WaitDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from R.id.tv_wait_message; the field name drops the underscores but refers to the same
   * view.
   */
  @NonNull
  public final SmartTextView tvWaitMessage;

  private WaitDialogBinding(@NonNull CardView rootView, @NonNull SmartTextView tvWaitMessage) {
    this.rootView = rootView;
    this.tvWaitMessage = tvWaitMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the CardView root is returned. attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_wait_message;
      SmartTextView tvWaitMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView; otherwise ClassCastException is thrown even
      // though the text view was found.
      return new WaitDialogBinding((CardView) rootView, tvWaitMessage);
    }
    // Only R.id.tv_wait_message can fail, so id always names it when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
