/*
 * Binds the card back fragment layout, a CoordinatorLayout root with a toolbar, a top action bar,
 * a back arrow, an avatar image and text, a personal message text and the included card back
 * content. Both inflate methods end in bind, which looks up the include and six ids beneath the
 * root. It builds the content binding by calling ActivityCardBackContentBinding.bind on the
 * included view. The private constructor stores every result in final fields, so a caller that
 * receives a holder can use all of its views without null checks.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityCardBackFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ActivityCardBackContentBinding activityCardBackContent;

  @NonNull
  public final ImageView imageAdminAvatar;

  @NonNull
  public final ImageView menuBackArrow;

  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final TextView textAdminAvatar;

  @NonNull
  public final TextView textPersonalMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topActionBar;

  /**
   * Shorthand for a detached inflate with no parent.
   */
  @NonNull
  public static ActivityCardBackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardBackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it instead of parent. It is added
    // afterwards only when asked, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_card_back_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private ActivityCardBackFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActivityCardBackContentBinding activityCardBackContent,
      @NonNull ImageView imageAdminAvatar, @NonNull ImageView menuBackArrow,
      @NonNull CoordinatorLayout parentLayout, @NonNull TextView textAdminAvatar,
      @NonNull TextView textPersonalMessage, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topActionBar) {
    this.rootView = rootView;
    this.activityCardBackContent = activityCardBackContent;
    this.imageAdminAvatar = imageAdminAvatar;
    this.menuBackArrow = menuBackArrow;
    this.parentLayout = parentLayout;
    this.textAdminAvatar = textAdminAvatar;
    this.textPersonalMessage = textPersonalMessage;
    this.toolbar = toolbar;
    this.topActionBar = topActionBar;
  }

  @NonNull
  public static ActivityCardBackFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports its resource name.
    int id;
    missingId: {
      id = R.id.activity_card_back_content;
      View activityCardBackContent = ViewBindings.findChildViewById(rootView, id);
      if (activityCardBackContent == null) {
        break missingId;
      }
      // Building the nested binding here checks the included layout's five views before the avatar
      // and toolbar views. A gap inside the include throws from the nested bind, naming the inner
      // id, before any lookup below runs.
      ActivityCardBackContentBinding binding_activityCardBackContent = ActivityCardBackContentBinding.bind(activityCardBackContent);

      id = R.id.image_admin_avatar;
      ImageView imageAdminAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAdminAvatar == null) {
        break missingId;
      }

      id = R.id.menu_back_arrow;
      ImageView menuBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuBackArrow == null) {
        break missingId;
      }

      // parentLayout is the root cast to CoordinatorLayout, and the constructor receives that same
      // object twice.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      id = R.id.text_admin_avatar;
      TextView textAdminAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAdminAvatar == null) {
        break missingId;
      }

      id = R.id.text_personal_message;
      TextView textPersonalMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_action_bar;
      ConstraintLayout topActionBar = ViewBindings.findChildViewById(rootView, id);
      if (topActionBar == null) {
        break missingId;
      }

      return new ActivityCardBackFragmentBinding((CoordinatorLayout) rootView,
          binding_activityCardBackContent, imageAdminAvatar, menuBackArrow, parentLayout,
          textAdminAvatar, textPersonalMessage, toolbar, topActionBar);
    }
    // The id from the last assignment names the failure. For example, with text_admin_avatar and
    // toolbar both missing, the message ends in id/text_admin_avatar, because that lookup runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
