/*
 * Wraps the big_in_app_html layout, whose root LinearLayout holds a WebView. The inflate overloads
 * inflate the layout and hand it to bind, which casts the root and looks up web_view, throwing if
 * that view is absent.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class BigInAppHtmlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final WebView webView;

  private BigInAppHtmlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigInAppHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the view is added by
   * addView after inflation rather than by the inflater.
   */
  @NonNull
  public static BigInAppHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.big_in_app_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigInAppHtmlBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of another type fails with ClassCastException
    // before the web_view check; backgroundLayout and the root are the same object.
    LinearLayout backgroundLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new BigInAppHtmlBinding((LinearLayout) rootView, backgroundLayout, webView);
    }
    // web_view is the only lookup, so this message can only ever name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
