/*
 * Gives typed access to the podcast_section header: its calendar and filter icons, and its filter,
 * section and title texts. The inflate overloads create the header and hand it to bind, or bind is
 * called on a header that already exists. bind checks the five children in a fixed order and
 * throws on the first one missing, naming its resource.
 */
package com.ue.projects.radiomarca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ue.projects.framework.ueviews.text.TextViewCustomFont;
import com.ue.projects.radiomarca.R;

public final class PodcastSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView calendarIv;

  @NonNull
  public final ImageView filterEpisodesIv;

  @NonNull
  public final TextViewCustomFont filterEpisodesTv;

  @NonNull
  public final TextViewCustomFont sectionTv;

  @NonNull
  public final TextViewCustomFont titleTv;

  private PodcastSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView calendarIv,
      @NonNull ImageView filterEpisodesIv, @NonNull TextViewCustomFont filterEpisodesTv,
      @NonNull TextViewCustomFont sectionTv, @NonNull TextViewCustomFont titleTv) {
    this.rootView = rootView;
    this.calendarIv = calendarIv;
    this.filterEpisodesIv = filterEpisodesIv;
    this.filterEpisodesTv = filterEpisodesTv;
    this.sectionTv = sectionTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the header root is returned for bind; parent only supplies layout
    // params, and attaching happens by addView.
    View root = inflater.inflate(R.layout.podcast_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastSectionBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and falls through to the exception with the current
    // id.
    missingId: {
      id = R.id.calendar_iv;
      ImageView calendarIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarIv == null) {
        break missingId;
      }

      id = R.id.filter_episodes_iv;
      ImageView filterEpisodesIv = ViewBindings.findChildViewById(rootView, id);
      if (filterEpisodesIv == null) {
        break missingId;
      }

      id = R.id.filter_episodes_tv;
      // filter_episodes_tv, section_tv and title_tv must all be TextViewCustomFont, or the
      // assignment throws a ClassCastException.
      TextViewCustomFont filterEpisodesTv = ViewBindings.findChildViewById(rootView, id);
      if (filterEpisodesTv == null) {
        break missingId;
      }

      id = R.id.section_tv;
      TextViewCustomFont sectionTv = ViewBindings.findChildViewById(rootView, id);
      if (sectionTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextViewCustomFont titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all the lookups, so a missing child is
      // reported before a wrong root type.
      return new PodcastSectionBinding((LinearLayout) rootView, calendarIv, filterEpisodesIv,
          filterEpisodesTv, sectionTv, titleTv);
    }
    // The resource name makes the message name the layout's ID, such as package:id/calendar_iv,
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
