/*
 * Holds typed references to the views of the activity_thread_bottom_bar layout: a ConstraintLayout
 * root with an EditText, an ImageButton, three TextViews, an ImageView and one untyped View. The
 * inflate methods build the tree and pass its root to bind. bind casts the root, finds each child
 * by id and hands them to the private constructor. ActivityThreadContentBinding calls bind
 * directly on its included copy of this layout.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityThreadBottomBarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, taken by casting rootView rather than by id.
   */
  @NonNull
  public final ConstraintLayout bottomMessageBar;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final ImageButton sendBtn;

  @NonNull
  public final TextView sendingStatus;

  @NonNull
  public final TextView sendingTextview;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Kept as a plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View view;

  private ActivityThreadBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomMessageBar, @NonNull EditText messageText,
      @NonNull ImageButton sendBtn, @NonNull TextView sendingStatus,
      @NonNull TextView sendingTextview, @NonNull TextView textAvatar,
      @NonNull ImageView userAvatar, @NonNull View view) {
    this.rootView = rootView;
    this.bottomMessageBar = bottomMessageBar;
    this.messageText = messageText;
    this.sendBtn = sendBtn;
    this.sendingStatus = sendingStatus;
    this.sendingTextview = sendingTextview;
    this.textAvatar = textAvatar;
    this.userAvatar = userAvatar;
    this.view = view;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static ActivityThreadBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThreadBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The root is added afterwards, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_thread_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThreadBottomBarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, for the error after the labeled block.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of another class throws
      // ClassCastException before any id is assigned.
      ConstraintLayout bottomMessageBar = (ConstraintLayout) rootView;

      id = R.id.messageText;
      EditText messageText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      ImageButton sendBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.sending_status;
      TextView sendingStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendingStatus == null) {
        break missingId;
      }

      id = R.id.sending_textview;
      TextView sendingTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendingTextview == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.view;
      // Unlike the other lookups, this one has no cast, matching the plain View field.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityThreadBottomBarBinding((ConstraintLayout) rootView, bottomMessageBar,
          messageText, sendBtn, sendingStatus, sendingTextview, textAvatar, userAvatar, view);
    }
    // Only the first absent view in lookup order is reported. If both the EditText and the
    // ImageButton are missing, the message gives the resource name of R.id.messageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
