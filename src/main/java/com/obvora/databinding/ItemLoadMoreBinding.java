/*
 * Binds the item_load_more layout, whose root is a RelativeLayout holding a card, a progress bar
 * and an inner RelativeLayout. inflate builds the tree and defers to bind, which looks up each
 * required child in turn and builds the binding only when all are found. The first missing child
 * stops the search and is named in the thrown NullPointerException, so a layout missing several
 * views reports only the earliest in lookup order.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLoadMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoadMoreBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast here, after the card lookup, so a layout lacking cardView reports the
      // missing id before any ClassCastException on a root that is not a RelativeLayout. This same
      // object becomes mainLayout.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      id = R.id.progressBar2;
      ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      return new ItemLoadMoreBinding((RelativeLayout) rootView, cardView, relativeLayout,
          progressBar2, relativeLayout2);
    }
    // Reached only by a break. For example, if progressBar2 is absent, id still holds
    // R.id.progressBar2 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout mainLayout, @NonNull ProgressBar progressBar2,
      @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mainLayout = mainLayout;
    this.progressBar2 = progressBar2;
    this.relativeLayout2 = relativeLayout2;
  }
}
