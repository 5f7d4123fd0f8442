/*
 * Binds the big_in_app_item_button_2 layout, a LinearLayout root with a single Button. inflate
 * hands the inflated root to bind, which fails unless big_in_app_button_two is present and then
 * uses the root itself as the layout field.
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

public final class BigInAppItemButton2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bigInAppButtonTwo;

  @NonNull
  public final LinearLayout bigInAppButtonTwoLayout;

  private BigInAppItemButton2Binding(@NonNull LinearLayout rootView,
      @NonNull Button bigInAppButtonTwo, @NonNull LinearLayout bigInAppButtonTwoLayout) {
    this.rootView = rootView;
    this.bigInAppButtonTwo = bigInAppButtonTwo;
    this.bigInAppButtonTwoLayout = bigInAppButtonTwoLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemButton2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; with attachToParent true this method calls addView itself, so
   * parent must be non-null then.
   */
  @NonNull
  public static BigInAppItemButton2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_button_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one lookup, id can only hold big_in_app_button_two when the labeled block is left through
   * break.
   */
  @NonNull
  public static BigInAppItemButton2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.big_in_app_button_two;
      Button bigInAppButtonTwo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppButtonTwo == null) {
        break missingId;
      }

      // Cast after the button lookup, so a wrong root type surfaces as ClassCastException here;
      // the layout field and rootView are the same object.
      LinearLayout bigInAppButtonTwoLayout = (LinearLayout) rootView;

      return new BigInAppItemButton2Binding((LinearLayout) rootView, bigInAppButtonTwo,
          bigInAppButtonTwoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
