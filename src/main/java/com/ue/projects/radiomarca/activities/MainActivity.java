package com.ue.projects.radiomarca.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.fragments.UEAppsFragment;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uemenu.UEMenuManager;
import com.ue.projects.framework.uemenu.datatypes.MenuConfiguration;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.ueversioncontrol.datatypes.UEAccessRule;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.audiodownloader.DownloadsUtils;
import com.ue.projects.radiomarca.datatypes.emisoras.Channel;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.ParrillalItem;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.fragments.AlarmasFragment;
import com.ue.projects.radiomarca.fragments.ConfigFragment;
import com.ue.projects.radiomarca.fragments.DownloadFragment;
import com.ue.projects.radiomarca.fragments.FavoritosFragment;
import com.ue.projects.radiomarca.fragments.MenuFragment;
import com.ue.projects.radiomarca.fragments.NoticiaDetailFragment;
import com.ue.projects.radiomarca.fragments.ParrillaDiaFragment;
import com.ue.projects.radiomarca.fragments.ParrillaFragment;
import com.ue.projects.radiomarca.fragments.PortadaFragment;
import com.ue.projects.radiomarca.fragments.PortadillaListFragment;
import com.ue.projects.radiomarca.fragments.PortadillaTabsFragment;
import com.ue.projects.radiomarca.fragments.ProgramasListFragment;
import com.ue.projects.radiomarca.fragments.RateAppDialogFragment;
import com.ue.projects.radiomarca.fragments.TabsFragment;
import com.ue.projects.radiomarca.fragments.marcadores.ClassificationFootballFragment;
import com.ue.projects.radiomarca.fragments.marcadores.ResultsFootballFragment;
import com.ue.projects.radiomarca.interfaces.UEPlayerListener;
import com.ue.projects.radiomarca.menu.MenuNivel2Fragment;
import com.ue.projects.radiomarca.parsertasks.ParseMenuTask;
import com.ue.projects.radiomarca.purchase.PurchaseManager;
import com.ue.projects.radiomarca.utils.DidomiUtils;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ue.projects.radiomarca.configurations.MenuConfiguration.*;

/**
 * Launcher: the drawer menu, the toolbar, the player bar and the container where the screen of
 * the chosen menu item goes. It loads the master, then the menu, the ads structure and the
 * consent, and opens the first menu item; it turns menu items into their screens and hosts the
 * listeners of those screens. A notification may ask it to play the radio (auto_play_radio) or to
 * show the downloads.
 */
public class MainActivity extends BaseActivity implements
        com.ue.projects.framework.uemenu.fragments.MenuFragment.MenuCallbacks,
        com.ue.projects.framework.uemenu.fragments.TabsFragment.OnTabsFragmentListener,
        ParseMenuTask.OnGetMenuTaskListener,
        PortadaFragment.OnPortadaInteractionListener,
        UECMSListFragment.OnUECMSIndexInteractionListener,
        ProgramasListFragment.OnProgramasListFragmentInteractionListener,
        ParrillaFragment.OnParrillaInteractionListener,
        ParrillaDiaFragment.OnParrillaDiaInteraction,
        DownloadFragment.OnDownloadFragmentInteractionListener,
        AlarmasFragment.OnAlarmasFragmentInteractionListener,
        ConfigFragment.OnConfigInteractionListener,
        MenuNivel2Fragment.OnMenuNivel2ItemSelectedListener,
        UEPlayerListener {

    public static final String EXTRA_AUTO_PLAY_RADIO = "auto_play_radio";
    private static final int REQUEST_REGISTRO = 1000;
    private static final String TAG_CONTENT_FRAGMENT = "tag_content_fragment";
    /**
     * The menu actions the app knows: the menu keeps only items with one of them.
     */
    private static final List<String> MENU_ACTIONS = Arrays.asList(ACTION_PORTADA, MENU_PORTADA, MENU_TABS_PORTADA,
            ACTION_TABS, ACTION_TABS_ANDROID, ACTION_NOTICIAS, ACTION_NOTICIA, ACTION_PROGRAMAS, ACTION_PARRILLA,
            ACTION_FAVORITOS, ACTION_DESCARGAS, ACTION_ALARMAS, ACTION_CONFIGURACION, ACTION_NOTIFICACIONES,
            ACTION_RESULTADOS_FUTBOL, ACTION_CLASIFICACION_FUTBOL, ACTION_VALORAR, ACTION_BROWSER, ACTION_NAVEGADOR,
            ACTION_WEB, ACTION_EMBEDDED_WEBVIEW, ACTION_SUBMENU, ACTION_SUSCRIBETE, ACTION_APP_LINK,
            ACTION_CONOCE_NUESTRAS_APPS, ACTION_SEPARADOR);
    /**
     * The actions that open something outside the container: their drawer rows do not stay checked.
     */
    private static final List<String> NOT_SELECTABLE_ACTIONS = Arrays.asList(ACTION_NOTIFICACIONES, ACTION_VALORAR,
            ACTION_BROWSER, ACTION_NAVEGADOR, ACTION_WEB, ACTION_EMBEDDED_WEBVIEW, ACTION_SUSCRIBETE, ACTION_APP_LINK);

    private MenuFragment menuFragment;
    private MenuItem mCurrentMenuItem;
    /**
     * Action type of the screen a notification asked for, opened once the menu is there.
     */
    private String mPendingAction;
    /**
     * The menu is asked for once per activity (the drawer and the master both ask); again only after an error.
     */
    private boolean mMenuRequested;
    private boolean mMenuLoaded;

    @Override
    protected int getMainLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.navigation_drawer, menuFragment).commitNow();
        }
        menuFragment.setUp(R.id.navigation_drawer_container, findViewById(R.id.rm_drawer_layout), false);

        handleIntent(getIntent());
        loadMaster();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    public MenuFragment getMenuFragment() {
        return menuFragment;
    }

    // region Start: master, menu, ads and consent

    private void loadMaster() {
        ((UECoreApplication) getApplication()).initMaster(this, Utils.getAppVersion(this), new UEMaster.MasterInterface() {
            @Override
            public void onMasterInitialized() {
                onMasterLoaded();
            }

            @Override
            public void onMasterError(String errorConn) {
                onMasterLoaded();
            }
        });
    }

    /**
     * On success or on error: the master saved by an earlier run may be there.
     */
    private void onMasterLoaded() {
        if (isFinishing()) {
            return;
        }
        if (!UEMaster.isInitialized()) {
            findViewById(R.id.empty_main_imagen).setVisibility(View.VISIBLE);
            return;
        }
        AdHelper.checkAdsStructure(this);
        Utils.updateGeoDFPData(this);
        // The consent notice locks the drawer while it covers the screen.
        DidomiUtils.Companion.showDidomiConsentRequired(this, () -> menuFragment.unlock(), true, false, "inicio");
        getMenuInformation();
    }

    @Override
    public void getMenuInformation() {
        // The drawer asks for its menu as soon as it has a view; the menu URL comes with the master.
        if (!UEMaster.isInitialized() || mMenuRequested) {
            return;
        }
        mMenuRequested = true;
        UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(
                UEMaster.getMaster(this).getEdition().getUrlMenu(), true, new ConnectionsInterface() {
                    @Override
                    public void onSuccess(String json) {
                        new ParseMenuTask(json, new ArrayList<>(MENU_ACTIONS), new ArrayList<>(NOT_SELECTABLE_ACTIONS),
                                PurchaseManager.get(MainActivity.this).isSubscribed(), MainActivity.this)
                                .executeOnExecutor(MainActivity.this);
                    }

                    @Override
                    public void onError(String message) {
                        mMenuRequested = false;
                        findViewById(R.id.empty_main_imagen).setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onMenuTaskPreExecute() {
        menuFragment.showProgress();
    }

    @Override
    public void onMenuTaskPostExecute(MenuConfiguration result) {
        UEMenuManager.Companion.getInstance().setMenuConfiguration(result);
        menuFragment.setMenuConfiguration(result);
        menuFragment.showContent();
    }

    /**
     * A version that must or should be updated: the message, with the way to the update; a blocked
     * one can only go there.
     */
    @Override
    public void onVersionControlMatch(UEAccessRule rule) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(rule.getMessage())
                .setCancelable(!rule.isBloqued());
        if (!TextUtils.isEmpty(rule.getUrl())) {
            builder.setPositiveButton(rule.getTextButton(), (dialog, which) -> {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rule.getUrl())));
                if (rule.isBloqued()) {
                    finish();
                }
            });
        }
        if (!rule.isBloqued()) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    // endregion

    // region Menu

    @Override
    public void onMenuLoaded(MenuConfiguration menuConfiguration) {
        findViewById(R.id.empty_main_imagen).setVisibility(View.GONE);
        mMenuLoaded = true;
        if (mPendingAction != null) {
            openMenuAction(mPendingAction);
            mPendingAction = null;
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if (item == null) {
            return;
        }
        Fragment fragment = getFragmentFromMenuItem(item);
        if (fragment != null) {
            mCurrentMenuItem = item;
            setTitle(!TextUtils.isEmpty(item.getTitleNav()) ? item.getTitleNav() : item.getName());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, TAG_CONTENT_FRAGMENT)
                    .commitAllowingStateLoss();
            return;
        }
        String url = !TextUtils.isEmpty(item.getUrlWeb()) ? item.getUrlWeb() : item.getUrl();
        switch (item.getActionType()) {
            case ACTION_NOTIFICACIONES:
                startActivity(new Intent(this, ConfiguracionNotificacionesActivity.class));
                break;
            case ACTION_VALORAR:
                RateAppDialogFragment.Companion.forceShowInAppReview(this);
                break;
            case ACTION_WEB:
            case ACTION_EMBEDDED_WEBVIEW:
            case ACTION_SUSCRIBETE:
                Utils.openOnChromeCustomTab(this, url);
                break;
            case ACTION_BROWSER:
            case ACTION_NAVEGADOR:
            case ACTION_APP_LINK:
                Utils.openOnWeb(this, mToolbar, url);
                break;
        }
    }

    /**
     * The screen of a menu item, or null for the items that open something else.
     */
    private Fragment getFragmentFromMenuItem(MenuItem item) {
        switch (item.getActionType()) {
            case ACTION_PORTADA:
            case MENU_PORTADA:
                return PortadaFragment.newInstance(item);
            case MENU_TABS_PORTADA:
                return PortadillaTabsFragment.newInstance(item);
            case ACTION_TABS:
            case ACTION_TABS_ANDROID:
                return MENU_TABS_PORTADA.equals(item.getId())
                        ? PortadillaTabsFragment.newInstance(item) : TabsFragment.newInstance(item);
            case ACTION_NOTICIAS:
                return PortadillaListFragment.newInstance(item);
            case ACTION_NOTICIA:
                return NoticiaDetailFragment.newInstance(null, item.getUrl(), null, null, true, null, "menu");
            case ACTION_PROGRAMAS:
                return ProgramasListFragment.newInstance(item);
            case ACTION_PARRILLA:
                return ParrillaFragment.newInstance(item);
            case ACTION_FAVORITOS:
                return FavoritosFragment.newInstance(item);
            case ACTION_DESCARGAS:
                return DownloadFragment.newInstance(item);
            case ACTION_ALARMAS:
                return AlarmasFragment.newInstance(item);
            case ACTION_CONFIGURACION:
                return ConfigFragment.newInstance(item);
            case ACTION_RESULTADOS_FUTBOL:
                return ResultsFootballFragment.newInstance(item, true);
            case ACTION_CLASIFICACION_FUTBOL:
                return ClassificationFootballFragment.newInstance(item, true);
            case ACTION_SUBMENU:
                return MenuNivel2Fragment.newInstance(item);
            case ACTION_CONOCE_NUESTRAS_APPS:
                return UEAppsFragment.newInstance(item.getUrlJSON());
        }
        return null;
    }

    /**
     * Opens a menu item by id, and in it the tab idNav when it has tabs (section links of the
     * news lists).
     */
    public void navigateToMenu(String idParent, String idNav) {
        MenuItem item = UEMenuManager.Companion.getInstance().getMenuFromId(idParent);
        if (item == null) {
            return;
        }
        onMenuItemSelected(item);
        getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (!TextUtils.isEmpty(idNav) && fragment instanceof com.ue.projects.framework.uemenu.fragments.TabsFragment) {
            ((com.ue.projects.framework.uemenu.fragments.TabsFragment) fragment).setTabSelected(idNav);
        }
    }

    /**
     * The player bar tells of play and pause; the screen in the container may show them (the home's live card).
     */
    @Override
    public void onPlayStateChanges(boolean isPlaying) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
        if (fragment instanceof UEPlayerListener) {
            ((UEPlayerListener) fragment).onPlayStateChanges(isPlaying);
        }
    }

    private void openMenuAction(String action) {
        MenuItem item = UEMenuManager.Companion.getInstance().getMenuFromContentType(action);
        if (item != null) {
            onMenuItemSelected(item);
        }
    }

    @Override
    public void onMenuOpened() {
        if (menuFragment.isLocked()) {
            menuFragment.closeDrawer();
        }
    }

    @Override
    public void onMenuClosed() {
    }

    @Override
    public void loadNavBarItems() {
    }

    @Override
    public void onMenuNivel2ItemSelected(MenuItem menuItem) {
        onMenuItemSelected(menuItem);
    }

    @Override
    public Fragment OnTabsFragmentPageLoad(MenuItem item) {
        return getFragmentFromMenuItem(item);
    }

    @Override
    public void onTabsFragmentAttached(MenuItem item) {
    }

    @Override
    public void onTabSelected(MenuItem item, boolean smooth) {
    }

    // endregion

    // region Screens

    @Override
    public void onPortadaProgramaFragmentAttached(MenuItem item) {
    }

    @Override
    public void onCMSIndexAttached(MenuItem menuItem) {
    }

    @Override
    public void onProgramasListFragmentAttached(MenuItem menuItem) {
    }

    @Override
    public void onParrillaAttached(MenuItem menuItem) {
    }

    @Override
    public void onDownloadFragmentAttached(MenuItem menuItem) {
    }

    @Override
    public void onAlarmasFragmentAttached(MenuItem menuItem) {
    }

    @Override
    public void onConfigFragmentAttached(MenuItem menuItem) {
    }

    @Override
    public void onCMSIndexClicked(CMSList cmsList, int position, View sharedElement) {
        startActivity(CMSDetailActivity.newIntent(this, cmsList, position, mCurrentMenuItem));
    }

    @Override
    public void onProgramaPortadaItemClick(Programa item, String seccion) {
        openPrograma(item);
    }

    @Override
    public void onProgramasListItemClick(Programa programaItem, MenuItem menuItem) {
        openPrograma(programaItem);
    }

    @Override
    public void onParrillaDiaClick(View v, ParrillalItem programa, String genero) {
        if (programa instanceof Emision) {
            openPrograma(((Emision) programa).getPrograma());
        }
    }

    private void openPrograma(Programa programa) {
        Intent intent = new Intent(this, ProgramDetailActivity.class);
        intent.putExtra(ProgramDetailActivity.ARG_PROGRAM, programa);
        startActivity(intent);
    }

    // endregion

    /**
     * From a reminder: play the default station; from the downloads notification: the downloads.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra(EXTRA_AUTO_PLAY_RADIO, false)) {
            intent.removeExtra(EXTRA_AUTO_PLAY_RADIO);
            ChannelList.getInstance().init(this, false, listChannels -> {
                Channel channel = ChannelList.getInstance().getDefaultRadioStation(this);
                if (channel != null) {
                    playElement(channel.getUrl(), channel.getName(), "", "alarma", "");
                }
            });
        }
        if (DownloadsUtils.ACTION.MAIN_DOWNLOADER.equals(intent.getAction())) {
            if (mMenuLoaded) {
                openMenuAction(ACTION_DESCARGAS);
            } else {
                mPendingAction = ACTION_DESCARGAS;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTRO) {
            refreshData();
        }
    }

    /**
     * After login or logout: the menu's login header.
     */
    @Override
    public void refreshData() {
        menuFragment.updateLoginViews();
    }

    /**
     * Home is the drawer's toggle, which the menu fragment handles.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return item.getItemId() != android.R.id.home && super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (menuFragment.isDrawerOpen()) {
            menuFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
