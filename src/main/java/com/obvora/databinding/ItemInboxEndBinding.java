/*
 * Wraps an inflated item_inbox_end layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and hands the root to bind.
 * bind checks that the text child exists and stores the references. The root itself serves as both
 * rootView and mainLayout, so those two fields hold the same object.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

/**
 * 消息列表的底部显示
 */
public final class ItemInboxEndBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView textInboxEnd;

  @NonNull
  public static ItemInboxEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInboxEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params suited to it. Attaching is
    // done separately below, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_inbox_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInboxEndBinding bind(@NonNull View rootView) {
    RelativeLayout relativeLayout = (RelativeLayout) rootView;

    int id = R.id.text_inbox_end;
    TextView textInboxEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textInboxEnd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemInboxEndBinding((RelativeLayout) rootView, relativeLayout, textInboxEnd);
  }

  private ItemInboxEndBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainLayout,
      @NonNull TextView textInboxEnd) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.textInboxEnd = textInboxEnd;
  }
}
