package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract RecyclerView adapter which handles three element types: Sections, Normal rows and
 * Spaces for Ads (huecos), placed as SectionablePublicidadAdapter does for ListViews.
 * items holds only the content; the huecos go in at their positions (indexes in the list of items
 * and huecos together, headers not counted) and a header goes before each item that does not
 * share the section of the item before it.
 * View types: the subclass's item types are below getViewTypeCount(); the hueco type is
 * getViewTypeCount() and the section type getViewTypeCount() + 1.
 */
public abstract class SectionablePublicidadRecyclerAdapter<T, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PublicidadRecyclerAdapter {

    /**
     * Adapter position of each section header, mapped to the first item of that section.
     */
    protected final Map<Integer, T> sectionPositions = new LinkedHashMap<>();
    /**
     * Adapter position of each item mapped to its index in items. Items keep their order, so
     * keyAt(i) is the adapter position of items.get(i).
     */
    protected final SparseIntArray itemPositions = new SparseIntArray();
    /**
     * Adapter position of each hueco.
     */
    protected final SparseArray<V> huecoPositions = new SparseArray<>();
    /**
     * Hueco views are cached by hueco so that ads are inflated and loaded once and survive
     * rebinding.
     */
    protected final Map<V, View> huecosViewPositions = new LinkedHashMap<>();
    /**
     * Huecos whose ad failed: they keep their place, collapsed.
     */
    protected final List<V> huecosToDelete = new ArrayList<>();
    /**
     * elapsedRealtime of the last load request of each hueco. It is monotonic, so clock changes do
     * not disturb refreshes.
     */
    private final Map<V, Long> huecosLoadTime = new HashMap<>();
    protected LayoutInflater inflater;
    protected List<T> items;
    protected List<T> objects;
    protected List<V> huecos;
    /**
     * Parallel to huecos, in ascending order: huecoListPositions[i] is the list index of
     * huecos.get(i).
     */
    protected Integer[] huecoListPositions;
    protected Class<T> itemType;
    protected Class<V> huecoType;
    /**
     * Stays false until startLoadHuecos(); until then views are built but not loaded.
     */
    private boolean hasToStartLoadHuecos = false;
    /**
     * Set only by updatePositionsCache(), so getItemCount() is stale until that runs.
     */
    private int count;

    /**
     * For subclasses that call init themselves once their own fields are set.
     */
    protected SectionablePublicidadRecyclerAdapter() {
    }

    public SectionablePublicidadRecyclerAdapter(Context context, Class<T> itemType, Class<V> huecoType) {
        // init runs from the constructor, so an override of hasToPreload or
        // getItemsWithCustomViews sees subclass fields still unset.
        init(context, null, null, itemType, huecoType);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<T> objects, Class<T> itemType, Class<V> huecoType) {
        init(context, objects, null, itemType, huecoType);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<V> huecosList, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        init(context, null, huecosList, itemType, huecoType, positions);
    }

    public SectionablePublicidadRecyclerAdapter(Context context, List<T> objects, List<V> huecosList, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        init(context, objects, huecosList, itemType, huecoType, positions);
    }

    /**
     * positions[i] is the list index for listHuecos.get(i). Pairing only happens when both are
     * given with equal lengths; otherwise no huecos are mixed in. A later hueco at a repeated
     * position replaces the earlier one.
     */
    protected void init(Context context, List<T> objects, List<V> listHuecos, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        // A null context leaves inflater null.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }

        SparseArray<V> huecosByPosition = new SparseArray<>();
        // Lengths that differ, or a missing list, mean no huecos at all.
        if (listHuecos != null && positions != null && listHuecos.size() == positions.length) {
            for (int i = 0; i < listHuecos.size(); ++i) {
                // A hueco with a null position is dropped.
                if (positions[i] != null) {
                    huecosByPosition.put(positions[i], listHuecos.get(i));
                }
            }
        }
        // SparseArray keeps its keys sorted, so the huecos come out in ascending position order
        List<V> huecosOrdenados = new ArrayList<>();
        Integer[] positionsOrdenadas = new Integer[huecosByPosition.size()];
        for (int i = 0; i < huecosByPosition.size(); i++) {
            huecosOrdenados.add(huecosByPosition.valueAt(i));
            positionsOrdenadas[i] = huecosByPosition.keyAt(i);
        }

        this.itemType = itemType;
        this.huecoType = huecoType;
        this.objects = objects != null ? objects : new ArrayList<>();
        this.items = getItemsWithCustomViews(this.objects);
        this.huecos = huecosOrdenados;
        this.huecoListPositions = positionsOrdenadas;

        // Preload the views of the huecos that request it
        for (int i = 0; i < huecos.size(); i++) {
            V hueco = huecos.get(i);
            // Built with no parent. Unless startLoadHuecos() has already run, the view is only
            // built here, not loaded.
            if (hasToPreload(hueco) && !huecosViewPositions.containsKey(hueco)) {
                createHuecoView(huecoListPositions[i], hueco, null);
            }
        }

        // Must come last: it reads items, huecos and huecoListPositions.
        updatePositionsCache();
    }

    /**
     * The list of rows other than huecos: the objects themselves by default.
     */
    protected List<T> getItemsWithCustomViews(List<T> objects) {
        return objects;
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Works out the adapter position of every header, item and hueco. To be called after items
     * change.
     */
    protected synchronized void updatePositionsCache() {
        sectionPositions.clear();
        itemPositions.clear();
        huecoPositions.clear();
        final int itemsSize = items.size();
        final int huecosSize = huecos.size();
        // Like doMix: a hueco whose position lies outside the items and huecos together is left out
        final int totalSize = itemsSize + huecosSize;
        // mixPosition counts items and huecos placed so far (headers not counted) and is compared
        // with the hueco positions. Example: items A and B in one section and C in another, one
        // hueco at 1, and isTheSameSection(null, A) false. Then header 0, A 1, hueco 2, B 3,
        // header 4, C 5, and count is 6.
        int viewPosition = 0, itemIndex = 0, huecoIndex = 0, mixPosition = 0;
        Object previousItem = null;
        while (itemIndex < itemsSize || huecoIndex < huecosSize) {
            // Positions are sorted, so negative ones are met and skipped first.
            if (huecoIndex < huecosSize && (huecoListPositions[huecoIndex] < 0 || huecoListPositions[huecoIndex] >= totalSize)) {
                huecoIndex++;
            } else if (huecoIndex < huecosSize && (huecoListPositions[huecoIndex] <= mixPosition || itemIndex >= itemsSize)) {
                huecoPositions.put(viewPosition++, huecos.get(huecoIndex++));
                mixPosition++;
            } else {
                T currentItem = items.get(itemIndex);
                // Huecos are skipped, so an ad between two items never breaks a section.
                // previousItem is null for the first item.
                if (!isTheSameSectionItem(previousItem, currentItem)) {
                    sectionPositions.put(viewPosition++, currentItem);
                }
                itemPositions.put(viewPosition++, itemIndex++);
                mixPosition++;
                previousItem = currentItem;
            }
        }
        // Headers are included in the count.
        count = viewPosition;
    }

    @SuppressWarnings("unchecked")
    protected boolean isTheSameSectionItem(Object previousItem, Object currentItem) {
        return isTheSameSection((T) previousItem, (T) currentItem);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public boolean isSection(int position) {
        return sectionPositions.containsKey(position);
    }

    public boolean isHueco(int position) {
        return huecoPositions.indexOfKey(position) >= 0;
    }

    /**
     * The item at this adapter position; null for headers, huecos and positions out of the list.
     */
    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // SparseIntArray returns the -1 default for headers, huecos and positions past the end.
        int index = itemPositions.get(position, -1);
        if (index < 0) {
            return null;
        }
        Object element = items.get(index);
        // With an itemType, an element of another class (e.g. a custom view row) gives null.
        return itemType == null || itemType.isInstance(element) ? (T) element : null;
    }

    /**
     * The adapter position of the item, or -1 when it is not in the list.
     */
    public int getPositionInAdapter(T item) {
        // indexOf matches by equals and takes the first match. An unknown item gives -1, which is
        // never a stored value, so the result is -1.
        int index = itemPositions.indexOfValue(items.indexOf(item));
        return index < 0 ? -1 : itemPositions.keyAt(index);
    }

    /**
     * The adapter position of the hueco shown by this view, or null when it shows none.
     */
    public Integer getPositionInAdapter(View huecoView) {
        for (Map.Entry<V, View> entry : huecosViewPositions.entrySet()) {
            if (entry.getValue() == huecoView) {
                // A hueco whose view is cached but which is no longer placed gives null.
                int index = huecoPositions.indexOfValue(entry.getKey());
                return index < 0 ? null : huecoPositions.keyAt(index);
            }
        }
        return null;
    }

    /**
     * The index in the objects of the element at this adapter position; -1 for headers, huecos
     * and elements that are not among the objects (e.g. custom views).
     */
    public int getOriginalItemPosition(int position) {
        int index = itemPositions.get(position, -1);
        // Matches by equals, so among equal objects the first index is returned.
        return index < 0 ? -1 : objects.indexOf(items.get(index));
    }

    public void notifyItem(T item) {
        int position = getPositionInAdapter(item);
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            // Subclass item types must stay below getViewTypeCount(), or they clash with the hueco
            // and section types.
            return getViewTypeCount() + 1;
        }
        if (isHueco(position)) {
            return getViewTypeCount();
        }
        return getItemViewTypeCustomization(position);
    }

    /**
     * The number of item view types of the subclass. Default: 1.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * The view type of the item at this position, below getViewTypeCount(). Default: 0.
     */
    public int getItemViewTypeCustomization(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must mirror getItemViewType: count + 1 is a section, count is a hueco.
        if (viewType == getViewTypeCount() + 1) {
            return onCreateViewHolderSection(parent);
        }
        if (viewType == getViewTypeCount()) {
            return onCreateViewHolderHueco(parent);
        }
        return onCreateViewHolderItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSection(position)) {
            onBindViewHolderSection(holder, position, sectionPositions.get(position));
        } else if (isHueco(position)) {
            onBindViewHolderHueco(holder, position, huecoPositions.get(position));
        } else {
            onBindViewHolderItem(holder, position, items.get(itemPositions.get(position)));
        }
    }

    /**
     * The holder of a hueco: an empty container that receives the hueco's view.
     */
    public RecyclerView.ViewHolder onCreateViewHolderHueco(ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HuecoViewHolder(container);
    }

    /**
     * Puts the hueco's view (made once by getHuecoView) into the holder. A hueco without a view
     * leaves the container empty.
     */
    protected void onBindViewHolderHueco(RecyclerView.ViewHolder holder, int position, V hueco) {
        if (!(holder.itemView instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) holder.itemView;
        // A cached view is reused, so an ad is never rebuilt on rebind.
        View viewHueco = huecosViewPositions.get(hueco);
        if (viewHueco == null) {
            viewHueco = createHuecoView(position, hueco, container);
        }
        // Already in this container: removing and re-adding it would only force a new layout.
        if (viewHueco != null && viewHueco.getParent() == container) {
            return;
        }
        container.removeAllViews();
        if (viewHueco != null) {
            // A View can have only one parent, and addView throws if it still sits in another,
            // e.g. a recycled holder.
            if (viewHueco.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewHueco.getParent()).removeView(viewHueco);
            }
            container.addView(viewHueco);
        }
    }

    private View createHuecoView(int position, V hueco, ViewGroup parent) {
        View viewHueco = getHuecoView(position, hueco, parent);
        if (viewHueco != null) {
            huecosViewPositions.put(hueco, viewHueco);
            // Only starts loading here if startLoadHuecos() has already been called. Otherwise
            // it is started later, from that method.
            if (hasToStartLoadHuecos) loadHueco(viewHueco, hueco);
        }
        return viewHueco;
    }

    private void loadHueco(View viewHueco, V hueco) {
        // The time is taken before the request, so the refresh interval counts from the request.
        huecosLoadTime.put(hueco, SystemClock.elapsedRealtime());
        startLoadHueco(viewHueco, hueco);
    }

    /**
     * Applies only to huecos that already have a view.
     */
    public void pauseHuecos() {
        for (View viewHueco : huecosViewPositions.values()) {
            pauseHueco(viewHueco);
        }
    }

    public void resumeHuecos() {
        for (View viewHueco : huecosViewPositions.values()) {
            resumeHueco(viewHueco);
        }
    }

    public void startLoadHuecos() {
        // The flag is set first so that hueco views made later also start loading as they are made.
        hasToStartLoadHuecos = true;
        // Iterates a copy, so the map may change during loading (hideHueco removes entries)
        // without breaking the loop. A second call reloads every hueco again.
        for (Map.Entry<V, View> entry : new ArrayList<>(huecosViewPositions.entrySet())) {
            loadHueco(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Reloads the huecos on screen that ask for a refresh, are loaded and were loaded at least
     * refreshTime seconds ago.
     */
    @Override
    public void updateHuecosVisibility(RecyclerView recyclerView, int refreshTime) {
        // Other layout managers get no refresh.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Positions in the RecyclerView count the headers of a wrapping adapter
        int first = layoutManager.findFirstVisibleItemPosition() - getHeaderCount();
        int last = layoutManager.findLastVisibleItemPosition() - getHeaderCount();
        for (int i = 0; i < huecoPositions.size(); i++) {
            int position = huecoPositions.keyAt(i);
            if (position >= first && position <= last) {
                refreshHueco(huecoPositions.valueAt(i), refreshTime);
            }
        }
    }

    /**
     * The same for lists laid out inside a ScrollView: the huecos whose view shows in it.
     */
    public void updateHuecosVisibility(ScrollView scrollView, int refreshTime) {
        Rect scrollRect = new Rect();
        Rect huecoRect = new Rect();
        if (!scrollView.getGlobalVisibleRect(scrollRect)) {
            return;
        }
        for (Map.Entry<V, View> entry : new ArrayList<>(huecosViewPositions.entrySet())) {
            // Both rects are in screen coordinates; any overlap counts as visible.
            if (entry.getValue().getGlobalVisibleRect(huecoRect) && Rect.intersects(scrollRect, huecoRect)) {
                refreshHueco(entry.getKey(), refreshTime);
            }
        }
    }

    private void refreshHueco(V hueco, int refreshTime) {
        View viewHueco = huecosViewPositions.get(hueco);
        Long loadTime = huecosLoadTime.get(hueco);
        // A hueco never loaded has no load time and is never refreshed. The 1000L keeps the
        // product a long: refreshTime 30 gives 30000 ms.
        if (viewHueco != null && loadTime != null && hasToRefresh(hueco) && isHuecoLoaded(viewHueco, hueco)
                && SystemClock.elapsedRealtime() - loadTime >= refreshTime * 1000L) {
            // The timestamp is reset before the reload, so the next refresh waits a full interval.
            huecosLoadTime.put(hueco, SystemClock.elapsedRealtime());
            // reloadHueco gets the hueco view itself when it is a ViewGroup, else its container.
            reloadHueco(viewHueco instanceof ViewGroup ? (ViewGroup) viewHueco : (ViewGroup) viewHueco.getParent(), hueco);
        }
    }

    /**
     * Rows put before this adapter's own by a wrapping adapter. Default: 0.
     */
    public int getHeaderCount() {
        return 0;
    }

    public List<V> getHuecosToDelete() {
        return huecosToDelete;
    }

    /**
     * With a shown view, the hueco is taken out of the list and the rows shift. Without one, it
     * keeps its place, collapsed, and is listed in getHuecosToDelete().
     */
    public void hideHueco(V hueco, ViewGroup itemView) {
        if (itemView != null) {
            // Matches by equals; an unknown hueco changes no positions but still loses its cached
            // view.
            int index = huecos.indexOf(hueco);
            if (index >= 0) {
                huecos.remove(index);
                // Example: positions [2, 5, 9] with index 1 removed give [2, 8].
                Integer[] positions = new Integer[huecoListPositions.length - 1];
                for (int i = 0, j = 0; i < huecoListPositions.length; i++) {
                    // The huecos after it move up one place, like the elements of a list
                    if (i < index) positions[j++] = huecoListPositions[i];
                    else if (i > index) positions[j++] = huecoListPositions[i] - 1;
                }
                huecoListPositions = positions;
            }
            huecosViewPositions.remove(hueco);
            updatePositionsCache();
            // Every later row shifts, so the whole list is notified.
            notifyDataSetChanged();
        } else if (!huecosToDelete.contains(hueco)) {
            // Listed once even if hidden again.
            huecosToDelete.add(hueco);
        }
    }

    public void add(T object) {
        // items is the caller's list unless getItemsWithCustomViews returned another. Huecos keep
        // their list index, and one placed past the old end shows once the list grows to reach it.
        items.add(object);
        updatePositionsCache();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        items.addAll(collection);
        updatePositionsCache();
        notifyDataSetChanged();
    }

    public void remove(T object) {
        // Removes the first equal element only.
        items.remove(object);
        updatePositionsCache();
        notifyDataSetChanged();
    }

    /**
     * Also empties the list passed in at construction, which is items itself.
     */
    public void clear() {
        items.clear();
        // When items and objects are different lists, both are emptied.
        objects.clear();
        huecos.clear();
        // Keeps huecoListPositions the same length as huecos.
        huecoListPositions = new Integer[0];
        updatePositionsCache();
        notifyDataSetChanged();
    }

    public boolean hasToPreload(V hueco) {
        return false;
    }

    /**
     * Indicates if the items should be in the same section.
     *
     * @param prevItem the previous item (huecos skipped), or null for the first one
     * @param curItem  the current item
     */
    public abstract boolean isTheSameSection(T prevItem, T curItem);

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent);

    public abstract void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * @param item the first item of the section
     */
    public abstract void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * The view of a hueco, made once; null leaves its place empty.
     */
    public abstract View getHuecoView(int position, V hueco, ViewGroup parent);

    public abstract void startLoadHueco(View viewHueco, V hueco);

    public abstract void reloadHueco(ViewGroup parent, V hueco);

    public abstract boolean isHuecoLoaded(View viewHueco, V hueco);

    public abstract boolean hasToRefresh(V hueco);

    public abstract void pauseHueco(View viewHueco);

    public abstract void resumeHueco(View viewHueco);

    /**
     * The holder of the huecos: its itemView is the container of the hueco's view.
     */
    public static class HuecoViewHolder extends RecyclerView.ViewHolder {

        public HuecoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
