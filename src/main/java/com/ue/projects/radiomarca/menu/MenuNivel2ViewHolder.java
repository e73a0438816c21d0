/*
 * Holds one second-level menu row, whose layout has two text views: one for a normal item and one
 * for the selected item. Binding shows exactly one of them and tints the row's parent to match. It
 * writes the same name into both views and gives both the same click listener. Because of this, a
 * holder reused for a different row needs no other reset.
 */
package com.ue.projects.radiomarca.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.utils.Utils;

public class MenuNivel2ViewHolder extends UEViewHolder {

    private TextView text;
    private TextView textSelected;

    private MenuNivel2ViewHolder(View itemView) {
        super(itemView);

        // Either lookup can be null if the layout lacks that id; binding checks only text.
        text = (TextView) itemView.findViewById(R.id.menu_nivel2_text_item);
        textSelected = (TextView) itemView.findViewById(R.id.selected_menu_nivel2_text_item);
    }

    @Override
    public void recycleHolder() {

    }

    @Override
    public boolean hasToPreload() {

        return false;
    }

    public static RecyclerView.ViewHolder onCreateViewHolderTextCell(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.menu_nivel2_text_cell, parent, false);
        return new MenuNivel2ViewHolder(view);
    }

    /**
     * Both branches set the background and both visibilities, so a recycled holder that last
     * showed a selected row is fully reset when it shows a normal one.
     */
    public void onBindViewHolderTextCell(MenuItem menuItem, MenuNivel2Fragment.OnMenuNivel2ItemSelectedListener listener) {
        if (text != null) {
            // Tipo 18: elemento seleccionado
            if (menuItem.getElementType() == 18) {
                changeParentBackground(R.color.gray_2);
                textSelected.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
            } else {
                changeParentBackground(R.color.ue_submenu_bg);
                textSelected.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
            }
            text.setText(menuItem.getName());
            textSelected.setText(menuItem.getName());
            // One listener serves both text views. It runs the multi-click guard on the tapped
            // view before it forwards the item.
            View.OnClickListener onClickListener = v -> {
                Utils.preventMultiClick(v);
                if (listener != null) {
                    listener.onMenuNivel2ItemSelected(menuItem);
                }
            };
            text.setOnClickListener(onClickListener);
            textSelected.setOnClickListener(onClickListener);
        }
    }

    /**
     * Colours the container that holds the text view, not the text view itself; nothing changes if
     * that parent is missing or is not a View.
     */
    private void changeParentBackground(int colorId) {
        if (text.getParent() != null) {
            if (text.getParent() instanceof View) {
                ((View) text.getParent()).setBackgroundResource(colorId);
            }
        }
    }
}
