/*
 * Binds the card_item_divider layout, a RelativeLayout root with a single image child. Both
 * inflate overloads build the view and pass it to bind, which finds the image by ID and throws if
 * it is missing; bind also wraps views inflated elsewhere.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class CardItemDividerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImageDivider;

  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemDividerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemImageDivider, @NonNull RelativeLayout mainLayout) {
    // rootView and mainLayout are the same RelativeLayout, because bind passes the root for both.
    this.rootView = rootView;
    this.itemImageDivider = itemImageDivider;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand so the root is returned; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemDividerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      id = R.id.item_image_divider;
      ImageView itemImageDivider = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemImageDivider == null) {
        break missingId;
      }

      // The root fills mainLayout, so no lookup or null check applies; a root of another type
      // fails with ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemDividerBinding((RelativeLayout) rootView, itemImageDivider, mainLayout);
    }
    // Only item_image_divider can be missing here, so id always names it, as
    // package:id/item_image_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
