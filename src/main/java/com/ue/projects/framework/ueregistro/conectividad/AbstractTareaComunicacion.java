/*
 * Base for the registration network tasks. It shows a loading dialog on the activity before the
 * background work and dismisses it when the task completes or is cancelled. It also gives
 * subclasses helpers that build error responses. Subclasses call super.onPostExecute first, so the
 * dialog closes before they act on the result.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.dialog.UERegisterLoadingDialogFragment;
import com.ue.projects.framework.ueregistro.model.UEResponse;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractTareaComunicacion extends AsyncTask<String, Void, UEResponse> {

    /**
     * Subclasses use this for resources, preferences and result callbacks. Here it supplies the
     * fragment manager and the connectivity service.
     */
    protected RegistroActivity activity;
    private UERegisterLoadingDialogFragment dialogFragment;

    public AbstractTareaComunicacion(RegistroActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Any dialog still held is dismissed first, so at most one loading dialog is referenced.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // If the fragment manager is destroyed, no dialog is shown. dialogFragment then stays null
        // and the later dismiss steps skip it.
        if (!fm.isDestroyed()) {
            dialogFragment = new UERegisterLoadingDialogFragment();
            dialogFragment.show(fm, "dialogFragment");
        }
    }

    @Override
    protected void onPostExecute(final UEResponse uerespuesta) {
        if (dialogFragment != null) {
            // dismissAllowingStateLoss is used because the result can arrive after the activity
            // has saved its state, when a plain dismiss would throw.
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    /**
     * Builds an NOK response with codigo -1 and a message saying the request parameters are not
     * the expected ones. A JSONException is only logged.
     */
    protected UEResponse getRespuestaErrorParametros() {
        UEResponse unaRespuesta = null;
        try{
            unaRespuesta = new UEResponse();
            unaRespuesta.setStatus("NOK");
            unaRespuesta.setData(new JSONObject());
            unaRespuesta.getData().put("codigo", "-1");
            unaRespuesta.getData().put("mensaje", "Los parámetros para hacer la petición no son los esperados");
        } catch (JSONException jsonEx) {
            Log.e("UERegistro", jsonEx.getMessage() + "\n" + jsonEx.getLocalizedMessage());
        }
        return unaRespuesta;
    }

    /**
     * Returns a non-null response unchanged. For null it builds an ERR response: codigo -3 with a
     * connect-to-Internet message when there is no active or connecting network, otherwise codigo
     * -2 with a server-error message. On an exception, whatever was built so far is returned.
     */
    protected UEResponse getRespuestaIfNotExists(UEResponse unaRespuesta) {
        try{
            if (unaRespuesta == null) {
                ConnectivityManager activeNetwork = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (activeNetwork.getActiveNetworkInfo() == null || !activeNetwork.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    unaRespuesta = new UEResponse();
                    unaRespuesta.setStatus("ERR");
                    unaRespuesta.setData(new JSONObject());
                    unaRespuesta.getData().put("codigo", "-3");
                    unaRespuesta.getData().put("mensaje","Por favor, conecta tu dispositivo a Internet");
                } else {
                    unaRespuesta = new UEResponse();
                    unaRespuesta.setStatus("ERR");
                    unaRespuesta.setData(new JSONObject());
                    unaRespuesta.getData().put("codigo", "-2");
                    unaRespuesta.getData().put("mensaje","Se ha producido un error de servidor al insertar los datos adicionales");
                }
            }
        } catch (Exception ex) {
            Log.e("UERegistro", ex.getMessage() + "\n" + ex.getLocalizedMessage());
        }
        return unaRespuesta;
    }
}
