/*
 * Binds the big_in_app_item_divider layout, whose only referenced view is its RelativeLayout root.
 * No child is looked up, so bind can fail only on a null or wrongly typed root.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

public final class BigInAppItemDividerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  private BigInAppItemDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings, there is no labeled block and no missing-ID path, because the
   * layout needs no child views.
   */
  @NonNull
  public static BigInAppItemDividerBinding bind(@NonNull View rootView) {
    // Explicit check, so a null root fails with a NullPointerException whose message is the word
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException; mainLayout and the root end
    // up as the same object.
    RelativeLayout mainLayout = (RelativeLayout) rootView;

    return new BigInAppItemDividerBinding((RelativeLayout) rootView, mainLayout);
  }
}
