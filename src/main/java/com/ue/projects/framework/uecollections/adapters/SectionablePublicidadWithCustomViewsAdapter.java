package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * SectionablePublicidadRecyclerAdapter whose rows also include custom views (widgets, blocks...):
 * the subclass puts them among the items in fillListWithCustomViews, and the hueco positions count
 * them. Custom views get the view type getViewTypeCount() + 2.
 */
public abstract class SectionablePublicidadWithCustomViewsAdapter<T, V, C> extends SectionablePublicidadRecyclerAdapter<T, V> {

    // No initializers: init runs from the constructor and sets them
    protected List<C> customViews;
    protected Class<C> customViewType;

    public SectionablePublicidadWithCustomViewsAdapter(Context context, List<T> objects, List<V> huecosList, List<C> customViews,
                                                       Class<T> itemType, Class<V> huecoType, Class<C> customViewType, Integer... positions) {
        // init is a separate overridable method, and the constructor only calls it, so the fields
        // are set by init alone.
        super();
        init(context, objects, huecosList, customViews, itemType, huecoType, customViewType, positions);
    }

    protected void init(Context context, List<T> objects, List<V> huecosList, List<C> customViews,
                        Class<T> itemType, Class<V> huecoType, Class<C> customViewType, Integer... positions) {
        // Both fields are set before super.init so that getItemsWithCustomViews and isCustomView,
        // if they run during it, already see them.
        this.customViews = customViews;
        this.customViewType = customViewType;
        super.init(context, objects, huecosList, itemType, huecoType, positions);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List<T> getItemsWithCustomViews(List<T> objects) {
        // The objects are copied into a List<Object> so custom views of type C can be mixed in.
        // The unchecked cast means the returned "List<T>" also holds C elements, so items must be
        // checked with isCustomView before being used as T.
        return (List<T>) fillListWithCustomViews(new ArrayList<Object>(objects), customViews);
    }

    @Override
    protected boolean isTheSameSectionItem(Object previousItem, Object currentItem) {
        if (isCustomView(previousItem) || isCustomView(currentItem)) {
            // Arguments are swapped on purpose: isTheSameSectionCustomView takes the current item
            // first.
            return isTheSameSectionCustomView(currentItem, previousItem);
        }
        return super.isTheSameSectionItem(previousItem, currentItem);
    }

    private boolean isCustomView(Object item) {
        // With a null customViewType no item counts as a custom view, and the adapter behaves like
        // its superclass.
        return customViewType != null && customViewType.isInstance(item);
    }

    /**
     * The custom view at this adapter position, or null.
     */
    @SuppressWarnings("unchecked")
    public C getCustomView(int position) {
        // A position with no item index gets -1 and so null.
        int index = itemPositions.get(position, -1);
        return index >= 0 && isCustomView(items.get(index)) ? (C) items.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        if (getCustomView(position) != null) {
            // This must stay the same value that onCreateViewHolder checks, or custom rows get the
            // wrong holder.
            return getViewTypeCount() + 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == getViewTypeCount() + 2) {
            return onCreateViewHolderCustomView(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The choice is made by position, not by holder class, so the holder must be the one made
        // for this view type.
        C customView = getCustomView(position);
        if (customView != null) {
            onBindViewHolderCustomView(holder, position, customView);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Puts the custom views into the list of items (a copy of the objects) and returns it.
     */
    public abstract List<Object> fillListWithCustomViews(List<Object> items, List<C> customViews);

    /**
     * Like isTheSameSection, when either item is a custom view.
     */
    public abstract boolean isTheSameSectionCustomView(Object currentItem, Object previousItem);

    public abstract RecyclerView.ViewHolder onCreateViewHolderCustomView(ViewGroup parent);

    public abstract void onBindViewHolderCustomView(RecyclerView.ViewHolder holder, int position, C item);
}
