/*
 * Binds the big_in_app_message_white_example layout, a LinearLayout root holding a scroll view and
 * its child, a framed card, a header, a close image, two buttons and their container. Both inflate
 * overloads build the tree and delegate to bind, which may also wrap a tree built elsewhere.
 * Unlike the sibling bindings, the root fills backgroundLayout, while mainLayout is a child found
 * by its own ID. bind checks the IDs in alphabetical field order and throws at the first one
 * missing.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppMessageWhiteExampleBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the private root and getRoot(), since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final Button buttonInappOne;

  @NonNull
  public final Button buttonInappTwo;

  @NonNull
  public final ConstraintLayout buttonParent;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout cardViewFrame;

  @NonNull
  public final LinearLayout cardViewFrameLayout;

  @NonNull
  public final LinearLayout contentAdminHeader;

  @NonNull
  public final ImageView imageClose;

  /**
   * A child found under R.id.main_layout, not the root; it has to be present in the layout like
   * the other children.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewChild;

  /**
   * Private; bind is the only caller and supplies every argument after its null check has passed.
   */
  private BigInAppMessageWhiteExampleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull Button buttonInappOne,
      @NonNull Button buttonInappTwo, @NonNull ConstraintLayout buttonParent,
      @NonNull CardView cardView, @NonNull FrameLayout cardViewFrame,
      @NonNull LinearLayout cardViewFrameLayout, @NonNull LinearLayout contentAdminHeader,
      @NonNull ImageView imageClose, @NonNull LinearLayout mainLayout,
      @NonNull ScrollView scrollView, @NonNull LinearLayout scrollViewChild) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.buttonInappOne = buttonInappOne;
    this.buttonInappTwo = buttonInappTwo;
    this.buttonParent = buttonParent;
    this.cardView = cardView;
    this.cardViewFrame = cardViewFrame;
    this.cardViewFrameLayout = cardViewFrameLayout;
    this.contentAdminHeader = contentAdminHeader;
    this.imageClose = imageClose;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
    this.scrollViewChild = scrollViewChild;
  }

  @NonNull
  public LinearLayout getRoot() {
    // The view bind received, cast to LinearLayout; backgroundLayout is this same object.
    return rootView;
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, so the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the result is always its root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.big_in_app_message_white_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppMessageWhiteExampleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource ID.
    int id;
    missingId: {
      // The root is cast directly and needs no null check; a non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout backgroundLayout = (LinearLayout) rootView;

      // id is reset before each lookup, so if button_inapp_one is present but button_inapp_two is
      // not, the break leaves id as R.id.button_inapp_two and the exception names it.
      id = R.id.button_inapp_one;
      Button buttonInappOne = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonInappOne == null) {
        break missingId;
      }

      id = R.id.button_inapp_two;
      Button buttonInappTwo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonInappTwo == null) {
        break missingId;
      }

      id = R.id.button_parent;
      ConstraintLayout buttonParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonParent == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view_frame;
      FrameLayout cardViewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardViewFrame == null) {
        break missingId;
      }

      // card_view_frame and card_view_frame_layout are distinct IDs with different types,
      // FrameLayout and LinearLayout; each must match its cast.
      id = R.id.card_view_frame_layout;
      LinearLayout cardViewFrameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardViewFrameLayout == null) {
        break missingId;
      }

      id = R.id.content_admin_header;
      LinearLayout contentAdminHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentAdminHeader == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      // main_layout is searched for among the children; the root does not fill this field here.
      id = R.id.main_layout;
      LinearLayout mainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child;
      LinearLayout scrollViewChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChild == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as backgroundLayout, while mainLayout is the child
      // found above.
      return new BigInAppMessageWhiteExampleBinding((LinearLayout) rootView, backgroundLayout,
          buttonInappOne, buttonInappTwo, buttonParent, cardView, cardViewFrame,
          cardViewFrameLayout, contentAdminHeader, imageClose, mainLayout, scrollView,
          scrollViewChild);
    }
    // Reached only by a break; getResourceName turns the first missing ID into a package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
