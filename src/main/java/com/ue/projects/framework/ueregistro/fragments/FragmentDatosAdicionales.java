/*
 * Runs the extra-data step of the registration flow. It reads a JSON string from its arguments and
 * either shows a layer for accepting new legal conditions, shows a form for missing registration
 * data, or closes the activity with RESULT_OK. The form is built at run time from CampoRegistro
 * and Tipologia maps parsed out of that JSON. Each input view is tagged with its model object, so
 * the submit listener and setErroresDatosAdicionales can find it again with findViewWithTag. On a
 * valid submit, values are written into those same model objects, which the getters expose.
 * Control then passes to RegistroActivity.irEnvioDatosAdicionales.
 */
package com.ue.projects.framework.ueregistro.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.ue.projects.framework.library.R;
import com.ue.projects.framework.uecomponents.component.UEContextualNotificacionLayout;
import com.ue.projects.framework.uecomponents.component.UEListCheckBoxLayout;
import com.ue.projects.framework.uecomponents.view.UEEditMobileLayout;
import com.ue.projects.framework.uecomponents.view.UEEditTextLayout;
import com.ue.projects.framework.uecomponents.view.UETextViewLayout;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.activity.RegistroActivity;
import com.ue.projects.framework.ueregistro.dialog.UEDialogFragmenSeleccionFecha;
import com.ue.projects.framework.ueregistro.model.CampoRegistro;
import com.ue.projects.framework.ueregistro.model.Tipologia;
import com.ue.projects.framework.ueregistro.model.TipologiaValor;
import com.ue.projects.framework.ueregistro.utils.UtilParser;
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registro UE
 */
public class FragmentDatosAdicionales extends FragmentWithTitle
{
	public static final String TAG = "FragmentDatosAdicionales";

	/**
	 * Stays null until parseCamposRegistro runs. irSolicitarPasosAdicionales uses this null check
	 * to decide whether any form was built.
	 */
	private Map<String, CampoRegistro> camposRegistro;
	/**
	 * Parsed from the same JSON object as camposRegistro and assigned together with it, so the two
	 * are either both null or both set.
	 */
	private Map<String, Tipologia> tipologias;
	private NestedScrollView scrollDatosAdicionales;

	/**
	 * Top-level layers toggled by visibility: the legal-conditions layer, the container the form
	 * views are added to, and the wrapper layer that holds the form.
	 */
	private LinearLayoutCompat
			capa_nuevas_bases_legales,
			capa_solicitud_datos,
			capa_datos_incompletos;

	private UEListCheckBoxLayout lista_checkbox_nuevas_bases_legales;

	private UEContextualNotificacionLayout notificacion_contextual_registro_unico;

	/**
	 * Set to true while the form is drawn if any field or tipología is mandatory, and never set
	 * back to false here. It decides whether the "not now" button is hidden.
	 */
	private boolean hayObligatorios = false;

	/**
	 * Stores the raw JSON string under the "datosAdicionales" key, which onCreateView requires.
	 * Without that key the activity is finished at once.
	 */
	public static FragmentDatosAdicionales getInstance(String datosAdicionales)
	{
		FragmentDatosAdicionales fragment = new FragmentDatosAdicionales();
		Bundle args = new Bundle();
		args.putString("datosAdicionales", datosAdicionales);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Builds the same arguments Bundle as the one-argument factory: only the JSON string under
	 * "datosAdicionales".
	 */
	public static FragmentDatosAdicionales getInstance(String codCSP, String datosAdicionales)
	{
		FragmentDatosAdicionales fragment = new FragmentDatosAdicionales();
		Bundle args = new Bundle();
		args.putString("datosAdicionales", datosAdicionales);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Every view reference below is looked up once here. Listeners and later calls such as
		// errorLegalesEnvio rely on these fields being bound.
		View view = inflater.inflate(R.layout.fragment_datos_adicionales, container, false);

		scrollDatosAdicionales = view.findViewById(R.id.scrollDatosAdicionales);

		capa_nuevas_bases_legales = view.findViewById(R.id.capa_nuevas_bases_legales);
		lista_checkbox_nuevas_bases_legales = view.findViewById(R.id.lista_checkbox_nuevas_bases_legales);
		capa_datos_incompletos = view.findViewById(R.id.capa_datos_incompletos);
		capa_solicitud_datos = view.findViewById(R.id.capa_datos_adicionales);

		notificacion_contextual_registro_unico = view.findViewById(R.id.notificacion_contextual_registro_unico);

		Button boton_aceptar_bases_legales = view.findViewById(R.id.boton_aceptar_bases_legales);
		Button boton_ahora_no_bases_legales = view.findViewById(R.id.boton_ahora_no_bases_legales);
		Button boton_principal_registro_unico = view.findViewById(R.id.boton_principal_registro_unico);
		Button boton_ahora_no_registro_unico = view.findViewById(R.id.boton_ahora_no_registro_unico);

		UtilUERegistro.iluminarLogoPieFragment(view);

		// Recuperar y validar los argumentos
		if(getArguments() != null && getArguments().containsKey("datosAdicionales"))
		{
			String datosAdicionales = getArguments().getString("datosAdicionales");
			try
			{
				JSONObject datosAdicionalesJSON = new JSONObject(datosAdicionales);
				// When actualizarCondicionesLegales is true, the legal buttons are wired first.
				// The form may still be parsed below so it is ready in its hidden layer.
				if(datosAdicionalesJSON.has("actualizarCondicionesLegales") && datosAdicionalesJSON.getBoolean("actualizarCondicionesLegales"))
				{
					UtilUERegistro.configuraBotonesLegal((RegistroActivity) getActivity(), view);

					boton_aceptar_bases_legales.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Continuing requires every legal checkbox to be ticked. The error
							// text is cleared before handing control to the activity, so a stale
							// message does not remain visible.
							if ( lista_checkbox_nuevas_bases_legales.fullOptionsChecked() )
							{
								lista_checkbox_nuevas_bases_legales.setTextError("");
								((RegistroActivity) getActivity()).irEnvioDatosAdicionalesLegalEnvio();
							}
							else
							{
								lista_checkbox_nuevas_bases_legales.setTextError("Por favor, acepta las nuevas condiciones legales para continuar.");
							}
						}
					});

					boton_ahora_no_bases_legales.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Declining the new conditions logs the user out and closes the
							// activity without setting a result.
							UERegistroManager.getInstance().logoutUsuario(getContext());
							getActivity().finish();
						}
					});

				}
				// Parsear los campos del registro
				if (
					datosAdicionalesJSON.has("datosRequeridosIncompletos") && !datosAdicionalesJSON.isNull("datosRequeridosIncompletos")
					)
				{
					// The nested datosRequeridosIncompletos object takes precedence. The top-level
					// camposRegistro key is only used when the nested object is absent or JSON
					// null.
					JSONObject registroIncompletoJSON = datosAdicionalesJSON.getJSONObject("datosRequeridosIncompletos");

					parseCamposRegistro(boton_principal_registro_unico, boton_ahora_no_registro_unico, registroIncompletoJSON);
				}
				else if (
					datosAdicionalesJSON.has("camposRegistro") && !datosAdicionalesJSON.isNull("camposRegistro")
					)
				{
					// In this branch the whole root object is handed to the parser, so fields and
					// tipologías are read from the root level.
					parseCamposRegistro(boton_principal_registro_unico, boton_ahora_no_registro_unico, datosAdicionalesJSON);
				}

				// The legal layer wins over the form even when fields were parsed. The form stays
				// hidden until irSolicitarPasosAdicionales switches the layers.
				if (datosAdicionalesJSON.has("actualizarCondicionesLegales") &&
						datosAdicionalesJSON.getBoolean("actualizarCondicionesLegales"))
				{
					capa_nuevas_bases_legales.setVisibility(View.VISIBLE);
					capa_datos_incompletos.setVisibility(View.GONE);
				}
				else if ( (datosAdicionalesJSON.has("datosRequeridosIncompletos") && !datosAdicionalesJSON.isNull("datosRequeridosIncompletos")) ||
						( datosAdicionalesJSON.has("camposRegistro") && !datosAdicionalesJSON.isNull("camposRegistro") ) )
				{
					capa_nuevas_bases_legales.setVisibility(View.GONE);
					capa_datos_incompletos.setVisibility(View.VISIBLE);
				}
				else
				{
					// None of the three keys carries data, so nothing remains to ask. The activity
					// closes reporting success.
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}

			}

			catch(JSONException e)
			{
				// A malformed JSON string or a wrongly typed value is only logged. The view is
				// still returned with whatever layer visibility the layout declares.
				Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
			}
		}
		else
		{
			// No usable arguments at all: the activity is closed without a result.
			getActivity().finish();
		}

		return view;
	}

	/**
	 * Draws one input view per CampoRegistro and per Tipologia into capa_solicitud_datos. It then
	 * installs the submit listener and decides the fate of the "not now" button. Views appear in
	 * the iteration order of each map's values().
	 */
	private void parseCamposRegistro(final Button boton_principal_registro_unico, Button boton_ahora_no_registro_unico, JSONObject registroIncompletoJSON)
	{
		// Both maps come from the same JSON object. The submit listener and
		// setErroresDatosAdicionales later iterate these exact instances.
		camposRegistro = UtilParser.parserCamposRegistro(registroIncompletoJSON);
		tipologias = UtilParser.parserTipologias(registroIncompletoJSON);

		// Dibujar los campos del registro.
		capa_solicitud_datos.removeAllViews();
		for(CampoRegistro campoRegistro : camposRegistro.values())
		{
			// Añadir el tipo de campo dependiendo del tipo del campo.
			if ( campoRegistro.isObligatorio() ) hayObligatorios = true;
			// The field code picks the widget: phone editor, country or province spinner, date
			// picker, sex spinner, or a plain text editor for any other code.
			switch (campoRegistro.getCodCampo()) {
				case "MOVIL":
				case "TELEFONO":
					UEEditMobileLayout telefono = new UEEditMobileLayout(getActivity());
					telefono.setHint(campoRegistro.getEtiqueta());
					if (campoRegistro.isObligatorio())
						telefono.setHelperText((String) getResources().getText(R.string.ue_registro_label_campo_obligatorio));
					// The model object itself is the tag. Later lookups with findViewWithTag match
					// this view by that object.
					telefono.setTag(campoRegistro);
					capa_solicitud_datos.addView(telefono);
					break;
				case "COD_NACIONALIDAD":
				case "COD_PAIS":
					try
					{
						// Codes and names are filled into parallel arrays with the same index. A
						// spinner position therefore maps straight to a code: choosing the third
						// name stores codigosPaises[2] on submit.
						JSONArray paisesJSONArray = UtilUERegistro.obtenerPaises(getActivity());
						String[] nombresPaises = new String[paisesJSONArray.length()];
						String[] codigosPaises = new String[paisesJSONArray.length()];
						for (int i = 0; i < paisesJSONArray.length(); ++i)
						{
							JSONObject paisJSON = paisesJSONArray.getJSONObject(i);
							codigosPaises[i] = paisJSON.getString("codigo");
							nombresPaises[i] = paisJSON.getString("nombre");
						}

						// Stored on the model so the submit listener can turn the selected spinner
						// position back into a country code.
						campoRegistro.setValoresPosibles(codigosPaises);

						UETextViewLayout pais_texto = new UETextViewLayout(getActivity());
						pais_texto.setText(campoRegistro.getEtiqueta());
						// Converts 4 dp to pixels. For example, at density 2.0 this gives 8 px of
						// bottom padding under the label.
						pais_texto.setPadding(0,0,0,(int) (4 * getActivity().getResources().getDisplayMetrics().density));
						pais_texto.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
						capa_solicitud_datos.addView(pais_texto);

						Spinner spinner_paises = new Spinner(getActivity());
						ArrayAdapter adaptador_paises =
								new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, nombresPaises);
						spinner_paises.setAdapter(adaptador_paises);
						spinner_paises.setPadding(0, (int) (8*getActivity().getResources().getDisplayMetrics().density),
								0,(int) (8*getActivity().getResources().getDisplayMetrics().density));
						spinner_paises.setTag(campoRegistro);
						// On each selection the currently displayed item, child 0 of the spinner,
						// is recoloured to the regular text colour.
						spinner_paises.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
							{
								((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
							}

							@Override
							public void onNothingSelected(AdapterView<?> adapterView){}
						});
						capa_solicitud_datos.addView(spinner_paises);

						// Mandatory spinners get a separate small helper label below them, because
						// a Spinner has no built-in helper text.
						if (campoRegistro.isObligatorio())
						{
							UETextViewLayout pais_texto_obligatorio = new UETextViewLayout(getActivity());
							pais_texto_obligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0,
									(int) (8 * getActivity().getResources().getDisplayMetrics().density));
							pais_texto_obligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
							pais_texto_obligatorio.setTextSize(12);
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_basic_gray));
							capa_solicitud_datos.addView(pais_texto_obligatorio);
						}

					}
					catch (Exception e)
					{
						// Any failure, such as missing JSON keys in the country list, is only
						// logged. The loop then moves on to the next field.
						Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
					}
					break;
				case "FEC_NACIMIENTO":
					// The date field is only drawn when a Context is available. With no Context,
					// nothing is added for this field.
					if (getContext() != null)
					{
						// Inflated with no parent and then added to the container as a whole.
						View viewFecha = View.inflate(getContext(), R.layout.merge_view_fh_nac_datepicker, null);
						final TextView texto_fecha_registro_unico = viewFecha.findViewById(R.id.texto_fecha_registro_unico);
						// The tag is set on the inner text view, not on viewFecha, so both the
						// submit listener and setErroresDatosAdicionales find that text view.
						texto_fecha_registro_unico.setTag(campoRegistro);
						texto_fecha_registro_unico.setOnClickListener(view -> {

							// The dialog is opened with the text currently shown, so it can start
							// from a date already chosen.
							UEDialogFragmenSeleccionFecha mDatepicker = new UEDialogFragmenSeleccionFecha(texto_fecha_registro_unico.getText().toString());
							mDatepicker.setOnClickAceptarFecha(fecha -> {

								// The chosen date is written into the text view and darkened. On
								// submit this text is read back as the field's value.
								texto_fecha_registro_unico.setText(fecha);
								texto_fecha_registro_unico.setTextColor(ActivityCompat.getColor(getContext(), R.color.ue_negro));
							});
							// The dialog is only shown while the fragment is still attached to an
							// activity.
							if(getActivity() != null)
								mDatepicker.show(getActivity().getSupportFragmentManager(), "Seleccionar fecha");

						});
						capa_solicitud_datos.addView(viewFecha);

						if (campoRegistro.isObligatorio())
						{
							UETextViewLayout pais_texto_obligatorio = new UETextViewLayout(getActivity());
							pais_texto_obligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0,
									(int) (8 * getActivity().getResources().getDisplayMetrics().density));
							pais_texto_obligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
							pais_texto_obligatorio.setTextSize(12);
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_basic_gray));
							capa_solicitud_datos.addView(pais_texto_obligatorio);
						}
					}
					break;
				case "COD_PROVINCIA":
					try
					{
						// Same parallel-array pattern as the countries. Position i on the spinner
						// maps to codigosProvincias[i] on submit.
						JSONArray provinciasJSONArray = UtilUERegistro.obtenerProvincias(getActivity());
						String[] nombresProvincias = new String[provinciasJSONArray.length()];
						String[] codigosProvincias = new String[provinciasJSONArray.length()];
						for (int i = 0; i < provinciasJSONArray.length(); ++i)
						{
							JSONObject paisJSON = provinciasJSONArray.getJSONObject(i);
							codigosProvincias[i] = paisJSON.getString("codigo");
							nombresProvincias[i] = paisJSON.getString("nombre");
						}

						campoRegistro.setValoresPosibles(codigosProvincias);

						UETextViewLayout provincia_texto = new UETextViewLayout(getActivity());
						provincia_texto.setText(campoRegistro.getEtiqueta());
						provincia_texto.setPadding(0,0,0,(int) (4 * getActivity().getResources().getDisplayMetrics().density));
						provincia_texto.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
						capa_solicitud_datos.addView(provincia_texto);

						Spinner spinner_provincias = new Spinner(getActivity());
						ArrayAdapter adaptador_paises =
								new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, nombresProvincias);
						spinner_provincias.setAdapter(adaptador_paises);
						spinner_provincias.setPadding(0, (int) (8*getActivity().getResources().getDisplayMetrics().density),
								0,(int) (8*getActivity().getResources().getDisplayMetrics().density));
						spinner_provincias.setTag(campoRegistro);
						spinner_provincias.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
						{
							@Override
							public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
							{
								((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
							}

							@Override
							public void onNothingSelected(AdapterView<?> adapterView){}
						});
						capa_solicitud_datos.addView(spinner_provincias);

						if (campoRegistro.isObligatorio())
						{
							UETextViewLayout pais_texto_obligatorio = new UETextViewLayout(getActivity());
							pais_texto_obligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0,
									(int) (8 * getActivity().getResources().getDisplayMetrics().density));
							pais_texto_obligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
							pais_texto_obligatorio.setTextSize(12);
							pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_basic_gray));
							capa_solicitud_datos.addView(pais_texto_obligatorio);
						}

					}
					catch (Exception e)
					{
						Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
					}
					break;
				case "SEXO":

					// The codes line up with the display names given to the adapter below.
					// Position 0 ("Hombre") stores "H" and position 1 ("Mujer") stores "M".
					campoRegistro.setValoresPosibles(new String[] { "H", "M" });

					UETextViewLayout sexo_texto = new UETextViewLayout(getActivity());
					sexo_texto.setText(campoRegistro.getEtiqueta());
					if ( getActivity() != null )
						sexo_texto.setPadding(0,0,0,(int) (4 * getActivity().getResources().getDisplayMetrics().density));
					sexo_texto.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
					capa_solicitud_datos.addView(sexo_texto);

					// Uses dialog mode, so options open in a dialog instead of a dropdown.
					Spinner spinner_sexo = new Spinner(getActivity(), Spinner.MODE_DIALOG);
					ArrayAdapter adaptador_sexo =
							new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, new String[] { "Hombre", "Mujer" });
					spinner_sexo.setAdapter(adaptador_sexo);
					spinner_sexo.setTag(campoRegistro);
					spinner_sexo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
						{
							((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView){}
					});
					capa_solicitud_datos.addView(spinner_sexo);

					if (campoRegistro.isObligatorio())
					{
						UETextViewLayout pais_texto_obligatorio = new UETextViewLayout(getActivity());
						pais_texto_obligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0,
								(int) (8 * getActivity().getResources().getDisplayMetrics().density));
						pais_texto_obligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
						pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
						pais_texto_obligatorio.setTextSize(12);
						pais_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_basic_gray));
						capa_solicitud_datos.addView(pais_texto_obligatorio);
					}
					break;
				default:
					// Any code not matched above gets a free-text editor. Its text becomes the
					// value on submit.
					UEEditTextLayout campo = new UEEditTextLayout(getActivity());
					campo.setHint(campoRegistro.getEtiqueta());
					if (campoRegistro.isObligatorio())
						campo.setHelperText((String) getResources().getText(R.string.ue_registro_label_campo_obligatorio));
					campo.setTag(campoRegistro);
					capa_solicitud_datos.addView(campo);
			}
		}

		// Recorrer las tipologías
		for(Tipologia tipologia : tipologias.values())
		{
			// Mandatory tipologías also count toward hiding the "not now" button.
			if ( tipologia.isObligatorio() ) hayObligatorios = true;
			// The estilo string picks the widget: "3" free text, "2" checkbox list, "1"
			// single-choice spinner. Any other value draws nothing for that tipología.
			switch (tipologia.getEstilo())
			{
				case "3":
					UEEditTextLayout campoTipologia = new UEEditTextLayout(getActivity());
					campoTipologia.setHint(tipologia.getTexto());
					if (tipologia.isObligatorio())
						campoTipologia.setHelperText((String) getResources().getText(R.string.ue_registro_label_campo_obligatorio));
					campoTipologia.setTag(tipologia);
					capa_solicitud_datos.addView(campoTipologia);
					break;
				case "2":
					// One checkbox per text value. On submit, checkbox i is read against
					// getValores().get(i), so both lists are used by the same index.
					String[] valoresCheckbox = (String[]) tipologia.getValoresTexto().toArray(new String[tipologia.getValoresTexto().size()]);
					UEListCheckBoxLayout spinnerTipologias = new UEListCheckBoxLayout(getContext());
					spinnerTipologias.setTextHead(tipologia.getTexto());
					// The error text is cleared when the list is created.
					spinnerTipologias.setTextError("");
					spinnerTipologias.setListOptions(valoresCheckbox);
					spinnerTipologias.setTag(tipologia);
					capa_solicitud_datos.addView(spinnerTipologias);
					break;
				case "1":
					UETextViewLayout tipologia_texto = new UETextViewLayout(getActivity());
					tipologia_texto.setText(tipologia.getTexto());
					tipologia_texto.setPadding(0,0,0,(int) (4 * getActivity().getResources().getDisplayMetrics().density));
					tipologia_texto.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
					capa_solicitud_datos.addView(tipologia_texto);

					// Spinner position i is resolved on submit to getValores().get(i).getCodigo().
					Collection valoresTextoTipologiaCollection = tipologia.getValoresTexto();
					Spinner spinner_tipologia = new Spinner(getActivity());
					ArrayAdapter adaptador_tipologia =
							new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item,
									valoresTextoTipologiaCollection.toArray(new String[valoresTextoTipologiaCollection.size()]));
					spinner_tipologia.setAdapter(adaptador_tipologia);

					spinner_tipologia.setPadding(0, (int) (8*getActivity().getResources().getDisplayMetrics().density),
							0,(int) (8*getActivity().getResources().getDisplayMetrics().density));

					spinner_tipologia.setTag(tipologia);
					spinner_tipologia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
					{
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
						{
							((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.reg_login_text));
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView){}
					});
					capa_solicitud_datos.addView(spinner_tipologia);

					if (tipologia.isObligatorio())
					{
						UETextViewLayout tipologia_texto_obligatorio = new UETextViewLayout(getActivity());
						tipologia_texto_obligatorio.setPadding(0, (int) (4 * getActivity().getResources().getDisplayMetrics().density), 0,
								(int) (8 * getActivity().getResources().getDisplayMetrics().density));
						tipologia_texto_obligatorio.setText(getResources().getText(R.string.ue_registro_label_campo_obligatorio));
						tipologia_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_secondary));
						tipologia_texto_obligatorio.setTextSize(12);
						tipologia_texto_obligatorio.setTextColor(ActivityCompat.getColor(getActivity(), R.color.ue_basic_gray));
						capa_solicitud_datos.addView(tipologia_texto_obligatorio);
					}
					break;
			}
		}

		// Acción del botón principal
		boton_principal_registro_unico.setOnClickListener(view1 -> {

			// Ocultar la notificación contextual.
			notificacion_contextual_registro_unico.setVisibility(View.GONE);

			// Starts as true and flips at the first failing field. Only that field gets focus and
			// scroll, while every failing field still gets its error shown.
			boolean booleanSinErrores = true;

			if (camposRegistro != null) {

				for (CampoRegistro registro : camposRegistro.values()) {

					switch (registro.getCodCampo()) {
						case "FEC_NACIMIENTO":
							// Finds the inner date text view tagged during drawing. An empty text
							// counts as missing for mandatory dates.
							UETextViewLayout fecha = capa_solicitud_datos.findViewWithTag(registro);
							if (registro.isObligatorio() && TextUtils.isEmpty(fecha.getText().toString())) {
								if (booleanSinErrores) {
									fecha.requestFocus();
									// The scroll is posted to run later, after the focus change
									// has been handled, and uses the field's bottom edge as the
									// target.
									new Handler().post(() -> scrollDatosAdicionales.scrollTo(0, fecha.getBottom()));
									booleanSinErrores = false;
								}
								fecha.setError(getString(R.string.ue_registro_label_campo_obligatorio));
							} else {
								// Optional fields that are left empty store an empty string, and
								// any earlier error is cleared.
								registro.setValor(fecha.getText().toString());
								fecha.setError("");
							}
							break;
						case "MOVIL":
						case "TELEFONO":
							UEEditMobileLayout telefono = capa_solicitud_datos.findViewWithTag(registro);
							if (registro.isObligatorio() && TextUtils.isEmpty(telefono.getText())) {
								if (booleanSinErrores) {
									telefono.requestFocus();
									new Handler().post(new Runnable() {
										@Override
										public void run() {
											scrollDatosAdicionales.scrollTo(0, telefono.getBottom());
										}
									});
									booleanSinErrores = false;
								}
								telefono.setError(getString(R.string.ue_registro_label_campo_obligatorio));
							} else {
								registro.setValor(telefono.getText());
								telefono.removeError();
							}
							break;
						case "COD_NACIONALIDAD":
						case "COD_PAIS":
						case "COD_PROVINCIA":
						case "SEXO":
							// Every spinner-backed field is accepted without a check. The selected
							// position indexes valoresPosibles set while drawing; position 1 on
							// the sex spinner stores "M".
							Spinner spinnerPais = capa_solicitud_datos.findViewWithTag(registro);
							int posicionPais = spinnerPais.getSelectedItemPosition();
							registro.setValor(registro.getValoresPosibles()[posicionPais]);
							break;
						default:
							UEEditTextLayout campo = capa_solicitud_datos.findViewWithTag(registro);
							if (registro.isObligatorio() && TextUtils.isEmpty(campo.getText())) {
								if (booleanSinErrores) {
									campo.requestFocus();
									new Handler().post(() -> scrollDatosAdicionales.scrollTo(0, campo.getBottom()));
									booleanSinErrores = false;
								}
								campo.setError(getString(R.string.ue_registro_label_campo_obligatorio));
							} else {
								registro.setValor(campo.getText());
								campo.removeError();
							}
					}
				}
			}

			if (tipologias != null) {

				for (Tipologia tipologia : tipologias.values()) {

					switch (tipologia.getEstilo()) {
						case "3": {
							// Style "3" free text is checked like other text fields, but focus
							// moves here without the deferred scroll.
							UEEditTextLayout campo = capa_solicitud_datos.findViewWithTag(tipologia);
							if (tipologia.isObligatorio() && TextUtils.isEmpty(campo.getText())) {
								if (booleanSinErrores) {
									campo.requestFocus();
									booleanSinErrores = false;
								}
								campo.setError(getString(R.string.ue_registro_label_campo_obligatorio));
							} else {
								tipologia.setValor(campo.getText());
								campo.removeError();
							}
							break;
						}
						case "2": {
							UEListCheckBoxLayout spinnerMultiseleccion = capa_solicitud_datos.findViewWithTag(tipologia);
							// Builds a comma-joined list of the codes of the checked options. If
							// options 0 and 2 are checked with codes X and Z, the value becomes
							// "X,Z".
							String valoresTipologia = "";
							for ( int i = 0 ; i < tipologia.getValores().size() ; i++ )
							{
								if ( spinnerMultiseleccion.isOptionChecked(i) )
								{
									// A comma goes before every code except the first, so there is
									// never a leading or trailing comma.
									if (!TextUtils.isEmpty(valoresTipologia)) valoresTipologia += ",";
									valoresTipologia += ((TipologiaValor) tipologia.getValores().get(i)).getCodigo();
								}
							}
							if (tipologia.isObligatorio() && TextUtils.isEmpty(valoresTipologia))
							{
								if (booleanSinErrores)
								{
									spinnerMultiseleccion.requestFocus();
									booleanSinErrores = false;
								}
								spinnerMultiseleccion.setTextError(getString(R.string.ue_registro_label_campo_obligatorio));
							}
							else
							{
								tipologia.setValor(valoresTipologia);
								// On success the error is cleared by passing null, not an empty
								// string.
								spinnerMultiseleccion.setTextError(null);
							}
							break;
						}
						case "1":
							// A single-choice tipología is always accepted. The selected position
							// selects the TipologiaValor whose code is stored.
							Spinner spinnerTipologia = capa_solicitud_datos.findViewWithTag(tipologia);
							int posicionPais = spinnerTipologia.getSelectedItemPosition();
							tipologia.setValor(((TipologiaValor) tipologia.getValores().get(posicionPais)).getCodigo());
							break;
					}
				}
			}

			// Moves on only when every mandatory field and tipología passed. Otherwise the user
			// stays on the form with the errors shown.
			if (booleanSinErrores)
				((RegistroActivity) getActivity()).irEnvioDatosAdicionales();
		});

		// With any mandatory item, the user cannot skip, so "not now" is hidden. Otherwise
		// skipping closes the activity with RESULT_CANCELED.
		if ( hayObligatorios )
			boton_ahora_no_registro_unico.setVisibility(View.GONE);
		else
			boton_ahora_no_registro_unico.setOnClickListener(view -> {
				if ( getActivity() != null )
				{
					getActivity().setResult(Activity.RESULT_CANCELED);
					getActivity().finish();
				}
			});

	}

	/**
	 * Shows the form once the legal step is done, but only if a form was parsed. With no form, the
	 * activity closes reporting success.
	 */
	public void irSolicitarPasosAdicionales()
	{
		if ( camposRegistro != null && tipologias != null )
		{
			capa_nuevas_bases_legales.setVisibility(View.GONE);
			capa_datos_incompletos.setVisibility(View.VISIBLE);
		}
		else
		{
			if ( getActivity() != null )
			{
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}
	}

	@Override
	public void onResume()
	{
		// The title is only set while attached to an activity.
		super.onResume();
		if(getActivity() != null)
		{
			setFragmentTitle("Datos adicionales");
		}
	}

	/**
	 * Returns the same map whose CampoRegistro objects the submit listener filled through
	 * setValor. It is null if no form was parsed.
	 */
	public Map<String, CampoRegistro> getCamposRegistro()
	{
		return camposRegistro;
	}

	/**
	 * Same instances the submit listener filled. It is null if no form was parsed.
	 */
	public Map<String, Tipologia> getTipologias()
	{
		return tipologias;
	}

	/**
	 * Shows errors returned for specific fields; the first error takes focus. Every CampoRegistro
	 * error is shown on the view type drawn for it, and tipologías of style "1" are not shown.
	 */
	public void setErroresDatosAdicionales(ArrayList<CampoRegistro> campoRegistrosErrores, ArrayList<Tipologia> tipologiasErrores)
	{
		// Only the first error in the combined sequence takes focus, with CampoRegistro errors
		// coming before tipología errors.
		boolean primerError = true;
		for ( CampoRegistro registro : campoRegistrosErrores )
		{
			// The checks below run in order and the first matching type receives the error. A
			// Spinner gets it on its selected item only when that item is a TextView.
			View campo = capa_solicitud_datos.findViewWithTag(registro);
			if ( campo instanceof UEEditMobileLayout )
				((UEEditMobileLayout) campo).setError(registro.getError());
			else if ( campo instanceof UEEditTextLayout )
				((UEEditTextLayout) campo).setError(registro.getError());
			else if ( campo instanceof TextView )
				((TextView) campo).setError(registro.getError());
			else if ( campo instanceof Spinner && ((Spinner) campo).getSelectedView() instanceof TextView )
				((TextView) ((Spinner) campo).getSelectedView()).setError(registro.getError());
			if ( primerError )
			{
				campo.requestFocus();
				primerError = false;
			}
		}
		for ( Tipologia tipologia : tipologiasErrores )
		{
			// Only styles "3" and "2" are handled here.
			switch (tipologia.getEstilo())
			{
				case "3":
					UEEditTextLayout campo = capa_solicitud_datos.findViewWithTag(tipologia);
					campo.setError(tipologia.getError());
					if ( primerError )
					{
						campo.requestFocus();
						primerError = false;
					}
					break;
				case "2":
					UEListCheckBoxLayout spinnerTipologias = capa_solicitud_datos.findViewWithTag(tipologia);
					spinnerTipologias.setTextError(tipologia.getError());
					if ( primerError )
					{
						spinnerTipologias.requestFocus();
						primerError = false;
					}
					break;
			}
		}
	}

	public boolean hayObligatorio() {
		// Reflects whether the drawn form contained any mandatory item.
		return hayObligatorios;
	}

	public void errorLegalesEnvio()
	{
		// Shown on the legal checkbox list when sending the accepted conditions fails. The null
		// check covers calls made before onCreateView has bound the list.
		String textoError = "Ha surgido un problema al actualizar las bases legales, por favor, inténtelo de nuevo.";
		if ( lista_checkbox_nuevas_bases_legales != null )
			lista_checkbox_nuevas_bases_legales.setTextError(textoError);
	}

}
