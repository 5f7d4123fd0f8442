/*
 * Binds the card back content layout: a ConstraintLayout root with a scroll view, a background
 * LinearLayout, a button container and two buttons. Callers get a holder either from inflate,
 * which inflates the layout and then calls bind, or from bind on a view they already have. bind
 * checks five ids in a fixed order and uses the root itself as mainLayout. The holder is built
 * only after all five views are found.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCardBackContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView backCardScrollView;

  @NonNull
  public final Button btnCardBackOne;

  @NonNull
  public final Button btnCardBackTwo;

  @NonNull
  public final ConstraintLayout cardButtonsLayout;

  @NonNull
  public final LinearLayout mainBackground;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public static ActivityCardBackContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBackContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, so bind gets
    // the right view. Attaching is manual, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_card_back_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCardBackContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView backCardScrollView, @NonNull Button btnCardBackOne,
      @NonNull Button btnCardBackTwo, @NonNull ConstraintLayout cardButtonsLayout,
      @NonNull LinearLayout mainBackground, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.backCardScrollView = backCardScrollView;
    this.btnCardBackOne = btnCardBackOne;
    this.btnCardBackTwo = btnCardBackTwo;
    this.cardButtonsLayout = cardButtonsLayout;
    this.mainBackground = mainBackground;
    this.mainLayout = mainLayout;
  }

  @NonNull
  public static ActivityCardBackContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    // Each failed check breaks out of this labeled block to the throw below. Reaching the end of
    // the block means every lookup succeeded, and the method returns from inside it.
    missingId: {
      id = R.id.back_card_scroll_view;
      ScrollView backCardScrollView = ViewBindings.findChildViewById(rootView, id);
      if (backCardScrollView == null) {
        break missingId;
      }

      id = R.id.btn_card_back_one;
      Button btnCardBackOne = ViewBindings.findChildViewById(rootView, id);
      if (btnCardBackOne == null) {
        break missingId;
      }

      id = R.id.btn_card_back_two;
      Button btnCardBackTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnCardBackTwo == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      ConstraintLayout cardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      id = R.id.main_background;
      LinearLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      // mainLayout is cast from the root rather than looked up, so rootView and mainLayout are the
      // same view. A root of another type fails here with ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      return new ActivityCardBackContentBinding((ConstraintLayout) rootView, backCardScrollView,
          btnCardBackOne, btnCardBackTwo, cardButtonsLayout, mainBackground, mainLayout);
    }
    // With all five views present this line is never reached. Otherwise the first missing id in
    // lookup order names the error, so a layout lacking both buttons reports btn_card_back_one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
