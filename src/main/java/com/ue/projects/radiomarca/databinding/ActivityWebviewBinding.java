/*
 * Binds the screen inflated from activity_webview: a connectivity banner binding, a toolbar, a
 * WebView and a FrameLayout progress holder, under a RelativeLayout root. Callers use inflate, or
 * bind on an existing tree. bind looks up each child in order and throws a NullPointerException
 * naming the first absent id. It returns an instance only when all four children are found.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.radiomarca.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConnectivityOffInfoBinding connectivityInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView ueWebviewContent;

  @NonNull
  public final FrameLayout ueWebviewProgress;

  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConnectivityOffInfoBinding connectivityInfo, @NonNull Toolbar toolbar,
      @NonNull WebView ueWebviewContent, @NonNull FrameLayout ueWebviewProgress) {
    this.rootView = rootView;
    this.connectivityInfo = connectivityInfo;
    this.toolbar = toolbar;
    this.ueWebviewContent = ueWebviewContent;
    this.ueWebviewProgress = ueWebviewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the call returns the new root for bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not exposed as a separate field, so the lookups start directly with the
      // included connectivity view.
      id = R.id.connectivity_info;
      View connectivity_info = ViewBindings.findChildViewById(rootView, id);
      if (connectivity_info == null) {
        break missingId;
      }
      ConnectivityOffInfoBinding connectivityInfo = ConnectivityOffInfoBinding.bind(connectivity_info);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ue_webview_content;
      // A null result means no WebView with this id exists below the root. The break then reports
      // this id.
      WebView ueWebviewContent = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewContent == null) {
        break missingId;
      }

      id = R.id.ue_webview_progress;
      FrameLayout ueWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (ueWebviewProgress == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new ActivityWebviewBinding((RelativeLayout) rootView, connectivityInfo, toolbar,
          ueWebviewContent, ueWebviewProgress);
    }
    // id is left at the failed lookup. For instance, a missing toolbar produces a message ending
    // ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
