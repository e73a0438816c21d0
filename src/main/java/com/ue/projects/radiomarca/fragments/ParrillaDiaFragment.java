/*
 * Shows one day's broadcast schedule in a RecyclerView, grouping the broadcasts into sections by
 * their day period and mixing ad slots in among them. newInstance packs the list and menu item
 * into the arguments, and onCreate reads them back. onViewCreated builds the adapter, using the ad
 * list and slot positions that AdHelper returns for the menu item. Ads start loading in one of two
 * ways: populate starts them if the tab was already reported active, or onFragmentBecomeActive
 * posts the load itself. Broadcast clicks go to the host activity, which must implement
 * OnParrillaDiaInteraction, and alert clicks send the alerts broadcast.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ue.projects.framework.dfplibrary.dfp.views.UEBannerView;
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdItem;
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPHelper;
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.ParrillalItem;
import com.ue.projects.radiomarca.dfp.AdHelper;
import com.ue.projects.radiomarca.holders.parrilla.OnInteractionEmision;
import com.ue.projects.radiomarca.holders.parrilla.ProgramaParrillaViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParrillaDiaFragment extends BaseFragment implements OnInteractionEmision, ParrillaFragment.InteractionTabFragment{

    /**
     * Bundle keys for the schedule list and the menu item; newInstance writes them and onCreate
     * reads them.
     */
    private static final String ARG_PROGRAMACION = "arg_programacion";
    private static final String ARG_MENU_ITEM = "arg_menu_item";

    /**
     * Stays null if there were no arguments, and then populate takes the error branch instead of
     * building an adapter.
     */
    private ArrayList<Emision> programacion;
    private MenuItem menuItem;

    /**
     * Set in onAttach and cleared in onDetach, so a click that arrives after detaching is dropped
     * by the null check in onEmisionClick.
     */
    private OnParrillaDiaInteraction mListener;
    private RecyclerViewObservable mRecyclerViewObservable;
    /**
     * Assigned in populate before the adapter is set on the RecyclerView, so the ad callbacks and
     * getHuecoView can use it once rows are created.
     */
    private ParrillaDiaAdapter mAdapter;

    /**
     * Holds a "become active" request until an adapter exists to act on it; it is set in
     * onFragmentBecomeActive and cleared by the posted load.
     */
    private boolean hasToShowAds = false;

    public static ParrillaDiaFragment newInstance(List<Emision> programacionList, MenuItem menuItem) {
        final Bundle args = new Bundle();
        final ParrillaDiaFragment fragment = new ParrillaDiaFragment();

        // The cast requires the caller to pass an ArrayList, because any other List implementation
        // throws ClassCastException here.
        ArrayList<Emision> arrayProgramacion = (ArrayList<Emision>) programacionList;
        args.putParcelableArrayList(ARG_PROGRAMACION, arrayProgramacion);
        args.putParcelable(ARG_MENU_ITEM, menuItem);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through the public no-argument constructor, which is why all
     * data travels in the arguments Bundle.
     */
    public ParrillaDiaFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            programacion = getArguments().getParcelableArrayList(ARG_PROGRAMACION);
            menuItem = getArguments().getParcelable(ARG_MENU_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup insert, Bundle container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view =  inflater.inflate(R.layout.fragment_parrilla_dia, insert, false);
        mRecyclerViewObservable = (RecyclerViewObservable) view.findViewById(R.id.parrilla_dia_container);

        return view;
    }

    @Override
    public void onViewCreated(View root,Bundle savedInstanceStatus) {
        super.onViewCreated(root, savedInstanceStatus);

        // The layout manager is set before populate attaches the adapter, so the list can be laid
        // out as soon as the adapter is set.
        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(getContext()));
        populate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host context must implement the callback interface; otherwise the cast fails and
            // is rethrown with a message naming the context.
            mListener = (OnParrillaDiaInteraction) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnParrillaDiaInteraction");
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        /**
         * Pausa los huecos dentro del RecyclerView
         */
        if(mRecyclerViewObservable != null && mRecyclerViewObservable.getAdapter() != null)
            ((ParrillaDiaAdapter) mRecyclerViewObservable.getAdapter()).pauseHuecos();
        super.onPause();
    }

    @Override
    public void onResume() {
        /**
         * Resume los huecos dentro del RecyclerView
         */
        if(mRecyclerViewObservable != null && mRecyclerViewObservable.getAdapter() != null)
            ((ParrillaDiaAdapter) mRecyclerViewObservable.getAdapter()).resumeHuecos();
        super.onResume();
    }

    private void populate() {
        // Stops here if the fragment is no longer attached, since getContext and the AdHelper
        // lookups need a context.
        if (!isAdded()) return;
        if (programacion != null) {
            // menuItem must be non-null on this path, because getHuecos and getHuecosPositions
            // both dereference it; getHuecosPositions also fetches the ad list a second time.
            final ParrillaDiaAdapter adapter = new ParrillaDiaAdapter(getContext(), programacion, getHuecos(), Emision.class, UEAdItem.class, getHuecosPositions());
            mAdapter = adapter;
            mRecyclerViewObservable.setAdapter(adapter);
            // Covers the case where the tab became active before this adapter existed, so the
            // deferred load runs now.
            if (hasToShowAds) {
                mAdapter.startLoadHuecos();
            }
        } else {
            showError();
        }
    }

    @Override
    protected void onAlertasModified() {
        super.onAlertasModified();
        // Rebinds every row after the alerts change, so the rows are drawn again.
        if (mRecyclerViewObservable != null && mRecyclerViewObservable.getAdapter() != null)
            mRecyclerViewObservable.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onEmisionClick(View view, Emision emision) {
        if (mListener != null) {
            // Passes the menu item's name as the genre argument, or null if there is no menu item.
            mListener.onParrillaDiaClick(view, emision, menuItem!=null?menuItem.getName():null);
        }
    }

    @Override
    public void onEmisionAlertaClick() {
        // Skipped when the fragment has no context, because the broadcast needs one.
        if (getContext() != null) sendAlertasBroadcast(getContext());
    }

    public interface OnParrillaDiaInteraction {
        void onParrillaDiaClick(View v, ParrillalItem programa, String genero);
    }

    /**
     * The ad list for this menu's id, ad model and web URL; its indexes line up with the entries
     * of getHuecosPositions.
     */
    private List<UEAdItem> getHuecos() {
        return AdHelper.getInstance().getAdsListByModelGeoDFP(getContext(), menuItem.getId(), menuItem.getAdModel(), menuItem.getUrlWeb());
    }

    /**
     * Fixes the slot positions in place. An entry larger than the number of broadcasts plus the
     * ads already counted becomes -1 and is not counted. The first -1 entry turns into 0 when the
     * first ad is a banner. Example with 5 broadcasts and {2, 9, -1}: 2 ≤ 5+0 is kept and adIndex
     * becomes 1; 9 > 5+1 becomes -1 and adIndex stays 1; the last -1 is not at index 0, so it
     * stays. The result is {2, -1, -1}.
     */
    private Integer[] getHuecosPositions() {
        final Integer[] positions = AdHelper.getInstance().getAdsPositionsByModel(menuItem.getId(),menuItem.getAdModel());
        final List<UEAdItem> adsList = getHuecos();
        if (positions != null) {
            final int positionsLength = positions.length;
            final int programaListSize = programacion.size();
            int adIndex = 0;

            for(int i = 0;i<positionsLength;i++)  {
                if (positions[i] != -1) { // Modificando valores de posiciones erroneas
                    if (positions[i] > (programaListSize+adIndex)) {
                        positions[i] = -1;
                        continue;
                    }
                } else { // Cambiando posiciones no definidas si son tipo banner
                    // Reads adsList.get(0), so when positions[0] is -1 the ad list must contain at
                    // least one element.
                    if (i == 0 && adsList != null && TextUtils.equals(adsList.get(i).getId(), "banner")) { // Si es el primero y es banner se pone al princio
                        positions[i] = 0;
                    }
                }
                adIndex++;
            }
        }
        return positions;
    }

    private void showError() {
    }

    @Override
    public void onFragmentBecomeActive() {
        // With no view yet, only the flag is set below, and populate starts the load later. With a
        // view, post defers the load until after the view's pending work.
        if (mRecyclerViewObservable != null)
            mRecyclerViewObservable.post(new Runnable() {
                @Override
                public void run() {
                    //Cargar los huecos del RecyclerView
                    if (mRecyclerViewObservable.getAdapter() != null) {
                        ((ParrillaDiaAdapter) mRecyclerViewObservable.getAdapter()).startLoadHuecos();
                        // Cleared only after an adapter actually started loading, so that populate
                        // will not start the loads a second time.
                        hasToShowAds = false;
                    }
                }
            });
        hasToShowAds = true;

    }

    /**
     * Carga los huecos del tipo la lista de banners
     * @param view Hueco que se va a usar
     * @param uead AdAbility de tipo del hueco
     */
    private void startLoadDefaultHuecoList(final View view, final UEAdItem uead) {
        // Passes the adapter to AdHelper so the banner load can report back to the list.
        AdHelper.getInstance().loadBanner(view, uead, mAdapter, null);
    }

    /**
     * Carga los huecos del tipo la lista de contenido nativo
     * @param viewHueco Hueco que se va a usar
     * @param adContentAbility AdContentAbility de tipo del hueco
     */
    private void startLoadNativeHueco(final ViewGroup viewHueco, final UEAdItem adContentAbility) {
        // Without an activity, no native ad is requested and the slot stays as inflated.
        if (getActivity() != null) {
            AdHelper.getInstance().showNativeAds(getActivity(), adContentAbility,
                    new UEDFPHelper.OnFacebookNativeDFPViewListener() {
                        @Override
                        public void onNativeViewContentAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeContentAd, UEAdItem uead) {
                            if (getActivity() != null) {
                                NativeAdView adView;
                                // Clears the slot first, so a repeat load replaces the previous ad
                                // instead of stacking another one on top.
                                viewHueco.removeAllViews();
                                // Ads with the "native_appinstall" id use the app-install layout,
                                // and every other Google native ad uses the generic layout.
                                if("native_appinstall".equals(uead.getId())){
                                    adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_appinstall_item, null);
                                }else{
                                    adView = (NativeAdView) View.inflate(getActivity(), R.layout.noticia_native_unified_item, null);
                                }
                                viewHueco.addView(adView);
                                AdHelper.getInstance().fillNativeAdView(nativeContentAd, adView);
                            }
                            Log.d("UE", String.valueOf(nativeContentAd.getCallToAction()));
                        }

                        @Override
                        public void onFacebookNativeViewContentAdLoaded(NativeAd nativeContentAd, UEAdItem uead) {
                            if (getActivity() != null) {
                                // The Facebook branch follows the same steps: clear the slot,
                                // inflate the Facebook layout, then let AdHelper fill it.
                                viewHueco.removeAllViews();

                                final ViewGroup adView = (ViewGroup) View.inflate(getActivity(), R.layout.facebook_native, null);
                                viewHueco.addView(adView);

                                AdHelper.getInstance().fillFacebookNativeView(getActivity(), nativeContentAd, adView);
                            }
                        }

                        @Override
                        public void onNativeViewAdFailed(UEAdItem uead, int errorCode) {
                            Log.d("UE", "native Ad fail " + errorCode);
                            // Esconder el hueco
                            if (mAdapter != null) {
                                // Hides the failed slot through the adapter, as long as populate
                                // has already created one.
                                mAdapter.hideHueco(uead, viewHueco);
                            }
                        }
                    });
        }
    }

    /**
     * Clase para inflar los programas y los huecos en la tabla
     */
    private class ParrillaDiaAdapter extends SectionablePublicidadRecyclerAdapter<Emision, UEAdItem> {

        /**
         * The positions are matched to adAbilities by index, as prepared by getHuecosPositions.
         */
        private ParrillaDiaAdapter(Context context, List<Emision> itemModels, List<UEAdItem> adAbilities, Class<Emision> secClass, Class<UEAdItem> itemClass, Integer... positions) {
            super(context, itemModels, adAbilities, secClass, itemClass, positions);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return ProgramaParrillaViewHolder.onCreate(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            View view = getInflater().inflate(R.layout.parrilla_item_section, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // section header view.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public View getHuecoView(int position, UEAdItem adAbility, ViewGroup container) {
            // Ids "native_content", "native_appinstall" and "native" get the native container, and
            // any other id gets the banner layout. startLoadHueco checks the same ids.
            if (!adAbility.getId().equals("native_content") && !adAbility.getId().equals("native_appinstall") && !adAbility.getId().equals("native")) {
                return mAdapter.getInflater().inflate(R.layout.dfp_roba_list_item, container, false);
            }else{ //Hueco del tipo Native Content
                return mAdapter.getInflater().inflate(R.layout.native_content_container, container, false);

            }
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, Emision model) {
            ((ProgramaParrillaViewHolder)holder).onBind(model,  ParrillaDiaFragment.this);

        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, Emision model) {
            TextView sectionTitle = (TextView) holder.itemView.findViewById(R.id.title_tv);
            String text = model.getPeriodoDia();
            if (text != null) {
                sectionTitle.setText(text);
            } else {
                // A broadcast with no day period hides its section header instead of showing an
                // empty title.
                holder.itemView.setVisibility(View.GONE);
            }
        }

        @Override
        public void pauseHueco(View view) {
            // Only slots that contain a bannerview are paused; native slots without one are
            // skipped. resumeHueco follows the same rule.
            UEBannerView bannerview = (UEBannerView) view.findViewById(R.id.bannerview);
            if (bannerview != null) bannerview.pause();
        }

        @Override
        public void resumeHueco(View view) {
            UEBannerView bannerview = (UEBannerView) view.findViewById(R.id.bannerview);
            if (bannerview != null) bannerview.resume();
        }

        @Override
        public boolean hasToRefresh(UEAdItem uead) {
            // No hacemos caso de esto por ahora
            return false;
        }

        @Override
        public boolean isHuecoLoaded(View huecoView, UEAdItem uead) {
            return false;
        }

        @Override
        public void startLoadHueco(View huecoView, UEAdItem uead) {
            // Hueco del tipo nativo o, si no, del tipo Lista
            if (uead.getId().equals("native_content") || uead.getId().equals("native_appinstall") || uead.getId().equals("native") )
            {
                startLoadNativeHueco((ViewGroup) huecoView, uead);
            }
            else{
                startLoadDefaultHuecoList(huecoView, uead);
            }
        }

        @Override
        public void reloadHueco(ViewGroup newHuecoView, UEAdItem uead) {

        }

        @Override
        public boolean isTheSameSection(Emision model, Emision previousModel) {
            // Consecutive broadcasts with the same day period share a section. TextUtils.equals
            // counts two null periods as equal, and a null model on either side returns false.
            return model != null && previousModel != null && TextUtils.equals(model.getPeriodoDia(), previousModel.getPeriodoDia());
        }
    }
}
