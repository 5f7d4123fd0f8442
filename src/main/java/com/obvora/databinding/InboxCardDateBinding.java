/*
 * Wraps the date card layout, whose CardView root holds one required TextView that is found by id
 * and kept in final fields. Callers either use an inflate overload, which creates the layout and
 * then binds it, or pass an existing view to bind. If the child is missing, a NullPointerException
 * names its resource.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class InboxCardDateBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView dateCardView;

  @NonNull
  public final TextView textDate;

  private InboxCardDateBinding(@NonNull CardView rootView, @NonNull CardView dateCardView,
      @NonNull TextView textDate) {
    this.rootView = rootView;
    this.dateCardView = dateCardView;
    this.textDate = textDate;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InboxCardDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InboxCardDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the root view itself rather than the parent,
    // which is what bind needs; the parent still supplies LayoutParams, and the view is added by
    // hand only when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.inbox_card_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InboxCardDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root view is the date card itself, so this cast throws ClassCastException if bind is
      // given a view that is not a CardView.
      CardView dateCardView = (CardView) rootView;

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      return new InboxCardDateBinding((CardView) rootView, dateCardView, textDate);
    }
    // getResourceName turns the int id back into its full resource name, so the message reads as a
    // name ending in id/text_date rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
