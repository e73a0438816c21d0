package com.ue.projects.radiomarca.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.configurations.RateAppCodes;
import com.ue.projects.radiomarca.fragments.CMSPagerFragment;
import com.ue.projects.radiomarca.fragments.FontSizeDialogFragment;
import com.ue.projects.radiomarca.fragments.PortadillaMenuFragment;
import com.ue.projects.radiomarca.fragments.RateAppDialogFragment;

/**
 * The articles of a news list, one per page (CMSPagerFragment), opened at the one tapped; the list
 * below (PortadillaMenuFragment) marks the article shown and moves the pager to the one tapped in
 * it. The toolbar's "Aa" sets the text size of the articles.
 */
public class CMSDetailActivity extends BaseActivity implements CMSPagerFragment.OnCMSPagerListener,
        UECMSListFragment.OnUECMSIndexInteractionListener, FontSizeDialogFragment.OnChangeFontSizeListener {

    private static final String ARG_POSITION = "arg_position";
    private static final String ARG_CMS_LIST = "arg_cms_list";
    private static final String ARG_MENU_ITEM = "arg_menu_item";
    private static final String TAG_PAGER_FRAGMENT = "tag_pager_fragment";
    private static final String TAG_MENU_FRAGMENT = "tag_menu_fragment";
    private static final int MENU_FONT_SIZE = Menu.FIRST;

    public static Intent newIntent(Context context, CMSList cmsList, int position,
                                   com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem) {
        Intent intent = new Intent(context, CMSDetailActivity.class);
        intent.putExtra(ARG_POSITION, position);
        intent.putExtra(ARG_CMS_LIST, cmsList);
        intent.putExtra(ARG_MENU_ITEM, menuItem);
        return intent;
    }

    /**
     * Counts the articles read; at the count the rate prompt waits for, it is shown.
     */
    static void countNoticiaRead(FragmentActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int read = prefs.getInt(RateAppCodes.CONTADOR_NOTICIAS, 0) + 1;
        prefs.edit().putInt(RateAppCodes.CONTADOR_NOTICIAS, read).apply();
        RateAppDialogFragment.showRateApp(activity, activity.getSupportFragmentManager(), read);
    }

    @Override
    protected int getMainLayout() {
        return R.layout.activity_cms_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (savedInstanceState == null) {
            int position = getIntent().getIntExtra(ARG_POSITION, 0);
            CMSList cmsList = getIntent().getParcelableExtra(ARG_CMS_LIST);
            com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem = getIntent().getParcelableExtra(ARG_MENU_ITEM);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.noticias_detail_activity_content,
                            CMSPagerFragment.newInstance(position, cmsList, menuItem), TAG_PAGER_FRAGMENT)
                    .replace(R.id.navigation_noticias_detail_drawer,
                            PortadillaMenuFragment.newInstance(menuItem, position, cmsList), TAG_MENU_FRAGMENT)
                    .commit();
            countNoticiaRead(this);
        }
    }

    /**
     * The article text size ("Aa"), chosen in FontSizeDialogFragment.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FONT_SIZE, Menu.NONE, "Aa").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FONT_SIZE) {
            FontSizeDialogFragment.newInstance().show(getSupportFragmentManager(), "font_size");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void changeFontSize(int size) {
        CMSPagerFragment pager = (CMSPagerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGER_FRAGMENT);
        if (pager != null) {
            pager.changeFontSize(size);
        }
    }

    @Override
    public void onPageSelected(int position) {
        PortadillaMenuFragment menu = (PortadillaMenuFragment) getSupportFragmentManager().findFragmentByTag(TAG_MENU_FRAGMENT);
        if (menu != null) {
            menu.select(position);
        }
    }

    @Override
    public void onCMSIndexClicked(CMSList cmsList, int position, View sharedElement) {
        CMSPagerFragment pager = (CMSPagerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PAGER_FRAGMENT);
        if (pager != null) {
            pager.onNewNoticiaDetailClick(position);
        }
    }

    @Override
    public void onCMSIndexAttached(com.ue.projects.framework.uemenu.datatypes.MenuItem menuItem) {
    }

    @Override
    public void onNoticiaImageClick(View image, MultimediaImage multimediaImagen) {
    }

    @Override
    public void onNoticiaScroll(int totalScroll, int oldScroll, int contentTop, CMSItem cmsItem) {
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public void refreshData() {
    }
}
