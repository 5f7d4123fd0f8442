/*
 * Binds the views of the big_in_app_item_text layout to typed fields, either by inflating that
 * layout or by wrapping a view inflated elsewhere. Both inflate overloads end in bind, which casts
 * the root to ConstraintLayout and then looks up the single text child by ID; if that child is
 * absent, bind throws with the ID's resource name rather than returning a partial binding.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppItemTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bigInAppTextLayout;

  @NonNull
  public final TextView bigInAppTextText;

  private BigInAppItemTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigInAppTextLayout, @NonNull TextView bigInAppTextText) {
    // rootView and bigInAppTextLayout hold the same ConstraintLayout object, because bind passes
    // the root for both.
    this.rootView = rootView;
    this.bigInAppTextLayout = bigInAppTextLayout;
    this.bigInAppTextText = bigInAppTextText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout root rather than the
    // parent, while a non-null parent still shapes the root's layout params; with attachToParent
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.big_in_app_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppItemTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // The root itself fills this field, so it needs no lookup or null check; a root of another
      // type fails here with ClassCastException.
      ConstraintLayout bigInAppTextLayout = (ConstraintLayout) rootView;

      id = R.id.big_in_app_text_text;
      TextView bigInAppTextText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppTextText == null) {
        break missingId;
      }

      return new BigInAppItemTextBinding((ConstraintLayout) rootView, bigInAppTextLayout,
          bigInAppTextText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
