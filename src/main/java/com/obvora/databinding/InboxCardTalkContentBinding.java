/*
 * Holds typed references to the named children of a chat-style card: a reply button, header and
 * avatar views, and four parallel groups of bubble, message, date and image views, two prefixed
 * admin and two prefixed user. bind looks up 36 ids beneath the CardView root in a fixed order and
 * stops at the first one absent, throwing a NullPointerException that names it. It builds the
 * binding only when every lookup succeeds. Both inflate overloads create the layout and then
 * delegate to bind, so every path checks the same set of views.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class InboxCardTalkContentBinding {
  /**
   * This is the same CardView instance that cardView exposes, because bind casts the one root view
   * for both fields.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnReply;

  @NonNull
  public final RelativeLayout cardButtonsLayout;

  @NonNull
  public final CardView cardView;

  /**
   * The seven first_admin fields each match one lookup in bind and one constructor parameter, and
   * the first_user, second_admin and second_user groups repeat the same seven-view shape with
   * their own prefixes; adding a view to a group means adding all three.
   */
  @NonNull
  public final RelativeLayout firstAdminBubbleLayout;

  @NonNull
  public final ImageView firstAdminImageMargin;

  @NonNull
  public final ImageView firstAdminImageView5;

  @NonNull
  public final ImageView firstAdminImageView6;

  @NonNull
  public final RelativeLayout firstAdminMessageLayout;

  @NonNull
  public final TextView firstAdminTextDate;

  @NonNull
  public final TextView firstAdminTextMessage;

  /**
   * The first_user group has the same shape as the admin group, with imageView3 and imageView4 in
   * place of imageView5 and imageView6.
   */
  @NonNull
  public final RelativeLayout firstUserBubbleLayout;

  @NonNull
  public final ImageView firstUserImageMargin;

  @NonNull
  public final ImageView firstUserImageView3;

  @NonNull
  public final ImageView firstUserImageView4;

  @NonNull
  public final RelativeLayout firstUserMessageLayout;

  @NonNull
  public final TextView firstUserTextDate;

  @NonNull
  public final TextView firstUserTextMessage;

  /**
   * These four views sit alphabetically between the first and second groups, so bind looks them up
   * between those groups.
   */
  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final RelativeLayout layoutAdminHeader;

  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final RelativeLayout layoutCardView;

  /**
   * The second_admin group mirrors first_admin view for view, found by ids with the second_admin_
   * prefix.
   */
  @NonNull
  public final RelativeLayout secondAdminBubbleLayout;

  @NonNull
  public final ImageView secondAdminImageMargin;

  @NonNull
  public final ImageView secondAdminImageView5;

  @NonNull
  public final ImageView secondAdminImageView6;

  @NonNull
  public final RelativeLayout secondAdminMessageLayout;

  @NonNull
  public final TextView secondAdminTextDate;

  @NonNull
  public final TextView secondAdminTextMessage;

  /**
   * The second_user group mirrors first_user view for view.
   */
  @NonNull
  public final RelativeLayout secondUserBubbleLayout;

  @NonNull
  public final ImageView secondUserImageMargin;

  @NonNull
  public final ImageView secondUserImageView3;

  @NonNull
  public final ImageView secondUserImageView4;

  @NonNull
  public final RelativeLayout secondUserMessageLayout;

  @NonNull
  public final TextView secondUserTextDate;

  @NonNull
  public final TextView secondUserTextMessage;

  @NonNull
  public final TextView textAdminTitle;

  @NonNull
  public final TextView textAvatar;

  /**
   * The constructor only stores the references, so instances come only from bind, which has
   * already checked each argument for null. Many parameters share a type, and bind passes its
   * values by position, so swapping two TextView or ImageView arguments would still compile but
   * expose the wrong views.
   */
  private InboxCardTalkContentBinding(@NonNull CardView rootView, @NonNull Button btnReply,
      @NonNull RelativeLayout cardButtonsLayout, @NonNull CardView cardView,
      @NonNull RelativeLayout firstAdminBubbleLayout, @NonNull ImageView firstAdminImageMargin,
      @NonNull ImageView firstAdminImageView5, @NonNull ImageView firstAdminImageView6,
      @NonNull RelativeLayout firstAdminMessageLayout, @NonNull TextView firstAdminTextDate,
      @NonNull TextView firstAdminTextMessage, @NonNull RelativeLayout firstUserBubbleLayout,
      @NonNull ImageView firstUserImageMargin, @NonNull ImageView firstUserImageView3,
      @NonNull ImageView firstUserImageView4, @NonNull RelativeLayout firstUserMessageLayout,
      @NonNull TextView firstUserTextDate, @NonNull TextView firstUserTextMessage,
      @NonNull ImageView imageAvatar, @NonNull RelativeLayout layoutAdminHeader,
      @NonNull LinearLayout layoutCardContent, @NonNull RelativeLayout layoutCardView,
      @NonNull RelativeLayout secondAdminBubbleLayout, @NonNull ImageView secondAdminImageMargin,
      @NonNull ImageView secondAdminImageView5, @NonNull ImageView secondAdminImageView6,
      @NonNull RelativeLayout secondAdminMessageLayout, @NonNull TextView secondAdminTextDate,
      @NonNull TextView secondAdminTextMessage, @NonNull RelativeLayout secondUserBubbleLayout,
      @NonNull ImageView secondUserImageMargin, @NonNull ImageView secondUserImageView3,
      @NonNull ImageView secondUserImageView4, @NonNull RelativeLayout secondUserMessageLayout,
      @NonNull TextView secondUserTextDate, @NonNull TextView secondUserTextMessage,
      @NonNull TextView textAdminTitle, @NonNull TextView textAvatar) {
    this.rootView = rootView;
    this.btnReply = btnReply;
    this.cardButtonsLayout = cardButtonsLayout;
    this.cardView = cardView;
    this.firstAdminBubbleLayout = firstAdminBubbleLayout;
    this.firstAdminImageMargin = firstAdminImageMargin;
    this.firstAdminImageView5 = firstAdminImageView5;
    this.firstAdminImageView6 = firstAdminImageView6;
    this.firstAdminMessageLayout = firstAdminMessageLayout;
    this.firstAdminTextDate = firstAdminTextDate;
    this.firstAdminTextMessage = firstAdminTextMessage;
    this.firstUserBubbleLayout = firstUserBubbleLayout;
    this.firstUserImageMargin = firstUserImageMargin;
    this.firstUserImageView3 = firstUserImageView3;
    this.firstUserImageView4 = firstUserImageView4;
    this.firstUserMessageLayout = firstUserMessageLayout;
    this.firstUserTextDate = firstUserTextDate;
    this.firstUserTextMessage = firstUserTextMessage;
    this.imageAvatar = imageAvatar;
    this.layoutAdminHeader = layoutAdminHeader;
    this.layoutCardContent = layoutCardContent;
    this.layoutCardView = layoutCardView;
    this.secondAdminBubbleLayout = secondAdminBubbleLayout;
    this.secondAdminImageMargin = secondAdminImageMargin;
    this.secondAdminImageView5 = secondAdminImageView5;
    this.secondAdminImageView6 = secondAdminImageView6;
    this.secondAdminMessageLayout = secondAdminMessageLayout;
    this.secondAdminTextDate = secondAdminTextDate;
    this.secondAdminTextMessage = secondAdminTextMessage;
    this.secondUserBubbleLayout = secondUserBubbleLayout;
    this.secondUserImageMargin = secondUserImageMargin;
    this.secondUserImageView3 = secondUserImageView3;
    this.secondUserImageView4 = secondUserImageView4;
    this.secondUserMessageLayout = secondUserMessageLayout;
    this.secondUserTextDate = secondUserTextDate;
    this.secondUserTextMessage = secondUserTextMessage;
    this.textAdminTitle = textAdminTitle;
    this.textAvatar = textAvatar;
  }

  /**
   * Returns the CardView that inflate created or that bind was given, which is the view a caller
   * adds to or reads from its hierarchy.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams from, so the root's layout
   * attributes are not applied until the view is added somewhere.
   */
  @NonNull
  public static InboxCardTalkContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardTalkContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take LayoutParams from the parent
    // without being attached, and inflate returns the root itself; when attaching is requested,
    // addView adds it afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.inbox_card_talk_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static InboxCardTalkContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every failed lookup jumps past the return, and id still holds the id that failed. For
    // example, if first_admin_imageView5 is absent, the btn_reply, card_buttons_layout,
    // first_admin_bubble_layout and first_admin_image_margin lookups succeed, id is set to
    // first_admin_imageView5, and the remaining 31 ids are never checked.
    missingId: {
      id = R.id.btn_reply;
      // findChildViewById is generic, so the result is cast to the declared local type; a view
      // with this id that is not a Button raises ClassCastException, not the missing-view
      // exception.
      Button btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.card_buttons_layout;
      RelativeLayout cardButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardButtonsLayout == null) {
        break missingId;
      }

      // The card has no lookup because it is the root itself. The cast runs after the first two
      // lookups, so a missing btn_reply is reported before a root of the wrong type is detected.
      CardView cardView = (CardView) rootView;

      // The lookups follow the alphabetical order of the field names, not the order of views in
      // the layout, and that order decides which id is reported when several are absent.
      id = R.id.first_admin_bubble_layout;
      RelativeLayout firstAdminBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_image_margin;
      ImageView firstAdminImageMargin = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageMargin == null) {
        break missingId;
      }

      id = R.id.first_admin_imageView5;
      ImageView firstAdminImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.first_admin_imageView6;
      ImageView firstAdminImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.first_admin_message_layout;
      RelativeLayout firstAdminMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_admin_text_date;
      TextView firstAdminTextDate = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminTextDate == null) {
        break missingId;
      }

      id = R.id.first_admin_text_message;
      TextView firstAdminTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstAdminTextMessage == null) {
        break missingId;
      }

      // The first_user lookups follow, in the same bubble, margin, image, message layout, date,
      // message order as the admin group.
      id = R.id.first_user_bubble_layout;
      RelativeLayout firstUserBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.first_user_image_margin;
      ImageView firstUserImageMargin = ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageMargin == null) {
        break missingId;
      }

      id = R.id.first_user_imageView3;
      ImageView firstUserImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageView3 == null) {
        break missingId;
      }

      id = R.id.first_user_imageView4;
      ImageView firstUserImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (firstUserImageView4 == null) {
        break missingId;
      }

      id = R.id.first_user_message_layout;
      RelativeLayout firstUserMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.first_user_text_date;
      TextView firstUserTextDate = ViewBindings.findChildViewById(rootView, id);
      if (firstUserTextDate == null) {
        break missingId;
      }

      id = R.id.first_user_text_message;
      TextView firstUserTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstUserTextMessage == null) {
        break missingId;
      }

      // The avatar and header views are checked here, between the two groups, because of the
      // alphabetical order; they are required like every other view in this method.
      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.layout_admin_header;
      RelativeLayout layoutAdminHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdminHeader == null) {
        break missingId;
      }

      id = R.id.layout_card_content;
      // This is the only view typed as LinearLayout; if the layout changes its class, this type
      // must change with it, or the generic lookup throws ClassCastException.
      LinearLayout layoutCardContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layout_card_view;
      RelativeLayout layoutCardView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardView == null) {
        break missingId;
      }

      // The second_admin lookups repeat the first_admin sequence with the second_admin_ prefix.
      id = R.id.second_admin_bubble_layout;
      RelativeLayout secondAdminBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_image_margin;
      ImageView secondAdminImageMargin = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageMargin == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView5;
      ImageView secondAdminImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageView5 == null) {
        break missingId;
      }

      id = R.id.second_admin_imageView6;
      ImageView secondAdminImageView6 = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminImageView6 == null) {
        break missingId;
      }

      id = R.id.second_admin_message_layout;
      RelativeLayout secondAdminMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_admin_text_date;
      TextView secondAdminTextDate = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminTextDate == null) {
        break missingId;
      }

      id = R.id.second_admin_text_message;
      TextView secondAdminTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondAdminTextMessage == null) {
        break missingId;
      }

      // The second_user lookups repeat the first_user sequence with the second_user_ prefix.
      id = R.id.second_user_bubble_layout;
      RelativeLayout secondUserBubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondUserBubbleLayout == null) {
        break missingId;
      }

      id = R.id.second_user_image_margin;
      ImageView secondUserImageMargin = ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageMargin == null) {
        break missingId;
      }

      id = R.id.second_user_imageView3;
      ImageView secondUserImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageView3 == null) {
        break missingId;
      }

      id = R.id.second_user_imageView4;
      ImageView secondUserImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (secondUserImageView4 == null) {
        break missingId;
      }

      id = R.id.second_user_message_layout;
      RelativeLayout secondUserMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondUserMessageLayout == null) {
        break missingId;
      }

      id = R.id.second_user_text_date;
      TextView secondUserTextDate = ViewBindings.findChildViewById(rootView, id);
      if (secondUserTextDate == null) {
        break missingId;
      }

      id = R.id.second_user_text_message;
      TextView secondUserTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondUserTextMessage == null) {
        break missingId;
      }

      // The last two lookups; reaching the return below means all 36 ids were found.
      id = R.id.text_admin_title;
      TextView textAdminTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAdminTitle == null) {
        break missingId;
      }

      id = R.id.text_avatar;
      TextView textAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textAvatar == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, giving the same object as cardView.
      // The arguments must stay in the constructor's parameter order.
      return new InboxCardTalkContentBinding((CardView) rootView, btnReply, cardButtonsLayout,
          cardView, firstAdminBubbleLayout, firstAdminImageMargin, firstAdminImageView5,
          firstAdminImageView6, firstAdminMessageLayout, firstAdminTextDate, firstAdminTextMessage,
          firstUserBubbleLayout, firstUserImageMargin, firstUserImageView3, firstUserImageView4,
          firstUserMessageLayout, firstUserTextDate, firstUserTextMessage, imageAvatar,
          layoutAdminHeader, layoutCardContent, layoutCardView, secondAdminBubbleLayout,
          secondAdminImageMargin, secondAdminImageView5, secondAdminImageView6,
          secondAdminMessageLayout, secondAdminTextDate, secondAdminTextMessage,
          secondUserBubbleLayout, secondUserImageMargin, secondUserImageView3, secondUserImageView4,
          secondUserMessageLayout, secondUserTextDate, secondUserTextMessage, textAdminTitle,
          textAvatar);
    }
    // This is reached only through a break, so id always holds a real R.id value from the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. For a missing text_avatar it
    // ends in id/text_avatar, which tells the caller which view to add to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
