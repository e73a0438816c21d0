package com.ue.projects.framework.uecollections.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract class which handles some important ListView element types: Sections, Normal rows and Spaces for Ads.
 *
 */
public abstract class SectionablePublicidadAdapter<T, V> extends ArrayAdapter<T> implements SectionableAdapter<T>,
        PublicidadAdapter<V> {
    /**
     * View position of each section header, mapped to the first item of that section. Insertion
     * order follows the list order.
     */
    protected final Map<Integer, T> sectionPositions = new LinkedHashMap<>();
    /**
     * Maps a view position (headers included) to an index in items. Header positions have no
     * entry.
     */
    protected final SparseIntArray itemPositions = new SparseIntArray();
    protected final ArrayList<Integer> sectionPositionsSequence = new ArrayList<>();
    /**
     * Hueco views are cached by hueco so that ads are inflated once and survive scrolling. The
     * LinkedHashMap keeps the pause, resume and load order stable.
     */
    protected final Map<V, View> huecosViewPositions = new LinkedHashMap<>();
    protected LayoutInflater inflater;
    protected int viewTypeCount;
    protected Integer[] positions;
    protected List<V> huecos;
    protected List<Object> items;
    protected List<T> objects;
    private Class<T> itemType;
    private Class<V> huecoType;
    private boolean hasToStartLoadHuecos = false;

    public SectionablePublicidadAdapter(Context context, int resource, Class<T> itemType, Class<V> huecoType) {
        super(context, resource);
        init(context, null, null, itemType, huecoType);
    }

    public SectionablePublicidadAdapter(Context context, int resource, List<T> objects, Class<T> itemType, Class<V> huecoType) {
        super(context, resource);
        init(context, objects, null, itemType, huecoType);
    }

    public SectionablePublicidadAdapter(Context context, int resource, List<V> huecosList, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        super(context, resource);
        init(context, null, huecosList, itemType, huecoType, positions);
    }

    public SectionablePublicidadAdapter(Context context, int resource, List<T> objects, List<V> huecosList, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        super(context, resource);
        init(context, objects, huecosList, itemType, huecoType, positions);
    }

    /**
     * positions[i] is the list index for listHuecos.get(i). Pairing only happens when both are
     * given with equal lengths; otherwise no huecos are mixed in.
     */
    protected void init(Context context, List<T> objects, List<V> listHuecos, Class<T> itemType, Class<V> huecoType, Integer... positions) {
        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        List<V> huecosOrdenados = new ArrayList<>();
        if (listHuecos != null && positions != null && listHuecos.size() == positions.length) {
            // The SparseArray is keyed by target position, so sorting positions afterwards gives
            // the huecos in ascending position order. For example, positions {5,2} with [A,B]
            // become [B,A] and {2,5}. A duplicate position keeps only the later hueco.
            SparseArray<V> infoCuentaPublicitaria = new SparseArray<>();
            for (int i = 0; i < listHuecos.size(); ++i) {
                infoCuentaPublicitaria.append(positions[i], listHuecos.get(i));
            }

            // Sorts the caller's positions array in place, and doMix relies on this ascending
            // order for its inserts.
            Arrays.sort(positions);
            for (int i : positions) {
                huecosOrdenados.add(infoCuentaPublicitaria.get(i));
            }
        }

        this.itemType = itemType;
        this.huecoType = huecoType;
        if (objects == null) objects = new ArrayList<>();
        this.items = doMix(objects, huecosOrdenados, positions);
        this.objects = objects;
        this.huecos = huecosOrdenados;
        this.positions = positions;

        // Preload the views of the huecos that request it
        if (listHuecos != null && positions != null && listHuecos.size() == positions.length) {
            for (int i = 0; i < positions.length; ++i) {
                V hueco = huecosOrdenados.get(i);
                if (hasToPreload(hueco)) {
                    View adViewLayout = huecosViewPositions.get(hueco);
                    if (adViewLayout == null) {
                        adViewLayout = getHuecoView(positions[i], hueco, null);
                        // Only starts loading here if startLoadHuecos() has already been called.
                        // Otherwise it is started later, from that method.
                        if (hasToStartLoadHuecos) startLoadHueco(adViewLayout, hueco);
                        huecosViewPositions.put(hueco, adViewLayout);
                    }
                }
            }
        }

        updatePositionsCache();
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * Merges both Objects and Huecos list given the positions.
     *
     * @param objects        the objects
     * @param huecosOrdenada the huecos ordenada
     * @param positions      the positions
     * @return the list
     */
    protected List<Object> doMix(List<T> objects, List<V> huecosOrdenada, Integer... positions) {
        if (objects == null)
            objects = new ArrayList<>();
        if (huecosOrdenada != null && positions != null && huecosOrdenada.size() == positions.length) {
            int totalSize = objects.size() + huecosOrdenada.size();
            List<Object> mixedList = new ArrayList<>(objects.size() + huecosOrdenada.size());
            mixedList.addAll(objects);
            for (int i = 0; i < positions.length; i++) {
                int position = positions[i];
                if (position >= 0 && position < totalSize) {
                    if (position >= mixedList.size()) {
                        mixedList.add(huecosOrdenada.get(i));
                    } else {
                        mixedList.add(positions[i], huecosOrdenada.get(i));
                    }
                }
            }
            return mixedList;
        }
        // Without huecos the caller's objects list itself becomes items, so add and remove on the
        // adapter change it too.
        return (List<Object>) objects;
    }

    //Caches the positions of Items and Sections in independent lists.
    protected synchronized void updatePositionsCache() {
        sectionPositions.clear();
        itemPositions.clear();
        sectionPositionsSequence.clear();
        int viewPosition = 0, itemPosition = 0;

        final int itemListSize = items.size();

        // The two extra types are the hueco (count - 2) and the section header (count - 1), on top
        // of the subclass's types.
        viewTypeCount = (getViewTypeCountCustomization() + 2);

        for (int i = 0; i < itemListSize; i++) {
            Object currentEntity = items.get(i);
            if(huecoType == null || !huecoType.isInstance(currentEntity)) { // No es Hueco
                // Find the previous item that is not a hueco (null if there is none)
                // and let the subclass decide whether a new section starts here.
                int previousItemPosition = i - 1;
                Object previousItem = null;
                // Huecos are skipped, so an ad between two items never breaks a section.
                while (previousItemPosition >= 0 && huecoType != null && huecoType.isInstance(items.get(previousItemPosition))) {
                    previousItemPosition--;
                }
                if(previousItemPosition >= 0) previousItem = items.get(previousItemPosition);
                // previousItem is null for the first real item, which normally starts a section.
                if (!isTheSameSection((T) previousItem, (T) currentEntity)) {
                    sectionPositions.put(viewPosition, (T) currentEntity);
                    sectionPositionsSequence.add(viewPosition);
                    // The header takes this view position, so the item moves one slot down. For
                    // example, a section at item 0 puts the header at view 0 and item 0 at view 1.
                    itemPositions.put(++viewPosition, itemPosition);
                } else {
                    itemPositions.put(viewPosition, itemPosition);
                }
            } else {
                itemPositions.put(viewPosition, itemPosition);
            }
            viewPosition++;
            itemPosition++;
        }

    }

    /**
     * Gets the actual item count.
     * Exceptional: Returning getSectionCount + getItemCount, since the ListView needs to be scrolled beyond
     * those positions to reach positions representing the Cells.
     *
     * @return sectionPositions.size() + getCountCustomization()
     */
    @Override
    public final synchronized int getCount() {
        // Item entries plus one per header give the total rows the ListView scrolls through.
        return sectionPositions.size() + getCountCustomization();
    }

    /**
     * Gets the count customization.
     * Default Implementation: itemPositions.size() //Gets the Item count.
     *
     * @return the count customization
     */
    protected synchronized int getCountCustomization() {
        return itemPositions.size();
    }

    /**
     * Checks if is section.
     *
     * @param position the position
     * @return true, if is section
     */
    @Override
    public synchronized boolean isSection(int position) {
        return sectionPositions.containsKey(position);
    }

    /**
     * Gets the view of the previous Section.
     *
     * @param position    the position
     * @param parent      the parent
     * @return the previous section view
     */
    @Override
    public View getPreviousSectionView(int position, ViewGroup parent) {
        int previousSection = getPreviousSectionPosition(position);
        if (previousSection < 0) return null;
        T objSection = sectionPositions.get(previousSection);
        if (objSection == null)
            return null;
        return getSectionView(previousSection, objSection, null, parent);
    }

    /**
     * Gets the previous section position.
     *
     * @param position the position
     * @return the previous section
     */
    @Override
    public int getPreviousSectionPosition(int position) {
        // A position that is itself a section returns itself. The indexOf > 0 check means the
        // first section falls through to the scan, which gives the same result.
        int indexOfElement = sectionPositionsSequence.indexOf(position);
        if (indexOfElement > 0) {
            return sectionPositionsSequence.get(indexOfElement);
        }
        int previousSectionPosition = -1;
        for (int sectionPosition : sectionPositionsSequence) {
            if (sectionPosition > position) break;
            previousSectionPosition = sectionPosition;
        }
        return previousSectionPosition;
    }

    /**
     * Gets the original index position.
     *
     * @param position the position
     * @return the original index section
     */
    public Integer getOriginalItemPosition(int position) {
        // Returns -1 for header positions, and for elements not in objects, such as huecos.
        Integer listPos = -1;
        Integer originalPos = itemPositions.get(position, -1);
        if (originalPos != -1) {
            Object elemento = items.get(originalPos);
            if (elemento != null) {
                listPos = objects.indexOf(elemento);
            }
        }
        return listPos;
    }

    /**
     * Gets the item at the specified position.
     *
     * @param position index of the item to get data from
     * @return the item
     */
    @Override
    public T getItem(int position) {
        // At a header position the lookup is empty, and the unboxing throws.
        Integer originalSection = itemPositions.get(position);
        Object elemento = items.get(originalSection);

        if (elemento != null && itemType.isInstance(elemento)) {
            T elementoAux = (T) elemento;
            return elementoAux;
        }

        return null;
    }

    /**
     * Gets the item view type.
     *
     * @param position the position
     * @return the item view type
     */
    @Override
    public int getItemViewType(int position) {
        if (isSection(position)) {
            return viewTypeCount - 1;
        }

        if (isHueco(position)) {
            return viewTypeCount - 2;
        }

        return getItemViewTypeCustomization(position);
    }

    /**
     * Gets the view type count.
     *
     * @return the view type count
     */
    @Override
    public final int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * Gets the actual view for cell or Section.
     * It first checks if the given position is a Section item.
     *
     * @param position    the position
     * @param convertView the convert view
     * @param parent      the parent
     * @return the view
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        if (isSection(position)) {
            // Gets the View for the Section
            return getSectionView(position, sectionPositions.get(position), convertView, parent);
        } else if (isHueco(position)) {

            // Huecos are keyed by the element rather than the position, so an ad keeps its view
            // when rows shift.
            Object elemento = items.get(itemPositions.get(position));

            // Gets the View for hueco, ad, etc.
            View viewHueco = huecosViewPositions.get(elemento);
            if (viewHueco == null) {
                viewHueco = getHuecoView(position, (V) elemento, parent);
                if(hasToStartLoadHuecos) startLoadHueco(viewHueco, (V) elemento);
                huecosViewPositions.put((V) elemento, viewHueco);
            }

            return viewHueco;
        } else {
            // Gets the View for the Item found at the original position
            if (itemPositions.get(position, -1) != -1) {
                // A non-hueco row whose lookup fails is given -1 and a null object, so subclasses
                // must handle that case.
                return getItemView(position, itemPositions.get(position), (T) items.get(itemPositions.get(position)), convertView, parent);
            } else {
                return getItemView(position, -1, null, convertView, parent);
            }
        }
    }

    @Override
    public synchronized boolean isHueco(Integer position) {
        Integer itemPosition = itemPositions.get(position);

        if(huecoType != null && itemPosition != null) {
            return huecoType.isInstance(items.get(itemPosition));
        }

        return false;
    }

    /**
     * Subclasses should implement how a hueco should be displayed.
     *
     * @param position the position
     * @param hueco    the hueco
     * @param parent   the parent
     * @return the hueco view
     */
    @Override
    public abstract View getHuecoView(int position, V hueco, ViewGroup parent);

    /**
     * Subclasses should implement how a normal item should be displayed by implementing getItemView.
     *
     * @param position         the position in the list
     * @param originalPosition the original position
     * @param object           the object
     * @param convertView      the convert view
     * @param parent           the parent
     * @return the item view
     */
    @Override
    public abstract View getItemView(int position, int originalPosition, T object, View convertView, ViewGroup parent);

    /**
     * Gets the item view type customization.
     * Default Implementation: returns 0.
     * Handle some extra values for this method, for instance, use it if there're more Customized
     * views in the ListView.
     *
     * @param position the position
     * @return the item view type customization
     */
    public int getItemViewTypeCustomization(int position) {
        return 0;
    }

    /**
     * Subclasses should implement how the Section should be displayed.
     *
     * @param section     the section
     * @param convertView the convert view
     * @param parent      the parent
     * @param position    the position
     * @return the section view
     */
    @Override
    public abstract View getSectionView(int position, T section, View convertView, ViewGroup parent);

    /**
     * Gets the view type count customization.
     * Default Implementation: returns 1.
     *
     * @return the view type count customization
     */
    public int getViewTypeCountCustomization() {
        return 1;
    }

    @Override
    public boolean hasToPreload(V hueco) {
        return false;
    }

    /**
     * Indicates if the items should be in the same section.
     *
     * @param prevItem the previous non-hueco item, or null if there is none
     * @param curItem  the current item
     * @return true, if is same section
     */
    @Override
    public abstract boolean isTheSameSection(T prevItem, T curItem);

    @Override
    public abstract void pauseHueco(View viewHueco);

    @Override
    public abstract void resumeHueco(View viewHueco);

    /**
     * Applies only to huecos that already have a cached view.
     */
    @Override
    public final void pauseHuecos() {
        for (View aux : huecosViewPositions.values()) {
            pauseHueco(aux);
        }
    }

    @Override
    public final void resumeHuecos() {
        for (View aux : huecosViewPositions.values()) {
            resumeHueco(aux);
        }
    }

    @Override
    public void startLoadHuecos() {
        // The flag is set before the loop so that hueco views created later also start loading as
        // they are made.
        hasToStartLoadHuecos = true;
        for (V hueco : huecosViewPositions.keySet()) {
            startLoadHueco(huecosViewPositions.get(hueco), hueco);
        }
    }

    /**
     * Does nothing by default; subclasses may start loading the hueco here.
     */
    @Override
    public void startLoadHueco(View viewHueco, V hueco) {

    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // These change items but not objects, so getOriginalItemPosition may return -1 for the
        // added items.
        items.addAll(collection);
        updatePositionsCache();
    }

    @Override
    public void add(T object) {
        items.add(object);
        updatePositionsCache();
    }

    @Override
    public void addAll(T... items1) {
        for (T item : items1) {
            items.add(item);
        }
        updatePositionsCache();
    }

    @Override
    public void remove(T object) {
        items.remove(object);
        updatePositionsCache();
    }

    @Override
    public void clear() {
        items.clear();
        // Also empties the lists passed in at construction. When there are no huecos, objects is
        // the same list as items.
        objects.clear();
        huecos.clear();
        updatePositionsCache();
    }

    /**
     * With a shown view, the hueco is taken out of the list and the rows shift. Without one, only
     * its cached view is dropped, so it will be rebuilt.
     */
    @Override
    public void hideHueco(V hueco, ViewGroup itemView) {
        if(itemView != null) {
            items.remove(hueco);
            updatePositionsCache();
            notifyDataSetChanged();
        } else {
            huecosViewPositions.remove(hueco);
        }
    }
}
