/*
 * Renders one configurable front-page cell inside a RecyclerView. The runtime type of the
 * CustomView item picks what is drawn: a section link, a flex widget, a premium offer, an HTML web
 * view, a video, a most-read list, a breaking-news list, a blogs list or a stories bar. Each bind
 * empties one shared container and inflates the layout for that type. Data that is already held is
 * drawn at once. This covers the static flex JSON map, the most-read and breaking-news managers,
 * UEMaster blogs and the holder's own stories bar. Anything else is requested first and drawn in
 * the request callback. Clicks go to the listeners passed to onBind, and video cells are created,
 * bound and told of attach and detach through VideoWidgetViewHolderListener.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSListFragment;
import com.ue.projects.framework.uecoreeditorial.utils.UELoMasLeidoManager;
import com.ue.projects.framework.uecoreeditorial.utils.UEUltimaHoraManager;
import com.ue.projects.framework.uecoreeditorial.utils.UEUtils;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uemenu.datatypes.BlogsWidget;
import com.ue.projects.framework.uemenu.datatypes.BloqueMasLeidosWidget;
import com.ue.projects.framework.uemenu.datatypes.BloqueUltimaHoraWidget;
import com.ue.projects.framework.uemenu.datatypes.CustomView;
import com.ue.projects.framework.uemenu.datatypes.FlexWidget;
import com.ue.projects.framework.uemenu.datatypes.HtmlWidget;
import com.ue.projects.framework.uemenu.datatypes.ModuloPremiumWidget;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;
import com.ue.projects.framework.uemenu.datatypes.VideoWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one bound widget at a time. Per-holder state is the video holder and the cached stories
 * bar, while flex JSON responses are shared by all holders through a static map.
 */
public class CustomViewViewHolder extends UEPortadillaViewHolder {
    /**
     * Replaced on every bind, so the attach and detach forwarding below always uses the listener
     * from the latest bind.
     */
    private VideoWidgetViewHolderListener mVideoViewListener;

    /**
     * Stories bar view built by the listener. A later bind of the same bar within 20 seconds
     * re-adds this view instead of asking the listener for a new one.
     */
    private View avatarBarView;
    /**
     * Bar id that avatarBarView was created for. It is compared with TextUtils.equals, so two null
     * ids count as the same bar.
     */
    private String lastIdBarLoaded;

    /**
     * Analytics event name sent by the item clicks in both loadLoMasLeidoItems and
     * loadUltimaHoraItems.
     */
    private static final String CLICK_MASLEIDAS_EVENT = "click_masleidas";

    /**
     * Lets the host supply and drive the video player cell. getVideoWidgetView creates the holder
     * inside the container, and bindVideoWidgetView then fills it with a synthesized video
     * CMSItem. The two window callbacks are forwarded from this holder's own attach and detach
     * events.
     */
    public interface VideoWidgetViewHolderListener{
        RecyclerView.ViewHolder getVideoWidgetView(VideoWidget videoItem, ViewGroup container);
        void bindVideoWidgetView(RecyclerView.ViewHolder viewHolder, int position, CMSItem videoItem);
        void onVideoViewAttachedToWindow(RecyclerView.ViewHolder viewHolder);
        void onVideoViewDetachedToWindow(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Set only by a VideoWidget bind that got a non-null holder from the listener. Attach and
     * detach forwarding run only while it is non-null.
     */
    private RecyclerView.ViewHolder addedViewHolder;

    /**
     * Every bind empties this container and adds the views for the current widget. Only the video
     * branch sets its padding.
     */
    protected ViewGroup mContainer;

    /**
     * Responses are cached per widget position and JSON URL and shared by every holder, so a second
     * bind of the same widget reuses the JSON without a new request. Two flex widgets share one
     * entry only when both the position and the URL match. clear() replaces the map to drop the cache.
     */
    private static Map<String, String> dataWidget = new HashMap<>();

    /**
     * When true, ModuloPremiumWidget items skip the premium offer branch. It must be set before
     * onBind to affect that bind.
     */
    private boolean mIsPremium = false;

    public void setIsPremium(boolean mIsPremium) {
        this.mIsPremium = mIsPremium;
    }

    /**
     * Inflates with a null root, so the layout_ attributes on the layout's root element are not
     * applied as layout params.
     */
    public static CustomViewViewHolder onCreate(ViewGroup parent) {
        return new CustomViewViewHolder(
                View.inflate(parent.getContext(), R.layout.ue_cell_custom_view, null)
        );
    }

    /**
     * Private, so instances come only from onCreate. The container is looked up once here and
     * reused by every bind.
     */
    private CustomViewViewHolder(View itemView) {
        super(itemView);
        mContainer = itemView.findViewById(R.id.custom_view_container);
    }

    /**
     * Time in milliseconds when the stories bar was last requested, or -1 before that. The
     * 20-second reuse window is measured from it.
     */
    private long lastStoriesWidgetLoaded = -1;

    /**
     * Writes the news title into textView, prefixed by the cintillo in the accent color when one
     * exists. The prefix always ends in a period and a space, so "Madrid" becomes "Madrid. " and
     * "Madrid." becomes "Madrid. ". The title is parsed as HTML and appended after the span, so
     * only the prefix carries the color. With no cintillo, the title gets a single leading space
     * instead.
     */
    private void loadTitle(TextView textView, SectionLink item){
        String cintillo = item.getCintillo();
        if (!TextUtils.isEmpty(cintillo)){
            if (!cintillo.endsWith(".")){
                cintillo = cintillo + ". ";
            }else{
                cintillo = cintillo + " ";
            }
            SpannableString cintilloSpannable = new SpannableString(cintillo);
            cintilloSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(com.ue.projects.framework.uecoreeditorial.R.color.portadilla_section_link_noticia_em)), 0 , cintilloSpannable.length(), 0);
            textView.setText(cintilloSpannable);
            textView.append(Html.fromHtml(item.getTitle()));
        }else{
            textView.setText(Html.fromHtml(" " + item.getTitle()));
        }
    }

    /**
     * Shows the loaded image or the fallback icon, so only one of the two is visible after a load
     * attempt. It is protected, so subclasses can change how the outcome is shown.
     */
    protected void imageLoaded(boolean success, ImageView image, ImageView imageIcon){
        if (success){
            image.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.GONE);
        }else{
            imageIcon.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Image step for a titled section link. It hides the placeholder icon while loading, requests
     * the image with size arguments 300 and 0, and lets imageLoaded pick image or icon from the
     * result. It then gives the main container full width with margins of 30 px left and right and
     * 8 px below, set in pixels rather than dp.
     */
    private void onBindSectonLinkNews(View itemView, ImageView image, String imageUrl){
        ImageView imageIcon = itemView.findViewById(R.id.ue_cms_list_item_image_icon);
        LinearLayout container = itemView.findViewById(R.id.ue_cms_list_item_main_container);
        if (image != null){
            if (imageIcon != null){
                imageIcon.setVisibility(View.GONE);
            }
            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, image, 300, 0, new AsyncLoadInterface() {
                @Override
                public void onSuccess() {
                    imageLoaded(true, image, imageIcon);

                }

                @Override
                public void onError() {
                    imageLoaded(false, image, imageIcon);
                }
            });
        }else{
            image.setVisibility(View.GONE);
        }
        if (container != null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(30, 0, 30, 8);
            container.setLayoutParams(params);
        }
    }

    /**
     * Renders item by its runtime type. The first matching instanceof branch wins, so the order of
     * checks matters for any object that matches more than one type. A type with no branch, or a
     * branch whose guard fails (empty URL, no blogs config, no stories view), leaves the container
     * empty. Each listener argument is used only by the branches that need it.
     */
    public void onBind(final String idAnalyticParent, final CustomView item, final ViewOutlineProvider viewOutlineProvider,
                       final UECMSListInteractionListener listener,
                       final UECMSListFragment.OnUECMSIndexInteractionListener cmsIndexListener,
                       VideoWidgetViewHolderListener videoViewHolderListener) {
        mVideoViewListener = videoViewHolderListener;
        // The holder is reused across items, so the previous widget's views are removed before
        // anything new is added.
        mContainer.removeAllViews();
        itemView.setOnClickListener(null);
        if (item instanceof SectionLink) {
            final SectionLink sectionItem = (SectionLink)item;
            View view;
            // An empty title selects the plain section link layout. A title selects the news-style
            // layout, which has an image, a cintillo and a title.
            if (TextUtils.isEmpty(sectionItem.getTitle())){
                view = View.inflate(getContext(), R.layout.ue_cell_section_link, null);
            }else{
                view = View.inflate(getContext(), R.layout.ue_cell_section_link_noticia, null);
            }
            ImageView image = view.findViewById(R.id.ue_cms_list_item_image);
            TextView text = view.findViewById(R.id.ue_cms_list_item_title);
            if (listener != null) {
                // The click is attached to the whole cell, not the inner view. It is cleared at
                // the start of every bind, so a recycled holder does not keep the last section click.
                itemView.setOnClickListener(v -> {
                    Utils.preventMultiClick(v);
                    listener.onSectionLinkClick(sectionItem);
                });
            }
            // Text wins over title when both exist, so text "Deportes" with title "Final" shows
            // "Deportes". In the news layout, loadTitle later overwrites this when an image is
            // shown.
            if ((text != null && !TextUtils.isEmpty(sectionItem.getText())) || !TextUtils.isEmpty(sectionItem.getTitle())){
                String textTitle = !TextUtils.isEmpty(sectionItem.getText()) ? sectionItem.getText() : sectionItem.getTitle();
                text.setText(textTitle);
                text.setVisibility(View.VISIBLE);
            }else{
                if (text != null) {
                    text.setVisibility(View.GONE);
                }
            }
            if (image != null) {
                String imageUrl;
                int imageHeight, imageWidth;
                // The dark theme switches to the dark image and its own dimensions, so the size
                // check below always uses the dimensions for the chosen URL.
                if (Utils.isDarkTheme(getContext())) {
                    imageUrl = sectionItem.getImageUrlDark();
                    imageHeight = sectionItem.getImageHeightDark();
                    imageWidth = sectionItem.getImageWidthDark();
                } else {
                    imageUrl = sectionItem.getImageUrl();
                    imageHeight = sectionItem.getImageHeight();
                    imageWidth = sectionItem.getImageWidth();
                }

                // An image without both positive dimensions is hidden. The banner height below
                // divides by the width, so a zero width must never reach it.
                if (imageUrl == null || TextUtils.isEmpty(imageUrl) || imageHeight <= 0 || imageWidth <= 0) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setVisibility(View.VISIBLE);
                    final ImageView innerImage = image;
                    final int height = imageHeight;
                    final int width = imageWidth;
                    // Titled links use the news layout sizing. Untitled links are banners whose
                    // height follows the image's aspect ratio.
                    if (!TextUtils.isEmpty(sectionItem.getTitle())){
                        onBindSectonLinkNews(view, innerImage, imageUrl);
                        loadTitle(text, sectionItem);
                    }else {
                        // The view's measured width is known only after layout, so the banner
                        // height is computed in a global layout listener.
                        innerImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed first so the listener runs once. The setLayoutParams
                                // below starts another layout pass, which would otherwise call it
                                // again.
                                innerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Multiplying before dividing keeps integer precision. A 1080 px
                                // wide view with a 600 by 300 image gets 1080 * 300 / 600 = 540
                                // px.
                                int calculation = innerImage.getMeasuredWidth() * height / width;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.MATCH_PARENT,
                                        calculation
                                );
                                // 8 dp above and below, converted to pixels for the device
                                // density.
                                int calculatedMargin = Utils.dpToPx(getContext(), 8);
                                params.setMargins(0, calculatedMargin, 0, calculatedMargin);
                                innerImage.setLayoutParams(params);
                            }
                        });
                    }

                    // The outline is applied only when the caller passes one, and clipping makes
                    // the image follow its shape.
                    if (viewOutlineProvider != null) {
                        image.setOutlineProvider(viewOutlineProvider);
                        image.setClipToOutline(true);
                    }

                    // This load's callback shows the image on success and hides it on error.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imageUrl, image, new AsyncLoadInterface() {
                            @Override
                            public void onSuccess() {
                                image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                image.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
            // The cell is added only after its text, click and image are all set up.
            mContainer.addView(view);
        } else if (item instanceof FlexWidget) {
            FlexWidget flexWidget = (FlexWidget) item;

            // Added at once, so the header and progress indicator are visible while the data may
            // still be loading.
            View viewFlexWidget = View.inflate(getContext(), R.layout.ue_cell_flex_widget, null);
            mContainer.addView(viewFlexWidget);

            TextView flexWidgetTitle = viewFlexWidget.findViewById(R.id.flex_widget_title);
            TextView flexWidgetLink = viewFlexWidget.findViewById(R.id.flex_widget_link);
            ImageView flexWidgetIcon = viewFlexWidget.findViewById(R.id.flex_widget_icon);
            View viewProgressFlexWidget = viewFlexWidget.findViewById(R.id.progress_flex_widget);
            View viewFlexWidgetHeader = viewFlexWidget.findViewById(R.id.flex_widget_header);
            LinearLayout containerFlexWidget = viewFlexWidget.findViewById(R.id.container_flex_widget);

            viewProgressFlexWidget.setVisibility(View.VISIBLE);

            flexWidgetTitle.setText(flexWidget.getTitle());
            // The link label appears only when the widget has link text.
            if (!TextUtils.isEmpty(flexWidget.getLink())) {
                flexWidgetLink.setVisibility(View.VISIBLE);
                flexWidgetLink.setText(flexWidget.getLink());
            } else {
                flexWidgetLink.setVisibility(View.GONE);
            }
            // These colors must be strings Color.parseColor accepts, such as "#RRGGBB"; any other
            // string makes it throw.
            viewFlexWidgetHeader.setBackgroundColor(Color.parseColor(flexWidget.getTitleBgColor()));
            flexWidgetTitle.setTextColor(Color.parseColor(flexWidget.getTitleColor()));
            flexWidgetLink.setTextColor(Color.parseColor(flexWidget.getLinkColor()));

            if (!TextUtils.isEmpty(flexWidget.getIconUrl()) && flexWidget.getIconUrl() != null) {
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), flexWidget.getIconUrl(), flexWidgetIcon);
            }

            // A link click becomes a SectionLink built from the widget's parent id, navigation id
            // and link URL, with -1 as its first argument. It then takes the same
            // onSectionLinkClick path as a section link cell.
            flexWidgetLink.setOnClickListener(view -> {
                if (listener != null) {
                    SectionLink link = new SectionLink(
                            -1,
                            flexWidget.getIdParent(),
                            flexWidget.getIdNav(),
                            flexWidget.getLinkUrl()
                    );
                    listener.onSectionLinkClick(link);
                }
            });

            // The cache key combines the widget position and the JSON URL, so widgets at the same
            // position with different URLs keep separate entries.
            String idWidget = String.valueOf(flexWidget.getPosition()) + "|" + flexWidget.getJsonUrl();
            // A cached response is drawn during this bind. Otherwise drawing waits for the request
            // callback.
            if (dataWidget != null && dataWidget.containsKey(idWidget)) {
                loadFlexWidgetItems(
                        dataWidget.get(idWidget),
                        containerFlexWidget,
                        viewProgressFlexWidget,
                        flexWidget,
                        listener
                );
            } else {
                // The callbacks capture the views inflated by this bind and draw into those views
                // when the response arrives.
                UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(flexWidget.getJsonUrl(), true, new ConnectionsInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // The response is cached before it is rendered, so later binds of this
                        // widget skip the network even if parsing it fails.
                        dataWidget.put(idWidget, response);
                        loadFlexWidgetItems(response, containerFlexWidget, viewProgressFlexWidget, flexWidget, listener);
                    }

                    @Override
                    public void onError(String error) {
                        // On failure nothing is cached, so the next bind of this widget sends the
                        // request again. The error text is added below the header.
                        viewProgressFlexWidget.setVisibility(View.GONE);
                        TextView errorTextView = new TextView(getContext());
                        errorTextView.setText(getContext().getString(R.string.no_carga_info_error));
                        containerFlexWidget.addView(errorTextView);
                    }
                });
            }
        } else if (item instanceof ModuloPremiumWidget && !mIsPremium) {
            ModuloPremiumWidget moduloPremiumWidget = (ModuloPremiumWidget) item;

            final View rootView = View.inflate(getContext(), R.layout.ue_cell_premium_widget_item, null);

            final Button btnAnual = rootView.findViewById(R.id.btn_anual);
            final TextView conocePremiumBtn = rootView.findViewById(R.id.conoce_premium);
            final TextView cancelarPremiumBtn = rootView.findViewById(R.id.cancelar_premium_widget);

            final TextView titleTextView = rootView.findViewById(R.id.widget_prem_title_txt);
            final TextView descriptionTextView = rootView.findViewById(R.id.widget_prem_description_txt);
            titleTextView.setText(moduloPremiumWidget.getTitle());
            // The description is HTML, and LinkMovementMethod makes the links inside it tappable.
            descriptionTextView.setText(Html.fromHtml(moduloPremiumWidget.getDescription()));
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());

            final ImageView imageIcon = rootView.findViewById(R.id.widget_prem_icon_iv);
            if (imageIcon != null && !TextUtils.isEmpty(moduloPremiumWidget.getIconUrl())){
                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), moduloPremiumWidget.getIconUrl(), imageIcon);
            }
            // All three buttons report through the same callback with the clicked view, so the
            // listener tells them apart by that view.
            if (listener != null) {
                if (btnAnual != null){
                    btnAnual.setOnClickListener(view -> {
                        Utils.preventMultiClick(view);
                        listener.onPremiumWidgetItemClick(view);
                    });
                }
                if (conocePremiumBtn != null){
                    conocePremiumBtn.setOnClickListener(view -> {
                        Utils.preventMultiClick(view);
                        listener.onPremiumWidgetItemClick(view);
                    });
                }
                if (cancelarPremiumBtn != null){
                    cancelarPremiumBtn.setOnClickListener(view -> {
                        Utils.preventMultiClick(view);
                        listener.onPremiumWidgetItemClick(view);
                    });
                }
            }
            // Full width, with height wrapping the module's content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mContainer.addView(rootView, layoutParams);

        } else if (item instanceof HtmlWidget) {
            final HtmlWidget htmlWidget = (HtmlWidget) item;
            // The dark theme replaces both the mobile and the tablet URL with their dark variants
            // before the device check.
            String htmlModuleURLMobile = htmlWidget.getUrlMobile();
            String htmlModuleURLTablet = htmlWidget.getUrlTablet();
            if (Utils.isDarkTheme(getContext())) {
                htmlModuleURLMobile = htmlWidget.getUrlMobileDark();
                htmlModuleURLTablet = htmlWidget.getUrlTabletDark();
            }

            // The mobile URL and height are the default. A tablet uses the tablet URL and height
            // only when a tablet URL exists, so a tablet with no tablet URL keeps the mobile pair.
            int webviewHeight = htmlWidget.getHeightMobile();

            ElementWebViewGraph elementWebViewGraph = new ElementWebViewGraph(htmlModuleURLMobile, null);

            if (itemView.getResources().getBoolean(R.bool.device_is_tablet) && !TextUtils.isEmpty(htmlModuleURLTablet)) {
                elementWebViewGraph.setContentUrl(htmlModuleURLTablet);
                webviewHeight = htmlWidget.getHeightTablet();
            }

            // The web view cell comes from WebViewCellViewHolder's own factory, and only its
            // itemView is hosted here. Its height is the configured value, used directly as
            // pixels.
            WebViewCellViewHolder webViewHolder = (WebViewCellViewHolder) WebViewCellViewHolder.onCreateViewHolderWebViewCell(mContainer);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    webviewHeight
            );
            mContainer.addView(webViewHolder.itemView, layoutParams);

            // Bound after it has been added to the container.
            webViewHolder.onBindViewHolderWebViewCell(elementWebViewGraph);
        } else if (item instanceof VideoWidget) {
            final VideoWidget videoWidget = (VideoWidget) item;

            String videoID = videoWidget.getVideoId();
            String videoProvider = videoWidget.getVideoProvider();
            int leftMargin = videoWidget.getHorizontalMargin();
            int topMargin = videoWidget.getTopMargin();
            int bottomMargin = videoWidget.getBottomMargin();

            // The widget carries only an id and a provider, so a minimal video CMSItem is built:
            // one MultimediaVideo under key "1" and type "video". This is the item
            // bindVideoWidgetView receives.
            CMSItem videoItem = new CMSItem();
            MultimediaVideo multimediaVideo = new MultimediaVideo();
            multimediaVideo.setProvider(videoProvider);
            multimediaVideo.setId(videoID);

            HashMap<String, Multimedia> multimediaHashMap = new HashMap<>();
            multimediaHashMap.put("1", multimediaVideo);
            videoItem.setMultimedia(multimediaHashMap);

            videoItem.setType("video");

            // Margins are given in dp and converted to pixels. The horizontal margin pads both the
            // left and the right side.
            int width = Utils.dpToPx(getContext(), leftMargin);

            int topPaddingHorizontal = Utils.dpToPx(getContext(), topMargin);
            int bottomPaddingHorizontal = Utils.dpToPx(getContext(), bottomMargin);

            // The host may return null. In that case nothing is added and addedViewHolder keeps
            // its earlier value.
            RecyclerView.ViewHolder videoViewHolder = mVideoViewListener.getVideoWidgetView(videoWidget, mContainer);
            if (videoViewHolder != null){
                addedViewHolder = videoViewHolder;
                ViewGroup.LayoutParams layoutParams;
                // With an Activity context the player gets a fixed 16:9 box. On a 1080 px screen
                // with 48 px side padding, the width is 1080 - 96 = 984 and the height is 984 * 9
                // / 16 = 553.
                if (getContext() instanceof Activity) {
                    int screenWidth = UEUtils.Companion.getScreenWidth((Activity)getContext()) - width * 2;
                    int screenHeight = (screenWidth * 9) / 16;
                    layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
                } else {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                mContainer.setPadding(width, topPaddingHorizontal, width, bottomPaddingHorizontal);
                mContainer.addView(videoViewHolder.itemView, layoutParams);
                // Bound after it is in the container, with the widget's position.
                mVideoViewListener.bindVideoWidgetView(videoViewHolder, item.getPosition(), videoItem);
            }
        } else if (item instanceof BloqueMasLeidosWidget) {
            final BloqueMasLeidosWidget masLeidosItem = (BloqueMasLeidosWidget) item;
            String url = masLeidosItem.getUrl();
            // An empty URL leaves the cell empty.
            if (!TextUtils.isEmpty(url)) {
                View viewLoMasLeidoWidget = View.inflate(getContext(), R.layout.ue_cell_lo_mas_leido_widget, null);
                mContainer.addView(viewLoMasLeidoWidget);

                final TextView textViewTitle = viewLoMasLeidoWidget.findViewById(R.id.lo_mas_leido_widget_title);
                textViewTitle.setText(masLeidosItem.getTitle());

                final View viewLoMasLeidoProgressWidget = viewLoMasLeidoWidget.findViewById(R.id.lo_mas_leido_progress_widget);
                final View viewLoMasLeidoWidgetErr = viewLoMasLeidoWidget.findViewById(R.id.lo_mas_leido_widget_err);
                final LinearLayout containerLoMasLeidoWidget = viewLoMasLeidoWidget.findViewById(R.id.lo_mas_leido_container_widget);

                // The progress indicator stays visible until loadLoMasLeidoItems or the error
                // callback hides it.
                containerLoMasLeidoWidget.removeAllViews();
                viewLoMasLeidoProgressWidget.setVisibility(View.VISIBLE);
                viewLoMasLeidoWidgetErr.setVisibility(View.GONE);

                // Articles already held by the shared manager are reused. Only a null or empty
                // list starts a load.
                List<CMSItem> loMasLeidosItems = UELoMasLeidoManager.get().getArticles();
                if (loMasLeidosItems != null && !loMasLeidosItems.isEmpty()) {
                    loadLoMasLeidoItems(containerLoMasLeidoWidget, viewLoMasLeidoWidgetErr, viewLoMasLeidoProgressWidget, cmsIndexListener, idAnalyticParent);
                } else {
                    // The response string is not read here. loadLoMasLeidoItems reads the articles
                    // the manager holds once the load completes.
                    UELoMasLeidoManager.get().loadArticles(getContext(), url, new ConnectionsInterface() {
                        @Override
                        public void onSuccess(String response) {
                            loadLoMasLeidoItems(containerLoMasLeidoWidget, viewLoMasLeidoWidgetErr, viewLoMasLeidoProgressWidget, cmsIndexListener, idAnalyticParent);
                        }

                        @Override
                        public void onError(String error) {
                            viewLoMasLeidoWidgetErr.setVisibility(View.VISIBLE);
                            viewLoMasLeidoProgressWidget.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } else if (item instanceof BloqueUltimaHoraWidget) {
            final BloqueUltimaHoraWidget ultimaHoraItem = (BloqueUltimaHoraWidget) item;
            String url = ultimaHoraItem.getUrl();
            // Same pattern as the most-read block: an empty URL leaves the cell empty, and
            // otherwise progress shows until drawing or an error.
            if (!TextUtils.isEmpty(url)) {
                View viewUltimaHoraWidget = View.inflate(getContext(), R.layout.ue_cell_ultima_hora_widget, null);
                mContainer.addView(viewUltimaHoraWidget);

                final TextView textViewTitle = viewUltimaHoraWidget.findViewById(R.id.ultima_hora_widget_title);
                textViewTitle.setText(ultimaHoraItem.getTitle());

                final View viewUltimaHoraProgressWidget = viewUltimaHoraWidget.findViewById(R.id.ultima_hora_progress_widget);
                final View viewUltimaHoraWidgetErr = viewUltimaHoraWidget.findViewById(R.id.ultima_hora_widget_err);
                final LinearLayout containerUltimaHoraWidget = viewUltimaHoraWidget.findViewById(R.id.ultima_hora_container_widget);
                final RelativeLayout ultimaHoraWidget = viewUltimaHoraWidget.findViewById(R.id.ultima_hora_widget);

                containerUltimaHoraWidget.removeAllViews();
                viewUltimaHoraProgressWidget.setVisibility(View.VISIBLE);
                viewUltimaHoraWidgetErr.setVisibility(View.GONE);

                // Articles already held by the breaking-news manager are reused. A null or empty
                // list starts a load that also passes the widget's element count.
                List<CMSItem> ultimaHoraItems = UEUltimaHoraManager.get().getArticles();
                if (ultimaHoraItems != null && !ultimaHoraItems.isEmpty()) {
                    loadUltimaHoraItems(
                            containerUltimaHoraWidget,
                            textViewTitle,
                            viewUltimaHoraProgressWidget,
                            ultimaHoraWidget,
                            cmsIndexListener,
                            idAnalyticParent
                    );
                } else {
                    UEUltimaHoraManager.get().loadArticles(getContext(),
                            url, ultimaHoraItem.getNumElements(), new ConnectionsInterface() {
                        @Override
                        public void onSuccess(String response) {
                            // As with the most-read list, the response is not read; the articles
                            // are read back from the manager.
                            loadUltimaHoraItems( containerUltimaHoraWidget,
                                    textViewTitle, viewUltimaHoraProgressWidget,
                                    ultimaHoraWidget, cmsIndexListener, idAnalyticParent);
                        }

                        @Override
                        public void onError(String error) {
                            viewUltimaHoraWidgetErr.setVisibility(View.VISIBLE);
                            viewUltimaHoraProgressWidget.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } else if (item instanceof BlogsWidget) {
            // The block is shown only when the master config defines blogs_url. The value itself
            // is not used here.
            if (UEMaster.getMaster(getContext()).getConfigExtraParam("blogs_url") != null) {
                View viewBlogsWidget = View.inflate(getContext(), R.layout.ue_cell_blogs_widget, null);
                mContainer.addView(viewBlogsWidget);

                final TextView textViewTitle = viewBlogsWidget.findViewById(R.id.blogs_widget_title);
                textViewTitle.setText(R.string.blogs_title);

                final View viewBlogsProgressWidget = viewBlogsWidget.findViewById(R.id.progress_blogs_widget);
                final View viewBlogsWidgetErr = viewBlogsWidget.findViewById(R.id.blogs_widget_err);
                final LinearLayout containerBlogsWidget = viewBlogsWidget.findViewById(R.id.container_blogs_widget);

                containerBlogsWidget.removeAllViews();
                viewBlogsProgressWidget.setVisibility(View.VISIBLE);
                viewBlogsWidgetErr.setVisibility(View.GONE);

                // Blogs already held by UEMaster are drawn at once. A null map starts loadBlogs,
                // and its success callback reads the map again.
                Map<String, BlogItem> blogItems = UEMaster.getBlogs(getContext());
                if (blogItems != null) {
                    loadBlogItems(containerBlogsWidget, viewBlogsWidgetErr, viewBlogsProgressWidget, listener);
                } else {
                    UEMaster.loadBlogs(getContext(),
                            new ConnectionsInterface() {
                                @Override
                                public void onSuccess(String response) {
                                    loadBlogItems(containerBlogsWidget, viewBlogsWidgetErr, viewBlogsProgressWidget, listener);
                                }

                                @Override
                                public void onError(String error) {
                                    viewBlogsWidgetErr.setVisibility(View.VISIBLE);
                                    viewBlogsProgressWidget.setVisibility(View.GONE);
                                }
                            }
                    );
                }
            }
        } else if (item instanceof StoriesWidget) {
            // Current time, compared with lastStoriesWidgetLoaded to decide whether the cached bar
            // is still fresh.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Reuse the cached avatar bar when it is the same bar and was loaded less than 20 seconds ago
            if (avatarBarView != null &&
                    TextUtils.equals(lastIdBarLoaded, ((StoriesWidget) item).getIdBar()) &&
                    (lastStoriesWidgetLoaded == -1
                            || (currentTime - lastStoriesWidgetLoaded)/1000 < 20)
            ) {
                // A view can have only one parent, so the cached bar is removed from its previous
                // container first. removeAllViews empties that whole container.
                if (avatarBarView.getParent() instanceof ViewGroup){
                    ((ViewGroup)avatarBarView.getParent()).removeAllViews();
                }
                mContainer.addView(avatarBarView);
            }else {
                final StoriesWidget storiesWidget = (StoriesWidget) item;
                // The id and time are recorded before asking the listener, even when there is no
                // listener or it returns null.
                lastIdBarLoaded = storiesWidget.getIdBar();
                lastStoriesWidgetLoaded = Calendar.getInstance().getTimeInMillis();
                if (listener != null) {
                    // Only the listener can build the bar, so without a listener nothing is shown.
                    avatarBarView = listener.onCreateViewStoriesWidget(storiesWidget);
                    if (avatarBarView != null) {
                        mContainer.addView(avatarBarView);
                    }
                }
            }
        }
    }

    /**
     * Draws one row per blog whose getShowInModule is true, in the map's iteration order. A null
     * map shows the error view. Past the context check, the progress is always hidden. A null
     * context returns early and leaves the progress visible.
     */
    private void loadBlogItems(LinearLayout container, final View viewError,
                               View viewProgress, final UECMSListInteractionListener listener) {
        if (getContext() == null) {
            return;
        }
        Map<String, BlogItem> blogItems = UEMaster.getBlogs(getContext());
        if (blogItems != null) {
            for (BlogItem blogItem : blogItems.values()) {
                if (blogItem != null) {
                    View item = View.inflate(getContext(), R.layout.ue_cell_blog_widget_item, null);
                    ImageView blogItemImage = item.findViewById(R.id.blog_widget_item_image);
                    TextView blogItemTitle = item.findViewById(R.id.blog_widget_item_title);
                    TextView blogItemSubtitle = item.findViewById(R.id.blog_widget_item_subtitle);
                    TextView blogItemSection = item.findViewById(R.id.blog_widget_item_section);
                    if (blogItem.getShowInModule()) {
                        if (blogItem.getImage() != null && !TextUtils.isEmpty(blogItem.getImage())) {
                            UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), blogItem.getImage(), blogItemImage);
                        }
                        blogItemTitle.setText(blogItem.getName());
                        blogItemSubtitle.setText(blogItem.getAuthor());
                        blogItemSection.setText(blogItem.getSection());
                        container.addView(item);
                        // The click passes the blog item to the listener captured at bind time.
                        item.setOnClickListener(v -> listener.onBlogWidgetItemClick(blogItem));
                    }
                }
            }
        } else {
            viewError.setVisibility(View.VISIBLE);
        }
        viewProgress.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the most-read list from the manager's current articles. Items without a title or
     * link are skipped, and the numbering counts only items that are shown. This keeps the 1-based
     * number in the label and in analytics in step with index finalPos - 1 into listItems. The
     * click hands that index and cmsList to onCMSIndexClicked.
     */
    private void loadLoMasLeidoItems(LinearLayout container, final View viewError, View viewProgress,
                                     final UECMSListFragment.OnUECMSIndexInteractionListener listener, final String defaultSection) {
        if (getContext() == null) {
            return;
        }
        List<CMSItem> items = UELoMasLeidoManager.get().getArticles();
        final ArrayList<CMSItem> listItems = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            final CMSList cmsList = new CMSList();
            int pos = 0;
            for (CMSItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.getTitulo()) && !TextUtils.isEmpty(item.getLink())) {
                    // finalPos is a fresh final copy for each row, so each click lambda keeps its
                    // own position while pos keeps counting.
                    final int finalPos = ++pos;
                    View view = View.inflate(getContext(), R.layout.ue_cell_lo_mas_leido_widget_item, null);
                    TextView textView = view.findViewById(R.id.ue_lo_mas_leido_widget_item_text);
                    TextView positionText = view.findViewById(R.id.ue_lo_mas_leido_widget_item_pos);
                    View separator = view.findViewById(R.id.ue_lo_mas_leido_separator_item);
                    textView.setText(item.getTitulo());
                    positionText.setText(String.format(Locale.getDefault(), "%d.",pos));
                    container.addView(view);
                    listItems.add(item);
                    // The separator is hidden when the shown position equals the article count.
                    // That is the last row when no article was skipped.
                    if (separator != null && finalPos == items.size()) {
                        separator.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(v -> {
                        // Analytics type is "noticia:lo mas leido " plus the item's section id, or
                        // the parent analytic id when it has none. Position is "3:title", with the
                        // title cleaned by UEUtils.
                        final Map<String, String> params = new HashMap<>();
                        String sectionName = !TextUtils.isEmpty(item.getSectionId()) ? item.getSectionId() : defaultSection;
                        params.put("be_modules_type", "noticia:lo mas leido " + sectionName);
                        String cleanedTitle = item.getTitulo() != null ? UEUtils.Companion.cleanText(item.getTitulo(), true) : "";
                        params.put("be_modules_position", String.format("%s:%s", finalPos, cleanedTitle));
                        UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
                        if (analyticInterface != null){
                            analyticInterface.trackEvent(CLICK_MASLEIDAS_EVENT, params);
                        }
                        // The index is zero-based, so the third shown row opens index 2 of
                        // cmsList.
                        listener.onCMSIndexClicked(cmsList, finalPos - 1, itemView);
                    });
                }
            }
            // cmsList gets its items after the loop but before any click can fire, so every click
            // sees the full list.
            cmsList.setCMSListItems(listItems);
        } else {
            viewError.setVisibility(View.VISIBLE);
        }
        viewProgress.setVisibility(View.GONE);
    }


    /**
     * Same pattern as loadLoMasLeidoItems, using the breaking-news manager and showing publication
     * times instead of numbers. With no articles the whole widget is hidden rather than showing an
     * error view. A null context returns early with the progress still visible.
     */
    private void loadUltimaHoraItems(LinearLayout container,
                                     TextView title, View viewProgress, RelativeLayout ultimaHoraWidget,
                                     final UECMSListFragment.OnUECMSIndexInteractionListener listener, final String defaultSection) {
        if (getContext() == null) {
            return;
        }
        final List<CMSItem> items = UEUltimaHoraManager.get().getArticles();
        final ArrayList<CMSItem> listItems = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            // Made visible again because an earlier call may have hidden it.
            ultimaHoraWidget.setVisibility(View.VISIBLE);
            final CMSList cmsList = new CMSList();
            int pos = 0;
            for (CMSItem item : items) {
                if (item != null && !TextUtils.isEmpty(item.getTitulo()) && !TextUtils.isEmpty(item.getLink())) {
                    final int finalPos = ++pos;
                    View view = View.inflate(getContext(), R.layout.ue_cell_ultima_hora_widget_item, null);
                    TextView textView = view.findViewById(R.id.ue_ultima_hora_widget_item_text);
                    TextView timeText = view.findViewById(R.id.ue_ultima_hora_widget_item_time);
                    View separator = view.findViewById(R.id.ue_ultima_hora_separator_item);
                    textView.setText(item.getTitulo());
                    // The time text comes from Utils.getHoraUltimaHora on the publication value,
                    // with false as second argument.
                    timeText.setText(Utils.getHoraUltimaHora(item.getPublishedAt(), false));
                    container.addView(view);
                    listItems.add(item);
                    if (separator != null && finalPos == items.size()) {
                        separator.setVisibility(View.GONE);
                    }
                    view.setOnClickListener(v -> {
                        final Map<String, String> params = new HashMap<>();
                        String sectionName = !TextUtils.isEmpty(item.getSectionId()) ? item.getSectionId() : defaultSection;
                        // Same analytics shape as the most-read list, with "noticia:ultima hora "
                        // as the type prefix.
                        params.put("be_modules_type", "noticia:ultima hora " + sectionName);
                        String cleanedTitle = item.getTitulo() != null ? UEUtils.Companion.cleanText(item.getTitulo(), true) : "";
                        params.put("be_modules_position", String.format("%s:%s", finalPos, cleanedTitle));
                        UEAnalyticInterface analyticInterface = UECoreManager.Companion.getInstance().getAnalyticInterface();
                        if (analyticInterface != null){
                            analyticInterface.trackEvent(CLICK_MASLEIDAS_EVENT, params);
                        }
                        listener.onCMSIndexClicked(cmsList, finalPos - 1, itemView);
                    });
                }
            }
            cmsList.setCMSListItems(listItems);
        } else {
            ultimaHoraWidget.setVisibility(View.GONE);
        }
        viewProgress.setVisibility(View.GONE);
    }

    /**
     * Parses the JSON array and lays out one cell for each object with a non-empty texto1. The
     * widget's params map gives, for each of texto1, texto2, imagen and url, the JSON field to
     * read. Cells are grouped into vertical LinearLayouts of getRows() cells each, and each group
     * is added to the container as it fills. A partly filled last group is added at the end.
     */
    private void loadFlexWidgetItems(String flexWidgetJson, LinearLayout flexWidgetContainer, View viewProgressFlexWidget,
                                     FlexWidget flexWidgetObj,
                                     UECMSListInteractionListener listener) {
        // Clearing and hiding progress first makes cached and fresh renders start from the same
        // state, and stops a redraw from stacking on old content.
        flexWidgetContainer.removeAllViews();
        viewProgressFlexWidget.setVisibility(View.GONE);

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        int columnCount = flexWidgetObj.getRows();

        String cellDesign = flexWidgetObj.getCellDesign();
        String textColor = flexWidgetObj.getTextCellColor();
        String backgroundCellColor = flexWidgetObj.getBgCellColor();

        // A null or empty response shows the error text instead of being parsed.
        if (TextUtils.isEmpty(flexWidgetJson)) {
            TextView errorTextView = new TextView(getContext());
            errorTextView.setText(getContext().getString(R.string.no_carga_info_error));
            flexWidgetContainer.addView(errorTextView);
            return;
        }

        try {
            // Only this constructor here throws JSONException, when the text is not a JSON array.
            // The catch then leaves the container empty with the progress already hidden.
            JSONArray itemsArray = new JSONArray(flexWidgetJson);
            // Without the field mapping nothing can be read, so the error text is shown.
            if (flexWidgetObj.getParams() == null) {
                TextView errorTextView = new TextView(getContext());
                errorTextView.setText(getContext().getString(R.string.no_carga_info_error));
                flexWidgetContainer.addView(errorTextView);
                return;
            }
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject item = itemsArray.optJSONObject(i);
                if (item != null) {
                    // A field that is missing or JSON null yields "" through isNull, and the
                    // optString default covers the same case.
                    String texto1Value = item.isNull(flexWidgetObj.getParams().get("texto1")) ? "" : item.optString(flexWidgetObj.getParams().get("texto1"), "");
                    String texto2Value = item.isNull(flexWidgetObj.getParams().get("texto2")) ? "" : item.optString(flexWidgetObj.getParams().get("texto2"), "");
                    String imagenValue = item.isNull(flexWidgetObj.getParams().get("imagen")) ? "" : item.optString(flexWidgetObj.getParams().get("imagen"), "");
                    String urlValue = item.isNull(flexWidgetObj.getParams().get("url")) ? "" : item.optString(flexWidgetObj.getParams().get("url"), "");

                    // Objects with no first text are skipped and take no slot in a group.
                    if (!TextUtils.isEmpty(texto1Value)) {
                        View flexWidgetItem = null;
                        // "vertical" picks the vertical cell layout, and any other design value
                        // uses the default one.
                        if (cellDesign.equals("vertical")) {
                            flexWidgetItem = View.inflate(getContext(), R.layout.ue_cell_flex_widget_item_vertical, null);
                        } else {
                            flexWidgetItem = View.inflate(getContext(), R.layout.ue_cell_flex_widget_item, null);
                        }

                        if (flexWidgetItem != null) {
                            TextView itemTextView = flexWidgetItem.findViewById(R.id.flex_widget_item_title);
                            LinearLayout widgetItemLayout = flexWidgetItem.findViewById(R.id.widget_item_layout);

                            if (itemTextView != null) {
                                itemTextView.setText(texto1Value);

                                // The same configured text color is applied to both the title and
                                // the subtitle.
                                if (textColor != null && !textColor.isEmpty()) {
                                    itemTextView.setTextColor(Color.parseColor(textColor));
                                }

                            }

                            TextView itemSubTitleTextView = flexWidgetItem.findViewById(R.id.flex_widget_item_subtitle);

                            if (itemSubTitleTextView != null) {
                                itemSubTitleTextView.setText(texto2Value);

                                if (textColor != null && !textColor.isEmpty()) {
                                    itemSubTitleTextView.setTextColor(Color.parseColor(textColor));
                                }

                            }

                            if (widgetItemLayout != null) {
                                if (backgroundCellColor == null || backgroundCellColor.isEmpty()) {
                                    // Light grey is used when no color is configured. It is
                                    // written back to the local variable, so later cells reuse it
                                    // without checking again.
                                    backgroundCellColor = "#f3f3f3";
                                }
                                widgetItemLayout.setBackgroundColor(Color.parseColor(backgroundCellColor));
                            }

                            ImageView itemImage = flexWidgetItem.findViewById(R.id.flex_widget_item_image);
                            if (!TextUtils.isEmpty(imagenValue)) {
                                UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), imagenValue, itemImage);
                            }

                            if (!TextUtils.isEmpty(urlValue)) {
                                String finalUrlValue = urlValue;
                                // A click sends the raw URL value to the listener. Cells without a
                                // URL get no click handler.
                                flexWidgetItem.setOnClickListener(view -> {
                                    if (listener != null) {
                                        listener.onFlexWidgetItemClick(finalUrlValue);
                                    }
                                });
                            }

                            rowLayout.addView(flexWidgetItem);
                            // With getRows() of 2 and five valid objects, groups of 2, 2 and 1 are
                            // added. A value of 0 or less never matches, so every cell ends up in
                            // the single group added after the loop.
                            if (rowLayout.getChildCount() == columnCount) {
                                flexWidgetContainer.addView(rowLayout);
                                rowLayout = new LinearLayout(getContext());
                                rowLayout.setOrientation(LinearLayout.VERTICAL);
                            }
                        }
                    }
                }
            }
            // Adds the last, partly filled group. An empty one is skipped, so no blank layout is
            // added.
            if (rowLayout.getChildCount() > 0) {
                flexWidgetContainer.addView(rowLayout);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing is released on recycle. The next onBind clears the container instead.
     */
    @Override
    public void recycleHolder() {

    }

    /**
     * Always reports that this holder should be preloaded.
     */
    @Override
    public boolean hasToPreload() {
        return true;
    }

    /**
     * Existing holders keep the views they drew. The next bind of each flex widget then requests
     * its JSON again.
     */
    public static void clear(){
        dataWidget = new HashMap<>();
    }

    /**
     * Forwards the attach event to the host only after a bind has added a video holder and a
     * listener is set.
     */
    @Override
    public void onViewAttachedToWindow() {
        if (addedViewHolder != null && mVideoViewListener != null){
            mVideoViewListener.onVideoViewAttachedToWindow(addedViewHolder);
        }
    }

    /**
     * Counterpart of onViewAttachedToWindow, calling the host's onVideoViewDetachedToWindow with
     * the same video holder.
     */
    @Override
    public void onViewDetachedFromWindow() {
        if (addedViewHolder != null && mVideoViewListener != null){
            mVideoViewListener.onVideoViewDetachedToWindow(addedViewHolder);
        }
    }
}
