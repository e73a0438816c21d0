/*
 * Posts a CSP code with the login token to the registration server to fetch the user's additional
 * data for a portal, then returns it to the calling RegistroActivity. doInBackground stores the
 * portal and CSP codes in fields and sends the request. It also saves any token the server returns
 * in UERegistroPreferences. onPostExecute reads those fields back, so it relies on doInBackground
 * having run first on the same instance. On OK it sets RESULT_OK with an intent carrying the CSP,
 * the additional data as JSON text and the portal. On NOK it logs out immediately, and both NOK
 * and the generic error finish with RESULT_CANCELED once their dialog is dismissed.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEDialogModal;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta subclase de {@link AbstractTareaComunicacion} permite obtener la información
 * adicional del usuario para un código CSP.
 */
public class TareaDatosUsuarioPendientesObtener extends AbstractTareaComunicacion {

	/** codigo de portal. */
	private String codPortal;

	/** codigo csp. */
	private String codCSP;

	/**
	 * Método constructor.
	 * 
	 * @param actividad
	 *            Actividad.
	 */
	public TareaDatosUsuarioPendientesObtener(final RegistroActivity actividad) {
		super(actividad);
	}

	@Override
	protected void onPostExecute(final UEResponse datos) {
		super.onPostExecute(datos);
		if (datos != null && "OK".equals(datos.getStatus())) {
			Intent intent = new Intent();
			try {
				// If codCSP is still null (for example, after the wrong parameter count) or the
				// response has no data, the intent stays empty but RESULT_OK is still set.
				if (codCSP != null && datos.getData() != null) {
					intent.putExtra("extra_registro_csp", codCSP);
					// The CSP extra is already added when this runs, so a missing datosAdicionales
					// object leaves an intent holding only extra_registro_csp, and the result is
					// still OK.
					JSONObject datosAdicionales = datos.getData().getJSONObject("datosAdicionales");
					intent.putExtra("datosAdicionales", datosAdicionales.toString());
					intent.putExtra("extra_registro_codigo_portal", codPortal);
				}
			} catch (Exception e) {
				Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
			}
			/* establecer respuesta */
			activity.setResult(Activity.RESULT_OK, intent);
			/* cerrar actividad */
			activity.finish();
		} else if (datos != null && "NOK".equals(datos.getStatus())) {
			/* algun otro error */
			UERegistroManager.getInstance()
				.logoutUsuario(activity);
			// Logout has already happened by this point, so the session is cleared even if the
			// dialog is never dismissed.
			UEDialogModal dialog = new UEDialogModal(activity);
			dialog.setTextTitle("Usuario no válido");
			dialog.setText("No se ha podido identificar al usuario, por favor, vuelve a hacer login en la aplicación.");
			// Closing the activity on dismiss lets the caller see RESULT_CANCELED only after the
			// user has read the message.
			dialog.setOnDismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(final DialogInterface dialog) {
						/* establecer respuesta */
						activity.setResult(Activity.RESULT_CANCELED);
						/* cerrar actividad */
						activity.finish();
					}
				});
			dialog.show();
		} else {
			UEDialogModal dialog = new UEDialogModal(activity);
			dialog.setTextTitle(
				activity.getResources().getString(R.string.mensaje_titulo_error_generico));
			dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
			// Unlike some error paths, the generic-error dialog also ends the activity on dismiss,
			// so every non-OK outcome returns RESULT_CANCELED.
			dialog.setOnDismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(final DialogInterface dialog) {
						/* establecer respuesta */
						activity.setResult(Activity.RESULT_CANCELED);
						/* cerrar actividad */
						activity.finish();
					}
				});
			dialog.show();
		}
	}

	@Override
	protected UEResponse doInBackground(final String... params) {
		UEResponse respuesta = null;
		// Any count other than two skips the request, and the fields keep their previous values,
		// null on a fresh instance.
		if (params.length != 2) {
			respuesta = this.getRespuestaErrorParametros();
		} else {
			// Both codes are kept as fields because onPostExecute needs them to fill the result
			// intent.
			codPortal = params[0];
			codCSP = params[1];
			HttpURLConnection conn = null;
			DataOutputStream wr = null;
			try {
				// The portal code is formatted into the URL resource, while the CSP travels in the
				// POST body.
				Object[] parametros = {codPortal};
				StringBuilder urlJSON = new StringBuilder();
				urlJSON.append(UtilUERegistro.obtenerDominioPortal());
				urlJSON.append(
					activity.getString(R.string.url_post_obtener_informacion_usuario, parametros));
				URL url = new URL(urlJSON.toString());
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
					url.openConnection());
				// POST with a JSON body holding only csp and token.
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.connect();
				JSONObject obj = new JSONObject();
				obj.put("csp", codCSP);
				obj.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
				wr = new DataOutputStream(conn.getOutputStream());
				// The body is encoded with the default charset, UTF-8 on Android.
				wr.write(obj.toString().getBytes());
				wr.flush();
				respuesta = UtilParser.getUeRegistroRespuesta(conn.getInputStream());
				// A returned token replaces pref_registro_token; apply writes it asynchronously.
				if (respuesta.getToken() != null) {
					SharedPreferences.Editor editor = activity
						.getSharedPreferences(
							"UERegistroPreferences",
							Context.MODE_PRIVATE).edit();
					editor.putString(
						"pref_registro_token", respuesta.getToken());
					editor.apply();
					Log.v("UERegistro", "Token recibido");
				} else {
					Log.e("UERegistro", "No se ha recibido ningun token para estar logado...");
				}
			} catch (JSONException | IOException e) {
				// JSON and network errors are only logged, so respuesta stays null for
				// getRespuestaIfNotExists.
				Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
			} finally {
				// The stream is closed before disconnecting, and null checks handle failures that
				// occur before either is created.
				if (wr != null) {
					try {
						wr.close();
					} catch (IOException e) {
						Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		// Both the parameter-error path and the request path end here, so every result passes
		// through getRespuestaIfNotExists.
		return this.getRespuestaIfNotExists(respuesta);
	}
}
