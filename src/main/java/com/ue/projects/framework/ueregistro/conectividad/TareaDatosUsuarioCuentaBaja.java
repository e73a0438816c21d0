/*
 * Deletes the signed-in user's account on the registration server and then acts on the outcome in
 * the calling RegistroActivity. doInBackground takes a portal code and a password. It sends them
 * with the stored login token as a JSON PUT body, and saves any token the server returns to the
 * UERegistroPreferences file. onPostExecute checks the UEResponse status. OK logs the user out and
 * closes the activity, NOK shows the server's error description in a modal, and anything else,
 * including a null response, shows the generic error strings.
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
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta subclase de {@link AbstractTareaComunicacion} permite dar de baja una cuenta en la librería de registro.
 *
 */
public class TareaDatosUsuarioCuentaBaja extends AbstractTareaComunicacion {

	/**
	 * Método constructor.
	 * 
	 * @param actividad
	 *            Actividad.
	 */
	public TareaDatosUsuarioCuentaBaja(final RegistroActivity actividad) {
		super(actividad);
	}

	@Override
	protected void onPostExecute(final UEResponse datos) {
		super.onPostExecute(datos);
		// Putting the literal first means a null status fails both comparisons, so that response
		// reaches the generic-error branch.
		if (datos != null && "OK".equals(datos.getStatus())) {
			UERegistroManager.getInstance().logoutUsuario(this.activity);
			activity.finish();
		} else if (datos != null && "NOK".equals(datos.getStatus())) {
			UEDialogModal dialog = new UEDialogModal(activity);
			String aviso = "Aviso de error";
			dialog.setTextTitle(aviso);
			try {
				String textoRespuesta = datos.getData().getString("descripcion");
				// A 401 code keeps the server text as it is, even when empty, and makes dismissal
				// log out and cancel. For any other code, an empty description is swapped for the
				// fixed sentence: for example, codigo 500 with descripcion "" shows the fallback
				// text.
				if (datos.getData().getInt("codigo") == 401) {
					dialog.setOnDismissListener(
						new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(final DialogInterface dialog) {
								UERegistroManager.getInstance().logoutUsuario(activity);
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
		// Exactly two parameters are expected, portal first and password second; any other count
		// skips the network call entirely.
		if (params.length == 2) {
			String portal = params[0];
			String password = params[1];
			DataOutputStream wr = null;
			HttpURLConnection conn = null;
			try {
				StringBuilder urlPut = new StringBuilder();
				urlPut.append(UtilUERegistro.obtenerDominioPortal());
				urlPut.append(activity.getString(R.string.url_put_baja_ue));
				URL url = new URL(urlPut.toString());
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(
					url.openConnection());
				conn.setRequestMethod("PUT");
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.connect();
				// The portal travels in the body alongside the token and password, since the URL
				// here takes no format arguments.
				JSONObject obj = new JSONObject();
				obj.put("token", UERegistroManager.getInstance().getTokenLogin(activity));
				obj.put("pass", password);
				obj.put("portal", portal);
				wr = new DataOutputStream(conn.getOutputStream());
				// getBytes uses the platform default charset, which is UTF-8 on Android.
				wr.write(obj.toString().getBytes());
				wr.flush();
				respuesta = UtilParser.getUeRegistroRespuesta(conn.getInputStream());
				// A returned token overwrites pref_registro_token; apply writes it to disk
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
				// Network and JSON failures are only logged, which leaves respuesta null when it
				// is passed to getRespuestaIfNotExists.
				Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
			} finally {
				// The stream is closed before the connection is released, and each step checks for
				// null because an early failure may leave either unset.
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
			respuesta = this.getRespuestaErrorParametros();
		}
		return this.getRespuestaIfNotExists(respuesta);
	}
}
