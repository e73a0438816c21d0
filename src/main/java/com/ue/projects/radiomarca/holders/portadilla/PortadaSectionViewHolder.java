/*
 * Shows a section title row in the portada list. onCreate inflates portada_section, and the
 * constructor looks up the title TextView once. onBind only replaces that text, so a recycled
 * holder shows the name bound last.
 */
package com.ue.projects.radiomarca.holders.portadilla;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;

public class PortadaSectionViewHolder extends RecyclerView.ViewHolder {
    private TextView nombreTV;

    public PortadaSectionViewHolder(View itemView) {
        super(itemView);
        nombreTV = itemView.findViewById(R.id.portada_section_title);
    }

    public void onBind(String nombre) {
        nombreTV.setText(nombre);
    }

    public static PortadaSectionViewHolder onCreate (ViewGroup parent) {
        return new PortadaSectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.portada_section, parent, false));
    }
}
