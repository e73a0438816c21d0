/*
 * Shows a submenu header row in a RecyclerView: the static factory inflates the header layout into
 * a new holder, and binding copies a menu item's name into its text view.
 */
package com.ue.projects.framework.uemenu.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uemenu.R;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

public class UESubMenuHeaderViewHolder extends RecyclerView.ViewHolder {

    private final TextView text;

    private UESubMenuHeaderViewHolder(View view) {
        super(view);
        this.text = view.findViewById(R.id.submenu_header_item_body);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(
            @NonNull ViewGroup parent
    ) {
        return new UESubMenuHeaderViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ue_submenu_header_text_cell, parent, false)
        );
    }

    public void onBindViewHolderTextCell(
            @NonNull MenuItem menuItem
    ) {
        // The view is null if the layout lacks that id, and then binding does nothing.
        if (this.text != null) {
            this.text.setText(
                    menuItem.getName()
            );
        }
    }
}
