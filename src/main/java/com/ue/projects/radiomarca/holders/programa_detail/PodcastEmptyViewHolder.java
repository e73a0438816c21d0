/*
 * Placeholder row for an empty podcast list. It only inflates podcast_empty_item and binds no
 * data.
 */
package com.ue.projects.radiomarca.holders.programa_detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;

public class PodcastEmptyViewHolder extends RecyclerView.ViewHolder {

    public PodcastEmptyViewHolder(View itemView) {
        super(itemView);
    }

    public static PodcastEmptyViewHolder onCreate(ViewGroup parent) {
        return new PodcastEmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_empty_item, parent, false));
    }
}
