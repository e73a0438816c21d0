/*
 * Base for the app's fragments. It shows the audio player owned by BaseActivity and turns in-app
 * broadcasts about favourites, alerts and alarms into overridable hooks. Its receiver is
 * registered on attach and unregistered on detach. Other code announces a change through the
 * static send methods, which only deliver within this package, and each fragment attached at that
 * moment reacts.
 */
package com.ue.projects.radiomarca.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.ue.projects.framework.uecoreeditorial.UEBaseFragment;
import com.ue.projects.radiomarca.activities.BaseActivity;
import com.ue.projects.radiomarca.alarms.AlertUtils;
import com.ue.projects.radiomarca.audioplayer.AudioPlayerView;

public abstract class BaseFragment extends UEBaseFragment {

    private static final String ACTION_FAVORITOS = "com.ue.projects.radiomarca.fragments.action.PROGRAMASFAVORITOS";
    private static final String ACTION_ALERTAS = "com.ue.projects.radiomarca.fragments.action.ALERTAS";
    private static final String ACTION_ALARMAS = "com.ue.projects.radiomarca.fragments.action.ALARMAS";

    /**
     * One receiver per fragment, registered in onAttach and unregistered in onDetach, so hooks
     * only fire while the fragment is attached.
     */
    private final FavoritosBroadcastReceiver eventsBroadcastReceiver = new FavoritosBroadcastReceiver();

    private AudioPlayerView player;

    /**
     * Indica si el Fragment ya ha hecho el seguimiento.
     */
    protected boolean tracked;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The player is only made visible when the host is a BaseActivity that has a player.
        if(getActivity() instanceof BaseActivity){
            player = ((BaseActivity)getActivity()).getPlayer();
            if(player != null) {
                player.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //Filtro del Receiver para los eventos de favoritos, alertas y alarmas
        IntentFilter filtroEventos = new IntentFilter(ACTION_FAVORITOS);
        filtroEventos.addAction(ACTION_ALERTAS);
        filtroEventos.addAction(ACTION_ALARMAS);
        filtroEventos.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 the flagged overload is used with RECEIVER_NOT_EXPORTED, so other apps
        // cannot deliver to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(eventsBroadcastReceiver, filtroEventos, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(eventsBroadcastReceiver, filtroEventos);
        }
    }

    @Override
    public void onDetach() {
        // Only unregisters while an activity is still available.
        if(getActivity() != null)
            getActivity().unregisterReceiver(eventsBroadcastReceiver);

        super.onDetach();
    }

    public class FavoritosBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each known action calls its hook; an intent with no action, or with any other
            // action, is ignored.
            if(intent != null && intent.getAction() != null){
                switch(intent.getAction()){
                    case ACTION_FAVORITOS:
                        onFavoritosModified();
                        break;
                    case ACTION_ALERTAS:
                        onAlertasModified();
                        break;
                    case ACTION_ALARMAS:
                        onAlarmasModified();
                        break;
                }
            }
        }
    }

    /**
     * Cuando se añade/elimina algún favorito.
     * Puede ser sobreescrito por cada fragment.
     */
    protected void onFavoritosModified(){}

    /**
     * Cuando se añade/elimina algún aviso.
     * Puede ser sobreescrito por cada fragment.
     */
    protected void onAlertasModified(){}

    /**
     * Cuando se añade/elimina alguna alarma.
     * Puede ser sobreescrito por cada fragment.
     */
    protected void onAlarmasModified(){}

    static void sendFavoritosBroadcast(Context context) {
        Intent favoritossIntent = new Intent();
        favoritossIntent.setAction(ACTION_FAVORITOS);
        favoritossIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage limits delivery to receivers inside this app.
        favoritossIntent.setPackage(context.getPackageName());
        context.sendBroadcast(favoritossIntent);
    }

    static void sendAlertasBroadcast(Context context) {
        //Es necesario llamar a este método para indicar que una nueva alerta ha sido programada o eliminada.
        AlertUtils.getInstance(context).setNextAlert(context);
        Intent alertasIntent = new Intent();
        alertasIntent.setAction(ACTION_ALERTAS);
        alertasIntent.addCategory(Intent.CATEGORY_DEFAULT);
        alertasIntent.setPackage(context.getPackageName());
        context.sendBroadcast(alertasIntent);
    }

    public static void sendAlarmasBroadcast(Context context) {
        Intent alarmasIntent = new Intent();
        alarmasIntent.setAction(ACTION_ALARMAS);
        alarmasIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Restricted to this package, like the other two broadcasts.
        alarmasIntent.setPackage(context.getPackageName());
        context.sendBroadcast(alarmasIntent);
    }
}
