/*
 * Gives typed access to the views of the card_item_heading layout, so callers reach the heading
 * TextView without looking it up by id themselves. Both inflate overloads load the layout and pass
 * its root to bind. bind finds the one required child by id and reuses the root as mainLayout. If
 * the child is missing, construction stops with an exception naming its id.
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

public final class CardItemHeadingBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemTextHeading;

  @NonNull
  public final RelativeLayout mainLayout;

  private CardItemHeadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemTextHeading, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.itemTextHeading = itemTextHeading;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which is what bind needs; any attaching happens in the separate step below.
    View root = inflater.inflate(R.layout.card_item_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemHeadingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break to one shared error path, with id still
    // holding the id that was last tried.
    missingId: {
      id = R.id.item_text_heading;
      TextView itemTextHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemTextHeading == null) {
        break missingId;
      }

      // mainLayout is the same object as rootView, so a root that is not a RelativeLayout fails
      // here with a ClassCastException, not the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new CardItemHeadingBinding((RelativeLayout) rootView, itemTextHeading, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
