/*
 * Settings screen that lists three appearance options (automatic, dark and light), where each
 * row's index is the theme value. The row whose index equals Utils.getAppTheme shows its check
 * view. Tapping another row stores that index through the app's Utils.setAppTheme and rebinds
 * every row so the check moves. The context field is set in onCreateView before the adapter is
 * built, because the adapter constructor reads it.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecoreeditorial.utils.Utils;
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable;
import com.ue.projects.radiomarca.R;

import java.util.ArrayList;

public class ConfiguracionAparienciaFragment extends BaseFragment {
    /**
     * Set in onCreateView; the adapter constructor reads it, so the adapter must be created after
     * that assignment.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View view = inflater.inflate(R.layout.fragment_apariencia_configuracion, container, false);

        RecyclerViewObservable recycleview = view.findViewById(R.id.apariencia_container);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleview.setAdapter(new SettingsAparienciaOptionAdapter());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    private class SettingsAparienciaOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private ArrayList<String> apariencia;

        private SettingsAparienciaOptionAdapter() {
            super();
            apariencia = new ArrayList<>();
            // Order matters: rows are matched to the stored theme by index, so position 0
            // automatic, 1 dark and 2 light must line up with the values Utils.getAppTheme
            // returns.
            apariencia.add(context.getString(R.string.apariencia_automatico));
            apariencia.add(getString(R.string.apariencia_oscuro));
            apariencia.add(getString(R.string.apariencia_claro));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AparienciaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.apariencia_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int finalPosition) {
            AparienciaViewHolder aparienciaViewHolder = (AparienciaViewHolder) holder;
            aparienciaViewHolder.apariencia_nombre.setText(apariencia.get(finalPosition));
            // A stored theme outside 0 to 2 marks no row.
            if (Utils.getAppTheme(getContext()) == finalPosition) {
                aparienciaViewHolder.apariencia_switch.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the row's layout unchanged, and the click listener reads this
                // visibility to tell which row is selected.
                aparienciaViewHolder.apariencia_switch.setVisibility(View.INVISIBLE);
            }

            aparienciaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                /**
                 * Called when a view has been clicked.
                 *
                 * @param v The view that was clicked.
                 */
                @Override
                public void onClick(View v) {
                    Utils.preventMultiClick(v);
                    // Tapping the row that is already selected does nothing.
                    if (aparienciaViewHolder.apariencia_switch.getVisibility() != View.VISIBLE) {
                        setApariencia(finalPosition);
                    }
                }

                private void setApariencia(int theme) {
                    com.ue.projects.radiomarca.utils.Utils.setAppTheme(getContext(), theme);
                    // Rebinding all rows moves the check view to the newly chosen theme.
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return apariencia.size();
        }

        private class AparienciaViewHolder extends RecyclerView.ViewHolder{

            private TextView apariencia_nombre;
            private AppCompatImageView apariencia_switch;

            private AparienciaViewHolder(View itemView) {
                super(itemView);
                apariencia_nombre = itemView.findViewById(R.id.apariencia_nombre);
                apariencia_switch = itemView.findViewById(R.id.apariencia_switch);
            }
        }
    }
}
