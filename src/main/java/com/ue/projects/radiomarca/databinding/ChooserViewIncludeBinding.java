/*
 * Binds the chooser_view_include layout, whose views are inflated straight into a parent the
 * caller supplies rather than under a root of their own. The binding's root is that parent, typed
 * only as View. Two FrameLayouts and two ImageViews are found by ID beneath it. Building requires
 * a container: there is no inflate overload without a parent.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class ChooserViewIncludeBinding implements ViewBinding {
  /**
   * For bindings made through inflate, this is the parent the layout was inflated into, so it may
   * hold other children besides the four bound views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout defaultActivityButton;

  @NonNull
  public final FrameLayout expandActivitiesButton;

  @NonNull
  public final ImageView imageDefault;

  @NonNull
  public final ImageView imageExpand;

  private ChooserViewIncludeBinding(@NonNull View rootView,
      @NonNull FrameLayout defaultActivityButton, @NonNull FrameLayout expandActivitiesButton,
      @NonNull ImageView imageDefault, @NonNull ImageView imageExpand) {
    this.rootView = rootView;
    this.defaultActivityButton = defaultActivityButton;
    this.expandActivitiesButton = expandActivitiesButton;
    this.imageDefault = imageDefault;
    this.imageExpand = imageExpand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required and checked explicitly. The two-argument inflate call attaches the inflated
   * views to parent, and bind then searches parent, so getRoot() on the result returns parent
   * itself.
   */
  @NonNull
  public static ChooserViewIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.chooser_view_include, parent);
    return bind(parent);
  }

  /**
   * The root is never cast, so any view that contains these four IDs can be passed. The first null
   * lookup breaks out with id naming the missing view.
   */
  @NonNull
  public static ChooserViewIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.default_activity_button;
      FrameLayout defaultActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultActivityButton == null) {
        break missingId;
      }

      id = R.id.expand_activities_button;
      FrameLayout expandActivitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (expandActivitiesButton == null) {
        break missingId;
      }

      id = R.id.image_default;
      ImageView imageDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageDefault == null) {
        break missingId;
      }

      id = R.id.image_expand;
      ImageView imageExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageExpand == null) {
        break missingId;
      }

      return new ChooserViewIncludeBinding(rootView, defaultActivityButton, expandActivitiesButton,
          imageDefault, imageExpand);
    }
    // id is the first of the four IDs, in lookup order, that was not found; its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
