/*
 * Shows one news article as a list of cells, extending the base detail fragment with comment and
 * recommendation cells, in-article ad slots, video handling and analytics. The item either arrives
 * with the arguments, or, when opened from the menu, is fetched as JSON and parsed off the main
 * thread before populateCMSItem runs. Full-screen ads and the recommendation cell need both the
 * item to be loaded and the fragment to be visible, so fragmentIsVisibleToUser and populateCMSItem
 * each check for the other condition. Ad slot positions are mapped from paragraph numbers to list
 * indexes in getHuecosPositions, using the slot list built lazily by getHuecosList. Page-view
 * analytics are sent from sendAnalytics once the item exists.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.Multimedia;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaImage;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Sumario;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementAd;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.ueconnectivity.VolleyConnection;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.TaboolaCMSItem;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MediaProCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UENoticiaDetailFragment;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.RadioMarcaApplication;
import com.ue.projects.radiomarca.activities.CMSSingleDetailActivity;
import com.ue.projects.radiomarca.activities.ComentariosDetailActivity;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.analitica.CompassTracker;
import com.ue.projects.radiomarca.analitica.WelredorTracker;
import com.ue.projects.radiomarca.analitica.StatsTracker;
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsCell;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.noticias.FirmasViewHolder;
import com.ue.projects.radiomarca.holders.noticias.MCYoutubeCellViewHolder;
import com.ue.projects.radiomarca.holders.noticias.comentarios.CommentsBtnViewHolder;
import com.ue.projects.radiomarca.interfaces.OnViewVisibilityListener;
import com.ue.projects.radiomarca.parsertasks.ParseCMSTask;
import com.ue.projects.radiomarca.taboola.TaboolaViewHolder;
import com.ue.projects.radiomarca.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.melsadex.sdk.renderer.InReadAdView;

/**
 * A fragment representing a single CMSItem detail screen.
 */
public class NoticiaDetailFragment extends UENoticiaDetailFragment<UEAdItem>
		implements ComentariosDetailActivity.OnCommentsItemListener,
		OnViewVisibilityListener {

	//region ***** Constants *****
	private static final String AD_MODEL = "noticia";
	/**
	 * Bundle key for the item's model, added to the extra params of every ad slot in
	 * getHuecosList.
	 */
	private static final String AD_TEMA_KEY = "t";
	/**
	 * Prefix passed to AdHelper so that both the slot list and the full-screen ads are looked up
	 * for the news ad units.
	 */
	private static final String ADUNIT_PREFIX = "noticia_";
	/**
	 * Bundle key for the comma-joined tag ids built by getDfpTags.
	 */
	private static final String AD_TAGS_KEY = "tag";
	//endregion

	//region ***** Variables *****
	protected int TYPE_COMENTARIOS_CMS_ITEM_CELL;
	/**
	 * Both extra view type ids are assigned in the constructor, directly after the base class's
	 * own types, and EXTRA_VIEWTYPE_COUNT must match how many of them there are.
	 */
	protected int TYPE_RECOMMENDED_CMS_ITEM_CELL;
	protected int EXTRA_VIEWTYPE_COUNT = 2;

	/**
	 * Ad slots for this article, built once in getHuecosList and cut down by loadAtomosAds.
	 * getHuecosPositions reads it by the same index as the positions array, so the two must stay
	 * in the same order.
	 */
	private List<UEAdItem> mListHuecos;
	/**
	 * Container above the list where loadYoutubeVideo places a player in place of the lead image.
	 */
	protected FrameLayout mYouTubeView;
	/**
	 * Receives image taps. It is found in onAttach and cleared in onDetach.
	 */
	private OnNoticiaDetailListener mOnNoticiaDetailListener;
	/**
	 * The last bound recommendation holder, kept so scroll events can be forwarded to it and it
	 * can be recycled on detach.
	 */
	private TaboolaViewHolder mTaboolaViewHolder;
	/**
	 * Set only after a real bind in onBindViewHolderTaboola, so fetchTaboolaInfo keeps being
	 * retried on later visibility or populate calls until a bind succeeds.
	 */
	public boolean taboolaReady = false;
	/**
	 * Kept from getHuecoView so its children can be removed in onDetach and onDestroy.
	 */
	private FrameLayout mMelsadexView;
	/**
	 * Error-screen text view that opens the article link in a custom tab. It stays null if the
	 * base error view lacks that id.
	 */
	private View errorlink;

	/**
	 * Packs every argument into the base class's bundle format, which onCreate, onViewCreated and
	 * getTopPaddingResource later read through keys such as "arg_from" and "arg_cms_url".
	 */
	public static NoticiaDetailFragment newInstance(NoticiaItem noticiaItem, String urlNoticia,
			String from, String mSection, boolean autoAperturaEnabled, String notifTitle, String id){
		NoticiaDetailFragment noticiaDetailFragment = new NoticiaDetailFragment();
		Bundle args = getBundleArgs(noticiaItem, urlNoticia, from, mSection, autoAperturaEnabled, notifTitle, id);
		noticiaDetailFragment.setArguments(args);
		return noticiaDetailFragment;
	}

	/**
	 * Implemented by a parent fragment or the host activity that shows a tapped article image.
	 */
	public interface OnNoticiaDetailListener {
		void onNoticiaImageClick(View v, MultimediaImage multimediaImage);
	}

	/**
	 * The custom view types follow the base ones. If the base reports N types, recommendations get
	 * id N and comments get N+1, and getViewTypeCountCustomization then reports N+2.
	 */
	public NoticiaDetailFragment() {
		TYPE_RECOMMENDED_CMS_ITEM_CELL = super.getViewTypeCountCustomization();
		TYPE_COMENTARIOS_CMS_ITEM_CELL = TYPE_RECOMMENDED_CMS_ITEM_CELL + 1;
	}

	/**
	 * An article opened from the menu has no item yet, so the base view setup is skipped until the
	 * item has been fetched. Any other origin always runs the base setup.
	 */
	@Override
	 public void onViewCreated(View view, Bundle savedInstanceState){
		if(getArguments().getString("arg_from") != null && getArguments().getString("arg_from").equals("menu")){
			if(cmsItem != null){
				super.onViewCreated(view, savedInstanceState);
			}
		} else {
			super.onViewCreated(view, savedInstanceState);
		}
		if(errorlink != null) {
			// Registered after the base setup because errorlink is only looked up in onCreateView.
			errorlink.setOnClickListener(v -> onClickOpenLink());
		}
	}

	//region ***** Override methods *****
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AdHelper.isTaboolaEnable(getContext())){
			// The recommendation widget is set up with the article link, or with a fixed site URL
			// when there is no item or its link is empty.
			initializeTaboola(cmsItem != null && !TextUtils.isEmpty(cmsItem.getLink()) ? cmsItem.getLink() : "https://www.sportsradio.example/radio", false);
		}
		if(getArguments() != null){
			String url = getArguments().getString("arg_cms_url");
			// A missing item is only fetched here for the "menu" origin. Other origins are left to
			// the base class.
			if(cmsItem == null){
				String from = getArguments().getString("arg_from");
				if(from != null && from.equals("menu")){
					openNoticiaFromMenu(url);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Empties the ad container before the base teardown runs, so the in-read ad views are
		// released with the fragment.
		if(mMelsadexView != null){
			mMelsadexView.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The tracker is closed before the base pause and the other tracking stops after it. Both
		// are restarted elsewhere when the page is shown again.
		WelredorTracker.Companion.getInstance().closeTracker();
		super.onPause();
		CompassTracker.Companion.stopTracking(getContext());
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		// errorView is created by the base onCreateView, so this lookup must follow the super
		// call.
		errorlink = errorView.findViewById(R.id.ue_cms_item_link_error_text);
		if (rootView != null) {
			mYouTubeView = rootView.findViewById(R.id.youtube_view);
			View srl = rootView.findViewById(R.id.noticia_refresh_container);
			// The refresh spinner is moved down by dimension resources so it is not hidden under
			// the toolbar. A different view under that id is left untouched.
			if(srl instanceof SwipeRefreshLayout){

				((SwipeRefreshLayout)srl).setProgressViewOffset(false,
						getResources().getDimensionPixelSize(R.dimen.refresher_offset),
						getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
			}
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Visibility is one of two triggers. If the item is not loaded yet, populateCMSItem shows the
	 * ads later instead.
	 */
	@Override
	public void fragmentIsVisibleToUser() {
		super.fragmentIsVisibleToUser();
		if (getActivity() != null && itemLoaded) {
			showFullscreenAds();
			if (AdHelper.isTaboolaEnable(getContext())) {
				if(!taboolaReady){
					fetchTaboolaInfo();
				}
			}
		}
	}

	/**
	 * The callback sets isFirstTime back to true once the ad request finishes. The method
	 * dereferences cmsItem, so it must only run once the item is loaded.
	 */
	private void showFullscreenAds() {
		AdHelper.getInstance().requestFullScreenAds(ADUNIT_PREFIX, getActivity(), cmsItem.getSectionId(), AD_MODEL, cmsItem.getLink(), () -> isFirstTime = true);
	}

	/**
	 * The image listener is looked for on the parent fragment first, then on the host context, and
	 * finally through Utils, which searches further up the fragment chain. It may end up null.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(getParentFragment() != null && getParentFragment() instanceof OnNoticiaDetailListener){
			mOnNoticiaDetailListener = (OnNoticiaDetailListener) getParentFragment();
		} else if(context instanceof OnNoticiaDetailListener){
			mOnNoticiaDetailListener = (OnNoticiaDetailListener) context;
		} else {
			mOnNoticiaDetailListener = Utils.getOnNoticiaDetailListenerFromParents(getParentFragment());
		}
	}

	/**
	 * Drops every listener and ad reference so nothing outlives the host. It also clears the slot
	 * list so getHuecosList rebuilds it on the next attach.
	 */
	@Override
	public void onDetach() {
		mOnNoticiaDetailListener = null;
		mListener = null;
		if(mListHuecos != null){
			mListHuecos.clear();
			mListHuecos = null;
		}
		if (mTaboolaViewHolder != null) {
			mTaboolaViewHolder.recycleHolder();
			mTaboolaViewHolder = null;
        }
		if(mMelsadexView != null){
	    	mMelsadexView.removeAllViews();
		}
		super.onDetach();
	}

	/**
	 * A lite item lacks the full body, so a refresh also converts its HTML link to the JSON
	 * endpoint and reloads it through the base task.
	 */
	@Override
	public void refreshDataChildren() {
		super.refreshDataChildren();
		if(cmsItem.isLiteVersion()){
			String jsonUrl = Utils.htmlToJsonNoticia(getContext(), cmsItem.getLink());
			launchCMSItemTask(jsonUrl);
		}
	}

	/**
	 * Second trigger for the full-screen ads and recommendations, covering an item that finishes
	 * loading after the fragment is already visible.
	 */
	@Override
	protected void populateCMSItem() {
		super.populateCMSItem();
		if(fragmentActive) {
			showFullscreenAds();
			if (AdHelper.isTaboolaEnable(getContext())) {
				if (!taboolaReady) {
					fetchTaboolaInfo();
				}
			}
		}
    }

	/**
	 * Fetches the article JSON for the menu path, sending headers when getHeaders provides any. On
	 * failure it falls back to the base task with the original URL.
	 */
	private void openNoticiaFromMenu(String url){
		final String jsonUrl = Utils.htmlToJsonNoticia(getContext(), url);
		Map<String, String> headers = getHeaders(jsonUrl);
		VolleyConnection volleyConnection = VolleyConnection.Companion.getInstance(getContext());
		if (headers != null) {
			volleyConnection.createGetRequest(jsonUrl, true, headers, new VolleyConnectionListener() {
				@Override
				public void onSuccess(String response) {
					parseJsonData(response, url);
				}

				@Override
				public void onError(VolleyError error) {
					launchCMSItemTask(url);
				}
			});
		} else {
			volleyConnection.createGetRequest(jsonUrl, true, new VolleyConnectionListener() {
				@Override
				public void onSuccess(String response) {
					parseJsonData(response, url);
				}

				@Override
				public void onError(VolleyError error) {
					// A failure is only reported to stats when a network response with a status
					// code exists. Either way the base loader is tried next.
					if(error.networkResponse != null) {
						StatsTracker.trackFallaFichero("noticia en tab", jsonUrl,
								error.networkResponse.statusCode, getContext());
					}
					launchCMSItemTask(url);
				}
			});
		}
	}

	/**
	 * Parsing is skipped once the fragment has no context. On success the parsed item replaces
	 * cmsItem before populateCMSItem renders it, so that order must be kept.
	 */
	private void parseJsonData(String response, String url){
		if(getContext() != null) {
			ParseCMSTask parseCMSTask = new ParseCMSTask(cmsItem -> {
				NoticiaDetailFragment.this.cmsItem = cmsItem;
				populateCMSItem();
			}, response);
			parseCMSTask.executeOnExecutor(getContext());
		}
	}

	/**
	 * With no item the link passed on is null, and the behaviour then depends on Utils.
	 */
	public void onClickOpenLink() {
		String link = null;
		if(cmsItem != null) {
			link = cmsItem.getLink();
		}
		Utils.openOnChromeCustomTab(getActivity(), link);
	}
	//endregion

	//region ***** Listener methods *****
	@Override
	public void onNoticiaImageClick(View v, MultimediaImage multimediaImage) {
		if (mOnNoticiaDetailListener != null) {
			mOnNoticiaDetailListener.onNoticiaImageClick(v, multimediaImage);
		}
	}

	/**
	 * Only news items open the video screen. The section label is mFrom when it is set, otherwise
	 * mSeccion, and the provider when mSeccion is null.
	 */
	@Override
	protected void onNoticiaVideoClick(String provider, MultimediaVideo video, FrameLayout videoLayout, View appbar) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (cmsItem instanceof NoticiaItem) {
			if(TextUtils.isEmpty(mFrom)){
				final String mSectionFull = mSeccion != null ? mSeccion : provider;
				Utils.launchVideoActivity(activity, video, video.getVideoTags(), video.getProvider(),
						cmsItem.getTitulo(), mSectionFull, getNoticiaItem().getSectionId(), cmsItem.getLink());
			} else {
				Utils.launchVideoActivity(activity, video, video.getVideoTags(), video.getProvider(),
						cmsItem.getTitulo(), mFrom, getNoticiaItem().getSectionId(), cmsItem.getLink());
			}

		}
	}

	/**
	 * The comments screen is keyed by the loaded article's own comments code, title, first publish
	 * date and total count, not by the codeComments argument.
	 */
	@Override
	public void onCommentsItemClickListener(String codeComments) {
		if (getContext() == null) return;
		Intent intent = new Intent(getActivity(), ComentariosDetailActivity.class);
		intent.putExtra("toolbar_subtitle_key", getNoticiaItem().getTitulo());
		intent.putExtra("comments_id_key", getNoticiaItem().getCodeComments());

		String published = getNoticiaItem().getFirstPublishedAt("dd/MM/yyyy");
		intent.putExtra("published", published);
		intent.putExtra("ttlComments", getNoticiaItem().getTtlComments());
		startActivity(intent);
	}

	//endregion

	//region ***** Private methods *****
	@Override
	protected int getTopPaddingResource() {
		// Menu-opened articles use a different top padding resource than articles opened in the
		// pager.
		if(getArguments().getString("arg_from") != null &&  getArguments().getString("arg_from").equals("menu")){
			return R.dimen.noticia_menu_top_padding;
		} else {
			return R.dimen.noticias_top_padding;
		}

	}

	@Override
	protected String getRulesJson(boolean isLite) {
		// Returns null when detached, because the rules are read through the application context.
		if (getContext() != null) {
			return RadioMarcaApplication.getNewsJsonRules(getContext(), isLite);
		}
		return null;
	}

	/**
	 * Binds the recommendation holder only while the fragment is added and its content view
	 * exists. The holder may still be null if the list has not yet bound that cell.
	 */
	private void fetchTaboolaInfo() {
		if (isAdded() && contentView != null) {
			onBindViewHolderTaboola(mTaboolaViewHolder, mTaboolaCMSItem);
		}
	}
	//endregion

	//region ***** CMSItemDetailFragment *****

	@Override
	public List<CMSCell> getCellsList() {
		// Appends a comments button cell when the item has a link, then the recommendation cell
		// when that feature is on and its item exists, always after the base article cells.
		List<CMSCell> cellsList = super.getCellsList();
		if (cmsItem != null && !TextUtils.isEmpty(cmsItem.getLink())) {
			cellsList.add(new CommentsCell(cmsItem.getLink()));
		}
		if (AdHelper.isTaboolaEnable(getContext())) {
			if (mTaboolaCMSItem != null) {
				cellsList.add(mTaboolaCMSItem);
			}
		}
		return cellsList;
	}

	@Override
	protected int getViewTypeCountCustomization() {
		return super.getViewTypeCountCustomization() + EXTRA_VIEWTYPE_COUNT;
	}

	/**
	 * Recommendation and comment cells get the two extra types. Videos whose provider is "graphic"
	 * or "mediapro", in any letter case, use the base MediaPro type. Every other cell, including
	 * other videos, falls back to the base mapping.
	 */
	@Override
	protected int getItemViewTypeCustomization(CMSCell cell, int position) {
		if(cell instanceof TaboolaCMSItem){
			return TYPE_RECOMMENDED_CMS_ITEM_CELL;
		} else if(cell instanceof MultimediaVideo){
			String videoProvider = ((MultimediaVideo)cell).getVideoProvider();
			if(videoProvider != null && (videoProvider.equalsIgnoreCase("graphic") ||
														videoProvider.equalsIgnoreCase("mediapro"))){
				return TYPE_ELEMENT_MEDIAPRO;
			}
		} else if(cell instanceof CommentsCell){
			return TYPE_COMENTARIOS_CMS_ITEM_CELL;
		}
		return super.getItemViewTypeCustomization(cell, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
		// A recommendation type with the feature off, or a null holder, falls through to the base
		// class. The comments type gets the button holder.
		if(viewType == TYPE_RECOMMENDED_CMS_ITEM_CELL){
			if(AdHelper.isTaboolaEnable(getContext())){
				RecyclerView.ViewHolder viewHolder = onCreateViewHolderTaboolaCMSItem(parent);
				if(viewHolder != null){
					return viewHolder;
				}
			} else if(viewType == TYPE_COMENTARIOS_CMS_ITEM_CELL){
				return CommentsBtnViewHolder.onCreateViewHolderBtnComments(parent);
			}
		}else if(viewType == TYPE_COMENTARIOS_CMS_ITEM_CELL){
			return CommentsBtnViewHolder.onCreateViewHolderBtnComments(parent);
		}
		return super.onCreateViewHolderItem(parent, viewType);
	}

	@Override
	protected void onBindViewHolderItem(RecyclerView.ViewHolder viewHolder, int position, CMSCell object) {
		// The recommendation holder is remembered at bind time so scroll events and recycling in
		// onDetach reach the holder currently on screen.
		if(viewHolder instanceof TaboolaViewHolder) {
			mTaboolaViewHolder = (TaboolaViewHolder) viewHolder;
			onBindViewHolderTaboola(mTaboolaViewHolder, object);
		} else if(viewHolder instanceof  CommentsBtnViewHolder) {
			((CommentsBtnViewHolder) viewHolder).onBindViewHolderBtnComments(object, this);
		} else {
			super.onBindViewHolderItem(viewHolder, position, object);
		}
	}

	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderFirmas(ViewGroup parent, int viewType) {
		return FirmasViewHolder.onCreateViewHolderFirmas(parent);
	}

	/**
	 * The signature row receives the publish date as dd/MM/yyyy and the time as HH:mm behind a
	 * bullet, for example "• 18:30". Nothing is bound once detached or while there is no news
	 * item.
	 */
	@Override
	protected void onBindViewHolderFirmas(com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder viewHolder, int position, CMSCell object) {
		if (getActivity() != null) {
			if(getNoticiaItem() != null) {
				((FirmasViewHolder) viewHolder).onBindViewHolderFirmas(object, getNoticiaItem().getFormatPublishedAt("dd/MM/yyyy"), String.format("\u2022 %s", getNoticiaItem().getFormatPublishedAt("HH:mm")),
						getNoticiaItem().getLink(), getNoticiaItem().getType(), false, "",
						NoticiaDetailFragment.this);
			}
		}
	}

	/**
	 * The font size comes from shared preferences. 0 is used both as the default and when
	 * detached.
	 */
	@Override
	protected int getInitialFontSize() {
		final Context context = getContext();
		if (context == null) {
			return 0;
		}
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(
				"shared_font_size", 0);
	}

	@Override
	protected Class<UEAdItem> getHuecosClass() {
		return UEAdItem.class;
	}

	/**
	 * Only the "roba_melsadex" slot uses the Melsadex layout, and that view is kept so it can be emptied
	 * on detach and destroy.
	 */
	@Override
	protected View getHuecoView(final int position, final UEAdItem adItem, final ViewGroup container) {
		if (TextUtils.equals("roba_melsadex", adItem.getId())) {
			mMelsadexView = (FrameLayout) View.inflate(getContext(), R.layout.melsadex_layout_list_item, null);
			return mMelsadexView;
		} else {
			return View.inflate(getContext(), R.layout.dfp_roba_list_item, null);
		}
	}

	/**
	 * A slot view not yet in a parent waits for its first attach to a window, then posts the
	 * banner load and removes its own listener, so the load happens once. A view that already has
	 * a parent is loaded on the next frame.
	 */
	@Override
	protected void startLoadHueco(View v, UEAdItem adItem) {
		if(null != v){
			if(v.getParent() == null){
				v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(final View v) {
						v.post(() -> AdHelper.getInstance().loadBanner(v, adItem, getAdapter(), null));
						v.removeOnAttachStateChangeListener(this);
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						v.removeOnAttachStateChangeListener(this);
					}
				});
			} else {
				v.post(() -> AdHelper.getInstance().loadBanner(v, adItem, getAdapter(), null));
			}
		}
    }

	/**
	 * Turns configured ad positions into list indexes. Entry -1 means special placement: the first
	 * "banner" slot goes just before the title line and the first "roba" slot goes after all
	 * elements. Other entries are paragraph numbers mapped to cell indexes. Example without atomos
	 * ads and with getAds empty: for paragraph 3, getParagraphBeginning(3)=7 and
	 * getCountBeforeElements()=5, so the index is 7+5+1=13.
	 */
	@Override
	protected Integer[] getHuecosPositions() {
		Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(ADUNIT_PREFIX,
				getNoticiaItem().getSectionId(), AD_MODEL);
		// When atomos ads are in use, the configured list is replaced by one built from the
		// article's own ad elements, but only if that list has more than one entry.
		if (UEMaster.isUseAtomosAds(getContext()) && positions != null && positions.length > 0 && hasAtomosAds()) {
			Integer[] atomosAdsPositions = loadAtomosAdsPositions(positions);
			if (atomosAdsPositions.length > 1) {
				positions = atomosAdsPositions;
			}
		}
		if(positions != null){
			final int sizeAds = positions.length;
			int roba_position = -1;
			int sizeElements = getNoticiaItem().getElementsArray().size();
			int contAds = 0;
			boolean banner_position_set = false;
			// contAds counts slots placed before this one, because each placed slot shifts the
			// following cells down by one.
			for(int i = 0; i < sizeAds; i++) {
				if(positions[i] == -1) {

					if(mListHuecos != null && TextUtils.equals(mListHuecos.get(i).getId(), "banner") && !banner_position_set){
						positions[i] = getCountBeforeTitleLine();
						contAds++;
						banner_position_set = true;
					} else if(mListHuecos != null && TextUtils.equals(mListHuecos.get(i).getId(), "roba")
							&& roba_position == -1){
						roba_position = i;
					}
				} else if(positions[i] != -1){
					int newPosition = getNoticiaItem().getParagraphBeginning(positions[i]);
					// A paragraph number equal to the paragraph count means "after the last
					// paragraph", so it is kept even though no paragraph begins there.
					if(newPosition == -1 && positions[i] == getNoticiaItem().getParagraphCount()){
						newPosition = getNoticiaItem().getParagraphCount();
					}
					if(newPosition != -1){
						if(hasAtomosAds()){
							positions[i] = newPosition + getCountBeforeElements() + contAds;
							contAds++;
						} else {
							// Without atomos ads the extra +1 is added only when the article
							// carries no ad elements of its own.
							if (getAds() == null || getAds().isEmpty()) {
								positions[i] = newPosition + getCountBeforeElements() + 1;
							} else {
								positions[i] = newPosition + getCountBeforeElements();
							}
						}

					} else {
						// Paragraph numbers that map to no paragraph turn the slot off.
						positions[i] = -1;
					}
				}
			}
			// The "roba" slot goes after every element. For example, with 5 leading cells, 20
			// elements and one banner already placed, it lands at index 5+20+1=26.
			if(roba_position != -1) {
				positions[roba_position] = getCountBeforeElements() + sizeElements + contAds;
			}

		}
		return positions;
	}

	/**
	 * Keeps the first configured position, which is usually the banner's special -1, and fills the
	 * rest with the paragraph numbers of the article's ad elements, never going past the
	 * configured length. Example: configured length 3 and ads at paragraphs 2, 5 and 8 give
	 * [first, 2, 5].
	 */
	private Integer[] loadAtomosAdsPositions(Integer[] positions) {
		int countAds = 1;
		List<Integer> atomosAdsPositions = new ArrayList<>();
		atomosAdsPositions.add(positions[0]);
		if (hasAtomosAds()) {
			for (ElementAd elementAd : getAds()) {
				if (countAds < positions.length) {
					atomosAdsPositions.add(elementAd.getNumParagraph());
					countAds++;
				} else {
					break;
				}
			}
		}
		return atomosAdsPositions.toArray(new Integer[countAds]);
	}

	/**
	 * Melsadex containers are only logged here; DFP banners are paused. A Melsadex view without an
	 * InReadAdView tag is skipped.
	 */
	@Override
    protected void pauseHueco(View view) {
        if(view.getId() == R.id.marca_melsadex_container){
            final InReadAdView inReadAdView = (InReadAdView) view.getTag();
            if(null == inReadAdView) {
                return;
            }
            Log.d("UECMSItemDetailFragment", "PauseHuevo - Melsadex: " + inReadAdView.getId());
        }else {
            final UEBannerView bannerView = view.findViewById(R.id.bannerview);
            if (null != bannerView) {
                bannerView.pause();
            }
        }
    }

    /**
     * Mirrors pauseHueco: the in-read container is only logged, and DFP banners are resumed.
     */
    @Override
    protected void resumeHueco(View v) {
		if(v.getId() == R.id.marca_melsadex_container){
			final InReadAdView inReadAdView = (InReadAdView) v.getTag();
			if(null == inReadAdView) {
				return;
			}
			Log.d("UECMSItemDetailFragment", "Resuma Hueco - Melsadex: " + inReadAdView.getId());
		}else {
			final UEBannerView bannerView = v.findViewById(R.id.bannerview);
			if (null != bannerView) {
				bannerView.resume();
			}
		}
    }

	/**
	 * The slot list is built only on the first call. Every slot receives the item's model and
	 * comma-joined tag ids as extra targeting params. Later calls only re-apply the atomos
	 * trimming.
	 */
	@Override
	protected List<UEAdItem> getHuecosList() {
		if(mListHuecos == null){
			mListHuecos = AdHelper.getInstance().getAdsListByModelGeoDFPWithPrefix(getContext(), ADUNIT_PREFIX,
					cmsItem.getSectionId(), AD_MODEL, cmsItem.getLink());
			Bundle params = new Bundle();
			params.putString(AD_TEMA_KEY, cmsItem.getModel());
			params.putString(AD_TAGS_KEY, getDfpTags());
			if (mListHuecos != null) {
				for (UEAdItem adItem : mListHuecos) {
					adItem.addParams(params);
				}
			}
		}
		if (getAds() != null && !getAds().isEmpty()) {
			loadAtomosAds();
		}
		return mListHuecos;
	}

	/**
	 * Joins tag ids with commas and drops the trailing one, so ids "a" and "b" give "a,b". No tags
	 * give an empty string.
	 */
	private String getDfpTags(){
		StringBuilder stringBuilder = new StringBuilder();
		for(int i = 0; getNoticiaItem().getTags() != null && i < getNoticiaItem().getTags().size(); i++){
			stringBuilder.append(getNoticiaItem().getTags().get(i).getIdTag() + ",");
		}
		String tags = stringBuilder.toString();
		if(!TextUtils.isEmpty(tags) && tags.endsWith(",")){
			tags = tags.substring(0, tags.length() - 1);
		}
		return tags;
	}

	/**
	 * Keeps one slot per article ad element plus one, matching loadAtomosAdsPositions. With 2 ad
	 * elements and 5 slots, only the first 3 slots remain.
	 */
	private void loadAtomosAds() {
		if (mListHuecos != null && getAds() != null && getAds().size() + 1 < mListHuecos.size()) {
			mListHuecos.subList(getAds().size() + 1, mListHuecos.size()).clear();
		}
	}

	/**
	 * Trims again after the base starts loading, in case the slot list was set up after
	 * getHuecosList last ran.
	 */
	@Override
	public void startLoadHuecos() {
		super.startLoadHuecos();
		if (getAds() != null && !getAds().isEmpty()) {
			loadAtomosAds();
		}
	}

	/**
	 * Without Google Play services the base YouTube holder is used, and the native holder
	 * otherwise.
	 */
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolderYoutubeCell(ViewGroup parent) {
		if(!Utils.isGmsAvailable(getContext())){
			return super.onCreateViewHolderYoutubeCell(parent);
		}
		return MCYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
	}

	@Override
	protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder viewHolder, CMSCell object) {
		// The video is looked up in the item's multimedia map by the element's video id. A section
		// id "a/b" is split into section "a" and subsection "b".
		if(object instanceof ElementYoutube && viewHolder instanceof MCYoutubeCellViewHolder){
			Multimedia multimedia = null;
			if(getNoticiaItem().getMultimedia() != null) {
				multimedia = getNoticiaItem().getMultimedia().get(((ElementYoutube)object).getVideoId());
			}
			if (multimedia instanceof  MultimediaVideo) {
				MultimediaVideo multimediaVideo = (MultimediaVideo) multimedia;
				String sectionId = null;
				String subsectionId = null;
				if (getNoticiaItem().getSectionId() != null && !TextUtils.isEmpty(getNoticiaItem().getSectionId())) {
					String[] sections = getNoticiaItem().getSectionId().split("/");
					sectionId = sections.length > 0 ? sections[0] : null;
					subsectionId = sections.length > 1 ? sections[1] : null;
				}
				((MCYoutubeCellViewHolder)viewHolder).onBindViewHolderYoutubeNativeCell((ElementYoutube) object,
						multimediaVideo.getCategoria(), multimediaVideo.getProvider(),
						multimediaVideo.getTitle(), sectionId, subsectionId, cmsItem.getLink(), null);
			} else{
				// With no matching multimedia entry, the watch URL is passed in the argument where
				// the other branch passes the title, and the category and provider stay null.
				String url = "https://www.youtube.com/watch?v=" + ((ElementYoutube)object).getVideoId();
                ((MCYoutubeCellViewHolder)viewHolder).onBindViewHolderYoutubeNativeCell((ElementYoutube) object,
						null, null, url, null, null, null, null);
			}
		} else {
			super.onBindViewHolderYoutubeCell(viewHolder, object);
		}
	}

	/**
	 * The lead image is hidden and the player container is emptied before a new player is added,
	 * so repeated calls never stack players.
	 */
	@Override
	protected void loadYoutubeVideo(MultimediaVideo multimediaVideo) {
		super.loadYoutubeVideo(multimediaVideo);
		if(noticiaImagenContainer != null){
			noticiaImagenContainer.setVisibility(View.GONE);
		}
		if (mYouTubeView != null) {
			mYouTubeView.removeAllViews();
			mYouTubeView.setVisibility(View.VISIBLE);
			if (Utils.isGmsAvailable(getContext())) {
				String sectionId = null;
				String subsectionId = null;
				if (getNoticiaItem().getSectionId() != null && !TextUtils.isEmpty(getNoticiaItem().getSectionId())) {
					String[] sections = getNoticiaItem().getSectionId().split("/");
					sectionId = sections.length > 0 ? sections[0] : null;
					subsectionId = sections.length > 1 ? sections[1] : null;
				}
				MCYoutubeCellViewHolder youtubeCellViewHolder =
						(MCYoutubeCellViewHolder) MCYoutubeCellViewHolder.onCreateViewHolderYoutubeCell(mYouTubeView, true);
				mYouTubeView.addView(youtubeCellViewHolder.itemView);
				ElementYoutube elementYoutube = new ElementYoutube();
				elementYoutube.setVideoId(multimediaVideo.getId());
				youtubeCellViewHolder.onBindViewHolderYoutubeNativeCell(elementYoutube,
						multimediaVideo.getCategoria(), multimediaVideo.getProvider(),
						multimediaVideo.getTitle(), sectionId, subsectionId, cmsItem.getLink(), null);
			} else {
				// Without Play services the base holder is created and bound through
				// onBindViewHolderYoutubeCell, which hands it to the base binding because it is
				// not the native holder type.
				YoutubeCellViewHolder youtubeCellViewHolder =
						(YoutubeCellViewHolder) YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(mYouTubeView);
				mYouTubeView.addView(youtubeCellViewHolder.itemView);
				ElementYoutube elementYoutube = new ElementYoutube();
				elementYoutube.setVideoId(multimediaVideo.getId());
				onBindViewHolderYoutubeCell(youtubeCellViewHolder, elementYoutube);
			}
		}
	}

	protected RecyclerView.ViewHolder onCreateViewHolderTaboolaCMSItem(ViewGroup parent) {
		return TaboolaViewHolder.Companion.onCreateViewHolder(this, parent);
	}

	/**
	 * Binding is skipped while the fragment is inactive or no holder exists, so taboolaReady stays
	 * false and the bind is retried later.
	 */
	protected void onBindViewHolderTaboola(final TaboolaViewHolder viewHolder, final CMSCell object) {
		if(null != viewHolder && fragmentActive) {
			viewHolder.onBindViewHolder(object);
			taboolaReady = true;
		}
	}

	/**
	 * Scroll events reach the recommendation holder before the base scroll handling runs.
	 */
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(mTaboolaViewHolder != null) {
			mTaboolaViewHolder.onScrollChanged();
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Videos routed to the MediaPro type by getItemViewTypeCustomization are wrapped in an
	 * ElementMediaPro carrying the video's MediaPro URL, so the base binder gets the element type
	 * it handles.
	 */
	@Override
	protected void onBindViewHolderMediaProCell(MediaProCellViewHolder viewHolder, CMSCell object) {
		if (object instanceof MultimediaVideo) {
			ElementMediaPro mediaPro = new ElementMediaPro();
			mediaPro.setUrl(((MultimediaVideo)object).getUrlMediaPro());
			super.onBindViewHolderMediaProCell(viewHolder, mediaPro);
		} else {
			super.onBindViewHolderMediaProCell(viewHolder, object);
		}
	}

	/**
	 * The link is converted to a detail JSON URL and to a section-cover JSON URL. The detail form
	 * wins when it matches its pattern, the cover form is used next, and the link opens in a
	 * custom tab when neither matches. Only a successful request opens the in-app detail screen,
	 * with the response body ignored. A failed request opens the custom tab.
	 */
	@Override
	public void onSubtituloClick(String url) {
		FragmentActivity activity = getActivity();
		if(activity != null && isAdded()){
			try {
				String jsonUrl = Utils.htmlToJsonNoticia(activity, url);
				String pjUrl = Utils.htmlToJsonPortadilla(url);
				if(Utils.isCMSDetailPattern(jsonUrl)) {
					pjUrl = jsonUrl;
				} else if(!Utils.isPortadillaPattern(pjUrl)) {
					pjUrl = "";
				}
				if (pjUrl != null && !pjUrl.isEmpty()) {
					final String urlJson = pjUrl;

					VolleyConnection.Companion.getInstance(activity).createGetRequest(pjUrl, true, new VolleyConnectionListener() {
						@Override
						public void onSuccess(String response) {
							goToDetailActivity(urlJson, "ademas_marca");
						}

						@Override
						public void onError(VolleyError error) {
							Utils.openOnChromeCustomTab(getActivity(), url);
						}
					});
				} else {
					Utils.openOnChromeCustomTab(activity, url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the single-item screen with the JSON URL and the given origin, logging any failure
	 * instead of throwing.
	 */
	private void goToDetailActivity(String url, String from){
		if(getActivity() != null){
			try {
				Intent intent = new Intent(getActivity(), CMSSingleDetailActivity.class);
				intent.putExtra("arg_url_cms_item", url);
				intent.putExtra("arg_from", from);
				ActivityCompat.startActivity(getActivity(), intent, null);
			} catch (Exception e){
				e.printStackTrace();
			}

		}

	}

	//endregion

	//region ***** Analitica *****
	@Override
	public void sendAnalytics() {
		super.sendAnalytics();
		if (getActivity() != null) {
			if (cmsItem != null) {
				String[] sections = getAnaliticaSections();
				String firmas = getAnaliticaFirmas();
				String multimedia = getMultimediaTypes();
				String tags = getAnaliticaTags();
				String from = !TextUtils.isEmpty(mFrom) ? getAnaliticaFrom(mFrom) : null;
				sendAnalitica(sections, firmas, multimedia, tags, from);
				WelredorTracker.Companion.getInstance().trackWelredorPageView(getContext(), getNoticiaItem(), sections, getNoticiaItem().getIabTaxonomies());
			}
			String url = "https://www.sportsradio.example/radio.html";
			if (cmsItem != null) {
				if(cmsItem.getLink() != null){
					url = cmsItem.getLink();
				} else {
					url = cmsItem.getLinkRedireccion();
				}
			}
			CompassTracker.Companion.trackNewPage(getActivity(), url != null && !TextUtils.isEmpty(url) ? url : defaultLinkForAnalitica());
		}
	}

	/**
	 * The pager direction sets the swipe fields: left or right give "swipe" and the side, no
	 * direction gives "origen", and any other value leaves both null.
	 */
	private void sendAnalitica(String[] sections, String firmas, String multimedia, String tags, String from){
		if (getContext() == null) return;
		String origen_swipe = null,
				sw_pagina = null;

		if(mPagerDirection == DETAIL_PAGER_DIRECTION_LEFT){
			origen_swipe = "sw-left";
			sw_pagina = "swipe";
		} else if(mPagerDirection == DETAIL_PAGER_DIRECTION_RIGHT){
			origen_swipe = "sw-right";
			sw_pagina = "swipe";
		} else if(mPagerDirection == DETAIL_PAGER_NO_DIRECTION){
			sw_pagina = "origen";
		}

		String taboolaMode = getTaboolaMode();

		Analitica.sendAnalyticPageView(
				getContext(),
				sections,
				getNoticiaItem().getId(),
				Utils.cleanText(getNoticiaItem().getTitulo()),
				tags,
				multimedia,
				"noticia",
				getNoticiaItem().getModel(),
				sw_pagina,
				origen_swipe,
				from,
				firmas,
				cmsItem.getIabTaxonomies() != null ? TextUtils.join(",", cmsItem.getIabTaxonomies()) : null,
				taboolaMode,
                false,
				false,
				false,
				false,
				false);
	}

	private String defaultLinkForAnalitica(){
		return "https://www.sportsradio.example/radio.html";
	}
	
	/**
	 * Maps the origin to a short analytics code. Anything containing "taboola" gives "BOOREC".
	 * Anything containing "notificaciones" gives "not" plus "-" and the second path segment, so
	 * "notificaciones/abc" gives "not-abc", or just "not" without one. Everything else gives
	 * "ext".
	 */
	private String getAnaliticaFrom(String from) {
		if (from.contains("taboola")) {
			return "BOOREC";
		}
		String dat_ext= null;
		if (from.contains("notificaciones")) {
			String[] pathSegments = from.split("/");
			if (pathSegments.length > 1) {
				String para = pathSegments[1];
				dat_ext = "-" + para;
			}
			if(TextUtils.isEmpty(dat_ext)){
				dat_ext = "";
			}
			dat_ext = "not" + dat_ext;
		}
		if(TextUtils.isEmpty(dat_ext)){
			dat_ext = "ext";
		}
		return dat_ext;
	}

	/**
	 * Cleans each tag id with its comma and then drops the final comma. Cleaning happens before
	 * the comma is removed, so the result depends on what Utils.cleanText does with commas.
	 */
	private String getAnaliticaTags() {
		StringBuilder stringBuilder = new StringBuilder("");
		for(int i = 0; getNoticiaItem().getTags() != null && i < getNoticiaItem().getTags().size(); i++){
			stringBuilder.append(Utils.cleanText(getNoticiaItem().getTags().get(i).getIdTag() + ","));
		}

		String tags = stringBuilder.toString();
		if(!TextUtils.isEmpty(tags) && tags.endsWith(",")){
			tags = tags.substring(0, tags.length() - 1);
		}
		return tags;
	}

	/**
	 * Builds the author names the same way and removes the last character of any non-empty result.
	 */
	private String getAnaliticaFirmas() {
		StringBuilder stringBuilder = new StringBuilder("");
		for(int i = 0; cmsItem.getFirmas() != null && i < cmsItem.getFirmas().size(); i++){
			stringBuilder.append(Utils.cleanText(cmsItem.getFirmas().get(i).getName() + ","));
		}
		String firmas = stringBuilder.toString();
		if(!TextUtils.isEmpty(firmas)){
			firmas = firmas.substring(0, firmas.length() - 1);
		}
		return firmas;
	}

	/**
	 * Always returns seven slots. Path segments after the seventh are dropped and unused slots
	 * stay null, so "a/b" gives [a, b, null, null, null, null, null].
	 */
	private String[] getAnaliticaSections() {
		String section[] = new String[7];
		String sectionId = cmsItem.getSectionId();
		if (!TextUtils.isEmpty(sectionId)) {
			String[] tempSection = sectionId.split("/");
			for (int i = 0; i < tempSection.length; i++) {
				if (i < 7) section[i] = Utils.cleanText(tempSection[i]);
			}
		}
		return section;
	}

	/**
	 * Counts images and videos among the cells, in summaries linked to multimedia, and in the lead
	 * image and lead video. The result is "imagenes|videos", "imagenes", "videos", or null when
	 * there is neither.
	 */
	private String getMultimediaTypes() {
		int images = 0;
		int videos = 0;
		for (int i = 0; i < getCellsList().size(); i++) {
			CMSCell cell = getCellsList().get(i);
			if (cell instanceof MultimediaImage) {
				images++;
			}
			if (cell instanceof MultimediaVideo || cell instanceof ElementYoutube || cell instanceof ElementMediaPro) {
                videos++;
            }
			if (cell instanceof Sumario){
				Sumario sumario = (Sumario) cell;
				Multimedia multimedia = null;
				if (getNoticiaItem().getMultimedia() != null &&
						!TextUtils.isEmpty(sumario.getIdMultimedia())) {
					multimedia = getNoticiaItem().getMultimedia().get(sumario.getIdMultimedia());
				}
				if (multimedia != null) {
					if (multimedia instanceof MultimediaImage) {
						images++;
					} else if (multimedia instanceof MultimediaVideo) {
						videos++;
					}
				}
			}
		}
		if (getNoticiaItem().getFirstVideoPrincipal() != null)  videos++;
		if (getNoticiaItem().getFirstImagePrincipal() != null) images++;
		String multimediaAnalitica = null;
		if (images > 0 && videos > 0) {
			multimediaAnalitica = "imagenes|videos";
		} else if (images > 0 && videos == 0) {
			multimediaAnalitica = "imagenes";
		} else if (images == 0 && videos > 0) {
			multimediaAnalitica = "videos";
		}
		return multimediaAnalitica;
	}
	//endregion

	@Override
	public boolean isViewVisible(View view) {
		return super.isViewVisible(view);
	}

	@Override
	protected int getErrorDrawableResource() {
		return R.drawable.logo_radio_soft;
	}

	/**
	 * Returning true asks the base class to reload ad slots each time this fragment's visibility
	 * changes.
	 */
	@Override
	protected boolean reloadAdsWhenVisibilityChanges(){
		return true;
	}
}
