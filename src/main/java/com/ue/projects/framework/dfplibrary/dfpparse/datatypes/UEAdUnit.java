package com.ue.projects.framework.dfplibrary.dfpparse.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The slots of one model for one page ad unit.
 */
public class UEAdUnit {

    private final String name;
    private final List<UEAdItem> items;

    public UEAdUnit(String name, List<UEAdItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public UEAdItem getItem(int index) {
        // Past the last slot this gives null; a negative index throws.
        return index < items.size() ? items.get(index) : null;
    }

    /**
     * Slots without a list position (full screen, footer, ...), which the page places itself.
     */
    public UEAdItem[] getCustomItems() {
        List<UEAdItem> custom = new ArrayList<>();
        for (UEAdItem item : items) {
            // Kept in model order, which is the order the container's custom lookups index into.
            if (item.getPosition() < 0) {
                custom.add(item);
            }
        }
        return custom.toArray(new UEAdItem[0]);
    }
}
