/*
 * Binds the views of the talk_admin_message_short_item layout to typed fields so callers skip
 * repeated id lookups. A caller either inflates the layout through one of the inflate overloads,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up seven
 * child views by id and reuses the root itself as mainLayout. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class TalkAdminMessageShortItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubbleLayout;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  private TalkAdminMessageShortItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayout, @NonNull ImageView imageAvatar,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6,
      @NonNull RelativeLayout mainLayout, @NonNull TextView textAvatar, @NonNull TextView textDate,
      @NonNull TextView textMessage) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.imageAvatar = imageAvatar;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.mainLayout = mainLayout;
    this.textAvatar = textAvatar;
    this.textDate = textDate;
    this.textMessage = textMessage;
  }

  /**
   * Returns the root handed to bind, so adding or removing it moves the whole item, bubble and
   * avatar included.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes get no container to resolve against
   * and nothing is attached; the caller must add the returned root itself.
   */
  @NonNull
  public static TalkAdminMessageShortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so parent only supplies layout params; attaching happens here
   * through addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static TalkAdminMessageShortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.talk_admin_message_short_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TalkAdminMessageShortItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the missing view's
    // id, so the code after the block runs only on failure, while success returns from inside it.
    missingId: {
      id = R.id.bubble_layout;
      RelativeLayout bubbleLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so id is not updated; a root that is not a
      // RelativeLayout fails this cast with a ClassCastException rather than the missing-id error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.text_avatar;
      TextView textAvatar = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      return new TalkAdminMessageShortItemBinding((RelativeLayout) rootView, bubbleLayout,
          imageAvatar, imageView5, imageView6, mainLayout, textAvatar, textDate, textMessage);
    }
    // Converts the int id into its full resource name, so a missing text_date is reported by name
    // rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
