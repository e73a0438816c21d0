/*
 * Binds the detail card of a programme: its photo, HTML-formatted title, presenter and
 * description, a favourite toggle stored in the local Database, a one-line summary of its
 * schedule, and an expandable list of every schedule slot. Each view is optional and is skipped
 * when the inflated layout lacks it. The favourite state is read at bind time and switched on
 * click, with the database opened and closed around each access. Favourite clicks and schedule
 * expansion changes are reported through OnDetalleProgramaViewHolderInteractionListener.
 */
package com.ue.projects.radiomarca.holders.programa_detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.programacion.Horario;
import com.ue.projects.radiomarca.datatypes.programacion.Programa;
import com.ue.projects.radiomarca.utils.UEImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetalleProgramaViewHolder extends RecyclerView.ViewHolder {
    private ImageView foto_programa;
    private TextView titulo;
    private TextView presentador;
    private TextView descripcion;
    private TextView horario;
    private ImageView favorito;
    private ExpandableListView expandable;

    /**
     * Each holder has one Database, built from the item view's context and opened only around each
     * query.
     */
    private Database db;

    public static DetalleProgramaViewHolder onCreate(ViewGroup parent) {
        return new DetalleProgramaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.programa_detalle_item, parent, false));
    }

    public DetalleProgramaViewHolder(View itemView) {
        super(itemView);

        db = new Database(itemView.getContext());

        foto_programa = itemView.findViewById(R.id.programa_detail_imagen);
        titulo = itemView.findViewById(R.id.programa_detail_titulo);
        presentador = itemView.findViewById(R.id.programa_detail_presentador);
        descripcion = itemView.findViewById(R.id.programa_detail_descripcion);
        horario = itemView.findViewById(R.id.programa_detail_horario);
        favorito = itemView.findViewById(R.id.programa_detail_favorito);
        expandable = itemView.findViewById(R.id.expandable_list);
    }

    /**
     * expandirLista sets whether the schedule group starts expanded, and interactionListener may
     * be null.
     */
    public void onBind(final Programa programa, final boolean expandirLista, final OnDetalleProgramaViewHolderInteractionListener interactionListener) {
        final Context context = itemView.getContext();

        if (foto_programa != null) {
            // The loading drawable is set first, so a recycled holder does not keep the previous
            // photo. It stays on screen when this programme has no photo.
            foto_programa.setImageResource(R.drawable.ic_load_xl);
            if (!TextUtils.isEmpty(programa.getFoto())) {
                UEImageLoader.Companion.loadImage(
                        context,
                        programa.getFoto(),
                        foto_programa,
                        ContextCompat.getDrawable(context, R.drawable.ic_load_xl),
                        null
                );
            }
        }
        if (titulo != null) titulo.setText(Html.fromHtml(programa.getTitulo()));
        if (presentador != null) {
            String presentador_text = programa.getPresentador();
            // An empty presenter or description leaves the TextView unchanged, keeping whatever
            // text it already held.
            if (!TextUtils.isEmpty(presentador_text)) presentador.setText(Html.fromHtml(presentador_text));
        }
        if (descripcion != null) {
            String loc_desc = programa.getDescripcion();
            if (!TextUtils.isEmpty(loc_desc)) descripcion.setText(Html.fromHtml(loc_desc));
        }
        if (favorito != null) {
            // Any exception while opening or querying the database shows the unfavourited icon
            // instead of propagating.
            try {
                db.open();
                boolean state = db.isFavorito(programa);
                db.close();
                setFavoritoState(state);
                favorito.setOnClickListener( view -> {
                    try {
                        db.open();
                        // A switchFavorito result of 1 counts as now favourite, and any other
                        // value as not. Analytics are sent only when the programme becomes a
                        // favourite.
                        boolean fav = db.switchFavorito(programa) == 1;
                        db.close();
                        setFavoritoState(fav);
                        if (interactionListener != null)
                            interactionListener.onFavoritoClicked();
                        if (fav)
                            Analitica.trackAccionFavorito(context, programa.getTitulo());
                    } catch (Exception ignore) {
                        setFavoritoState(false);
                    } finally { db.close(); }
                });
            } catch (Exception ignore) {
                setFavoritoState(false);
            } finally { db.close(); }
        }
        if (horario != null) {
            if (programa.getHorarios() != null && !programa.getHorarios().isEmpty()) {
                horario.setVisibility(View.VISIBLE);
                String prgmHrr = null;
                Horario h = programa.getHorarios().get(0);
                // The summary depends on the slot count. One slot fills R.string.until with its
                // start and end. With two or more slots, the first argument is the first slot's
                // start up to its first space, and the last slot supplies the start and end.
                if (programa.getHorarios().size() == 1) {
                    prgmHrr = String.format(context.getString(R.string.until), h.getInicio(), h.getFin());
                } else {
                    String h1 = h.getInicio().split(" ")[0];
                    h = programa.getHorarios().get(programa.getHorarios().size() - 1);
                    // This string is used for three or more slots. For exactly two slots it is
                    // built first and then replaced by R.string.and_until with the same three
                    // arguments.
                    prgmHrr = String.format(context.getResources().getString(R.string.until_until), h1, h.getInicio(), h.getFin());
                    if (programa.getHorarios().size() == 2) {
                        prgmHrr = String.format(context.getResources().getString(R.string.and_until), h1, h.getInicio(), h.getFin());
                    }
                }
                horario.setText(prgmHrr);
            } else {
                horario.setVisibility(View.GONE);
            }
        }
        if (expandable != null) {
            List<String> horariosList = new ArrayList<>();
            // The null check is part of the loop condition, so a null schedule gives an empty list
            // and hides the expandable view.
            for (int k = 0; programa.getHorarios() != null && k < programa.getHorarios().size(); k++) {
                // Each entry reads "start - end". When the slot has a non-empty description, ".
                // description" is appended.
                horariosList.add(k, programa.getHorarios().get(k).getInicio() + " - " + programa.getHorarios().get(k).getFin() + (!TextUtils.isEmpty(programa.getHorarios().get(k).getDescripcion()) ? ". " + programa.getHorarios().get(k).getDescripcion() : ""));
            }

            if (horariosList.size() > 0) {
                HashMap<String, List<String>> map = new HashMap<>();
                map.put(context.getString(R.string.horarios), horariosList);
                // The adapter gets a single group, titled with the horarios string, whose children
                // are the formatted slots.
                HorariosListAdapter adapter = new HorariosListAdapter(context, context.getString(R.string.horarios), map);
                expandable.setAdapter(adapter);
                expandable.setOnGroupClickListener((parent, v, groupPosition, id) -> {
                    if (parent.isGroupExpanded(groupPosition))
                        parent.expandGroup(groupPosition);
                    else
                        parent.collapseGroup(groupPosition);
                    // Returning false lets ExpandableListView do its own expand or collapse after
                    // this listener. The height helper therefore counts group 0's children as if
                    // its state had already flipped.
                    setListViewHeight(expandable, 0);
                    return false;
                });
                if (expandirLista) expandable.expandGroup(0);
                else expandable.collapseGroup(0);
                expandable.setOnGroupExpandListener(groupPosition -> {
                    if (interactionListener != null) interactionListener.onHorasExpandedListener(true);
                });

                expandable.setOnGroupCollapseListener(groupPosition -> {
                    if (interactionListener != null) interactionListener.onHorasExpandedListener(false);
                });
                expandable.setVisibility(View.VISIBLE);
            } else {
                expandable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Computes the height the list needs to show everything without scrolling, as it will look
     * once `group` toggles. Every group header is measured at the list's current width. Children
     * are added for groups that are expanded and are not `group`, or that are collapsed and are
     * `group`. For example, a single collapsed group with three children, passed group 0, totals
     * the header plus three child heights. With one group the divider term is zero.
     */
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // A total under 10 pixels is replaced by a fixed 200.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * This only swaps the icon, and the stored favourite flag is never changed here.
     */
    private void setFavoritoState(final boolean state) {
        if (favorito != null) {
            if (state)
                favorito.setImageResource(R.drawable.ic_fav_checked);
            else
                favorito.setImageResource(R.drawable.ic_fav);
        }
    }

    /**
     * onFavoritoClicked fires after a successful toggle. onHorasExpandedListener receives true or
     * false when the schedule group expands or collapses.
     */
    public interface OnDetalleProgramaViewHolderInteractionListener {
        void onFavoritoClicked ();
        void onHorasExpandedListener (final boolean expanded);
    }
}
