/*
 * Fills one row of the programme schedule with a broadcast: image, HTML title, presenter, time
 * range, short description and an alert toggle. The row is highlighted when its programme matches
 * the first entry of the shared Parrilla's current programming. The alert state is read from and
 * switched in the Database, which is opened and closed around every query. Row and alert taps are
 * passed to an OnInteractionEmision. Any failure while reading or switching an alert leaves the
 * icon in its off colour.
 */
package com.ue.projects.radiomarca.holders.parrilla;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.analitica.Analitica;
import com.ue.projects.radiomarca.database.Database;
import com.ue.projects.radiomarca.datatypes.alarms.Alerta;
import com.ue.projects.radiomarca.datatypes.programacion.Emision;
import com.ue.projects.radiomarca.datatypes.programacion.Parrilla;
import com.ue.projects.radiomarca.datatypes.programacion.ParrillalItem;
import com.ue.projects.radiomarca.interfaces.ImageListener;
import com.ue.projects.radiomarca.utils.UEImageLoader;

import java.util.List;

public class ProgramaParrillaViewHolder extends RecyclerView.ViewHolder {

    /**
     * Label sent with the alarm analytics event when an alert is switched on from this screen.
     */
    private static final String PARRILLA_ACTION_TAG = "Parrilla";
    private View titleLay;
    private View dataLay;
    private ImageView foto_programa;
    private TextView titulo;
    private TextView presentador;
    private TextView descripcion;
    private TextView horario;
    private ImageView alertaImage;
    /**
     * One Database per holder, opened only for the length of each alert query.
     */
    private Database db;

    private ProgramaParrillaViewHolder(View itemView) {
        super(itemView);

        db = new Database(itemView.getContext());

        foto_programa = itemView.findViewById(R.id.parrilla_item_imagen);
        titulo = itemView.findViewById(R.id.parrilla_item_titulo);
        presentador = itemView.findViewById(R.id.parrilla_item_presentador);
        horario = itemView.findViewById(R.id.parrilla_item_horario);
        descripcion = itemView.findViewById(R.id.parrilla_item_descripcion);
        alertaImage = itemView.findViewById(R.id.parrilla_item_ic_alerta);
        titleLay = itemView.findViewById(R.id.parrilla_item_title);
        dataLay = itemView.findViewById(R.id.parrilla_item_data);

    }

    /**
     * The model must be an Emision, because it is cast without a check.
     */
    public void onBind(ParrillalItem model, OnInteractionEmision mListener) {

        final Emision emision = (Emision) model;

        // FOTO
        if (foto_programa != null && !TextUtils.isEmpty(emision.getPrograma().getFoto())) {
            UEImageLoader.Companion.loadImage(itemView.getContext(),
                    emision.getPrograma().getFoto(), foto_programa, new ImageListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // A failed load swaps in the placeholder drawable.
                            foto_programa.setImageResource(R.drawable.load_drawable);
                        }
                    });
        }

        // TITULO
        if (titulo != null) {
            titulo.setText(Html.fromHtml(emision.getPrograma().getTitulo()));
        }

        // PRESENTADOR
        if (presentador != null) {
            final String presentador = emision.getPrograma().getPresentador();
            if (!TextUtils.isEmpty(presentador)) {
                this.presentador.setVisibility(View.VISIBLE);
                this.presentador.setText(presentador);
            } else {
                this.presentador.setVisibility(View.GONE);
            }
        }

        // HORARIO
        if (horario != null) {
            // Formats the from_until string resource with the start and end times.
            horario.setText(String.format(itemView.getContext().getString(R.string.from_until), emision.getInicioHora(), emision.getFinHora()));
        }

        // Resets background and header first so a recycled row does not keep the live highlight.
        if (dataLay != null && titleLay != null) {
            dataLay.setBackgroundResource(R.color.transparent);
            titleLay.setVisibility(View.GONE);

            List<Emision> auxList = Parrilla.getInstance().getProgrammingNow();
            if (auxList != null && !auxList.isEmpty()) {
                // Only the first current broadcast is compared, and by programme id, so any row of
                // the same programme gets the live background and header.
                Emision liveEmision = auxList.get(0);
                if (liveEmision != null &&
                        TextUtils.equals(liveEmision.getPrograma().getIdPrograma(), emision.getPrograma().getIdPrograma())) {
                    dataLay.setBackgroundResource(R.color.parrilla_live_emision_bg);
                    titleLay.setVisibility(View.VISIBLE);
                }
            }
        }

        // DESCRIPCION
        if (descripcion != null) {
            // Hidden by default and shown only when a short description exists.
            descripcion.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(emision.getPrograma().getDescripcionCorta())) {
                descripcion.setVisibility(View.VISIBLE);
                descripcion.setText(Html.fromHtml(emision.getPrograma().getDescripcionCorta()));
            }
        }

        // CONTENEDOR
        View.OnClickListener programaClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fires only when the clicked view's id is parrilla_emision_item; since it is
                // attached to itemView, the row root needs that id.
                if (mListener != null && view.getId() == R.id.parrilla_emision_item) {
                    mListener.onEmisionClick(view, emision);
                }
            }
        };

        // ALERTA
        if (alertaImage != null) {
            try {
                // Reads the stored alert state for this broadcast to colour the icon before any
                // tap.
                final Alerta alert = Alerta.fromEmision(emision);
                db.open();
                boolean alertaOn = db.isAlerta(alert);
                db.close();
                setAlertaState(alertaOn);
                alertaImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            db.open();
                            // A return value of 1 from switchAlerta means the alert is now on.
                            boolean alertaOn = db.switchAlerta(alert) == 1;
                            db.close();
                            setAlertaState(alertaOn);
                            if (mListener != null) {
                                mListener.onEmisionAlertaClick();
                            }
                            // The analytics event is sent only when an alert is turned on, while
                            // the listener is told about every switch.
                            if (alertaOn) {
                                Analitica.trackAccionAlarma(alertaImage.getContext(), PARRILLA_ACTION_TAG);
                            }
                        } catch (Exception e) {
                            // If the switch fails, the icon shows the off state.
                            setAlertaState(false);
                        }
                    }
                });
            } catch (Exception e) {
                setAlertaState(false);
            }
        }

        itemView.setOnClickListener(programaClick);

    }

    /**
     * Tints the icon blue when the alert is on and gray otherwise.
     */
    private void setAlertaState(boolean alertaOn) {
        if (alertaImage != null) {
            if (alertaOn) {
                alertaImage.setColorFilter(ContextCompat.getColor(alertaImage.getContext(), R.color.rm_blue));
            } else {
                alertaImage.setColorFilter(ContextCompat.getColor(alertaImage.getContext(), R.color.gray_4));
            }
        }
    }

    /**
     * Inflates parrilla_item without attaching it, since RecyclerView adds the row itself.
     */
    public static ProgramaParrillaViewHolder onCreate(ViewGroup parent) {
        return new ProgramaParrillaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.parrilla_item, parent, false));
    }

}
