package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.view.View;

import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;

/**
 * Taps on the items and widgets of a CMS list (front page, section page, related news).
 */
public interface UECMSListInteractionListener {

    /**
     * position is the item's position when it was bound; view is the tapped item view.
     */
    void onNoticiaClick(int position, View view);

    void onAlbumClick(int position, View view);

    void onOpinionClick(int position, View view);

    void onSectionLinkClick(SectionLink sectionLink);

    void onFlexWidgetItemClick(String url);

    /**
     * Receives only the tapped view, with no position or url.
     */
    void onPremiumWidgetItemClick(View view);

    void onBlogWidgetItemClick(BlogItem blogItem);

    /**
     * The view the host builds for a stories widget, or null to show none.
     */
    View onCreateViewStoriesWidget(StoriesWidget storiesWidget);
}
