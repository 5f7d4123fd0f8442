/*
 * Gives typed access to the card_item_headline layout: its root RelativeLayout and the TextView
 * with id item_text_header. The inflate overloads inflate the layout detached, attach it if asked,
 * then hand the root to bind. bind does the single id lookup and throws when that child is absent.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class CardItemHeadlineBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextHeader;

  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemHeadlineBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTextHeader, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeader = itemTextHeader;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params, while false keeps the returned view
    // as the layout root that bind expects.
    View root = inflater.inflate(R.layout.card_item_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHeadlineBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path, where id names the
    // lookup that failed.
    missingId: {
      id = R.id.item_text_header;
      TextView itemTextHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeader == null) {
        break missingId;
      }

      // The root doubles as mainLayout, so both fields point at one view and no lookup can fail
      // for it.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemHeadlineBinding((RelativeLayout) rootView, itemTextHeader, mainLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // reads as a name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
