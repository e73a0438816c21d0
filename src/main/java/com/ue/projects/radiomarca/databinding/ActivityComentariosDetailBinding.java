/*
 * Binds the comments detail layout, rooted at a CoordinatorLayout, to typed fields: text views,
 * edit texts, buttons, image views, linear layouts, a spinner, a progress bar, an app bar, a
 * toolbar, a fragment container and a floating action button. inflate builds the tree from the
 * layout and bind looks up each of the 24 child views in a fixed order. Every one is required, so
 * bind either returns a fully populated binding or throws naming the first absent view. No nested
 * bindings and no optional views are used here.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class ActivityComentariosDetailBinding implements ViewBinding {
  /**
   * This is the CoordinatorLayout returned by getRoot; unlike the CMS detail and emisora bindings,
   * no field exposes the root under a second name.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Non-null for the life of the binding, since bind never passes null for any field. The layout
   * must declare this ID as TextViewCustomFont or a subclass, because bind casts to it.
   */
  @NonNull
  public final TextViewCustomFont activityComentariosDetailNumComments;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextViewCustomFont captchaErrorView;

  @NonNull
  public final TextViewCustomFont captchaOtroTv;

  @NonNull
  public final LinearLayout captchaView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView comentariosDetailCellAvatar;

  @NonNull
  public final TextView comentariosDetailLetraText;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final EditText editCaptcha;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FloatingActionButton goTopCommentsView;

  @NonNull
  public final ImageView imageCaptcha;

  @NonNull
  public final LinearLayout loginView;

  /**
   * noCommentsView is a plain TextView while the count field is a TextViewCustomFont. Changing
   * either class in the layout also requires changing the field type here.
   */
  @NonNull
  public final TextView noCommentsView;

  @NonNull
  public final ProgressBar progressSendCaptcha;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final AppCompatSpinner spinnerText;

  @NonNull
  public final LinearLayout successView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityComentariosDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextViewCustomFont activityComentariosDetailNumComments,
      @NonNull AppBarLayout appBar, @NonNull Button cancelButton,
      @NonNull TextViewCustomFont captchaErrorView, @NonNull TextViewCustomFont captchaOtroTv,
      @NonNull LinearLayout captchaView, @NonNull Button closeButton,
      @NonNull ImageView comentariosDetailCellAvatar,
      @NonNull TextView comentariosDetailLetraText, @NonNull LinearLayout commentView,
      @NonNull EditText editCaptcha, @NonNull EditText editComment,
      @NonNull FrameLayout fragmentContainer, @NonNull FloatingActionButton goTopCommentsView,
      @NonNull ImageView imageCaptcha, @NonNull LinearLayout loginView,
      @NonNull TextView noCommentsView, @NonNull ProgressBar progressSendCaptcha,
      @NonNull Button publishButton, @NonNull Button registerButton, @NonNull Button sendButton,
      @NonNull AppCompatSpinner spinnerText, @NonNull LinearLayout successView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityComentariosDetailNumComments = activityComentariosDetailNumComments;
    this.appBar = appBar;
    this.cancelButton = cancelButton;
    this.captchaErrorView = captchaErrorView;
    this.captchaOtroTv = captchaOtroTv;
    this.captchaView = captchaView;
    this.closeButton = closeButton;
    this.comentariosDetailCellAvatar = comentariosDetailCellAvatar;
    this.comentariosDetailLetraText = comentariosDetailLetraText;
    this.commentView = commentView;
    this.editCaptcha = editCaptcha;
    this.editComment = editComment;
    this.fragmentContainer = fragmentContainer;
    this.goTopCommentsView = goTopCommentsView;
    this.imageCaptcha = imageCaptcha;
    this.loginView = loginView;
    this.noCommentsView = noCommentsView;
    this.progressSendCaptcha = progressSendCaptcha;
    this.publishButton = publishButton;
    this.registerButton = registerButton;
    this.sendButton = sendButton;
    this.spinnerText = spinnerText;
    this.successView = successView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, so this is the view to attach or set
    // as content.
    return rootView;
  }

  @NonNull
  public static ActivityComentariosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller adds getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComentariosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root. Passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comentarios_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityComentariosDetailBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it still holds the ID of the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below, instead of
    // repeating the throw 24 times.
    missingId: {
      // Every step follows the same pattern: record the ID, look it up under the root, and break
      // out on null.
      id = R.id.activity_comentarios_detail_num_comments;
      // findChildViewById is generic, so its result is cast to TextViewCustomFont here. A view
      // with this ID but another class throws ClassCastException, not the missing-view error.
      TextViewCustomFont activityComentariosDetailNumComments = ViewBindings.findChildViewById(rootView, id);
      if (activityComentariosDetailNumComments == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.captcha_error_view;
      TextViewCustomFont captchaErrorView = ViewBindings.findChildViewById(rootView, id);
      if (captchaErrorView == null) {
        break missingId;
      }

      id = R.id.captcha_otro_tv;
      TextViewCustomFont captchaOtroTv = ViewBindings.findChildViewById(rootView, id);
      if (captchaOtroTv == null) {
        break missingId;
      }

      // Each R.id constant must match the android:id in the layout exactly, whether it is written
      // in camelCase or snake_case.
      id = R.id.captchaView;
      LinearLayout captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_cell_avatar;
      ImageView comentariosDetailCellAvatar = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailCellAvatar == null) {
        break missingId;
      }

      id = R.id.comentarios_detail_letra_text;
      TextView comentariosDetailLetraText = ViewBindings.findChildViewById(rootView, id);
      if (comentariosDetailLetraText == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.editCaptcha;
      EditText editCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (editCaptcha == null) {
        break missingId;
      }

      id = R.id.editComment;
      EditText editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      // Only the container is bound; fragments placed in it later are not tracked by this binding.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.go_top_comments_view;
      FloatingActionButton goTopCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (goTopCommentsView == null) {
        break missingId;
      }

      // Only the ImageView is bound; loading an image into it is left to callers.
      id = R.id.imageCaptcha;
      ImageView imageCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptcha == null) {
        break missingId;
      }

      id = R.id.loginView;
      LinearLayout loginView = ViewBindings.findChildViewById(rootView, id);
      if (loginView == null) {
        break missingId;
      }

      id = R.id.noCommentsView;
      TextView noCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (noCommentsView == null) {
        break missingId;
      }

      id = R.id.progressSendCaptcha;
      ProgressBar progressSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (progressSendCaptcha == null) {
        break missingId;
      }

      id = R.id.publishButton;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.spinnerText;
      AppCompatSpinner spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.successView;
      LinearLayout successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      // toolbar is checked last, so if it and any earlier view are both missing, the earlier one
      // is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds. A root that is not a
      // CoordinatorLayout but has all its children therefore throws ClassCastException at this
      // point.
      return new ActivityComentariosDetailBinding((CoordinatorLayout) rootView,
          activityComentariosDetailNumComments, appBar, cancelButton, captchaErrorView,
          captchaOtroTv, captchaView, closeButton, comentariosDetailCellAvatar,
          comentariosDetailLetraText, commentView, editCaptcha, editComment, fragmentContainer,
          goTopCommentsView, imageCaptcha, loginView, noCommentsView, progressSendCaptcha,
          publishButton, registerButton, sendButton, spinnerText, successView, toolbar);
    }
    // getResourceName turns the ID into its full name, which is appended to the message; for
    // example, a missing send button gives a name ending in id/sendButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
