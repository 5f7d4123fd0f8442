/*
 * Binds card_item_table, whose only exposed view is its LinearLayout root, published as
 * tableLayout. Nothing is looked up by id, so bind checks only for null and relies on the cast for
 * the type. inflate loads the layout detached, attaches it on request, and delegates to bind.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

public final class CardItemTableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tableLayout;

  private CardItemTableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tableLayout) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is the view bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.card_item_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemTableBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with the message rootView, because no id lookup would
    // otherwise name the problem.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tableLayout is the root view itself, so getRoot and tableLayout return the same object.
    LinearLayout tableLayout = (LinearLayout) rootView;


    return new CardItemTableBinding((LinearLayout) rootView, tableLayout);
  }
}
