/*
 * Shows a list of app entries fetched from a URL and opens an entry's link when it is tapped.
 * launchAppTask requests the URL through the core manager's connections interface, and on success
 * a GetAppsTask parses the response string into UEAppItem objects. The parsed list comes back
 * through populate, which keeps it in mItems and installs an AppsArrayAdapter. preAppTask and
 * postAppTask hide and then show the list around the parse. The fragment and its adapter share
 * mItemPadding, and the adapter applies it to every row.
 */
package com.ue.projects.framework.uecoreeditorial.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.asyntask.CoroutinesTask;
import com.ue.projects.framework.uecoreeditorial.datatype.UEAppItem;
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface;
import com.ue.projects.framework.uecoreeditorial.parser.UEAppsParser;

import java.util.ArrayList;
import java.util.List;

public class UEAppsFragment extends ListFragment {

    private static final String URL_ARG = "url_param";
    private static final String PADDING_KEY = "padding_key";

    private String mUrl;
    GetAppsTask                         mTask;
    /**
     * Stays null until a parse succeeds; once set, onViewCreated reuses it and skips the network
     * request when the view is recreated.
     */
    private ArrayList<UEAppItem>        mItems = null;
    private AppsArrayAdapter mAdapter;
    private int mDefaultVerticalPadding = 0;
    /**
     * -1 means no padding was given; onCreate swaps it for the item_horizontal_padding dimension,
     * so the adapter never applies -1.
     */
    private int mItemPadding = -1;

    public static UEAppsFragment newInstance(String url) {
        UEAppsFragment fragment = new UEAppsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_ARG, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UEAppsFragment newInstance(String url, int itemPadding) {
        UEAppsFragment fragment = new UEAppsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_ARG, url);
        bundle.putInt(PADDING_KEY, itemPadding);
        fragment.setArguments(bundle);
        return fragment;
    }

    public UEAppsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUrl = getArguments().getString(URL_ARG);
            mItemPadding = getArguments().getInt(PADDING_KEY, -1);
        }

        // Saved state is read after the arguments, so a padding changed through setItemsPadding
        // survives recreation. For example, newInstance(url, 24) followed by setItemsPadding(40)
        // restores 40.
        if(savedInstanceState != null) {
            mItemPadding = savedInstanceState.getInt(PADDING_KEY, -1);
        }

        if(mItemPadding == -1) {
            mItemPadding = getResources().getDimensionPixelSize(R.dimen.item_horizontal_padding);
        }

        mDefaultVerticalPadding = getResources().getDimensionPixelSize(R.dimen.item_vertical_padding);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.nuestras_apps_bg);

        // A list kept from an earlier view is shown again at once; only the first view, or one
        // created before any success, triggers a fetch.
        if(mItems != null) {
            populate(mItems);
        }else{
            launchAppTask(mUrl);
        }
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    public void reloadData(){
        launchAppTask(mUrl);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the padding is saved; mItems is not written to the bundle, so a recreated instance
        // fetches the list again.
        outState.putInt(PADDING_KEY, mItemPadding);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling and dropping the task lets the task release its fragment reference through
        // onCancelled.
        if(mTask != null){
            mTask.cancel(true);
        }
        mTask = null;
        mAdapter = null;
    }

    public void setItemsPadding(int padding){
        // getView reapplies the padding on every bind, so notifying the adapter is enough to repad
        // the visible rows.
        mItemPadding = padding;
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        try {
            if(mItems != null) {
                // A null or unparseable URL, or no activity able to handle ACTION_VIEW, throws
                // here; the catch prints the error and the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(mItems.get(position).getUrl()));
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchAppTask(String url){
        // A null or empty URL does nothing, so the list keeps whatever it already shows.
        if(!TextUtils.isEmpty(url)) {
            UECoreManager.Companion.getInstance().getConnectionsDataInterface().getStringRequest(url, true, new ConnectionsInterface() {
                @Override
                public void onSuccess(String result) {
                    // A null view means the view was destroyed while the request ran, so the
                    // response is dropped instead of parsed.
                    if (getView() == null) {
                        return;
                    }
                    // The task is stored in mTask so onDestroy can cancel it.
                    mTask = new GetAppsTask(UEAppsFragment.this);
                    mTask.executeOnExecutor(result);
                }

                @Override
                public void onError(String errorMessage) {

                }
            });
        }
    }

    public void populate(ArrayList<UEAppItem> items){
        mItems = items;
        // Each call builds a new adapter over the given list rather than updating the old one.
        mAdapter = new AppsArrayAdapter(getActivity(), R.layout.app_item, items);
        setListAdapter(mAdapter);
    }

    public void preAppTask() {
        setListShown(false);
    }

    public void postAppTask() {
        setListShown(true);
    }

    /**
     * Static nested class, so it holds the fragment only through mFragment, which both completion
     * paths set to null.
     */
    private static class GetAppsTask extends CoroutinesTask<String, Void, ArrayList<UEAppItem>> {
        private static final String TAG = "GetAppsTask";
        private UEAppsFragment mFragment;

        public GetAppsTask(UEAppsFragment fragmemt) {
            super(TAG);
            mFragment = fragmemt;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mFragment.preAppTask();
        }

        @Override
        public ArrayList<UEAppItem> doInBackground(String... params) {
            ArrayList<UEAppItem> items = UEAppsParser.getNuestrasAppsList(params[0]);
            return items;
        }

        @Override
        public void onPostExecute(ArrayList<UEAppItem> result) {
            super.onPostExecute(result);
            // isAdded guards against a fragment detached during parsing; a null result keeps the
            // current list, but the list is shown again either way.
            if(mFragment != null && mFragment.isAdded()) {
                if(result != null) {
                    mFragment.populate(result);
                }
                mFragment.postAppTask();
            }
            mFragment = null;
        }

        @Override
        public void onCancelled(ArrayList<UEAppItem> uriMap) {
            super.onCancelled(uriMap);
            mFragment = null;
        }
    }

    private class AppsArrayAdapter extends ArrayAdapter<UEAppItem> {
        private final LayoutInflater inflater;

        private AppsArrayAdapter(Context context, int resource, List<UEAppItem> items) {
            super(context, resource, items);
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            // convertView only arrives for rows of the same view type, so an inflated highlight
            // layout is never reused for an ordinary row.
            if(cell == null ) {
                if(getItemViewType(position) == 0) {
                    cell = inflater.inflate(R.layout.app_item_highligh, null);
                }else {
                    cell = inflater.inflate(R.layout.app_item, null);
                }
            }

            // The horizontal padding comes from mItemPadding and the vertical padding from the
            // resource, and both replace the layout's own padding on each bind.
            cell.setPadding(mItemPadding, mDefaultVerticalPadding, mItemPadding, mDefaultVerticalPadding);

            UEAppItem item = getItem(position);
            if(item != null) {
                TextView name = (TextView) cell.findViewById(R.id.item_name);
                TextView description = (TextView) cell.findViewById(R.id.item_category);
                TextView price = (TextView) cell.findViewById(R.id.item_precio);
                ImageView imagen = (ImageView) cell.findViewById(R.id.item_image);
                TextView content = (TextView) cell.findViewById(R.id.item_description);

                name.setText(item.getNombre());
                description.setText(item.getCategoria());
                price.setText(item.getPrecio());
                // Only the first, highlighted row shows the description; every other row hides it
                // with GONE so it takes no space.
                if(position == 0) {
                    content.setText(item.getDescripcion());
                    content.setVisibility(View.VISIBLE);
                }else {
                    content.setVisibility(View.GONE);
                }

                if(!TextUtils.isEmpty(item.getImagen())) {
                    UECoreManager.Companion.getInstance().getImageLoaderInterface().loadImage(getContext(), item.getImagen(), imagen);
                }
            }
            return cell;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is type 0 and uses the highlight layout; every other position is type 1.
            // This matches getViewTypeCount's 2.
            return position == 0 ? 0 : 1;
        }
    }
}
