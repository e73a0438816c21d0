/*
 * Shows a scrollable list of CMS items loaded from a menu item's URL, mixed with ad slots (the
 * HUECO type) and custom widget views. onCreateView builds the RecyclerView and the progress and
 * error panels, then either calls launchCMSTask or reuses a retained mCMSList. A fetched response
 * is parsed by backgroundListService/parseItem, stored by finishListService and rendered by
 * populateCMSList, which builds the inner CMSListArrayAdapter inside a WrapperRecyclerAdapter. A
 * stack of continuous-navigation items is popped one at a time when the trailing BlankElement's
 * holder asks for more, and each non-empty parsed page replaces the list shown. Visibility
 * callbacks re-send analytics once per load and start or resume ad slots, and most hook methods
 * return empty defaults for subclasses to override.
 */
package com.ue.projects.framework.uecoreeditorial.noticias;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ue.projects.framework.uecmsparser.datatypes.AlbumItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSItem;
import com.ue.projects.framework.uecmsparser.datatypes.CMSList;
import com.ue.projects.framework.uecmsparser.datatypes.NoticiaItem;
import com.ue.projects.framework.uecmsparser.datatypes.UEBlock;
import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementDailymotion;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementYoutube;
import com.ue.projects.framework.uecmsparser.parsers.noticias.UECMSParser;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadWithCustomViewsAdapter;
import com.ue.projects.framework.uecollections.adapters.WrapperRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.datatype.BlogItem;
import com.ue.projects.framework.uecoreeditorial.datatype.cmslist.BlankElement;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.item_decorator.DividerItemDecoration;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.DailymotionCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.YoutubeCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AlbumViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.AuthorHeaderViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.BlankViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.CarouselPortadillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.CustomViewViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.NoticiaViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.OpinionViewHolder;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListContinuousNavigatioRefreshListener;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListInteractionListener;
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UEPortadillaViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEScrollPositionListener;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEScrollToTopListener;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.utils.chrometab.CustomTabActivityHelper;
import com.ue.projects.framework.uecoreeditorial.video.VideoUtils;
import com.ue.projects.framework.uemenu.datatypes.CustomView;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.framework.uemenu.datatypes.NavegacionContinuaMenuItem;
import com.ue.projects.framework.uemenu.datatypes.SectionLink;
import com.ue.projects.framework.uemenu.datatypes.StoriesWidget;
import com.ue.projects.framework.uemenu.datatypes.VideoWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * HUECO is the ad slot type; its Class and instances come only from the getHuecosClass and
 * getHuecosList hooks, which return null here. The fragment implements the holder listener
 * interfaces itself, so item, blank and widget holders call straight back into it.
 */
@SuppressWarnings("unchecked")
public class UECMSListFragment<HUECO> extends UEBaseFragment implements SwipeRefreshLayout.OnRefreshListener, UECMSListInteractionListener,
		UECMSListContinuousNavigatioRefreshListener, CustomViewViewHolder.VideoWidgetViewHolderListener, UECMSItemDetailFragment.OnDailyMotionClickListener, UEScrollToTopListener, UEScrollPositionListener {

	/**
	 * Bundle keys written by newInstance and read back in onCreate; onAttach also reads
	 * ARG_MENU_ITEM, because it runs before onCreate.
	 */
	protected static final String ARG_MENU_ITEM = "arg_menu_item";
	protected static final String ARG_AUTO_LOAD = "arg_auto_load";
	protected static final String ARG_IS_FROM_TAG = "arg_from_tag";
	protected static final String ARG_IS_PREMIUM_ANUAL = "arg_premium_anual";


	/**
	 * Config extra parameter read by getMaxLimitElements to cap how many items are handed to the
	 * listener on a click.
	 */
	protected static final String KEY_MAX_BINDER_SIZE = "max_binder_size";

	/**
	 * Sentinel for theme attributes that do not resolve and for adapter positions that map to no
	 * CMS item, such as an ad, a custom view or a header.
	 */
	protected static final int NO_VALUE = -1;
	public static final String TAG = "UECMSListFragment";
	public static final String PORTADILLA = "portadilla";
	/**
	 * View types returned by getItemViewTypeCustomization and switched on in
	 * onCreateViewHolderItem; TYPE_CRONICA has no holder of its own and falls back to the noticia
	 * holder.
	 */
	public static final int TYPE_NOTICIA = 0;
	public static final int TYPE_OPINION = 1;
	public static final int TYPE_ALBUM = 2;
	public static final int TYPE_CRONICA = 3;
	public static final int TYPE_BLANK = 4;
	public final int TYPE_UE_BLOCK = 5;
	protected MenuItem menuItem;
	protected boolean autoLoad;
	protected OnUECMSIndexInteractionListener mListener;
	/**
	 * The list currently shown; the adapter reads its author through getCMSList. When the menu has
	 * continuous-navigation items, its last element is a BlankElement placeholder.
	 */
	public CMSList mCMSList;
	/**
	 * Shared by the noticia, opinion, album and custom view holders so their images get the same
	 * rounded outline.
	 */
	public ViewOutlineProvider outlineProvider;

	/**
	 * Guard for checkAnalitica so one load sends one impression; it is reset by finishListService
	 * for new data and by fragmentIsVisibleToUser on each return to visibility.
	 */
	protected boolean analiticaTracked;
	/**
	 * Set once populateCMSList has rendered a non-empty list; fragmentIsVisibleToUser uses it to
	 * choose between a first render and re-sending analytics and ads.
	 */
	protected boolean dataLoaded;
	/**
	 * Blocks a second continuous-navigation run while one is in progress; only a non-empty parsed
	 * page clears it.
	 */
	protected boolean mIsNavContinuaStarted = false;
	protected boolean isPremium = false;
	/**
	 * The navigation entry whose URL is being fetched; the success callback reads its URL, element
	 * limit and filter flag.
	 */
	private NavegacionContinuaMenuItem mCurrentContinuousNavigationItem;
	protected CarouselPortadillaViewHolder.OnUEBlockItemClickListener mOnUEBlockItemClickListener;

	protected CMSListArrayAdapter mAdapter;
	protected WrapperRecyclerAdapter wrapperRecyclerAdapter;
	/**
	 * Filled in reverse by fillNavegacionContinuaQueue, so pop returns entries in their menu
	 * order; stays null when the menu has none.
	 */
	protected Stack<NavegacionContinuaMenuItem> navegacionContinuaMenuItems;
	protected boolean mIsAsynctaskRunning;
	/**
	 * Lazily filled from getHuecosList by loadHuecosList; reloadAds sets it to null so the next
	 * adapter init asks the hook again.
	 */
	protected List<HUECO> mListHuecos;
	/**
	 * Built once by getCustomViews from the menu item and reused on every adapter init.
	 */
	protected List<CustomView> mCustomViews;
	/**
	 * The last YouTube holder made by getVideoWidgetView; onRefresh releases it and the fullscreen
	 * methods query it.
	 */
	protected RecyclerView.ViewHolder mYoutubeCellViewHolder;
	/**
	 * Lets only the first autoplaying YouTube widget play by itself until the next
	 * pull-to-refresh.
	 */
	protected boolean mYoutubeAutoPlayed;
	protected RecyclerView mCMSItemRecyclerView;
	protected SwipeRefreshLayout refreshContainer;
	/**
	 * True while ad loading still has to start; startLoadHuecos clears it only after it has
	 * actually started ads on an existing adapter with slots.
	 */
	protected boolean mStartLoadHuecosPending;
	private ViewGroup progressView;
	private ViewGroup errorView;

	/**
	 * Stores the menu item and autoLoad in the arguments; the same autoLoad value is written under
	 * ARG_IS_PREMIUM_ANUAL, which onCreate reads into isPremium.
	 */
	public static UECMSListFragment newInstance(MenuItem menuItem, boolean autoLoad) {
		UECMSListFragment fragment = new UECMSListFragment();
		Bundle args = new Bundle();
		Parcelable menuItemParcelable = menuItem;
		args.putParcelable(ARG_MENU_ITEM, menuItemParcelable);
		args.putBoolean(ARG_AUTO_LOAD, autoLoad);
		args.putBoolean(ARG_IS_PREMIUM_ANUAL, autoLoad);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Wraps raw URLs in a MenuItem built with the fixed values shown, so the rest of the fragment
	 * takes the same menu-item path: the JSON URL is preferred by launchCMSTask when not empty.
	 */
	public static UECMSListFragment newInstance(String urlComplete, String urlJSON, String titleSection, boolean autoLoad) {
		MenuItem menuItem = new MenuItem("", 15, titleSection, -1, -1, -1, null, urlComplete, "", "", "", "", urlJSON, "", true);
		return newInstance(menuItem, autoLoad);
	}

	/**
	 * With the config flag on, the instance is retained, so mCMSList outlives recreation and
	 * onCreateView renders it again without a new request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UEMaster.isConfigEnabled(getContext(), "saveTooLargeExc")) {
			setRetainInstance(true);
		}

		if (getArguments() != null) {
			menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
			autoLoad = getArguments().getBoolean(ARG_AUTO_LOAD);
			isPremium = getArguments().getBoolean(ARG_IS_PREMIUM_ANUAL);
		}
		// The navigation stack built here is rebuilt in backgroundListService after every fetch,
		// so a refresh starts again from the first entry.
		this.navegacionContinuaMenuItems = fillNavegacionContinuaQueue(menuItem);
		this.outlineProvider = createImageOutlineProvider();

	}

	/**
	 * The base class inflates getLayoutToLoad; a null view from it means no list, and every later
	 * view lookup is skipped.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (v == null) return null;

		mCMSItemRecyclerView = v.findViewById(R.id.cms_list);

		mCMSItemRecyclerView.setLayoutManager(getLayoutManager());

		progressView = v.findViewById(R.id.ue_cms_item_progress_view);

		progressView = v.findViewById(R.id.ue_cms_list_progress);
		// Clearing the container first keeps a recreated view from stacking a second panel on top
		// of the first.
		if (progressView != null) {
			progressView.removeAllViews();
			progressView.addView(inflater.inflate(getProgresLayoutResource(), null));
		}
		errorView = v.findViewById(R.id.ue_cms_list_error);
		if (errorView != null) {
			errorView.removeAllViews();
			errorView.addView(inflater.inflate(getErrorLayoutResource(), null));
		}
		refreshContainer = (SwipeRefreshLayout) v.findViewById(R.id.noticias_refresh_container);
		refreshContainer.setOnRefreshListener(this);
		int colorSchemeResources = getColorSchemeResources();
		// A colour attribute that does not resolve gives NO_VALUE, and SwipeRefreshLayout then
		// keeps its default colours.
		if (colorSchemeResources != NO_VALUE) {
			refreshContainer.setColorSchemeResources(colorSchemeResources);
		}
		int progressBackgroundColor = getProgressBackgroundColor();
		if (progressBackgroundColor != NO_VALUE) {
			refreshContainer.setProgressBackgroundColorSchemeResource(progressBackgroundColor);
		}
		RecyclerView.ItemDecoration itemDecorator = getItemDecorator();
		if (itemDecorator != null) {
			mCMSItemRecyclerView.addItemDecoration(itemDecorator);
		}

		showProgressView();

		// Marked pending before any data exists, so the first visible render in populateCMSList or
		// fragmentIsVisibleToUser starts the ads.
		mStartLoadHuecosPending = true;
		// mCMSList is only non-null here when the instance was retained or setCMSList was called
		// before the view was built.
		if (mCMSList == null) {
			launchCMSTask();
		} else {
			populateCMSList();
		}

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * The activity becomes the index listener only if it implements the interface, and
	 * onCMSIndexAttached is sent only when arguments exist; a parent fragment takes priority over
	 * the activity as the block-click listener.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnUECMSIndexInteractionListener) {
			mListener = (OnUECMSIndexInteractionListener) context;
			if (getArguments() != null) {
				if (menuItem == null) {
					menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
				}
				mListener.onCMSIndexAttached(menuItem);
			}
		}
		if (getParentFragment() instanceof CarouselPortadillaViewHolder.OnUEBlockItemClickListener)
			mOnUEBlockItemClickListener = (CarouselPortadillaViewHolder.OnUEBlockItemClickListener) getParentFragment();
		else if (getActivity() instanceof CarouselPortadillaViewHolder.OnUEBlockItemClickListener)
			mOnUEBlockItemClickListener = (CarouselPortadillaViewHolder.OnUEBlockItemClickListener) getActivity();
	}


	@Override
	public void onResume() {
		// Ad slots resume before the base class handles resume, and onPause pauses them before the
		// base pause.
		if (mAdapter != null) {
			mAdapter.resumeHuecos();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops any running spinner and its animation, so a pull started before pausing does not
		// stay on screen.
		if (refreshContainer != null) {
			refreshContainer.setRefreshing(false);
			refreshContainer.destroyDrawingCache();
			refreshContainer.clearAnimation();
		}

		if (mAdapter != null) {
			mAdapter.pauseHuecos();
		}
		super.onPause();
	}

	/**
	 * Both listeners are dropped so the fragment keeps no reference to the host after detaching;
	 * callbacks that arrive later see null and do nothing.
	 */
	@Override
	public void onDetach() {
		mOnUEBlockItemClickListener = null;
		super.onDetach();
		mListener = null;
	}

	@Override
	public void onDestroy() {
		// configureAdapter builds a new adapter on the next render, so onResume and onPause must
		// check for null.
		mAdapter = null;
		super.onDestroy();
	}

	@Override
	public void refreshDataChildren() {
		launchCMSTask();
	}

	/**
	 * Pull-to-refresh resets YouTube autoplay so the rebuilt list can autoplay again and releases
	 * the current player. It clears CustomViewViewHolder's static state only when the menu carries
	 * flex or premium widgets, and then refetches. menuItem must be non-null here.
	 */
	@Override
	public void onRefresh() {
		mYoutubeAutoPlayed = false;
		if (mYoutubeCellViewHolder instanceof YoutubeCellViewHolder) {
			((YoutubeCellViewHolder) mYoutubeCellViewHolder).release(this);
		}
		if ((menuItem.getFlexWidgets() != null && !menuItem.getFlexWidgets().isEmpty()) || (menuItem.getModuloPremiumWidgets() != null && !menuItem.getModuloPremiumWidgets().isEmpty())) {
			CustomViewViewHolder.clear();
		}
		refreshDataChildren();
	}

	/**
	 * All three item listeners pass the adapter position, not a list index; onCMSItemSelected
	 * converts it.
	 */
	@Override
	/**
	 * Listener Noticia
	 */
	public void onNoticiaClick(int position, View view) {
		onCMSItemSelected(position, view);
	}

	@Override
	/**
	 * Listener Album
	 */
	public void onAlbumClick(int position, View view) {
		onCMSItemSelected(position, view);
	}

	@Override
	/**
	 * Listener Opinion
	 */
	public void onOpinionClick(int position, View view) {
		onCMSItemSelected(position, view);
	}

	@Override
	public void onSectionLinkClick(SectionLink sectionLink) {
		onSectionLinkSelected(sectionLink);
	}


	@Override
	public void onContinuousNavigationRefresh() {
		launchCMSContinuousNavigation();
	}

	/*********************
	 * Métodos Template
	 *********************/
	protected ViewOutlineProvider createImageOutlineProvider() {
		// The radius is 4 dp converted on every outline request, for example 8 px on a density-2.0
		// screen, and the rounded rectangle covers the whole view.
		ViewOutlineProvider viewOutlineProvider =
				new ViewOutlineProvider() {
					@Override
					public void getOutline(View view, Outline outline) {
						final float imageRadius = TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
						outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), imageRadius);
					}
				};
		return viewOutlineProvider;
	}

	/**
	 * A vertical, non-reversed list; subclasses may return a grid or another manager.
	 */
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
	}

	protected int getProgresLayoutResource() {
		return R.layout.ue_list_empty;
	}

	protected int getErrorLayoutResource() {
		return R.layout.ue_list_error;
	}

	@Override
	protected int getLayoutToLoad() {
		return R.layout.fragment_ue_cms_list;
	}

	/**
	 * Resolves colorAccent from the activity theme into a resource id; gives NO_VALUE when
	 * detached or when the attribute has no resource.
	 */
	protected int getColorSchemeResources() {
		int[] attrs = new int[]{R.attr.colorAccent};
		if (getActivity() != null) {
			TypedArray attributes = getActivity().getTheme().obtainStyledAttributes(attrs);
			return attributes.getResourceId(0, NO_VALUE);
		} else return NO_VALUE;
	}

	/**
	 * Same lookup as getColorSchemeResources, for colorPrimary, used as the spinner background.
	 */
	protected int getProgressBackgroundColor() {
		int[] attrs = new int[]{R.attr.colorPrimary};
		if (getActivity() != null) {
			TypedArray attributes = getActivity().getTheme().obtainStyledAttributes(attrs);
			return attributes.getResourceId(0, NO_VALUE);
		} else return NO_VALUE;
	}

	/**
	 * Returns null when detached, and onCreateView then adds no divider; colour and height come
	 * from the two hooks below.
	 */
	protected RecyclerView.ItemDecoration getItemDecorator() {
		if (getContext() != null) {
			return new DividerItemDecoration(getContext(), 1, getColorDividerResource(), getDividerHeight());
		} else {
			return null;
		}
	}

	protected int getColorDividerResource() {
		if (getActivity() == null) {
			return NO_VALUE;
		} else {
			int[] attrs = new int[]{R.attr.colorAccent};
			TypedArray ta = getActivity().getTheme().obtainStyledAttributes(attrs);
			return ta.getResourceId(0, -1);
		}
	}

	/**
	 * The density is cast to int before the multiply, so a density of 2.75 gives 2 px and 1.5
	 * gives 1 px; a detached fragment gets 0.
	 */
	protected int getDividerHeight() {
		return getActivity() == null ? 0 : (int) getActivity().getResources().getDisplayMetrics().density * 1;
	}

	/**
	 * The adapter maps its position to an index in mCMSList, and NO_VALUE means the click was not
	 * on a CMS item. With a listener and a supported item, it passes a sublist and the clicked
	 * item's index inside it. Otherwise it opens the redirect link, or the plain link, either
	 * externally or in a Custom Tab.
	 */
	protected void onCMSItemSelected(int position, View view) {
		position = mAdapter.getOriginalItemPosition(position);
		if (position != UECMSListFragment.NO_VALUE && mCMSList != null) {
			CMSItem cmsItem = mCMSList.get(position);
			String linkToActivity = cmsItem.isRedireccion() ? cmsItem.getLinkRedireccion() : cmsItem.getLink();

			if ((mListener != null) && (isCMSItemSoportado(cmsItem))) {
				CMSList cmsList = new CMSList();
				int maxSize = getMaxLimitElements(mCMSList.size());
				ArrayList<CMSItem> cmsListItems = mCMSList.getCMSListItems();
				// The sublist starts up to three items before the click. For example, a click at
				// index 10 in 30 items with no cap starts at 7, holds indices 7 to 29 when all are
				// supported, and the clicked item is at index 3.
				int firstPosition = position >= 3 ? position - 3 : 0;
				if (cmsListItems != null) {
					for (int index = firstPosition; index < cmsListItems.size(); index++) {
						CMSItem item = cmsListItems.get(index);
						if (isCMSItemSoportado(item)) {
							cmsList.add(item);
							if (cmsList.size() == maxSize) {
								break;
							}
						}
					}
				}
				int clickedPosition = cmsList.indexOf(cmsItem);
				mListener.onCMSIndexClicked(cmsList, clickedPosition, view);
			} else if (getActivity() != null) {
				String url = addCustomParamsToURL(linkToActivity);
				if (checkOpenInWebExternaly(linkToActivity)) {
					openExternaly(url);
				} else {
					// When no Custom Tabs service is available, the fallback opens the URI with a
					// plain ACTION_VIEW intent.
					CustomTabActivityHelper.CustomTabFallback customFallbackHandler = new CustomTabActivityHelper.CustomTabFallback() {
						@Override
						public void openUri(Activity activity, Uri uri) {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
						}

						@Override
						public String getCustomAction() {
							return "android.support.customtabs.action.CustomTabsService";
						}
					};

					Utils.openOnChromeCustomTab(getActivity(), url, customFallbackHandler);
				}
			}
		}
	}

	/**
	 * Reads the cap from config, defaulting to "0", and uses the list size if parsing throws. Only
	 * a value above zero and below the list size applies: "20" with 50 items gives 20, and "0" or
	 * "80" gives 50.
	 */
	private int getMaxLimitElements(int maxSize) {
		int maxBinder;
		try {
			 maxBinder = Integer.parseInt(UEMaster.getMaster(getContext()).getConfigExtraParam(KEY_MAX_BINDER_SIZE, "0"));
		}catch (Exception e){
			 maxBinder = maxSize;
		}

		if(0 < maxBinder && maxBinder < maxSize) {
			return maxBinder;
		}else {
			return maxSize;
		}
	}


	/**
	 * Needs the RecyclerView from onCreateView. It hands the adapter the items, cached ad slots,
	 * custom views and slot positions already shifted for custom views, then wraps it with the
	 * header and footer views.
	 */
	protected void configureAdapter() {
		if (mCMSList == null) return;
		mAdapter = getArrayAdapter(getActivity(), menuItem.getId(), mCMSList.getCMSListItems(), loadHuecosList(), getCustomViews(), getHuecosPositionsWithCustomViews());
		wrapperRecyclerAdapter = new WrapperRecyclerAdapter(getHeaders(), getFooters(), mAdapter);
		mCMSItemRecyclerView.setAdapter(wrapperRecyclerAdapter);
		initRecyclerViewScrollListener(mCMSItemRecyclerView);
	}

	/**
	 * A null or empty list shows the error panel. Analytics and ads only run while the fragment is
	 * visible, otherwise fragmentIsVisibleToUser does them later, since dataLoaded is already
	 * true.
	 */
	protected void populateCMSList() {
		if (mCMSList != null && mCMSList.size() > 0) {
			configureAdapter();
			showContentView();
			dataLoaded = true;
			if (getUserVisibleHint()) {
				Utils.logd(TAG, "populateCMSList: visibleHint=true > se llama a check analitica y huecos - Portadilla: " + getIdMenu());
				checkAnalitica();
				checkHuecos();
			} else {
				Utils.logd(TAG, "populateCMSList: visibleHint=false > no hacemos nada - Portadilla: " + getIdMenu());
			}
		} else {
			showErrorView();
		}
	}

	/**
	 * Only reached after a pop, so the stack is non-null. A new placeholder is appended while
	 * entries remain, letting the user ask for another page; the adapter is re-initialised with
	 * the parsed list.
	 */
	protected void populateNavigationContinuousList(CMSList cmsList) {
		if (navegacionContinuaMenuItems.size() > 0) {
			cmsList.add(new BlankElement());
		}
		this.mCMSList = cmsList;
		if (mAdapter != null) {
			mAdapter.updateList(cmsList.getCMSListItems());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Re-initialises the existing adapter through updateList, which also reloads ad slots and slot
	 * positions, then redraws everything.
	 */
	protected void updateCMSList(CMSList cmsList) {
		this.mCMSList = cmsList;
		if (mAdapter != null) {
			mAdapter.updateList(cmsList.getCMSListItems());
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * First branch: the data was parsed while hidden and autoLoad is off, so it renders now.
	 * Otherwise, if already rendered, the impression is sent again and ads either start for the
	 * first time or resume and reload.
	 */
	@Override
	public void fragmentIsVisibleToUser() {
		if (!dataLoaded && !autoLoad && mCMSList != null && mCMSList.size() > 0) {
			populateCMSList();
		} else {
			if (dataLoaded) {
				Utils.logd(TAG, "fragmentIsVisibleToUser: fragmento pasa a visible, se reenvia analitica y publi - Portadilla: " + getIdMenu());
				this.analiticaTracked = false;
				checkAnalitica();
				// Pending means ads never started, for example when the data arrived while hidden;
				// starting them again would be a second load.
				if (mStartLoadHuecosPending) {
					checkHuecos();
				} else {
					if (mAdapter != null) {
						mAdapter.resumeHuecos();
					}
					reloadAds();
				}
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		Utils.logd(TAG, "setUserVisibleHint: visible:" + visible + " - itemLoaded:" + dataLoaded + " - Portadilla: " + getIdMenu());
		super.setUserVisibleHint(visible);

	}

	/**
	 * Ads start only while the fragment is the visible page.
	 */
	private void checkHuecos() {
		if (getUserVisibleHint()) {
			startLoadHuecos();
		}
	}

	/**
	 * Dropping the cached slots makes the adapter re-init in updateCMSList ask getHuecosList for
	 * fresh ones, with the same item list.
	 */
	protected void reloadAds() {
		if (reloadAdsWhenVisibilityChanges()) {
			mListHuecos = null;
			updateCMSList(getCMSList());
		}
	}

	/**
	 * Sends at most one impression until the flag is reset by new data or a return to visibility.
	 */
	protected void checkAnalitica() {
		if (!analiticaTracked) {
			Utils.logd(TAG, "checkAnalitica: ANALITICA START - Portadilla: " + getIdMenu());
			sendAnalytics();
			this.analiticaTracked = true;
		}
	}

	/**
	 * The impression goes out only when the analytics interface and the list both exist, but the
	 * survey check always runs, with a null section id when no list is loaded.
	 */
	public void sendAnalytics() {
		if (UECoreManager.Companion.getInstance().getAnalyticInterface() != null && mCMSList != null) {
			UECoreManager.Companion.getInstance().getAnalyticInterface().trackGfkImpression(mCMSList.getIdSeccion());
		}
		checkAvailableSurvey(mCMSList != null ? mCMSList.getIdSeccion() : null);
	}

	/**
	 * Compares with equals; false when either menu item is null.
	 */
	public boolean isTheSameItem(MenuItem menuItem) {
		return menuItem != null && this.menuItem != null && menuItem.equals(this.menuItem);
	}

	/**
	 * Gives an empty string when the menu item has no JSON URL; used only in the log messages.
	 */
	protected String getIdMenu() {
		return this.menuItem != null && !TextUtils.isEmpty(this.menuItem.getUrlJSON()) ? this.menuItem.getId() : "";
	}

	public CMSList getCMSList() {
		return mCMSList;
	}

	public void setCMSList(CMSList mCMSList) {
		this.mCMSList = mCMSList;
	}

	public NavegacionContinuaMenuItem getCurrentContinuousNavigationItem() {
		return mCurrentContinuousNavigationItem;
	}

	public void setCurrentContinuousNavigationItem(NavegacionContinuaMenuItem continuousNavigationItem) {
		this.mCurrentContinuousNavigationItem = continuousNavigationItem;
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	/**
	 * Called from network callbacks as well, so the refresh container is null-checked and its
	 * spinner stops after 500 ms.
	 */
	protected void showErrorView() {
		if (refreshContainer != null) {
			refreshContainer.postDelayed(() -> refreshContainer.setRefreshing(false), 500);
		}
		Utils.changeVisibility(getContext(), errorView, progressView);
	}

	/**
	 * Dereferences refreshContainer and the RecyclerView without checks, so it must only run after
	 * onCreateView has found them.
	 */
	protected void showProgressView() {
		refreshContainer.setRefreshing(false);
		mCMSItemRecyclerView.setVisibility(View.GONE);
		Utils.changeVisibility(getContext(), progressView, errorView);
	}

	/**
	 * The RecyclerView and progress panel are set directly before the shared helper toggles the
	 * container and panels.
	 */
	protected void showContentView() {
		mCMSItemRecyclerView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		Utils.changeVisibility(getContext(), refreshContainer, errorView, progressView);
	}

	/**
	 * The JSON URL wins over the plain URL. When both are empty no request is sent and the
	 * progress panel stays. The URL's suffix picks the parser: "…/list.xml" parses as XML, any
	 * other ending as JSON.
	 */
	protected void launchCMSTask() {
		String urlService = "";

		if (menuItem != null) {
			if (!TextUtils.isEmpty(menuItem.getUrlJSON())) {
				urlService = menuItem.getUrlJSON();
			} else {
				urlService = menuItem.getUrl();
			}
		}

		if (!TextUtils.isEmpty(urlService)) {
			final String urlJson = urlService;
			UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(urlService, true, new ConnectionsInterface() {
				@Override
				public void onSuccess(String result) {
					// An empty body is treated like a network error and shows the error panel.
					if (!TextUtils.isEmpty(result)) {
						UECMSParser.TypeService typeService = UECMSParser.TypeService.JSON;
						if (urlJson.endsWith(".xml")) {
							typeService = UECMSParser.TypeService.XML;
						}
						finishListService(backgroundListService(result, typeService));
					} else {
						showErrorView();
					}
				}

				@Override
				public void onError(String message) {
					showErrorView();
				}
			});
		}
	}

	/**
	 * Ignored while a run is active. The trailing placeholder is removed so it does not stay
	 * inside the list before the next page is parsed.
	 */
	protected void launchCMSContinuousNavigation() {
		if (!mIsNavContinuaStarted) {
			mIsNavContinuaStarted = true;
			if (getCMSList() != null && getCMSList().size() > 0 && getCMSList().get(getCMSList().size() - 1) instanceof BlankElement) {
				getCMSList().remove(getCMSList().size() - 1);
			}
			mCurrentContinuousNavigationItem = null;
			loadNextContinuousNavigation();
		}
	}

	/**
	 * Pops the next entry and fetches it. A page that parses to null or empty, or a network error,
	 * moves straight on to the following entry, so several entries may be tried in one run. The
	 * first non-empty page ends the run and replaces the shown list.
	 */
	public void loadNextContinuousNavigation() {
		if (navegacionContinuaMenuItems.size() > 0) {
			mCurrentContinuousNavigationItem = navegacionContinuaMenuItems.pop();
			ConnectionDataInterface connectionDataInterface = UECoreManager.Companion.getInstance().getConnectionsDataInterface();
			if (connectionDataInterface != null) {
				connectionDataInterface.getStringRequest(mCurrentContinuousNavigationItem.getUrl(), true, new ConnectionsInterface() {
					@Override
					public void onSuccess(String result) {
						if (mCurrentContinuousNavigationItem != null) {
							UECMSParser.TypeService typeService = UECMSParser.TypeService.JSON;
							if (!TextUtils.isEmpty(mCurrentContinuousNavigationItem.getUrl()) && mCurrentContinuousNavigationItem.getUrl().endsWith(".xml")) {
								typeService = UECMSParser.TypeService.XML;
							}
							// The current list is passed to the parser as the parent list, and
							// getmFiltrarAutomaticas is parsed with Boolean.parseBoolean, so only
							// "true", in any case, turns filtering on.
							CMSList cmsList = parseList(result, typeService, getRulesJson(false), getRulesJson(true), mCurrentContinuousNavigationItem.getNumElementos(), Boolean.parseBoolean(mCurrentContinuousNavigationItem.getmFiltrarAutomaticas()), getCMSList() != null ? getCMSList() : new CMSList());
							if (cmsList == null || cmsList.isEmpty()) {
								loadNextContinuousNavigation();
							} else {
								mIsNavContinuaStarted = false;
								// The response can arrive after the fragment has left its
								// activity, so the list is only updated while it is added.
								if (isAdded()) {
									if (cmsList != null) {
										populateNavigationContinuousList(cmsList);
										if (refreshContainer != null) {
											refreshContainer.postDelayed(new Runnable() {
												@Override
												public void run() {
													refreshContainer.setRefreshing(false);
												}
											}, 500);
										}
									}
								}
							}
						}
					}

					@Override
					public void onError(String message) {
						loadNextContinuousNavigation();
					}
				});
			}
		}
	}

	/*****************************
	 * Parse methods
	 */
	protected void finishListService(CMSList cmsList) {
		// The placeholder is appended when the menu has continuous-navigation entries, and new
		// data resets the ad and analytics flags. Rendering happens only with autoLoad or while
		// visible; otherwise it waits for fragmentIsVisibleToUser. mIsAsynctaskRunning is cleared
		// even when the result is dropped.
		if (isAdded() && cmsList != null) {
			if (menuItem.getNavegacionContinuaMenuItem() != null && menuItem.getNavegacionContinuaMenuItem().length > 0) {
				cmsList.add(new BlankElement());
			}
			mCMSList = cmsList;
			mStartLoadHuecosPending = true;
			analiticaTracked = false;

			if (autoLoad || getUserVisibleHint()) {
				populateCMSList();
			}

			if (refreshContainer != null) {
				refreshContainer.postDelayed(() -> refreshContainer.setRefreshing(false), 500);
			}

		}
		mIsAsynctaskRunning = false;
	}

	/**
	 * JSON parsing uses the master's atomos flags and XML parsing disables both. Redirection
	 * support is passed inverted, and any other service type gives null.
	 */
	protected CMSList parseItem(String serviceResponse, UECMSParser.TypeService typeService, String rulesJson, String rulesJsonOther) {
		CMSList cmsList = null;
		switch (typeService) {
			case JSON:
				cmsList = UECMSParser
						.getInstance(UECMSParser.TypeService.JSON, UEMaster.isUseAtomos(getContext()), UEMaster.isUseAtomosAds(getContext()))
						.parseList(serviceResponse, !isRedireccionAllowed(), rulesJson, rulesJsonOther);
				break;
			case XML:
				cmsList = UECMSParser.getInstance(UECMSParser.TypeService.XML, false, false).parseList(serviceResponse, !isRedireccionAllowed(), rulesJson, rulesJsonOther);
				break;
			default:
				//NO Implementado
		}
		return cmsList;
	}

	/**
	 * Same as parseItem, plus the element limit, the automatic-item filter and the list the new
	 * page is parsed against.
	 */
	protected CMSList parseList(String serviceResponse, UECMSParser.TypeService typeService, String rulesJson, String rulesJsonOther, int limitData, boolean
			filterAutomatic, CMSList parseCMSListParent) {
		CMSList cmsList = null;
		switch (typeService) {
			case JSON:
				cmsList = UECMSParser
						.getInstance(UECMSParser.TypeService.JSON, UEMaster.isUseAtomos(getContext()), UEMaster.isUseAtomosAds(getContext()))
						.parseList(serviceResponse, !isRedireccionAllowed(), limitData, filterAutomatic, rulesJson, rulesJsonOther, parseCMSListParent);
				break;
			case XML:
				cmsList = UECMSParser.getInstance(UECMSParser.TypeService.XML, false, false).parseList(serviceResponse, !isRedireccionAllowed(), limitData, filterAutomatic, rulesJson, rulesJsonOther, parseCMSListParent);
				break;
			default:
				//NO Implementado
		}
		return cmsList;
	}

	/**
	 * Default hooks: the URL is left unchanged, nothing opens externally, redirections are not
	 * allowed, and openExternaly does nothing.
	 */
	protected String addCustomParamsToURL(String url) {
		return url;
	}

	protected boolean checkOpenInWebExternaly(String link) {
		return false;
	}

	protected boolean isRedireccionAllowed() {
		return false;
	}

	protected void openExternaly(String url) {

	}

	/**
	 * Pushes from the last entry to the first, so for entries [A, B, C] it pushes C, B, A and the
	 * first pop returns A. It also assigns the field, and returns null when the menu has no
	 * entries.
	 */
	protected Stack<NavegacionContinuaMenuItem> fillNavegacionContinuaQueue(MenuItem menuItem) {
		if (menuItem != null && menuItem.getNavegacionContinuaMenuItem() != null && menuItem.getNavegacionContinuaMenuItem().length != 0) {
			this.navegacionContinuaMenuItems = new Stack<>();
			for (int i = menuItem.getNavegacionContinuaMenuItem().length - 1; i >= 0; i--) {
				navegacionContinuaMenuItems.push(menuItem.getNavegacionContinuaMenuItem()[i]);
			}
			return this.navegacionContinuaMenuItems;
		}
		return null;
	}

	/**
	 * Rebuilding the stack before parsing means every fresh fetch, including a refresh, restarts
	 * continuous navigation at the first entry.
	 */
	protected CMSList backgroundListService(String serviceResponse, UECMSParser.TypeService typeService) {
		this.navegacionContinuaMenuItems = fillNavegacionContinuaQueue(menuItem);
		CMSList cmsList = null;
		cmsList = parseItem(serviceResponse, typeService, getRulesJson(false), getRulesJson(true));
		return cmsList;
	}

	/**
	 * The argument is passed to the parser as JSON text itself, not read as a path, and the result
	 * replaces mCMSList without rendering.
	 */
	protected void parsePreloadedJSONData(String jsonDataPath) {
		mCMSList = parseItem(jsonDataPath, UECMSParser.TypeService.JSON, getRulesJson(false), getRulesJson(true));
	}

	/*******************
	 * Interfaz methods
	 *******************/
	public interface OnUECMSIndexInteractionListener {
		/**
		 * Implemented by the host activity; it gets a sublist and the index of the clicked item
		 * inside it, plus the clicked view.
		 */
		void onCMSIndexClicked(CMSList cmsList, int position, View sharedElement);

		void onCMSIndexAttached(MenuItem menuItem);
	}

	/*******************
	 * Rules Json
	 *******************/
	protected String getRulesJson(boolean isOtherElement) {
		// Called with false for the rules of the main elements and true for the rules of other
		// elements; the default null is passed straight to the parser.
		return null;
	}

	/*******************
	 * Huecos methods
	 *******************/
	protected Class<HUECO> getHuecosClass() {
		// Both ad slot hooks return null by default, so the adapter gets no slots and
		// startLoadHuecos keeps its pending flag set.
		return null;
	}

	protected List<HUECO> getHuecosList() {
		return null;
	}

	/*******************
	 * Huecos
	 */
	protected boolean reloadAdsWhenVisibilityChanges() {
		// When true, each return to visibility re-fetches the slots and re-initialises the adapter
		// in reloadAds.
		return true;
	}

	protected boolean hasToPreload(HUECO hueco) {
		return false;
	}

	protected void startLoadHueco(View contentView, HUECO mHueco) {
	}

	/**
	 * Starts ads once per pending flag. If the slots or the adapter are missing, the flag is set
	 * to pending so a later visibility change retries.
	 */
	public void startLoadHuecos() {
		if (mListHuecos != null && mAdapter != null) {
			if (mStartLoadHuecosPending) {
				Utils.logd(TAG, "startLoadHuecos: CARGA HUECOS - Portadilla: " + getIdMenu());
				mAdapter.startLoadHuecos();
				this.mStartLoadHuecosPending = false;
			}
		} else {
			Utils.logd(TAG, "startLoadHuecos: No se han cargado - Portadilla: " + getIdMenu());
			this.mStartLoadHuecosPending = true;
		}
	}

	/**
	 * Calls getHuecosList only when no slots are cached, so repeated adapter inits share one list
	 * until reloadAds clears it.
	 */
	protected List<HUECO> loadHuecosList() {
		if (mListHuecos == null) {
			mListHuecos = getHuecosList();
		}
		return mListHuecos;
	}

	/**
	 * Built once and cached, in a fixed order: section links, flex, html, video and premium
	 * widgets, the blogs and stories widgets, then the getBloqueMasLeidos and getBloqueUltimaHora
	 * lists. Later changes to menuItem are not seen.
	 */
	protected List<CustomView> getCustomViews() {
		if (mCustomViews != null) return mCustomViews;
		mCustomViews = new ArrayList<>();

		if (menuItem.getSectionLinks() != null && !menuItem.getSectionLinks().isEmpty()) {
			mCustomViews.addAll(menuItem.getSectionLinks());
		}
		if (menuItem.getFlexWidgets() != null && !menuItem.getFlexWidgets().isEmpty()) {
			mCustomViews.addAll(menuItem.getFlexWidgets());
		}
		if (menuItem.getHtmlWidgets() != null && !menuItem.getHtmlWidgets().isEmpty()) {
			mCustomViews.addAll(menuItem.getHtmlWidgets());
		}
		if (menuItem.getVideoWidgets() != null && !menuItem.getVideoWidgets().isEmpty()) {
			mCustomViews.addAll(menuItem.getVideoWidgets());
		}
		if (menuItem.getModuloPremiumWidgets() != null && !menuItem.getModuloPremiumWidgets().isEmpty()) {
			mCustomViews.addAll(menuItem.getModuloPremiumWidgets());
		}
		if (menuItem.getBlogsWidget() != null) {
			mCustomViews.add(menuItem.getBlogsWidget());
		}
		if (menuItem.getStoriesWidget() != null) {
			mCustomViews.add(menuItem.getStoriesWidget());
		}
		if (menuItem.getBloqueMasLeidos() != null && !menuItem.getBloqueMasLeidos().isEmpty()) {
			mCustomViews.addAll(menuItem.getBloqueMasLeidos());
		}
		if (menuItem.getBloqueUltimaHora() != null && !menuItem.getBloqueUltimaHora().isEmpty()) {
			mCustomViews.addAll(menuItem.getBloqueUltimaHora());
		}
		return mCustomViews;
	}

	/**
	 * The default sends every item to the listener; returning false opens the item's link in a
	 * browser instead.
	 */
	protected boolean isCMSItemSoportado(CMSItem cmsItem) {
		return true;
	}

	/**
	 * Factory hook for subclasses. The adapter constructor takes the custom views before the ad
	 * slots, the reverse of this method's parameters.
	 */
	protected UECMSListFragment<HUECO>.CMSListArrayAdapter getArrayAdapter(Context context, String idSection, List<CMSItem> itemList, List<HUECO> huecosList, List<CustomView> customViews, Integer... huecosPositions) {
		return new CMSListArrayAdapter(context, idSection, itemList, customViews, huecosList, CMSItem.class, getHuecosClass(), CustomView.class, huecosPositions);
	}

	/**
	 * A non-static inner adapter: it delegates holder creation, binding, ad slot handling and
	 * section grouping to the fragment's overridable methods.
	 */
	public class CMSListArrayAdapter extends SectionablePublicidadWithCustomViewsAdapter<CMSItem, HUECO, CustomView> {
		public String idSection;

		public CMSListArrayAdapter(Context context, String idSection, List<CMSItem> itemList, List<CustomView> customViews, List<HUECO> huecosList, Class<CMSItem> type1, Class<HUECO> type2, Class<CustomView> type3, Integer... huecosPositions) {
			super(context, itemList, huecosList, customViews, type1, type2, type3, huecosPositions);
			this.idSection = idSection;
		}

		@Override
		public List<Object> fillListWithCustomViews(List<Object> cmsItems, List<CustomView> customViews) {
			if (customViews != null) {
				for (CustomView customView : customViews) {
					if (cmsItems.size() > customView.getPosition()) {
						cmsItems.add(customView.getPosition(), customView);
					}
				}
			}
			return cmsItems;
		}


		@Override
		public boolean isTheSameSectionCustomView(Object currentItem, Object previousItem) {
			if (getCMSList().getAuthor() != null) {
				return currentItem != null;
			} else {
				return UECMSListFragment.this.isTheSameSection(currentItem, previousItem);
			}
		}

		@Override
		public boolean isTheSameSection(CMSItem currentItem, CMSItem previousItem) {
			if (getCMSList().getAuthor() != null) {
				return currentItem != null;
			} else {
				return UECMSListFragment.this.isTheSameSection(currentItem, previousItem);
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
			return UECMSListFragment.this.onCreateViewHolderItem(parent, viewType);
		}

		@Override
		public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
			UECMSListFragment.this.onBindViewHolderItem(holder, position, item);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
			// Author lists get the author header; otherwise the fragment's hook supplies it, and
			// that hook returns null by default.
			if (mCMSList.getAuthor() != null) {
				return AuthorHeaderViewHolder.onCreateViewHolderSection(parent);
			} else {
				return UECMSListFragment.this.onCreateViewHolderSection(parent);
			}
		}

		@Override
		public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem item) {
			// Author data is bound first, then the fragment hook runs for every section holder,
			// author header included.
			if (holder instanceof AuthorHeaderViewHolder) {
				((AuthorHeaderViewHolder) holder).onBindViewHolderSection(mCMSList.getAuthor());
			}

			UECMSListFragment.this.onBindViewHolderSection(holder, position, item, UECMSListFragment.this);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolderCustomView(ViewGroup parent) {
			return UECMSListFragment.this.onCreateViewHolderCustomView(parent);
		}

		@Override
		public void onBindViewHolderCustomView(RecyclerView.ViewHolder holder, int customViewPosition, CustomView item) {
			// The cast holds as long as custom view holders come from
			// onCreateViewHolderCustomView.
			UECMSListFragment.this.onBindViewHolderCustomView((CustomViewViewHolder) holder, item, UECMSListFragment.this);
		}

		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
			super.onViewAttachedToWindow(holder);
			UECMSListFragment.this.onViewAttachedToWindow(holder);
		}

		@Override
		public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
			super.onViewDetachedFromWindow(holder);
			UECMSListFragment.this.onViewDetachedFromWindow(holder);
		}

		@Override
		public View getHuecoView(int position, HUECO item, ViewGroup parent) {
			return UECMSListFragment.this.getHuecoView(position, item, parent);
		}

		@Override
		public void pauseHueco(View contentView) {
			UECMSListFragment.this.pauseHueco(contentView);
		}

		@Override
		public void resumeHueco(View contentView) {
			UECMSListFragment.this.resumeHueco(contentView);
		}


		@Override
		public int getItemViewTypeCustomization(final int position) {
			// Ads and custom views get -1, and only CMS items reach the fragment's type mapping.
			if (getItem(position) instanceof CMSItem)
				return UECMSListFragment.this.getItemViewTypeCustomization(getItem(position), position);
			return -1;
		}

		@Override
		public int getViewTypeCount() {
			return UECMSListFragment.this.getViewTypeCount();
		}

		@Override
		public void startLoadHueco(View contentView, HUECO hueco) {
			UECMSListFragment.this.startLoadHueco(contentView, hueco);
		}

		@Override
		public void startLoadHuecos() {
			super.startLoadHuecos();
		}

		/**
		 * Re-runs the base init with the current slots, custom views and shifted slot positions;
		 * does nothing once the fragment has no context.
		 */
		private void updateList(List<CMSItem> items) {
			if (UECMSListFragment.this.getContext() != null) {
				init(UECMSListFragment.this.getContext(), items, UECMSListFragment.this.loadHuecosList(), getCustomViews(), CMSItem.class, UECMSListFragment.this.getHuecosClass(), CustomView.class, UECMSListFragment.this.getHuecosPositionsWithCustomViews());
			}
		}

		@Override
		public boolean hasToPreload(HUECO hueco) {
			return UECMSListFragment.this.hasToPreload(hueco);
		}

		@Override
		public void reloadHueco(ViewGroup parent, HUECO hueco) {
			UECMSListFragment.this.reloadHueco(parent, hueco);
		}

		@Override
		public boolean isHuecoLoaded(View contentView, HUECO hueco) {
			return UECMSListFragment.this.isHuecoLoaded(contentView, hueco);
		}

		@Override
		public boolean hasToRefresh(HUECO hueco) {
			return UECMSListFragment.this.hasToRefreshHueco(hueco);
		}


		@Override
		public int getHeaderCount() {
			List<View> headers = UECMSListFragment.this.getHeaders();
			return headers != null ? headers.size() : 0;
		}

		@Override
		public void updateHuecosVisibility(RecyclerView recyclerView, int hueco) {
			super.updateHuecosVisibility(recyclerView, hueco);
		}

		private List<CustomView> getCustomViews() {
			return UECMSListFragment.this.getCustomViews();
		}
	}

	/**
	 * Overwrites the array from getHuecosPositions in place, shifting each slot past the custom
	 * views that precede it; null is passed through unchanged.
	 */
	protected Integer[] getHuecosPositionsWithCustomViews() {
		Integer[] huecosPositions = getHuecosPositions();
		List<CustomView> customViews = getCustomViews();
		if (customViews != null && !customViews.isEmpty() && huecosPositions != null) {
			for (int i = 0; i < huecosPositions.length; i++) {
				huecosPositions[i] = recalculatePositionWithCustomViews(huecosPositions[i], customViews);
			}
		}
		return huecosPositions;
	}

	/**
	 * Each custom view at or before the running position that does not count for DFP moves it by
	 * one, and later views are compared with the moved value. Position 4 with uncounted views at 2
	 * and 5 becomes 5, then 6.
	 */
	protected int recalculatePositionWithCustomViews(int position, List<CustomView> customViews) {
		for (CustomView customView : customViews) {
			if (customView.getPosition() <= position && !customView.isContarParaDFP()) {
				position++;
			}
		}
		return position;
	}

	protected Integer[] getHuecosPositions() {
		return null;
	}

	protected boolean hasToRefreshHueco(HUECO hueco) {
		return false;
	}

	protected void reloadHueco(ViewGroup parent, HUECO hueco) {

	}

	protected boolean isHuecoLoaded(View contentView, HUECO hueco) {
		return false;
	}

	protected ArrayList<View> getFooters() {
		return null;
	}

	protected ArrayList<View> getHeaders() {
		return null;
	}

	protected View getHuecoView(int position, HUECO hueco, ViewGroup parent) {
		return null;
	}

	protected void pauseHueco(View huecoContentView) {

	}

	protected void resumeHueco(View huecoContentView) {

	}

	/**
	 * The default puts all items in one section.
	 */
	protected boolean isTheSameSection(Object currentItem, Object previousItem) {
		return true;
	}

	protected int getItemViewTypeCustomization(CMSItem cmsItem, final int position) {

		// A null item, or any type not matched below, maps to TYPE_NOTICIA.
		int itemViewType = TYPE_NOTICIA;
		if (cmsItem != null) {
			// Blocks are checked first and returned at once; opinion and cronica need a
			// NoticiaItem with that exact type string.
			if (cmsItem instanceof UEBlock) {
				return TYPE_UE_BLOCK;
			}
			if ((cmsItem instanceof NoticiaItem) && (TextUtils.equals(cmsItem.getType(), "opinion"))) {
				itemViewType = TYPE_OPINION;
			} else if ((cmsItem instanceof NoticiaItem) && (TextUtils.equals(cmsItem.getType(), "cronica"))) {
				itemViewType = TYPE_CRONICA;
			} else if (cmsItem instanceof AlbumItem) {
				itemViewType = TYPE_ALBUM;
			} else if (cmsItem instanceof BlankElement) {
				itemViewType = TYPE_BLANK;
			}
		}
		return itemViewType;
	}

	protected int getViewTypeCount() {
		return 8;
	}


	/**************
	 * Item Views
	 ***************/
	protected void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, CMSItem nextItem, UECMSListInteractionListener interactionListener) {

	}

	protected RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
		return null;
	}

	/**
	 * Blocks return directly. Every other type whose factory gives null, including TYPE_CRONICA
	 * and unknown types, ends with a noticia holder.
	 */
	protected RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
		UEPortadillaViewHolder holder = null;
		if (viewType == TYPE_ALBUM) {
			holder = onCreateViewHolderAlbumItem(parent, viewType);
		} else if (viewType == TYPE_OPINION) {
			holder = onCreateViewHolderOpinionItem(parent, viewType);
		} else if (viewType == TYPE_BLANK) {
			holder = onCreateViewHolderBlackItem(parent);
		} else if (viewType == TYPE_UE_BLOCK) {
			return onCreateViewHolderUEBlockItem(parent);
		}
		return holder != null ? holder : onCreateViewHolderNoticiaItem(parent, viewType);
	}

	/**
	 * Dispatches on the holder's class, not on the view type. Video holders are bound only when
	 * the item carries a video of their provider, and any other holder class is left unbound.
	 */
	protected void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, CMSItem item) {
		if (holder instanceof CarouselPortadillaViewHolder) {
			onBindViewHolderCarouselItem(holder, item);
		} else if (holder instanceof DailymotionCellViewHolder) {
			MultimediaVideo videoDailymotion = VideoUtils.Companion.getVideoDailymotion(item);
			if (videoDailymotion != null) {
				ElementDailymotion elementDailymotion = new ElementDailymotion();
				elementDailymotion.setVideoId(videoDailymotion.getId());
				onBindViewHolderDailymotionCell((DailymotionCellViewHolder) holder, position, elementDailymotion, videoDailymotion);
			}
		} else if (holder instanceof YoutubeCellViewHolder) {
			MultimediaVideo videoYoutube = VideoUtils.Companion.getVideoYoutube(item);
			if (videoYoutube != null) {
				ElementYoutube elementYoutube = new ElementYoutube();
				elementYoutube.setVideoId(videoYoutube.getId());
				onBindViewHolderYoutubeCell((YoutubeCellViewHolder) holder, position, elementYoutube, videoYoutube, item);
			}
		} else if (holder instanceof OpinionViewHolder) {
			onBindViewHolderOpinionItem((OpinionViewHolder) holder, position, item, UECMSListFragment.this);
		} else if (holder instanceof NoticiaViewHolder) {
			onBindViewHolderNoticiaItem((NoticiaViewHolder) holder, position, item, UECMSListFragment.this);
		} else if (holder instanceof AlbumViewHolder) {
			onBindViewHolderAlbumItem((AlbumViewHolder) holder, position, item, UECMSListFragment.this);
		} else if (holder instanceof BlankViewHolder) {
			onBindViewHolderBlankItem((BlankViewHolder) holder, position, item, UECMSListFragment.this);
		}
	}

	/**
	 * Block clicks go to the listener found in onAttach and are dropped once it is cleared on
	 * detach.
	 */
	protected RecyclerView.ViewHolder onCreateViewHolderUEBlockItem(ViewGroup parent) {
		return CarouselPortadillaViewHolder.onCreate(parent, new CarouselPortadillaViewHolder.OnUEBlockItemClickListener() {
			@Override
			public void onUEBlockItemClick(CMSItem item) {
				if (mOnUEBlockItemClickListener != null)
					mOnUEBlockItemClickListener.onUEBlockItemClick(item);
			}

			@Override
			public void onUEBlockLinkClick(String item, boolean has_canales_marcatv) {
				if (mOnUEBlockItemClickListener != null)
					mOnUEBlockItemClickListener.onUEBlockLinkClick(item, has_canales_marcatv);
			}
		});
	}

	protected void onBindViewHolderCarouselItem(RecyclerView.ViewHolder holder, CMSItem nextItem) {
		if (holder instanceof CarouselPortadillaViewHolder) {
			// When the menu extras hold "canales_marcatv", that value overwrites the item's link
			// before binding, changing the shared CMSItem itself.
			if (menuItem.getExtras() != null && !TextUtils.isEmpty(menuItem.getExtras().getString("canales_marcatv"))) {
				nextItem.setLink(menuItem.getExtras() != null ? menuItem.getExtras().getString("canales_marcatv") : null);
			}
			((CarouselPortadillaViewHolder) holder).onBindViewHolder(nextItem);
		}
	}

	protected void onBindViewHolderYoutubeCell(YoutubeCellViewHolder holder, int position, ElementYoutube elementYoutube, MultimediaVideo multimediaVideo, CMSItem noticiaItem) {
		// A link opened from the YouTube cell goes to whatever app handles the URL through
		// ACTION_VIEW.
		holder.onBindViewHolderYoutubeCell(
				elementYoutube,
				url -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)))
		);
	}

	protected void onBindViewHolderDailymotionCell(DailymotionCellViewHolder holder, int position, ElementDailymotion elementDailymotion, MultimediaVideo multimediaVideo) {
		holder.onBindViewHolderDailymotionCell(elementDailymotion, UECMSListFragment.this);
	}

	protected NoticiaViewHolder onCreateViewHolderNoticiaItem(ViewGroup parent, int viewType) {
		return NoticiaViewHolder.onCreate(parent);
	}

	protected void onBindViewHolderNoticiaItem(NoticiaViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
		holder.onBind(position, item, this.outlineProvider, listener);
	}

	protected BlankViewHolder onCreateViewHolderBlackItem(ViewGroup parent) {
		return BlankViewHolder.onCreate(parent);
	}

	protected void onBindViewHolderBlankItem(BlankViewHolder holder, int position, CMSItem item, UECMSListContinuousNavigatioRefreshListener listener) {
		holder.onBind(listener);
	}

	protected OpinionViewHolder onCreateViewHolderOpinionItem(ViewGroup parent, int viewType) {
		return OpinionViewHolder.onCreate(parent);
	}

	protected void onBindViewHolderOpinionItem(OpinionViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
		holder.onBind(position, item, this.outlineProvider, listener);
	}

	protected AlbumViewHolder onCreateViewHolderAlbumItem(ViewGroup parent, int viewType) {
		return AlbumViewHolder.onCreate(parent);
	}

	protected void onBindViewHolderAlbumItem(AlbumViewHolder holder, int position, CMSItem item, UECMSListInteractionListener listener) {
		holder.onBind(position, item, this.outlineProvider, listener);
	}

	protected void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof UEViewHolder) {
			((UEViewHolder) holder).onViewAttachedToWindow();
		}
	}

	protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof UEViewHolder) {
			((UEViewHolder) holder).onViewDetachedFromWindow();
		}
	}

	/**
	 * Every custom view holder gets the isPremium value read from the arguments in onCreate.
	 */
	protected CustomViewViewHolder onCreateViewHolderCustomView(ViewGroup parent) {
		CustomViewViewHolder customViewViewHolder = CustomViewViewHolder.onCreate(parent);
		customViewViewHolder.setIsPremium(isPremium);
		return customViewViewHolder;
	}

	protected void onBindViewHolderCustomView(CustomViewViewHolder holder, CustomView item, UECMSListInteractionListener listener) {
		// The holder gets both the item listener and the activity's index listener, which can be
		// null after detach.
		holder.onBind(menuItem.getIdAnalitica(), item, this.outlineProvider, listener, this.mListener, this);
	}


	/**************
	 * CustomView listeners methods
	 ***************/
	@Override
	public RecyclerView.ViewHolder getVideoWidgetView(VideoWidget videoWidget, ViewGroup parent) {
		// Only the first YouTube widget with autoplay gets it; the non-short-circuit & still
		// yields false once one has played. Two autoplay widgets give true then false until
		// onRefresh resets. Dailymotion passes autoplay straight through, which the default
		// factory ignores; other providers get null.
		if (videoWidget != null) {
			if (TextUtils.equals("youtube", videoWidget.getVideoProvider())) {
				boolean autoplay = videoWidget.getAutoplay() & !mYoutubeAutoPlayed;
				if (autoplay) {
					mYoutubeAutoPlayed = true;
				}
				return mYoutubeCellViewHolder = onCreateYoutubeCellViewHolder(parent, autoplay);
			} else if (TextUtils.equals("dailymotion", videoWidget.getVideoProvider())) {
				return onCreateDailymotionCellViewHolder(parent, videoWidget.getAutoplay());
			}
		}
		return null;
	}

	@Override
	public void onFlexWidgetItemClick(String jsonURL) {

	}

	@Override
	public void onPremiumWidgetItemClick(View view) {
	}

	@Override
	public View onCreateViewStoriesWidget(StoriesWidget storiesWidget) {
		return null;
	}

	@Override
	public void bindVideoWidgetView(RecyclerView.ViewHolder holder, int position, CMSItem cmsItem) {
		// Video widgets reuse item binding, so a widget holder is bound by its holder class like
		// any list cell.
		onBindViewHolderItem(holder, position, cmsItem);
	}

	@Override
	public void onVideoViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof UEViewHolder) {
			((UEViewHolder) holder).onViewAttachedToWindow();
		}
	}

	@Override
	public void onVideoViewDetachedToWindow(RecyclerView.ViewHolder holder) {
		if (holder instanceof UEViewHolder) {
			((UEViewHolder) holder).onViewDetachedFromWindow();
		}
	}

	protected RecyclerView.ViewHolder onCreateYoutubeCellViewHolder(ViewGroup parent, boolean autoplay) {
		return YoutubeCellViewHolder.onCreateViewHolderYoutubeCell(parent);
	}

	protected RecyclerView.ViewHolder onCreateDailymotionCellViewHolder(ViewGroup parent, boolean autoplay) {
		return DailymotionCellViewHolder.onCreateViewHolderDailymotionCell(parent);
	}

	@Override
	public void onBlogWidgetItemClick(BlogItem blogItem) {
	}

	@Override
	public void onDailymotionVideoClick(String videoId) {

		// Dailymotion videos open through the shared video interactor, outside the list.
		UEMaster.getUeVideosInteractor().openExternalVideo(videoId, "dailymotion");
	}

	@Override
	public void scrollToTop() {
		// Jumps to the first adapter position, which is a header when getHeaders returns any.
		if (mCMSItemRecyclerView != null){
			mCMSItemRecyclerView.scrollToPosition(0);
		}
	}

	@Override
	public int getScrollPosition() {
		// Pixel offset of the content scrolled past, and 0 before the view exists.
		return mCMSItemRecyclerView != null ? mCMSItemRecyclerView.computeVerticalScrollOffset() : 0;
	}

	protected void onSectionLinkSelected(SectionLink sectionLink) {
	}

	protected void sendMessage(Exception e) {
	}

	public boolean isYouTubePlayerFullscreen() {
		// False when no YouTube widget has been created yet.
		return mYoutubeCellViewHolder instanceof YoutubeCellViewHolder && ((YoutubeCellViewHolder) mYoutubeCellViewHolder).isYouTubePlayerFullscreen();
	}

	public void exitYouTubePlayerFullscreen() {
		if (mYoutubeCellViewHolder instanceof YoutubeCellViewHolder) {
			((YoutubeCellViewHolder) mYoutubeCellViewHolder).exitYouTubePlayerFullscreen();
		}
	}

}
