/*
 * Binds one interview question and its answer to the subtitle and text views of the single
 * list-item layout, hiding each view when its text is empty. Both views make links tappable. When
 * resizing is on, their sizes are the bases captured at construction plus the text size modifier.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementEntrevistaPreguntaRespuesta;
import com.ue.projects.framework.uecoreeditorial.R;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

/**
 * Holder for one question of an interview and its answer.
 */
public class EntrevistaCellViewHolder extends UEViewHolder {

    protected TextView question;
    protected TextView answer;
    /**
     * These static pixel sizes are shared by every instance; each constructor rewrites them from
     * its freshly inflated views.
     */
    protected static float initialQuestionFontSize;
    protected static float initialAnswerFontSize;

    public EntrevistaCellViewHolder(View itemView) {
        super(itemView);
        question = itemView.findViewById(R.id.ue_cell_snippet_list_item_subtitle);
        answer = itemView.findViewById(R.id.ue_cell_snippet_list_item_text);
        if (question != null) {
            question.setMovementMethod(LinkMovementMethod.getInstance());
            initialQuestionFontSize = question.getTextSize();
        }
        if (answer != null) {
            answer.setMovementMethod(LinkMovementMethod.getInstance());
            initialAnswerFontSize = answer.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderEntrevistaCell(ViewGroup parent, int viewType) {
        // The single row layout is inflated as the whole cell, so the question and answer use its
        // subtitle and text views.
        return new EntrevistaCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_snippet_list_item, parent, false));
    }

    @Override
    public boolean hasToPreload() {
        return true;
    }

    @Override
    public void recycleHolder() {
        if (question != null) {
            question.setText(null);
        }
        if (answer != null) {
            answer.setText(null);
        }
    }

    public void onBindViewHolderEntrevistaCell(int position, CMSCell cell) {
        ElementEntrevistaPreguntaRespuesta entrevista = (ElementEntrevistaPreguntaRespuesta) cell;
        // The cell must be an ElementEntrevistaPreguntaRespuesta; the cast fails otherwise.
        bind(question, entrevista.getQuestion(), initialQuestionFontSize);
        bind(answer, entrevista.getAnswer(), initialAnswerFontSize);
    }

    /**
     * A null view is skipped, and empty or null text hides the view. Otherwise the view is shown
     * and filled through Utils.customSetText.
     */
    private void bind(TextView view, String text, float initialSize) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Utils.customSetText(view.getContext(), text, view);
        if (hasToResizeTextSize()) {
            // The size is computed from the stored base, not the current size, so binding the same
            // holder twice gives the same result.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialSize + Utils.spToPx(view.getContext(), getTextSizeMod()));
        }
    }
}
