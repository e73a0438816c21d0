/*
 * Renders an embedded Instagram post in a news cell by fetching its data from a remote API and
 * filling in an image, a caption and an author. Binding checks the post URL and the master
 * config's Facebook app id and client token, builds the request URL from them, and sends it
 * through the shared connections interface. The response, or an error message from showError,
 * becomes an InstagramCell passed to onInstagramResult. That method loads the image and wires the
 * image and the author to open the original post in a Chrome custom tab. mBoundCell lets late
 * callbacks detect that the holder has been rebound.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementInstagram;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEFacebookConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.noticias.InstagramCell;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;

public class InstagramCellViewHolder extends UEViewHolder {

    protected ImageView mInstagramImage;
    protected TextView mInstagramText;
    protected TextView mInstagramAuthor;
    /**
     * Cell from the latest bind; network callbacks compare against it to drop results meant for an
     * earlier item after the holder is recycled.
     */
    private CMSCell mBoundCell;

    public InstagramCellViewHolder(View itemView) {
        super(itemView);
        mInstagramImage = itemView.findViewById(R.id.ue_cell_instagram_image);
        mInstagramText = itemView.findViewById(R.id.ue_cell_instagram_text);
        mInstagramAuthor = itemView.findViewById(R.id.ue_cell_instagram_user);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderInstagramCell(ViewGroup parent) {
        return new InstagramCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutToLoad(), parent, false));
    }

    protected static int getLayoutToLoad() {
        return R.layout.ue_cell_instagram;
    }

    @Override
    public void recycleHolder() {
        // Clearing composing text and setting null text leaves no stale caption or author when the
        // holder is reused.
        if (mInstagramText != null) {
            mInstagramText.clearComposingText();
            mInstagramText.setText(null);
        }
        if (mInstagramAuthor != null) {
            mInstagramAuthor.clearComposingText();
            mInstagramAuthor.setText(null);
        }
        if (mInstagramImage != null) {
            mInstagramImage.setImageDrawable(null);
        }
    }

    public void onBindViewHolderInstagramCell(CMSCell cell) {

        final ElementInstagram instagram = (ElementInstagram) cell;
        mBoundCell = cell;

        // Without a post URL nothing is requested, and the views keep whatever recycleHolder left
        // in them.
        if(TextUtils.isEmpty(instagram.getUrl())) {
            return;
        }

        // If the master is not initialised or has no config, binding stops without showing an
        // error.
        if (UEMaster.isInitialized()) {
            UEConfig ueConfig = UEMaster.getMaster(getContext()).getmConfig();
            if (ueConfig != null) {
                UEFacebookConfig ueFacebookConfig = ueConfig.getUeFacebookConfig();

                // Without Facebook credentials no request can be built, so the error text is shown
                // instead, still carrying the post URL.
                if(ueFacebookConfig == null || TextUtils.isEmpty(ueFacebookConfig.getAppId()) || TextUtils.isEmpty(ueFacebookConfig.getClientToken())) {
                    showError(instagram.getUrl());
                    return;
                }

                // The token argument is the app id and the client token joined by a vertical bar;
                // it goes into the url_instagram_api format string together with the post URL.
                final String requestUrl = getContext().getString(R.string.url_instagram_api, instagram.getUrl(), ueFacebookConfig.getAppId() + "|" + ueFacebookConfig.getClientToken());
                // The cell keeps the URL with encoded commas; the request itself uses the raw one
                final String encodedUrl = requestUrl.replaceAll(",","%2C");

                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(requestUrl, true, new ConnectionsInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // The holder was rebound to another cell while the request was in flight,
                        // so applying this response would show the wrong post.
                        if (mBoundCell != instagram) {
                            return;
                        }
                        InstagramCellViewHolder.this.onInstagramResult(new InstagramCell(response, encodedUrl, instagram.getUrl()));
                    }

                    @Override
                    public void onError(String response) {
                        if (mBoundCell != instagram) {
                            return;
                        }
                        InstagramCellViewHolder.this.showError(instagram.getUrl());
                    }
                });
            }
        }
    }

    private void showError(String originalUrl) {
        // The error message takes the place of the response data, and setting originalUrl keeps
        // the post URL available for taps.
        InstagramCell errorCell = new InstagramCell(getContext().getString(R.string.error_instagram_load));
        errorCell.setOriginalUrl(originalUrl);
        onInstagramResult(errorCell);
    }

    /**
     * Casts the item view's context to Activity, so the holder needs an Activity context. Any
     * exception here, including a failed cast, is caught and printed.
     */
    protected void onImageClick(final InstagramCell instagramCell) {
        try {
            Utils.openOnChromeCustomTab((Activity) itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    // Fallback that starts a plain ACTION_VIEW intent for the original post URL,
                    // not for the uri argument.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl())));
                }

                @Override
                public String getCustomAction() {
                    return "android.support.customtabs.action.CustomTabsService";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the original post the same way onImageClick does.
     */
    protected void onAuthorClick(final InstagramCell instagramCell) {
        Utils.openOnChromeCustomTab((Activity) itemView.getContext(), instagramCell.getOriginalUrl(), new CustomTabActivityHelper.CustomTabFallback() {
            @Override
            public void openUri(Activity activity, Uri uri) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instagramCell.getOriginalUrl())));
            }

            @Override
            public String getCustomAction() {
                return "android.support.customtabs.action.CustomTabsService";
            }
        });
    }

    private void onInstagramResult(InstagramCell instagramCell) {
        if (instagramCell != null) {

            // The image and its tap listener are set only when the result has a non-empty image
            // URL; otherwise the view stays cleared.
            if (mInstagramImage != null && instagramCell.getUrlImage() != null && !TextUtils.isEmpty(instagramCell.getUrlImage())) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), instagramCell.getUrlImage(), mInstagramImage);
                mInstagramImage.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);

                    onImageClick(instagramCell);
                });
            }
            if (mInstagramText != null && !TextUtils.isEmpty(instagramCell.getTitle())) {
                mInstagramText.setText(Html.fromHtml(instagramCell.getTitle()));
            }
            // The author line and its listener are set for every result, error cells included.
            if (mInstagramAuthor != null) {
                mInstagramAuthor.setText(Html.fromHtml(instagramCell.getAuthor()));
                mInstagramAuthor.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    onAuthorClick(instagramCell);
                });
            }
        }
    }
}
