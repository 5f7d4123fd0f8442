/*
 * Binds the big_in_app_item_headline layout: a ConstraintLayout root with one TextView. The
 * inflate overloads inflate the layout and defer to bind, which casts the root, finds
 * big_in_app_headline_text, and builds the binding only when that text view exists.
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

public final class BigInAppItemHeadlineBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bigInAppHeadlineLayout;

  @NonNull
  public final TextView bigInAppHeadlineText;

  private BigInAppItemHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigInAppHeadlineLayout, @NonNull TextView bigInAppHeadlineText) {
    this.rootView = rootView;
    this.bigInAppHeadlineLayout = bigInAppHeadlineLayout;
    this.bigInAppHeadlineText = bigInAppHeadlineText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppItemHeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, addView is called on parent after inflation, so parent must not
   * be null then.
   */
  @NonNull
  public static BigInAppItemHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_item_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppItemHeadlineBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a wrong root type throws ClassCastException before the headline
    // text is checked; this and rootView are one instance.
    ConstraintLayout bigInAppHeadlineLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.big_in_app_headline_text;
      TextView bigInAppHeadlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bigInAppHeadlineText == null) {
        break missingId;
      }

      return new BigInAppItemHeadlineBinding((ConstraintLayout) rootView, bigInAppHeadlineLayout,
          bigInAppHeadlineText);
    }
    // Only reached when the headline text is absent, so the message always names
    // big_in_app_headline_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
