/*
 * Binds a ConstraintLayout whose required RecyclerView is found by id, with the root kept both as
 * rootView and as mainLayout. Callers use inflate to create and bind the layout, or call bind on
 * an existing view. If the RecyclerView is missing, a NullPointerException names its resource.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class InboxCarouselBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private InboxCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so that the root view, not the parent, is returned for bind;
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.inbox_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCarouselBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when the RecyclerView is present.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      // The generic lookup casts to RecyclerView, so a view with this id of another class throws
      // ClassCastException rather than the missing-view exception.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new InboxCarouselBinding((ConstraintLayout) rootView, mainLayout, recyclerView);
    }
    // getResourceName turns the id into a name ending in id/recycler_view, which the exception
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
