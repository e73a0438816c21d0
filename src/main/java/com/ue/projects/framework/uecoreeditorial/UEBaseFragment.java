package com.ue.projects.framework.uecoreeditorial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecollections.adapters.PublicidadRecyclerAdapter;
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.application.UECoreApplication;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UESurvey;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAdsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.UEUtils;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.List;

/**
 * Base Fragment class to control slug and menu activation,
 * use this class as base when create a new screen fragment for any client
 */
public abstract class UEBaseFragment extends Fragment implements UEMenuObserver, UERefreshFrame {

    private static final String KEY_MENU_OPENED = "menuOpened";

    private static final String KEY_IS_BG = "is_bg";

    //variable para controlar si el fragment ya fue visible
    private boolean wasVisibleToUser = false;
    //variable para poder recuperar el valor antiguo en el pause o condiciones de parar venta
    private boolean menuOpened = false;

    protected boolean isBackground;
    protected boolean fragmentActive = false;
    protected boolean isFirstTime = true;


    protected RecyclerView mAutoRefreshRecyclerView;
    private int lastScrollPosition = 0;

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            menuOpened = savedInstanceState.getBoolean(KEY_MENU_OPENED);
            isBackground = savedInstanceState.getBoolean(KEY_IS_BG,false);
        }
    }

    //region Common Fragment methods

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutToLoad(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The menu and background flags survive recreation; onCreate reads them back, with
        // isBackground defaulting to false.
        outState.putBoolean(KEY_MENU_OPENED, menuOpened);
        outState.putBoolean(KEY_IS_BG, isBackground);
        super.onSaveInstanceState(outState);
    }

    @CallSuper
    @Override
    public void onMenuOpened() {
        menuOpened = true;
    }

    @CallSuper
    @Override
    public void onMenuClosed() {
        menuOpened = false;
    }

    @Override
    public final boolean isMenuOpened() {
        return menuOpened;
    }

    /**
     * Return the XML resource id to inflate the view layout
     *
     * @return Valid XML layout resource id
     */
    protected int getLayoutToLoad() {
        // Zero is not a valid layout, so subclasses that keep the default onCreateView must
        // override this.
        return 0;
    }

    /**
     * Return the fragment ActionBar, use to customize title, navigator or custom view only if the fragment is added
     *
     * @return Fragment ActionBar or {@code null} if is not added
     */
    @Nullable
    protected ActionBar getActionBar() {
        FragmentActivity fa = getActivity();
        if (isAdded() && fa != null) {
            // Assumes the host is an AppCompatActivity; any other FragmentActivity throws
            // ClassCastException here.
            return ((AppCompatActivity) fa).getSupportActionBar();
        }
        return null;
    }

    //endregion

    //region Slug methods

    /**
     * Call when fragment become active with the child fragment manager, use to request data when
     * do swipe to left/right and TAB change
     *
     * @param slug
     */
    public final void fragmentBecomeActive(String slug) {
        fragmentBecomeActive(slug, null);
    }

    /**
     * Call when fragment become active, use to register a specific slug view for ads segmentation
     *
     * @param slug
     */
    public void fragmentBecomeActive(String slug, String title) {
        // call me at implementation
    }

    /**
     * Call request data for mainslug when is child fragment displayed
     */
    public void fragmentIsVisibleToUser() {
        //call me at child fragments or activity
    }

    /**
     * Call to Activity with the connection state
     * @return
     */
    protected boolean isActiveConetion() {
        // False whenever the host is not a UEBaseActivity, including when detached.
        return getActivity() instanceof UEBaseActivity && ((UEBaseActivity) getActivity()).isActiveConnection();
    }
    //endregion

    //region refresh data between parents and children fragments methods
    //intentionally left without javadocs
    @Deprecated
    @Override
    public void refreshData() {
        refreshData(null);
    }

    @Override
    public void refreshDataChildren() {
        refreshDataChildren(null);
    }

    /**
     * Only forwards to child fragments; this fragment reloads nothing itself unless a subclass
     * overrides it.
     */
    @Override
    public void refreshData(Bundle data) {
        //intentionally to exclude this on the framework flow
        //only children calls here
        refreshDataChildren(data);
    }

    @Override
    public void refreshDataChildren(Bundle data) {
        // Refresh spreads recursively, because children that are UERefreshFrame may forward it to
        // their own children.
        List<Fragment> childrenFragment = getChildFragmentManager().getFragments();
        if (childrenFragment != null) {
            for (int index = 0; index < childrenFragment.size(); index++) {
                Fragment frag = childrenFragment.get(index);
                if (frag instanceof UERefreshFrame) {
                    ((UERefreshFrame) frag).refreshData(data);
                }
            }
        }
    }
    //endregion

    /**
     * Methods to control slugs callback
     */
    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a false-to-true change with an attached context counts; repeated true hints, or
        // hints before attach, do not fire the callback.
        if (!wasVisibleToUser && isVisibleToUser && getContext() != null) {
            fragmentActive = true;
            isBackground = false;
            if (isFirstTime) {
                fragmentIsVisibleToUser();
            } else {
                // A cleared first-time flag skips exactly one visibility callback and is then
                // re-armed, so the next time the fragment becomes visible it fires again.
                isFirstTime = true;
            }
        }
        wasVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking the fragment inactive here is what lets onResume treat the next resume as a
        // fresh activation.
        fragmentActive = false;
        isBackground = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //check user visible because on first time the setUserVisible hint not notify i do this because the fragment move to background for fullscreen and return
        if (!fragmentActive && getUserVisibleHint()) {
            fragmentActive = true;
            isBackground = false;
            if (isFirstTime) {
                fragmentIsVisibleToUser();
            } else {
                // Same one-shot skip as in setUserVisibleHint: after this resume, later
                // activations notify again.
                isFirstTime = true;
            }
        }
    }

    public void setIsFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    /**
     * Init the recyclerview listener
     *
     * @param rv RecyclerView
     */
    protected void initRecyclerViewScrollListener(final RecyclerView rv) {
        mAutoRefreshRecyclerView = rv;
        // Each call adds another listener without removing earlier ones, so calling twice on one
        // RecyclerView doubles the work per scroll.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateScrollPercent(recyclerView);
                UEAdsInterface adsInterface = UECoreManager.Companion.getInstance().getAdsInterface();
                PublicidadRecyclerAdapter adapter = getPublicidadRecyclerAdapter(rv);
                // When no ads interface is registered, the refresh time falls back to 5.
                if (adapter != null)
                    adapter.updateHuecosVisibility(rv, adsInterface != null ? adsInterface.getAdsRefreshTime() : 5);
            }
        });
    }

    private void updateScrollPercent(RecyclerView rv) {
        // The cast requires a LinearLayoutManager (grid managers extend it); other layout managers
        // throw here.
        final LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        if (lm != null) {
            final int lastPosition = lm.findLastVisibleItemPosition();
            // The callback fires only when the last visible index changes. The starting value of 0
            // means the first notification for position 0 is suppressed.
            if (lastPosition != lastScrollPosition) {
                lastScrollPosition = lastPosition;
                onScrollPositionChange(lastPosition);
            }
        }
    }

    /**
     * Notify for the last item visualized in the RecyclerView via scroll
     *
     * @param lastPosition int
     */
    protected void onScrollPositionChange(int lastPosition) {
        // this method is for implementation
    }

    @Nullable
    protected PublicidadRecyclerAdapter getPublicidadRecyclerAdapter(@Nullable RecyclerView rv) {
        if (rv != null && rv.getAdapter() instanceof PublicidadRecyclerAdapter) { // acceso directo si el adaptador es de publicidad
            return (PublicidadRecyclerAdapter) rv.getAdapter();
        } else if (rv != null && rv.getAdapter() instanceof WrapperRecyclerAdapter // acceso al interno si es el adaptador de botones
                && ((WrapperRecyclerAdapter) rv.getAdapter()).getAdapter() instanceof PublicidadRecyclerAdapter) {
            // Unwraps exactly one wrapper level; an ads adapter nested deeper yields null.
            return (PublicidadRecyclerAdapter) (((WrapperRecyclerAdapter) rv.getAdapter()).getAdapter());
        }
        return null;
    }

    /**
     * Init the recyclerview listener
     *
     * @param rv RecyclerView
     */
    protected void initRecyclerViewScrollListener(final RecyclerView rv, final PublicidadRecyclerAdapter adapter) {
        mAutoRefreshRecyclerView = rv;
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                UEAdsInterface adsInterface = UECoreManager.Companion.getInstance().getAdsInterface();
                // Unlike the single-argument version, this one does not track scroll position, so
                // onScrollPositionChange never fires.
                if (adapter != null)
                    adapter.updateHuecosVisibility(rv, adsInterface != null ? adsInterface.getAdsRefreshTime() : 5);
            }
        });
    }

    /**
     * Method to check if the survey is available to show and prompt to user
     */
    public void checkAvailableSurvey(String sectionID) {
        // Nothing is shown while surveys are locked; accepting or postponing sets that lock.
        if (getContext() != null && !TextUtils.isEmpty(sectionID) && !UECoreApplication.getInstance().isSurveysLocked()) {

            final UESurvey survey = UEMaster.getMaster(getContext()).getSurveyFromSection(getContext(), sectionID);

            if (survey != null) {
                UEUtils.Companion.showMaterialDialog(getContext(), R.string.survey_title, R.string.survey_text, R.string.survey_subtext, R.drawable.survey_dialog_logo, R.string.survey_ok, R.string.survey_later, R.string.survey_cancel, (dialog, which) -> {
                    if (getActivity() != null) {
                        Utils.openOnWeb(getActivity(), survey.getUrl());
                        UECoreApplication.getInstance().lockSurveys();
                        survey.markAsShowed(getActivity());
                    }
                }, (dialog, which) -> {
                    // Postponing locks surveys without marking this one shown, so it can come back
                    // once the lock is lifted.
                    UECoreApplication.getInstance().lockSurveys();
                }, (dialog, which) -> {
                    if (getContext() != null) {
                        // Cancelling marks the survey shown but leaves surveys unlocked, so a
                        // survey for another section can still appear.
                        survey.markAsShowed(getContext());
                    }
                });
            }
        }
    }

}
