package com.ue.projects.framework.uecollections.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list on SectionablePublicidadRecyclerAdapter shows its rows under section headers, with its ad slots empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SectionablePublicidadRecyclerAdapterTest {

    /** Names in sections by their first letter; the ads never fill (no view). */
    private static class NamesAdapter extends SectionablePublicidadRecyclerAdapter<String, Object> {
        NamesAdapter(Context context, List<String> names, List<Object> huecos, Integer... positions) {
            super(context, names, huecos, String.class, Object.class, positions);
        }

        @Override public boolean isTheSameSection(String prevItem, String curItem) {
            return prevItem != null && prevItem.charAt(0) == curItem.charAt(0);
        }
        @Override public RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override public RecyclerView.ViewHolder onCreateViewHolderSection(ViewGroup parent) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }
        @Override public void onBindViewHolderItem(RecyclerView.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText(item);
        }
        @Override public void onBindViewHolderSection(RecyclerView.ViewHolder holder, int position, String item) {
            ((TextView) holder.itemView).setText("# " + item.charAt(0));
        }
        @Override public View getHuecoView(int position, Object hueco, ViewGroup parent) { return null; }
        @Override public void startLoadHueco(View viewHueco, Object hueco) { }
        @Override public void reloadHueco(ViewGroup parent, Object hueco) { }
        @Override public boolean isHuecoLoaded(View viewHueco, Object hueco) { return false; }
        @Override public boolean hasToRefresh(Object hueco) { return false; }
        @Override public void pauseHueco(View viewHueco) { }
        @Override public void resumeHueco(View viewHueco) { }
    }

    @Test
    public void showsSectionsItemsAndEmptyAdSlots() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = new ArrayList<>(Arrays.asList("Ana", "Alba", "Bea", "Blas", "Carla"));
        // The ad at 2 goes between Alba and Bea; the one at 10 lies beyond the list and is left out.
        NamesAdapter adapter = new NamesAdapter(activity, names, Arrays.asList(new Object(), new Object()), 10, 2);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.startLoadHuecos();
        shadowOf(Looper.getMainLooper()).idle();

        String[] rows = {"# A", "Ana", "Alba", null, "# B", "Bea", "Blas", "# C", "Carla"};
        assertEquals(rows.length, recyclerView.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View child = recyclerView.getChildAt(i);
            if (rows[i] == null) {
                assertTrue(child instanceof FrameLayout);
                assertEquals(0, ((FrameLayout) child).getChildCount());
                assertNull(adapter.getItem(i));
            } else {
                assertEquals(rows[i], ((TextView) child).getText().toString());
            }
        }
        assertEquals(5, adapter.getPositionInAdapter("Bea"));

        adapter.remove("Alba");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, recyclerView.getChildCount());
        assertEquals("Bea", ((TextView) recyclerView.getChildAt(3)).getText().toString());
    }
}
