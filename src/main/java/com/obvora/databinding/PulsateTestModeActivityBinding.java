/*
 * Binds the pulsate_test_mode_activity layout, a ConstraintLayout root holding one
 * FragmentContainerView. inflate creates the tree, optionally attaches it, then calls bind. bind
 * requires the container child to exist and keeps references to it and to the root, which getRoot
 * returns.
 */
package com.obvora.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.obvora.R;

import androidx.viewbinding.ViewBindings;

public final class PulsateTestModeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView pulsateNavHostFragment;

  @NonNull
  public static PulsateTestModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulsateTestModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches here. Attaching
    // happens in the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pulsate_test_mode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulsateTestModeActivityBinding bind(@NonNull View rootView) {
    int id = R.id.pulsate_nav_host_fragment;
    FragmentContainerView pulsateNavHostFragment =
        (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
    if (pulsateNavHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast assumes the layout's top view is a ConstraintLayout; any other type throws
    // ClassCastException here, after the child check has already passed.
    return new PulsateTestModeActivityBinding((ConstraintLayout) rootView, pulsateNavHostFragment);
  }

  private PulsateTestModeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView pulsateNavHostFragment) {
    this.rootView = rootView;
    this.pulsateNavHostFragment = pulsateNavHostFragment;
  }
}
