/*
 * Binds card_item_margins, whose only exposed view is the LinearLayout root. bind therefore does
 * no child lookup, and it can fail only when given null or a view of another type. The inflate
 * overloads inflate the layout detached, attach it on request, and pass the root to bind.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

public final class CardItemMarginsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  private CardItemMarginsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemMarginsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemMarginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind casts, even when a parent
    // is supplied.
    View root = inflater.inflate(R.layout.card_item_margins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemMarginsBinding bind(@NonNull View rootView) {
    // This explicit check turns a null argument into a NullPointerException with the message
    // rootView, since there is no lookup here that would report a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainLayout and rootView end up as the same LinearLayout; the cast throws ClassCastException
    // for any other root type.
    LinearLayout mainLayout = (LinearLayout) rootView;


    return new CardItemMarginsBinding((LinearLayout) rootView, mainLayout);
  }
}
