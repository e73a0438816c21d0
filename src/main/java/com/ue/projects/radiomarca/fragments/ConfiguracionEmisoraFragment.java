/*
 * Lists the radio stations held by the ChannelList singleton and lets the user pick the default
 * one. When the view is created it shows the progress view, then either fills the list at once if
 * ChannelList is ready or starts its init with this fragment as listener, so that onPostExecute
 * fills it later. populate builds the adapter with the current default station marked and switches
 * between list, empty and progress views. A click updates the adapter's highlighted row and saves
 * the choice back through ChannelList.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.datatypes.emisoras.Channel;
import com.ue.projects.radiomarca.datatypes.emisoras.ChannelList;
import com.ue.projects.radiomarca.holders.configuracion.ConfiguracionSectionViewHolder;
import com.ue.projects.radiomarca.holders.configuracion.EmisoraViewHolder;
import com.ue.projects.radiomarca.holders.configuracion.OnChannelInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class ConfiguracionEmisoraFragment extends BaseFragment
        implements ChannelList.OnChannelTaskListener,OnChannelInteractionListener {

    private RecyclerViewObservable mRecyclerViewObservable;
    /**
     * Stays null until populate gets a non-empty list; refreshDataChildren uses null to mean
     * nothing has been shown yet.
     */
    private ConfiguracionAdapter mAdapter;

    private View progress_container;
    private View empty_container;

    public ConfiguracionEmisoraFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_configuracion_emisora, container, false);

        mRecyclerViewObservable = (RecyclerViewObservable)rootView.findViewById(R.id.configuracion_content);
        mRecyclerViewObservable.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        progress_container = rootView.findViewById(R.id.configuracion_progres);
        empty_container = rootView.findViewById(R.id.configuracion_empty);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Progress is shown before the branch so it stays visible while the asynchronous init
        // runs; populate replaces it later.
        showProgres();
        if(ChannelList.getInstance().isReady())
            populate(ChannelList.getInstance().getListRadioStation(),
                    ChannelList.getInstance().getDefaultRadioStation(getActivity()));
        else
            launchGetEmisoras();
    }

    private void launchGetEmisoras(){
        // Passing this registers the fragment so the loaded list arrives in onPostExecute.
        ChannelList.getInstance().init(getContext(), false, this);
    }

    private void populate(ArrayList<Channel> listRadioStation, Channel defaultRadioStation){
        // The list can arrive through the callback after the fragment is detached, when getContext
        // would be null, so nothing is touched then.
        if(isAdded()) {
            // A null or empty list shows the empty view and leaves mAdapter as it was, so a later
            // refreshDataChildren tries again.
            if (listRadioStation != null && listRadioStation.size() > 0) {
                mAdapter = new ConfiguracionAdapter(getContext(), listRadioStation, Channel.class, defaultRadioStation);
                mRecyclerViewObservable.setAdapter(mAdapter);
                showContent();
            } else {
                showEmpty();
            }
            analiticaStart();
        }
    }

/*
 * -----------------------------------------------------------
 * LOGIC FUNCTIONS
 * -----------------------------------------------------------
 */

    private void showProgres(){
        // The three show methods pass the same three views, each with a different one first.
        Utils.changeVisibility(getContext(),progress_container, empty_container, mRecyclerViewObservable);
    }

    private void showEmpty(){
        Utils.changeVisibility(getContext(), empty_container, progress_container, mRecyclerViewObservable);
    }

    private void showContent(){
        Utils.changeVisibility(getContext(), mRecyclerViewObservable, progress_container, empty_container);
    }

/*
 * -----------------------------------------------------------
 * LISTENER ON ITEM CLICK
 * -----------------------------------------------------------
 */
    @Override
    public void onItemClick(View itemView, Channel channel) {
        // With no adapter yet there is no row to redraw, but the choice is still saved on the next
        // line.
        if(mAdapter != null)
            mAdapter.setEmisoraSelected(channel);
        ChannelList.getInstance().setDefaultRadioStation(getActivity(), channel);
    }

/*
 * -----------------------------------------------------------
 * ANALITICAS
 * -----------------------------------------------------------
 */
    private void analiticaStart(){
    }

/*
 * -----------------------------------------------------------
 * CLASS ADAPTER
 * -----------------------------------------------------------
 */
    private class ConfiguracionAdapter extends SectionablePublicidadRecyclerAdapter<Channel, Void> {

        /**
         * Compared by reference (==) when binding and when changing the selection, so the default
         * station is only highlighted if it is the same instance as an entry of the list.
         */
        private Channel channelSelected;

        private ConfiguracionAdapter(Context context, List<Channel> data,
                                   Class<Channel> classData, Channel channelSelected) {
            // Void is the extra type, and the hueco hooks below report nothing loaded, no refresh
            // and no view, and do nothing otherwise.
            super(context, data,
                            null, classData, null, new Integer[]{});
            this.channelSelected = channelSelected;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType){
            return EmisoraViewHolder.onCreate(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent){
            return ConfiguracionSectionViewHolder.onCreate(parent);
        }

        @Override
        public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, Channel data) {
            if(holder instanceof EmisoraViewHolder){
                EmisoraViewHolder vh = (EmisoraViewHolder) holder;
                // The row is drawn as selected only when its channel is the very instance held in
                // channelSelected.
                vh.onBind(data, channelSelected==data,
                        ConfiguracionEmisoraFragment.this);
                // Only the last row hides its separator; the others set it visible again because
                // holders are reused. With 6 items, position 5 hides it and positions 0 to 4 show
                // it.
                if(position==(getItemCount()-1))
                    holder.itemView.findViewById(R.id.emisora_item_line_separator).setVisibility(View.INVISIBLE);
                else
                    holder.itemView.findViewById(R.id.emisora_item_line_separator).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, Channel data) {
            ConfiguracionSectionViewHolder vh = (ConfiguracionSectionViewHolder)holder;
            // Every section header gets the same string resource, whatever the data.
            vh.onBind(ConfiguracionEmisoraFragment.this.getResources().getString(R.string.configuracion_section_emisoras));
        }

        @Override
        public boolean isTheSameSection(Channel data1, Channel data2) {
            // True for any non-null first item, whatever the second, so data2 is never looked at.
            return data1!=null;
        }

        @Override
        public boolean isHuecoLoaded(View hueco, Void extra) {
            return false;
        }

        @Override
        public boolean hasToRefresh(Void extra) {
            return false;
        }

        @Override
        public View getHuecoView(int position, Void extra, ViewGroup viewGroup) {
            return null;
        }

        @Override
        public void pauseHueco(View view) {

        }

        @Override
        public void reloadHueco(ViewGroup viewGroup, Void extra) {

        }

        @Override
        public void resumeHueco(View view) {

        }

        @Override
        public void startLoadHueco(View viewGroup, Void extra) {

        }

        /**
         * Redraws only the rows of the old and new selection. It walks from the last item
         * backwards and stops after two matches; with 6 items, old at 1 and new at 4, it checks 5,
         * hits 4, checks 3 and 2, hits 1 and stops. Choosing the row already selected does
         * nothing.
         */
        private void setEmisoraSelected(Channel originSelected) {
            if(channelSelected!=originSelected){
                Channel oldChannel = channelSelected;
                channelSelected = originSelected;
                int count = 0;
                int total = getItemCount();
                int index = total-1;
                while(index>=0 && count<2){
                    Channel channel = getItem(index);
                    if(channelSelected==channel || oldChannel==channel){
                        notifyItemChanged(index);
                        count++;
                    }
                    index--;
                }
            }
        }
    }

    @Override
    public void refreshDataChildren() {
        // Loading runs again only if nothing was populated; once the adapter exists, refresh
        // leaves the list alone.
        if(mAdapter==null){
            showProgres();
            if(ChannelList.getInstance().isReady())
                populate(ChannelList.getInstance().getListRadioStation(),
                        ChannelList.getInstance().getDefaultRadioStation(getActivity()));
            else
                launchGetEmisoras();
        }
    }

    @Override
    public void onPostExecute(ArrayList<Channel> listChannels) {
        // The default station is read again here, so the highlight matches whatever ChannelList
        // holds when loading ends.
        populate(listChannels,
                ChannelList.getInstance().getDefaultRadioStation(getActivity()));
    }
}
