/*
 * Shows the given header views before the rows of a wrapped adapter and the footer views after
 * them. The constructor registers an observer that forwards the wrapped adapter's changes, shifted
 * by the number of headers. Headers and footers get negative view types counted down from two
 * bases, so each type names one fixed view. Their holders are never bound, and their lifecycle
 * callbacks are not passed to the wrapped adapter.
 */
package com.ue.projects.framework.uecollections.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed header and footer views before and after the rows of the adapter it wraps, and
 * passes on that adapter's changes.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WrapperRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Header i gets view type -1000 - i; with three headers, positions 0, 1 and 2 give -1000,
    // -1001 and -1002.
    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -2000;

    private final List<View> headers;
    private final List<View> footers;
    private final RecyclerView.Adapter adapter;

    public WrapperRecyclerAdapter(List<View> headers, List<View> footers, RecyclerView.Adapter adapter) {
        // A null list becomes an empty one, so its size counts as zero everywhere below.
        this.headers = headers != null ? headers : new ArrayList<>();
        this.footers = footers != null ? footers : new ArrayList<>();
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Wrapped position p is shown at p + headers.size(); with two headers, a change at
                // 5 is announced at 7.
                notifyItemRangeChanged(positionStart + WrapperRecyclerAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + WrapperRecyclerAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + WrapperRecyclerAdapter.this.headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is not translated into shifted positions; the whole list is refreshed
                // instead.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position >= adapter.getItemCount()) {
            // With two headers and four wrapped items, position 7 becomes 5, which is footer 1,
            // giving type -2001.
            return TYPE_FOOTER - (position - adapter.getItemCount());
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The index comes back as TYPE_HEADER - viewType, so -1001 gives header 1; the lower bound
        // keeps the index within the list.
        if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headers.size()) {
            return new FixedViewHolder(detach(headers.get(TYPE_HEADER - viewType)));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - footers.size()) {
            return new FixedViewHolder(detach(footers.get(TYPE_FOOTER - viewType)));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed views are shown as given, and other rows are bound at their position minus the
        // header count.
        if (!(holder instanceof FixedViewHolder)) {
            adapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Fixed holders were not made by the wrapped adapter, so it is not told about them.
        if (!(holder instanceof FixedViewHolder)) adapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) adapter.onViewDetachedFromWindow(holder);
    }

    private static View detach(View view) {
        // A view can have only one parent, so it is taken from its old parent before the
        // RecyclerView adds it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
