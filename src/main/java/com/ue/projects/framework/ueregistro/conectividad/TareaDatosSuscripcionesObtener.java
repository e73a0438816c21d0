/*
 * Parses a subscriptions payload string off the UI thread with UtilParser. It then hands the
 * resulting list, or null, to a listener on the UI thread.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ue.projects.framework.ueregistro.model.UESuscripcion;
import com.ue.projects.framework.ueregistro.utils.UtilParser;

import java.util.List;

public class TareaDatosSuscripcionesObtener extends AsyncTask<String, Void, List<UESuscripcion>> {

    /**
     * Must be non-null, since onPostExecute calls it without a check.
     */
    OnSuscripcionesListener mListener;

    /**
     * Tarea para parsear en segundo plano los datos de suscripciones.
     */
    public TareaDatosSuscripcionesObtener(OnSuscripcionesListener callback) {
        this.mListener = callback;
    }

    @Override
    protected void onPostExecute(final List<UESuscripcion> listadoSuscripciones) {
        super.onPostExecute(listadoSuscripciones);
        // Both branches pass the result through unchanged, with null included.
        if (listadoSuscripciones != null){
            this.mListener.onFinish(listadoSuscripciones);
        } else {
            this.mListener.onFinish(null);
        }
    }

    @Override
    protected List<UESuscripcion> doInBackground(String... params) {
        // Si venimos sin parámetros salimos
        if (params.length == 0){
            return null;
        }
        String result = params[0];
        if (!TextUtils.isEmpty(result)){
            return UtilParser.parserDatosSuscripciones(result);
        }
        return null;
    }

    /**
     * onFinish is called once per execution, on the UI thread, with the parsed list or null.
     */
    public interface OnSuscripcionesListener{
        void onFinish(List<UESuscripcion> datos);
    }
}
