/*
 * Deactivates the signed-in user's profile on the registration server for a given portal and
 * reacts to the outcome in the calling RegistroActivity. doInBackground builds the URL by
 * formatting the portal code into a string resource. It PUTs a JSON body with the login token and
 * password, and stores any returned token in UERegistroPreferences. onPostExecute branches on the
 * UEResponse status. OK logs out and finishes, NOK shows the server's description with logout on
 * dismiss for code 401, and a null or other status shows the generic error dialog.
 */
package com.ue.projects.framework.ueregistro.conectividad;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta subclase de {@link AbstractTareaComunicacion} permite desactivar el perfil
 * de la cuenta del usuario en la librería de registro.
 *
 */
public class TareaDatosUsuarioCuentaDesactivarPerfil extends AbstractTareaComunicacion {

	/**
	 * Método constructor.
	 * 
	 * @param actividad
	 *            Actividad.
	 */
	public TareaDatosUsuarioCuentaDesactivarPerfil(final RegistroActivity actividad) {
		super(actividad);
	}

	@Override
	protected void onPostExecute(final UEResponse datos) {
		super.onPostExecute(datos);
		// A null response or a status other than OK or NOK fails both tests and falls to the
		// generic dialog at the end.
		if (datos != null && "OK".equals(datos.getStatus())) {
			UERegistroManager.getInstance().logoutUsuario(this.activity);
			activity.finish();
		} else if (datos != null && "NOK".equals(datos.getStatus())) {
			UEDialogModal dialog = new UEDialogModal(activity);
			dialog.setTextTitle("Aviso de error");
			try {
				String textoRespuesta = datos.getData().getString("descripcion");
				// Only a 401 attaches the logout-and-cancel dismiss handler, and in that case an
				// empty description is shown as is. For any other code, an empty description, for
				// example codigo 403 with descripcion "", becomes the fixed fallback sentence.
				if (datos.getData().getInt("codigo") == 401) {
					dialog.setOnDismissListener(
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(final DialogInterface dialog) {
								UERegistroManager.getInstance()
									.logoutUsuario(activity);
								activity.setResult(Activity.RESULT_CANCELED);
								activity.finish();
							}
						});
				} else if (TextUtils.isEmpty(textoRespuesta)) {
					textoRespuesta = "Ha surgido un error desconocido, por favor, inténtalo mas tarde.";
				}
				dialog.setText(textoRespuesta);
			} catch (Exception e) {
				Log.e("UERegistro",
					"Error al parsear la respuesta de la edición de la password");
			}
			dialog.show();
		} else {
			// No dismiss listener is set here, so the activity remains open after the generic
			// error.
			UEDialogModal dialog = new UEDialogModal(activity);
			dialog.setTextTitle(
				activity.getResources().getString(R.string.mensaje_titulo_error_generico));
			dialog.setText(activity.getResources().getString(R.string.mensaje_error_generico));
			dialog.show();
		}
	}

	@Override
	protected UEResponse doInBackground(final String... params) {
		UEResponse respuesta = null;
		// Two parameters are required, portal then password; otherwise an error response is
		// produced without any request.
		if (params.length == 2) {
			String portal = params[0];
			String password = params[1];
			DataOutputStream wr = null;
			HttpURLConnection conn = null;
			try {
				// The portal fills the format argument of url_put_desactivacion_cuenta, so the
				// body below carries only token and password.
				Object[] parametros = {portal};
				StringBuilder url = new StringBuilder();
				url.append(UtilUERegistro.obtenerDominioPortal());
				url.append(activity.getString(R.string.url_put_desactivacion_cuenta, parametros));
				URL urlUE = new URL(url.toString());
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
					urlUE.openConnection());
				conn.setRequestMethod("PUT");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.connect();
				JSONObject obj = new JSONObject();
				obj.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
				obj.put("pass", password);
				OutputStream os = conn.getOutputStream();
				wr = new DataOutputStream(os);
				// The JSON text is encoded with the default charset (UTF-8 on Android) and flushed
				// before the response is read.
				wr.write(obj.toString().getBytes());
				wr.flush();
				// Reading the input stream is what completes the request and yields the parsed
				// UEResponse.
				respuesta = UtilParser.getUeRegistroRespuesta(conn.getInputStream());
				// A token in the response replaces pref_registro_token; apply saves it
				// asynchronously.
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
				// Failures are only logged, leaving respuesta null for getRespuestaIfNotExists at
				// the end.
				Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
			} finally {
				// The writer is closed first, then the connection released; null checks cover
				// failures that happen before either was created.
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
		} else {
			respuesta = getRespuestaErrorParametros();
		}
		return getRespuestaIfNotExists(respuesta);
	}
}
