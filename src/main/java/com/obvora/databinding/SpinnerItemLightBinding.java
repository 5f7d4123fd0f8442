/*
 * Binds the spinner_item_light layout, whose single view is a TextView root. Unlike the dark
 * variant there is no text1 field, so callers reach the text only through getRoot.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

public final class SpinnerItemLightBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static SpinnerItemLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemLightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens. After the null check, the only possible failure is a
    // ClassCastException when the inflated root is not a TextView.
    return new SpinnerItemLightBinding((TextView) rootView);
  }

  private SpinnerItemLightBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }
}
