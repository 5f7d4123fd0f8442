/*
 * Binds the card front content layout, whose RelativeLayout root holds a single RecyclerView. Both
 * inflate overloads end in bind, which finds the list by id and wraps the root and list in a
 * holder. If the list is absent, bind throws with the id name instead.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCardFrontContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public static ActivityCardFrontContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardFrontContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not parent, is returned. When attachToParent is
    // true the root is added by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_card_front_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCardFrontContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityCardFrontContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, so a view that is not a RelativeLayout fails with ClassCastException
      // even if it contains the list.
      return new ActivityCardFrontContentBinding((RelativeLayout) rootView, recyclerView);
    }
    // recyclerView is the only id checked, so every failure here reports
    // com.obvora:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
