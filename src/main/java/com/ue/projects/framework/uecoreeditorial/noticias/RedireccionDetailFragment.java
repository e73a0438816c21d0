package com.ue.projects.framework.uecoreeditorial.noticias;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import java.util.ArrayList;

/**
 * An abstract class to use for the detail elements subclass of "Redireccion*".
 * The element will have to get the url async, and then redirect to another fragment.
 */
public abstract class RedireccionDetailFragment extends UECMSItemDetailFragment
        implements UECMSItemDetailFragment.OnUECMSItemDetailListener {

    /**
     * Child fragment that shows the redirected content; it is looked up again by tag after
     * recreation, so it is only ever created once per child manager.
     */
    private Fragment fragment;

    private static final String TAG_CONTENT_FRAGMENT = "tag_content_fragment";

    //region LIFECYCLE

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_redireccion;
    }

    @Override
    protected void fillListWith(RecyclerView.Adapter mAdapter) {
        // Empty.
    }


    /**
     * Reuses the child fragment restored by the FragmentManager after a configuration change
     * instead of adding a second one on top of it.
     */
    @Override
    protected void populateCMSItem() {
        // Find if the fragment already exists, and if not, create it.
        fragment = getChildFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);

        if (fragment == null) {
            fragment = getNewFragment();

            if (fragment != null) {
                // commitAllowingStateLoss lets this run even after state was saved, at the cost
                // that the add may be lost and redone on the next populate.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.redireccion_fragment_content, fragment, TAG_CONTENT_FRAGMENT)
                        .commitAllowingStateLoss();

                showContentView();
            } else {
                // A subclass that returns null from getNewFragment has nothing to show, so the
                // error view with its link is the only fallback.
                showErrorView();
            }
        } else {
            showContentView();
        }
    }

    @Override
    protected void initCMSItem() {
        // With an item already loaded, only a lite version needs fetching again; a full item goes
        // straight to building the child fragment.
        if (cmsItem != null) {
            if (cmsItem.isLiteVersion()) {
                if (isFromPortal()) {
                    // The API address is derived from the web URL, so this path only works for
                    // portal redirections.
                    launchCMSItemTask(Utils.htmlToJsonNoticia(cmsItemURL));
                } else {
                    // Another type of Redireccion.
                    showErrorView();
                }
            } else {
                showProgressView();
                populateCMSItem();
            }

            return;
        }

        // Without an item, the content can only be fetched through the web URL, and only portal
        // redirections know how to do that.
        if (isFromPortal()) {
            // If this is Redireccion from PORTAL.
            launchCMSItemTask(Utils.htmlToJsonNoticia(cmsItemURL));
        } else {
            // Another type of Redireccion.
            showErrorView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        if (root != null) {
            contentView = root.findViewById(R.id.redireccion_fragment_content);

            // errorView must already be set by the parent's onCreateView; the link text is
            // optional in the layout, hence the null check.
            View linkView = errorView.findViewById(R.id.ue_cms_item_link_error_text);

            if (linkView != null)
                linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards against opening the link several times on quick repeated taps.
                        Utils.preventMultiClick(v);
                        onClickOpenLink(v);
                    }
                });
        }

        return root;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    //endregion

    //region METHODS

    /**
     * Returns the new instance of the Fragment.
     *
     * @return The new Fragment to create.
     */
    protected abstract Fragment getNewFragment();

    /**
     * Returns if the type of Redireccion must get the API address from the weburl.
     *
     * @return If the type of Redireccion must get the API address from the weburl.
     */
    protected abstract boolean isFromPortal();

    /**
     * Called when the user clicks on the link in the error view.
     *
     * @param view The source of the view.
     */
    public abstract void onClickOpenLink(View view);

    //endregion

    //region UTILITIES

    @Override
    protected void showErrorView() {
        Utils.changeVisibility(getContext(), errorView, contentView, progressView);
    }

    @Override
    protected void showProgressView() {
        Utils.changeVisibility(getContext(), progressView, contentView, errorView);
    }

    @Override
    public void onNextClick() {
        if (mListener != null)
            mListener.onNextClick();
    }

    @Override
    public void onPreviousClick() {
        if (mListener != null)
            mListener.onPreviousClick();
    }

    @Override
    public void onNoticiaScroll(int dy, int totalDy, int lastVisibleItem, CMSItem cmsItem) {
        if (mListener != null)
            mListener.onNoticiaScroll(dy, totalDy, lastVisibleItem, cmsItem);
    }

    @Override
    public void onScrollEnd() {
        if (mListener != null)
            mListener.onScrollEnd();
    }

    @Override
    public void changeFontSize(int fontSize) {
        super.changeFontSize(fontSize);

        // Only children that are detail fragments themselves understand font size changes; others
        // ignore it.
        if (fragment instanceof UECMSItemDetailFragment)
            ((UECMSItemDetailFragment) fragment).changeFontSize(fontSize);
    }

    //endregion

    //region NOT USED

    @Override
    protected CMSArrayAdapter instanciateArrayAdapter() {
        return null;
    }

    @Override
    protected void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, CMSCell cmsCell) {

    }

    @Override
    public ArrayList<CMSCell> getCellsList() {
        return null;
    }

    @Override
    protected void setCountBeforeElements(int i) {

    }

    @Override
    public int getCountBeforeElements() {
        return 0;
    }

    @Override
    protected void setCountBeforeTitleLine(int i) {

    }

    @Override
    public int getCountBeforeTitleLine() {
        return 0;
    }

    //endregion
}
