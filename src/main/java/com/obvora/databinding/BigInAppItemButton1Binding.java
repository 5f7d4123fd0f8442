/*
 * Binds the big_in_app_item_button_1 layout: a LinearLayout root holding one Button. The inflate
 * overloads inflate and pass the root to bind, which requires big_in_app_button_one and treats the
 * root as the layout field.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppItemButton1Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bigInAppButtonOne;

  @NonNull
  public final LinearLayout bigInAppButtonOneLayout;

  private BigInAppItemButton1Binding(@NonNull LinearLayout rootView,
      @NonNull Button bigInAppButtonOne, @NonNull LinearLayout bigInAppButtonOneLayout) {
    this.rootView = rootView;
    this.bigInAppButtonOne = bigInAppButtonOne;
    this.bigInAppButtonOneLayout = bigInAppButtonOneLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemButton1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with addView after
   * inflation.
   */
  @NonNull
  public static BigInAppItemButton1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_button_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The button is the only lookup, so a failure here always reports big_in_app_button_one.
   */
  @NonNull
  public static BigInAppItemButton1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.big_in_app_button_one;
      Button bigInAppButtonOne = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppButtonOne == null) {
        break missingId;
      }

      // The root is cast only after the button was found, so a root of the wrong type throws
      // ClassCastException rather than the missing-ID error; this field and rootView are the same
      // instance.
      LinearLayout bigInAppButtonOneLayout = (LinearLayout) rootView;

      return new BigInAppItemButton1Binding((LinearLayout) rootView, bigInAppButtonOne,
          bigInAppButtonOneLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
