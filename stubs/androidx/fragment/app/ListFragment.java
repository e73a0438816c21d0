/** Stand-in for androidx.fragment:fragment (not on Maven Central): ListFragment, a fragment whose view is a
 * ListView (id android.R.id.list) with a progress indicator shown until its list adapter is set. */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public class ListFragment extends Fragment {
    private ListAdapter mAdapter;
    private ListView mList;
    private View mProgress;

    public ListFragment() {
    }

    /**
     * The library's layout also has an empty-text view for setEmptyText, which this stub lacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        root.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = view.findViewById(android.R.id.list);
        mProgress = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(0) : null;
        mList.setOnItemClickListener((parent, v, position, id) -> onListItemClick(mList, v, position, id));
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
            setListShown(true);
        } else {
            setListShown(false);
        }
    }

    @Override
    public void onDestroyView() {
        mList = null;
        mProgress = null;
        super.onDestroyView();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
        boolean hadAdapter = mAdapter != null;
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
            if (!hadAdapter) setListShown(true);
        }
    }

    public ListAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * Gives null when there is no view, where the library throws IllegalStateException.
     */
    public ListView getListView() {
        return mList;
    }

    public void setListShown(boolean shown) {
        // Returns quietly when there is no view; the library throws IllegalStateException.
        if (mList == null) return;
        mList.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (mProgress != null && mProgress != mList) mProgress.setVisibility(shown ? View.GONE : View.VISIBLE);
    }
}
