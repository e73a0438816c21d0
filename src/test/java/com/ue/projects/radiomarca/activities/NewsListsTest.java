package com.ue.projects.radiomarca.activities;

import static com.ue.projects.radiomarca.activities.AppRun.find;
import static com.ue.projects.radiomarca.activities.AppRun.findText;
import static com.ue.projects.radiomarca.activities.AppRun.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.audioplayer.AudioExoPlayerService;
import com.ue.projects.radiomarca.fragments.CMSPagerFragment;
import com.ue.projects.radiomarca.fragments.PortadaFragment;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;
import com.ue.projects.radiomarca.fragments.PortadillaTabsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the start: the home page (first menu item) shows the news of its list below the live card, the
 * drawer's news section shows its list; a tapped item opens the article pager at that item, which keeps its list when
 * the device turns, also once a pager of another list was opened. The tabbed home. From
 * the home: the live card's play button plays the live station, and the card then shows it playing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    @Test
    public void homePageShowsNewsAndOpensTappedOne() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        View container = main.findViewById(R.id.container);
        assertTrue(AppRun.runUntil(() -> findText(container, "El valor de la cantera") != null));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PortadaFragment);

        // the menu's most-read block spans the page, its rows one under the other
        assertTrue(AppRun.runUntil(() -> ((ViewGroup) find(container, R.id.lo_mas_leido_container_widget)).getChildCount() == 3));
        ViewGroup mostRead = (ViewGroup) find(container, R.id.lo_mas_leido_container_widget);
        assertTrue(mostRead.getChildAt(0).getWidth() > container.getWidth() / 2);
        assertTrue(mostRead.getChildAt(1).getTop() >= mostRead.getChildAt(0).getBottom());
        // the flex block shows its rows under its header; the link with an image and no title shows it across the cell
        assertTrue(AppRun.runUntil(() -> findText(container, "2. Pau Soler") != null));
        assertTrue(find(container, R.id.container_flex_widget).getHeight() > 0);
        View imageLink = (View) findText(container, "Galería del Tour").getParent();
        assertTrue(AppRun.runUntil(() -> find(imageLink, R.id.ue_cms_list_item_image).getWidth() > container.getWidth() / 2));

        AppRun.acceptConsent(main);
        AppRun.newsRow(container, "El valor de la cantera").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("arg_position", -1));
    }

    @Test
    public void liveCardPlaysTheLiveStation() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.acceptConsent(main);
        View container = main.findViewById(R.id.container);
        assertTrue(AppRun.runUntil(() -> find(container, R.id.programas_list_play) != null));
        find(container, R.id.programas_list_play).performClick();
        Intent start = AppRun.startedService(s -> s.getAction().endsWith("startforeground"), 20_000);
        assertTrue(start.getStringExtra(main.getString(R.string.player_url)).endsWith("/audio/directo/nacional.m3u8"));

        Robolectric.buildService(AudioExoPlayerService.class, start).create().startCommand(0, 1);
        // the sleep timer is offered on the card only while the live station plays
        assertTrue(AppRun.runUntil(() -> find(container, R.id.programas_list_sleep) != null, 6_000));
    }

    @Test
    public void newsSectionListsItemsAndOpensTappedOne() throws Exception {
        RadioMarcaApplication app = AppRun.appWithMaster();
        MainActivity main = AppRun.start(app);
        AppRun.tapDrawerRow(main, "noticias");
        View container = main.findViewById(R.id.container);
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof PortadillaListFragment && findText(container, "Las imágenes de la jornada") != null));

        rowOf(findText(container, "Las imágenes de la jornada")).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CMSDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("arg_position", -1));
    }

    /** The tabbed home shows a tab per child of its menu item; the second tab shows the news section list. */
    @Test
    public void tabbedHomeShowsItsSections() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        AppRun.tapDrawerRow(main, "tabs-portada");
        assertTrue(AppRun.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof PortadillaTabsFragment && findText(main.findViewById(R.id.container), "El valor de la cantera") != null));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Noticias", String.valueOf(tabs.getTabAt(1).getText()));

        tabs.getTabAt(1).select();
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertTrue(AppRun.runUntil(() -> pager.getCurrentItem() == 1));
        Fragment tabs2 = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(AppRun.runUntil(() -> hasPage(tabs2, PortadillaListFragment.class)));
    }

    /** The home's article pager, turned with the device after the news section's one was opened, shows the home's. */
    @Test
    public void articlePagerKeepsItsListWhenTurned() throws Exception {
        MainActivity main = AppRun.start(AppRun.appWithMaster());
        View container = main.findViewById(R.id.container);
        assertTrue(AppRun.runUntil(() -> findText(container, "El valor de la cantera") != null));
        AppRun.acceptConsent(main);
        AppRun.newsRow(container, "El valor de la cantera").performClick();
        ActivityController<?> home = ReflectionHelpers.getField(shadowOf(AppRun.startedScreen(CMSDetailActivity.class)), "controller");

        AppRun.tapDrawerRow(main, "noticias");
        assertTrue(AppRun.runUntil(() -> findText(container, "Las imágenes de la jornada") != null));
        rowOf(findText(container, "Las imágenes de la jornada")).performClick();
        AppRun.startedScreen(CMSDetailActivity.class);

        home.recreate();
        CMSPagerFragment pager = CMSDetailActivityTest.pagerOf((CMSDetailActivity) home.get());
        assertTrue(AppRun.runUntil(() -> CMSDetailActivityTest.page(pager, 1) != null
                && findText(CMSDetailActivityTest.page(pager, 1).getView(), "marcan la diferencia") != null));
    }

    private static boolean hasPage(Fragment host, Class<?> type) {
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) return true;
        }
        return false;
    }
}
