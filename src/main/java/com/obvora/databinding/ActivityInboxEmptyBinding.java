/*
 * Holds typed references to the views of the activity_inbox_empty layout: a RelativeLayout root
 * with one ImageView and six TextViews. The inflate methods build the tree and pass its root to
 * bind. bind looks the children up by id in a fixed order, casts each one and hands them to the
 * private constructor. ActivityInboxContentBinding calls bind directly on its included view rather
 * than inflating this layout.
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

public final class ActivityInboxEmptyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aieImageEmptyFeed;

  /**
   * Same object as the root, obtained by casting rootView rather than by id.
   */
  @NonNull
  public final RelativeLayout aieLayout;

  @NonNull
  public final TextView aieTextEmptyFeed1;

  @NonNull
  public final TextView aieTextEmptyFeed2;

  @NonNull
  public final TextView aieTextEmptyFeed3;

  @NonNull
  public final TextView aieTextEmptyFeed4;

  @NonNull
  public final TextView aieTextEmptyFeed5;

  @NonNull
  public final TextView aieTextView2;

  private ActivityInboxEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aieImageEmptyFeed, @NonNull RelativeLayout aieLayout,
      @NonNull TextView aieTextEmptyFeed1, @NonNull TextView aieTextEmptyFeed2,
      @NonNull TextView aieTextEmptyFeed3, @NonNull TextView aieTextEmptyFeed4,
      @NonNull TextView aieTextEmptyFeed5, @NonNull TextView aieTextView2) {
    this.rootView = rootView;
    this.aieImageEmptyFeed = aieImageEmptyFeed;
    this.aieLayout = aieLayout;
    this.aieTextEmptyFeed1 = aieTextEmptyFeed1;
    this.aieTextEmptyFeed2 = aieTextEmptyFeed2;
    this.aieTextEmptyFeed3 = aieTextEmptyFeed3;
    this.aieTextEmptyFeed4 = aieTextEmptyFeed4;
    this.aieTextEmptyFeed5 = aieTextEmptyFeed5;
    this.aieTextView2 = aieTextView2;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  // Same root, typed as a plain View.
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public static ActivityInboxEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing is attached during inflation. The root is added afterwards, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inbox_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxEmptyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup can report it after leaving the labeled
    // block.
    int id;
    missingId: {
      id = R.id.aie_image_empty_feed;
      ImageView aieImageEmptyFeed = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (aieImageEmptyFeed == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, before the remaining
      // lookups.
      RelativeLayout aieLayout = (RelativeLayout) rootView;

      id = R.id.aie_text_empty_feed_1;
      // As with every lookup here, the cast expects a TextView. A view of another class under this
      // id throws ClassCastException rather than the missing-view error.
      TextView aieTextEmptyFeed1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextEmptyFeed1 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_2;
      TextView aieTextEmptyFeed2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextEmptyFeed2 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_3;
      TextView aieTextEmptyFeed3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextEmptyFeed3 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_4;
      TextView aieTextEmptyFeed4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextEmptyFeed4 == null) {
        break missingId;
      }

      id = R.id.aie_text_empty_feed_5;
      TextView aieTextEmptyFeed5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextEmptyFeed5 == null) {
        break missingId;
      }

      id = R.id.aie_textView2;
      TextView aieTextView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aieTextView2 == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ActivityInboxEmptyBinding((RelativeLayout) rootView, aieImageEmptyFeed, aieLayout,
          aieTextEmptyFeed1, aieTextEmptyFeed2, aieTextEmptyFeed3, aieTextEmptyFeed4,
          aieTextEmptyFeed5, aieTextView2);
    }
    // Only the first missing view in lookup order is named. If both the fifth and the final
    // TextView are absent, id holds R.id.aie_text_empty_feed_5 when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
