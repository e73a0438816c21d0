/*
 * Converts JSON from the registration service into the library's model objects: typology and
 * registration-field maps keyed by code, newsletter and commercial-preference lists, subscription
 * summaries and UEResponse wrappers around the raw status, data and token. It also copies a user's
 * personal data into the private SharedPreferences file "UERegistroPreferences". Most parsers
 * catch every exception, log it and return whatever they built before the failure, so a partial
 * result is possible. parseSuscriptionsPids and getUeResponse(String) return null on malformed
 * JSON, and getUeRegistroRespuesta throws instead. Subscription matching reads the portal code and
 * product-id lists from the UERegistroManager singleton, so those must be set before
 * parserDatosSuscripciones runs.
 */
package com.ue.projects.framework.ueregistro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.framework.ueregistro.model.CampoRegistro;
import com.ue.projects.framework.ueregistro.model.Newsletter;
import com.ue.projects.framework.ueregistro.model.PreferenciaComercial;
import com.ue.projects.framework.ueregistro.model.Tipologia;
import com.ue.projects.framework.ueregistro.model.TipologiaValor;
import com.ue.projects.framework.ueregistro.model.UEResponse;
import com.ue.projects.framework.ueregistro.model.UESuscripcion;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilParser {

    /**
     * The private constructor means the class cannot be instantiated; every member is static.
     */
    private UtilParser() {
    }

    /**
     * The missing key's name is appended to this prefix, so a typology without "tipo" logs "No
     * viene el campo: tipo".
     */
    private static final String ERROR_PREFIX_SIN_CAMPO = "No viene el campo: ";

    /**
     * Metodo para pasear el Json de las preferencias comerciales y los gustos y preferencias
     *
     * @param jsonArray JSONArray que hay que parsear
     * @return Map con toda la informacion rellena
     */
    public static Map<String, Tipologia> parserGustosPreferencias(JSONArray jsonArray) {

        // Results are keyed by each typology's codigo. A later element with the same codigo
        // replaces the earlier one. An element with no codigo is stored under whatever getCodigo
        // returns when it was never set.
        Map<String, Tipologia> tipologias = new HashMap<>();

        // One try covers the whole loop, so the first exception ends parsing. With five elements
        // where the third is not an object, the map holds only the first two. A null jsonArray
        // fails on length() and yields an empty map.
        try {
            int size = jsonArray.length();
            JSONObject jsonObject;
            Tipologia tipologia;

            for (int i = 0; i < size; i++) {
                // Null array entries are skipped without any log message, unlike missing keys
                // inside an entry.
                if (!jsonArray.isNull(i)) {
                    jsonObject = jsonArray.getJSONObject(i);

                    tipologia = new Tipologia();

                    // Here a key that is absent and a key that is present but JSON null are
                    // treated alike. The field stays unset, an error is logged, and the typology
                    // is still added to the map.
                    if (jsonObject.has("codigo") && !jsonObject.isNull("codigo")) {
                        tipologia.setCodigo(jsonObject.getString("codigo"));
                    } else {
                        Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "codigo");
                    }

                    if (jsonObject.has("tipo") && !jsonObject.isNull("tipo")) {
                        tipologia.setCodTipo(jsonObject.getString("tipo"));
                    } else {
                        Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "tipo");
                    }

                    if (jsonObject.has("estilo") && !jsonObject.isNull("estilo")) {
                        tipologia.setEstilo(jsonObject.getString("estilo"));
                    } else {
                        Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "estilo");
                    }

                    if (jsonObject.has("texto") && !jsonObject.isNull("texto")) {
                        tipologia.setTexto(jsonObject.getString("texto"));
                    } else {
                        Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "texto");
                    }

                    // Each element of valoresTipologia becomes a TipologiaValor appended through
                    // getValores(), so that getter must return a list that accepts add.
                    if (jsonObject.has("valoresTipologia") && !jsonObject.isNull("valoresTipologia")) {
                        JSONArray jsonArrayValores = jsonObject.getJSONArray("valoresTipologia");

                        int sizeValores = jsonArrayValores.length();
                        JSONObject jsonObjValor;
                        TipologiaValor tipValor;

                        for (int i1 = 0; i1 < sizeValores; i1++) {
                            // Unlike the outer loop, a null element here is not skipped.
                            // getJSONObject throws, and the catch ends the parse for this typology
                            // and every later one.
                            jsonObjValor = jsonArrayValores.getJSONObject(i1);

                            tipValor = new TipologiaValor();

                            if (jsonObjValor.has("codigo")) {
                                tipValor.setCodigo(jsonObjValor.getString("codigo"));
                            }
                            if (jsonObjValor.has("texto")) {
                                tipValor.setValor(jsonObjValor.getString("texto"));
                            }
                            // seleccionado is copied only when it is present and true. An absent
                            // key and an explicit false both leave the TipologiaValor's own
                            // default in place.
                            if (jsonObjValor.has("seleccionado") && jsonObjValor.getBoolean("seleccionado")) {
                                tipValor.setSeleccionado(jsonObjValor.getBoolean("seleccionado"));
                            }

                            tipologia.getValores().add(tipValor);
                        }
                    }

                    // The typology is stored only after all its values are attached, so a failure
                    // inside the values loop keeps it out of the map.
                    tipologias.put(tipologia.getCodigo(), tipologia);
                }
            }
        } catch (Exception e) {
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return tipologias;
    }

    /**
     * Metodo para pasear el Json de las tipologias
     *
     * @param jsonObj JSONObject que hay que parsear
     * @return Map con toda la informacion rellena
     */
    public static Map<String, Tipologia> parserTipologias(JSONObject jsonObj) {
        // The input is the object that wraps the array under "tipologias", not the array itself.
        // Presence checks here use has() only, and obligatorio is also read. Values get only
        // codigo and texto, with no seleccionado.
        Map<String, Tipologia> tipologias = new HashMap<>();

        try {
            // A null object, or a missing or null "tipologias", gives an empty map with nothing
            // logged.
            if (jsonObj != null && jsonObj.has("tipologias") && !jsonObj.isNull("tipologias")) {

                JSONArray jsonArray = jsonObj.getJSONArray("tipologias");
                int size = jsonArray.length();
                JSONObject jsonObject;
                Tipologia tipologia;

                for (int i = 0; i < size; i++) {
                    if (!jsonArray.isNull(i)) {
                        jsonObject = jsonArray.getJSONObject(i);

                        tipologia = new Tipologia();

                        if (jsonObject.has("codigo")) {
                            tipologia.setCodigo(jsonObject.getString("codigo"));
                        } else {
                            Log.e("UERegistro", UtilParser.ERROR_PREFIX_SIN_CAMPO + "codigo");
                        }

                        if (jsonObject.has("tipo")) {
                            tipologia.setCodTipo(jsonObject.getString("tipo"));
                        } else {
                            Log.e("UERegistro", UtilParser.ERROR_PREFIX_SIN_CAMPO + "tipo");
                        }

                        if (jsonObject.has("estilo")) {
                            tipologia.setEstilo(jsonObject.getString("estilo"));
                        } else {
                            Log.e("UERegistro", UtilParser.ERROR_PREFIX_SIN_CAMPO + "estilo");
                        }

                        if (jsonObject.has("texto")) {
                            tipologia.setTexto(jsonObject.getString("texto"));
                        } else {
                            Log.e("UERegistro", UtilParser.ERROR_PREFIX_SIN_CAMPO + "texto");
                        }

                        // getBoolean throws when obligatorio is not a boolean, and the catch then
                        // drops this typology and all later ones.
                        if (jsonObject.has("obligatorio")) {
                            tipologia.setObligatorio(jsonObject.getBoolean("obligatorio"));
                        } else {
                            Log.e("UERegistro", UtilParser.ERROR_PREFIX_SIN_CAMPO + "obligatorio");
                        }

                        if (jsonObject.has("valoresTipologia") && !jsonObject.isNull("valoresTipologia")) {
                            JSONArray jsonArrayValores = jsonObject.getJSONArray("valoresTipologia");

                            int sizeValores = jsonArrayValores.length();
                            JSONObject jsonObjValor;
                            TipologiaValor tipValor;

                            for (int i1 = 0; i1 < sizeValores; i1++) {
                                jsonObjValor = jsonArrayValores.getJSONObject(i1);

                                tipValor = new TipologiaValor();

                                if (jsonObjValor.has("codigo")) {
                                    tipValor.setCodigo(jsonObjValor.getString("codigo"));
                                }
                                if (jsonObjValor.has("texto")) {
                                    tipValor.setValor(jsonObjValor.getString("texto"));
                                }

                                tipologia.getValores().add(tipValor);
                            }
                        }

                        // A duplicate codigo overwrites the earlier typology, as in
                        // parserGustosPreferencias.
                        tipologias.put(tipologia.getCodigo(), tipologia);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return tipologias;
    }

    /**
     * Metodo que pasea el Json que nos llega de la respuesta de los campos de registro y los mete en un Map
     *
     * @param jsonObj JSONObject que hay que parsear
     * @return Map con toda la informacion rellena
     */
    public static Map<String, CampoRegistro> parserCamposRegistro(JSONObject jsonObj) {
        // Registration fields are keyed by codCampo, which is filled from the JSON "codigo". The
        // JSON "texto" becomes the field's label (etiqueta).
        Map<String, CampoRegistro> campos = new HashMap<>();

        try {
            // A null object, or a missing or null "camposRegistro", returns the empty map.
            if (jsonObj != null && jsonObj.has("camposRegistro") && !jsonObj.isNull("camposRegistro")) {
                // Parseamos los campos de registros
                JSONArray jsonArray = jsonObj.getJSONArray("camposRegistro");
                int size = jsonArray.length();
                JSONObject jsonObject;
                CampoRegistro campoRegistro;

                for (int i = 0; i < size; i++) {
                    if (!jsonArray.isNull(i)) {
                        jsonObject = jsonArray.getJSONObject(i);

                        campoRegistro = new CampoRegistro();

                        // Each missing key is logged and left unset, but the field is still
                        // stored. A field with no codigo goes under the unset codCampo value.
                        if (jsonObject.has("codigo")) {
                            campoRegistro.setCodCampo(jsonObject.getString("codigo"));
                        } else {
                            Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "codigo");
                        }

                        if (jsonObject.has("tipo")) {
                            campoRegistro.setCodTipo(jsonObject.getString("tipo"));
                        } else {
                            Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "tipo");
                        }

                        if (jsonObject.has("texto")) {
                            campoRegistro.setEtiqueta(jsonObject.getString("texto"));
                        } else {
                            Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "texto");
                        }

                        if (jsonObject.has("obligatorio")) {
                            // A non-boolean obligatorio throws, and the catch keeps only the
                            // fields parsed before it.
                            campoRegistro.setObligatorio(jsonObject.getBoolean("obligatorio"));
                        } else {
                            Log.e("UERegistro", ERROR_PREFIX_SIN_CAMPO + "obligatorio");
                        }

                        // Metemos el Registro creado en la lista
                        campos.put(campoRegistro.getCodCampo(), campoRegistro);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
        }

        return campos;
    }

    /**
     * Metodo que parsea los datos del usuario y lo deja guardado en las preferencias de la applicacion
     *
     * @param pContext   Context
     * @param pResponse UEResponse
     */
    public static void parserDatosPersonalesUsuario(Context pContext, UEResponse pResponse) {
        try {
            // The path data → datosAdicionales → datosPersonalesUsuario must exist at every level.
            // If any link is absent or null, the method writes nothing.
            if (pResponse != null && pResponse.getData() != null && pResponse.getData().has("datosAdicionales") && !pResponse.getData().isNull("datosAdicionales")) {
                JSONObject jsonDatosAd = pResponse.getData().getJSONObject("datosAdicionales");
                if (jsonDatosAd.has("datosPersonalesUsuario") && !jsonDatosAd.isNull("datosPersonalesUsuario")) {

                    JSONObject jsonDatPerUsr = jsonDatosAd.getJSONObject("datosPersonalesUsuario");

                    // Every key is stored as a string preference under the same name. A JSON null
                    // value is stored as an empty string, and other values pass through getString.
                    Iterator<String> keys = jsonDatPerUsr.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();

                        String mValor = "";

                        // The keys of the "direccion" object are stored flat under their own
                        // names, not under a prefix, so they share one namespace with the other
                        // personal-data keys.
                        if ("direccion".equals(key)) {
                            JSONObject jsonDir = jsonDatPerUsr.getJSONObject("direccion");
                            Iterator<String> keysDir = jsonDir.keys();
                            while (keysDir.hasNext()) {
                                String keyDir = keysDir.next();

                                // An address key whose value is null is saved as an empty string.
                                String mValorDir = "";
                                if (!jsonDir.isNull(keyDir)) {
                                    mValorDir = jsonDir.getString(keyDir);
                                }

                                SharedPreferences sharedPref = pContext.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor edit = sharedPref.edit();
                                edit.putString(keyDir, mValorDir);
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background. Each key is applied in its own edit.
                                edit.apply();
                            }
                        } else {
                            if (!jsonDatPerUsr.isNull(key)) {
                                mValor = jsonDatPerUsr.getString(key);
                            }
                        }

                        SharedPreferences sharedPref = pContext.getSharedPreferences("UERegistroPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPref.edit();
                        edit.putString(key, mValor);
                        edit.apply();
                    }
                }
            }
        } catch (Exception e) {
            // A failure part-way leaves every key applied before it in preferences. No exception
            // reaches the caller.
            Log.e("UERegistro", "Error al parsear los datos personales del usuario");
        }
    }

    /**
     * Metodo que parsea las suscripciones del usuario y devuelve la de fecha de fin mas reciente
     * entre las premium o consentless
     */
    public static List<UESuscripcion> parserDatosSuscripciones(String response) {

        // The list grows only when a subscription ends later than the last one kept, so its end
        // dates rise in input order and the last element has the latest date. For end dates March,
        // January, May, the list is [March, May]; January is skipped because it is not after
        // March.
        List<UESuscripcion> suscripciones = new ArrayList<>();

        if (response != null) {
            try {
                // The response must be a JSON array. Anything else is caught, and the empty list
                // is returned.
                JSONArray jsn = new JSONArray(response);
                UESuscripcion suscripcion = null;
                JSONObject jsnBis, jsnTer;
                for (int i = 0; i < jsn.length(); i++) {
                    // An element that is not an object gives null here, and the call on the next
                    // line then throws. The catch returns the subscriptions kept up to that point.
                    jsnBis = jsn.optJSONObject(i);
                    JSONObject jsonOffer = jsnBis.optJSONObject("offer");
                    boolean isPremiumOffer = false;
                    boolean isConsentOffer = false;
                    if (jsonOffer != null) {
                        JSONArray items = jsonOffer.optJSONArray("items");
                        if (items != null) {
                            // An offer counts as premium, consentless or both if any of its items
                            // has a productId in the manager's id lists for the current portal
                            // code.
                            for (int j = 0; j < items.length(); j++) {
                                jsnTer = items.optJSONObject(j);
                                String productId = jsnTer.optString("productId");

                                if (!TextUtils.isEmpty(productId) && (isPremiumFromElMundo(productId) || isPremiumFromExp(productId))) {
                                    isPremiumOffer = true;
                                }
                                if ((!TextUtils.isEmpty(productId) && (isConsentLessFromElMundo(productId) || isConsentLessFromExp(productId))) || isConsentLessFromMarca(productId)
                                ) {
                                    isConsentOffer = true;
                                }
                            }
                        }
                    }

                    String enddate = jsnBis.optString("endDate");
                    Date dat = null;
                    try {
                        // The end date must match "yyyy-MM-dd HH:mm:ss". A missing endDate reads
                        // as an empty string and fails to parse. A parse failure leaves dat null,
                        // and the element is ignored.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        dat = simpleDateFormat.parse(enddate);
                    } catch (Exception e) {
                        // Una fecha no valida deja la suscripcion sin fecha
                    }

                    // Only elements that are premium or consentless and have a parsed end date can
                    // become the kept subscription.
                    if ((isPremiumOffer || isConsentOffer) && dat != null) {
                        // before() is strict, so an element whose end date equals the current one
                        // does not replace it; the first of equal dates wins.
                        if (suscripcion == null || (suscripcion.getDate() == null || suscripcion.getDate().before(dat))) {
                            suscripcion = new UESuscripcion();
                            suscripcion.setPremiumOffer(isPremiumOffer);
                            suscripcion.setConsentOffer(isConsentOffer);
                            suscripcion.setDate(dat);
                            suscripcion.setNumContr(jsnBis.optString("pmuid"));
                            String currentStatus = jsnBis.optString("currentStatus");
                            // Status mapping: "canceled" becomes Cancelado and "expired" becomes
                            // Caducado, both inactive. Any other value, including a missing one,
                            // becomes Activo with actived set to true.
                            suscripcion.setActived(false);
                            if (TextUtils.equals(currentStatus, "canceled")) {
                                suscripcion.setState("Cancelado");
                            } else if (TextUtils.equals(currentStatus, "expired")) {
                                suscripcion.setState("Caducado");
                            } else {
                                suscripcion.setState("Activo");
                                suscripcion.setActived(true);
                            }
                            // A missing paymentType shows as "-".
                            suscripcion.setMethodPay(jsnBis.optString("paymentType", "-"));
                            // jsonOffer is not null here, because both offer flags start false and
                            // are set only inside the jsonOffer null check above.
                            String duration = jsonOffer.optString("duration");
                            suscripcion.setDuration(duration);
                            // Only these two exact duration strings get their own plan names. Any
                            // other value, including empty, is labelled "Pase diario".
                            switch (duration) {
                                case "+1 month":
                                    suscripcion.setPlanName("Mensual");
                                    break;
                                case "+1 year":
                                    suscripcion.setPlanName("Anual");
                                    break;
                                default:
                                    suscripcion.setPlanName("Pase diario");
                                    break;
                            }
                            suscripcion.setTypeContr(jsonOffer.optBoolean("renewable") ? "Renovable" : "No renovable");
                            // A missing totalAmount still produces " €", because optString returns
                            // an empty string.
                            suscripcion.setPrice(jsonOffer.optString("totalAmount") + " €");
                            suscripcion.setOfferId(jsonOffer.optString("id"));
                            suscripcion.setOffer(jsonOffer.optString("name"));

                            // A new object is created for each replacement, so entries already in
                            // the list are never changed.
                            suscripciones.add(suscripcion);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("UERegistro", "Error al parsear los datos personales del usuario");
            }
        }

        return suscripciones;
    }


    // metodo para parsear el json de las suscripciones
    public static List<String> parseSuscriptionsPids(final String response) {
        // Pids are gathered from each object under "allowed" that has a "pids" array. Entries from
        // different keys are concatenated, in key order, with duplicates kept.
        try {
            List<String> pids = new ArrayList<>();
            JSONObject json = new JSONObject(response);
            JSONObject allowed = json.optJSONObject("allowed");
            // If "allowed" is missing or not an object, the result is an empty list, not null.
            if (allowed != null) {
                Iterator<String> keys = allowed.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject apps = allowed.optJSONObject(key);
                    if (apps != null) {
                        JSONArray jsonPids = apps.optJSONArray("pids");
                        if (jsonPids != null) {
                            for (int i = 0; i < jsonPids.length(); i++) {
                                pids.add(jsonPids.optString(i));
                            }
                        }
                    }
                }
            }
            return pids;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when productId exactly equals one of the manager's premium web ids and the
     * portal code is "8". The scan stops at the first match. A null or empty id list gives false.
     */
    private static boolean isPremiumFromElMundo(String productId) {

        boolean premiumsubscription = false;
        boolean siteNumber = false;
        ArrayList<String> idsSubscripcionesPremiumWeb = UERegistroManager.getInstance().getIdsSubscripcionesPremiumWeb();
        if (idsSubscripcionesPremiumWeb != null && !idsSubscripcionesPremiumWeb.isEmpty()) {
            int j = 0;
            while (!premiumsubscription && j < idsSubscripcionesPremiumWeb.size()) {
                premiumsubscription = productId.equals(idsSubscripcionesPremiumWeb.get(j));
                j++;
            }
        }
        if ("8".equals(UERegistroManager.getInstance().getCodPortal())) {
            siteNumber = true;
        }

        return siteNumber && premiumsubscription;
    }

    /**
     * Same scan over the consentless web ids, accepted only for portal code "8". productId must
     * not be null, since equals is called on it.
     */
    private static boolean isConsentLessFromElMundo(String productId) {
        boolean acceptableSubscription = false;
        ArrayList<String> idsSubscripcionesConsentlessWeb = UERegistroManager.getInstance().getIdsSubscripcionesConsentlessWeb();
        if (idsSubscripcionesConsentlessWeb != null && !idsSubscripcionesConsentlessWeb.isEmpty()) {
            int j = 0;
            while (!acceptableSubscription && j < idsSubscripcionesConsentlessWeb.size()) {
                acceptableSubscription = productId.equals(idsSubscripcionesConsentlessWeb.get(j));
                j++;
            }
        }
        return "8".equals(UERegistroManager.getInstance().getCodPortal()) && acceptableSubscription;
    }

    /**
     * Uses the same premium id list as isPremiumFromElMundo but requires portal code "4". For any
     * one portal code, at most one of the two premium checks can be true.
     */
    private static boolean isPremiumFromExp(String productId) {
        boolean premiumsubscription = false;
        boolean siteNumber = false;
        ArrayList<String> idsSubscripcionesPremiumWeb = UERegistroManager.getInstance().getIdsSubscripcionesPremiumWeb();
        if (idsSubscripcionesPremiumWeb != null && !idsSubscripcionesPremiumWeb.isEmpty()) {
            int j = 0;
            while (!premiumsubscription && j < idsSubscripcionesPremiumWeb.size()) {
                premiumsubscription = productId.equals(idsSubscripcionesPremiumWeb.get(j));
                j++;
            }
        }
        if ("4".equals(UERegistroManager.getInstance().getCodPortal())) {
            siteNumber = true;
        }

        return siteNumber && premiumsubscription;
    }

    /**
     * The consentless ids are accepted here only when the portal code is "4".
     */
    private static boolean isConsentLessFromExp(String productId) {
        boolean acceptableSubscription = false;
        ArrayList<String> idsSubscripcionesConsentlessWeb = UERegistroManager.getInstance().getIdsSubscripcionesConsentlessWeb();
        if (idsSubscripcionesConsentlessWeb != null && !idsSubscripcionesConsentlessWeb.isEmpty()) {
            int j = 0;
            while (!acceptableSubscription && j < idsSubscripcionesConsentlessWeb.size()) {
                acceptableSubscription = productId.equals(idsSubscripcionesConsentlessWeb.get(j));
                j++;
            }
        }
        return "4".equals(UERegistroManager.getInstance().getCodPortal()) && acceptableSubscription;
    }

    /**
     * This check accepts consentless ids only for portal code "2". The caller does not guard it
     * with the empty-productId test, so it runs even for an empty productId.
     */
    private static boolean isConsentLessFromMarca(String productId) {
        boolean acceptableSubscription = false;
        ArrayList<String> idsSubscripcionesConsentlessWeb = UERegistroManager.getInstance().getIdsSubscripcionesConsentlessWeb();
        if (idsSubscripcionesConsentlessWeb != null && !idsSubscripcionesConsentlessWeb.isEmpty()) {
            int j = 0;
            while (!acceptableSubscription && j < idsSubscripcionesConsentlessWeb.size()) {
                acceptableSubscription = productId.equals(idsSubscripcionesConsentlessWeb.get(j));
                j++;
            }
        }
        return "2".equals(UERegistroManager.getInstance().getCodPortal()) && acceptableSubscription;
    }

    /**
     * Every element of listadoNewsletters must have an int codigo, label, descripcion and boolean
     * seleccionado. A missing or mistyped key throws, and the list keeps only the newsletters
     * parsed before it. A null response gives an empty list.
     */
    public static ArrayList<Newsletter> parserDatosPersonalesNewsletters(UEResponse pResponse) {
        ArrayList<Newsletter> newsletters = new ArrayList<Newsletter>();

        if (pResponse != null) {
            try {
                if (pResponse.getData() != null && pResponse.getData().has("datosAdicionales") && !pResponse.getData().isNull("datosAdicionales")) {

                    JSONObject jsonDatosAd = pResponse.getData().getJSONObject("datosAdicionales");
                    if (jsonDatosAd.has("listadoNewsletters") && !jsonDatosAd.isNull("listadoNewsletters")) {
                        JSONArray jsonNewsSuscritos = jsonDatosAd.getJSONArray("listadoNewsletters");
                        for (int i = 0, max = jsonNewsSuscritos.length(); i < max; i++) {
                            JSONObject jsonObjMail = jsonNewsSuscritos.getJSONObject(i);
                            Newsletter newsletter = new Newsletter();
                            newsletter.setCodigo(jsonObjMail.getInt("codigo"));
                            newsletter.setLabel(jsonObjMail.getString("label"));
                            newsletter.setDescripcion(jsonObjMail.getString("descripcion"));
                            newsletter.setSeleccionado(jsonObjMail.getBoolean("seleccionado"));

                            newsletters.add(newsletter);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("UERegistro", "Error al parsear los datos personales del usuario");
            }
        }
        return newsletters;
    }

    /**
     * Text that is not a JSON object returns null rather than a NOK response, so callers must
     * check for null.
     */
    public static UEResponse getUeResponse(final String responseJson) {
        JSONObject respuestaJson;
        try {
            respuestaJson = new JSONObject(responseJson);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getUeResponse(respuestaJson);
    }

    /**
     * A missing or empty status becomes "NOK". data is read as text and re-parsed into a
     * JSONObject. Only "OK" and "NOK" attach data; any other status leaves data unset.
     */
    public static UEResponse getUeResponse(final JSONObject respuestaJson) {
        UEResponse ueRespuesta = new UEResponse();
        // Metemos el campo de status en la respuesta
        String status = respuestaJson.optString("status");
        if (TextUtils.isEmpty(status)) {
            ueRespuesta.setStatus("NOK");
        } else {
            ueRespuesta.setStatus(status);
        }

        // The upper-case key "JWT" is set only when it is non-empty, so the response's jwt stays
        // at its default otherwise.
        String jwt = respuestaJson.optString("JWT");
        if (!TextUtils.isEmpty(jwt)) {
            ueRespuesta.setJwt(jwt);
        }
        // Ponemos el campo de data de la respuesta
        String data = respuestaJson.optString("data");
        // A NOK body that is not JSON, such as a bare error code, is wrapped as {"codigo": <that
        // text>}, so callers can always read the error code from data.
        if (!TextUtils.isEmpty(data) && "NOK".equals(ueRespuesta.getStatus())) {
            JSONObject jsonData = new JSONObject();
            try {
                // Es una respuesta de error

                // Lo primero es pasearlo a JSON porque las respuestas de error tienen ese formato
                jsonData = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // Hay algun error al parsearlo porque la respuesta es solo el codigo de error y
                // no viene information extra
                try {
                    jsonData.put("codigo", data);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            ueRespuesta.setData(jsonData);
        } else if (!TextUtils.isEmpty(data) && "OK".equals(ueRespuesta.getStatus())) {
            try {
                JSONObject jsonData = new JSONObject(data);
                ueRespuesta.setData(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Ponemos el campo de token de la respuesta
        ueRespuesta.setToken(respuestaJson.optString("token"));
        return ueRespuesta;
    }

    /**
     * Reads the whole stream line by line into one string, then builds the response itself rather
     * than delegating to getUeResponse. Lines are joined with no separator. A body that is not a
     * JSON object throws JSONException to the caller.
     */
    public static UEResponse getUeRegistroRespuesta(final InputStream inputStream)
            throws IOException, JSONException {
        BufferedInputStream in = new BufferedInputStream(inputStream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        JSONObject respuestaJson = new JSONObject(sb.toString());
        UEResponse ueRespuesta = new UEResponse();
        // Metemos el campo de status en la respuesta
        if (respuestaJson.has("status")) {
            ueRespuesta.setStatus(respuestaJson.getString("status"));
        } else {
            ueRespuesta.setStatus("NOK");
        }
        // Ponemos el campo de data de la respuesta
        if (respuestaJson.has("data")) {
            String data = respuestaJson.getString("data");
            if (!TextUtils.isEmpty(data) && "NOK".equals(ueRespuesta.getStatus())) {
                try {
                    // Es una respuesta de error

                    // Lo primero es pasearlo a JSON porque las respuestas de error tienen ese formato
                    JSONObject jsonData = new JSONObject(data);
                    ueRespuesta.setData(jsonData);
                } catch (JSONException e) {
                    // Hay algun error al parsearlo porque la respuesta es solo el codigo de error y
                    // no viene information extra
                    Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                    // The fallback wraps the raw data text under "codigo", matching
                    // getUeResponse's handling of non-JSON error bodies.
                    ueRespuesta.setData(new JSONObject());
                    ueRespuesta.getData().put("codigo", data);
                }
            } else if (!TextUtils.isEmpty(data) && "OK".equals(ueRespuesta.getStatus())) {
                try {
                    // Nos metemos la information que nos llega si viene formato JSON
                    JSONObject jsonData = new JSONObject(data);
                    ueRespuesta.setData(jsonData);
                } catch (JSONException e) {
                    Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
                }
            }
        } else {
            // When "data" is absent entirely, an empty JSONObject is set, so getData() is not null
            // on this path.
            ueRespuesta.setData(new JSONObject());
        }
        // Ponemos el campo de token de la respuesta
        if (respuestaJson.has("token")) {
            ueRespuesta.setToken(respuestaJson.getString("token"));
        } else {
            // An absent token is stored as null here, whereas getUeResponse stores an empty
            // string. The "JWT" key is not read by this method.
            ueRespuesta.setToken(null);
        }

        return ueRespuesta;
    }

    /**
     * Each preference needs codigo, descripcion and a boolean visible; seleccionado is optional.
     * Sub-preferences are read one level down from a nested "preferenciasComerciales" array. Any
     * deeper nesting is not read.
     */
    public static ArrayList<PreferenciaComercial> parserPreferenciasComerciales(UEResponse pResponse) {
        ArrayList<PreferenciaComercial> preferenciasComerciales = new ArrayList<>();

        if (pResponse != null) {
            try {
                if (pResponse.getData() != null &&
                        pResponse.getData().has("datosAdicionales") &&
                        !pResponse.getData().isNull("datosAdicionales") &&
                        pResponse.getData().getJSONObject("datosAdicionales").has("preferenciasComerciales") &&
                        !pResponse.getData().getJSONObject("datosAdicionales").isNull("preferenciasComerciales")) {

                    // datosAdicionales is fetched once for each check and again here. The
                    // condition above guarantees both keys exist before getJSONArray runs.
                    JSONArray jsonPrefe = pResponse.getData().getJSONObject("datosAdicionales").getJSONArray("preferenciasComerciales");

                    PreferenciaComercial preferencia;
                    JSONObject jsonObj;
                    for (int i = 0, max = jsonPrefe.length(); i < max; i++) {
                        jsonObj = jsonPrefe.getJSONObject(i);

                        preferencia = new PreferenciaComercial();
                        preferencia.setCodigo(jsonObj.getString("codigo"));
                        preferencia.setDescripcion(jsonObj.getString("descripcion"));
                        preferencia.setVisible(jsonObj.getBoolean("visible"));

                        if (jsonObj.has("seleccionado")) {
                            preferencia.setSeleccionado(jsonObj.getBoolean("seleccionado"));
                        }

                        // A failure in a sub-preference throws before this preference is added, so
                        // the whole parent is lost along with every later preference.
                        if (jsonObj.has("preferenciasComerciales") && !jsonObj.isNull("preferenciasComerciales")) {
                            // Parseamos la lista de Subpreferencias
                            ArrayList<PreferenciaComercial> subPrefencias = new ArrayList<>();

                            JSONArray jsonSubpreferencias = jsonObj.getJSONArray("preferenciasComerciales");
                            PreferenciaComercial subPreferencia;
                            JSONObject jsonSubPref;
                            for (int i1 = 0, max1 = jsonSubpreferencias.length(); i1 < max1; i1++) {
                                jsonSubPref = jsonSubpreferencias.getJSONObject(i1);

                                subPreferencia = new PreferenciaComercial();
                                subPreferencia.setCodigo(jsonSubPref.getString("codigo"));
                                subPreferencia.setDescripcion(jsonSubPref.getString("descripcion"));
                                subPreferencia.setVisible(jsonSubPref.getBoolean("visible"));

                                if (jsonSubPref.has("seleccionado")) {
                                    subPreferencia.setSeleccionado(jsonSubPref.getBoolean("seleccionado"));
                                }

                                subPrefencias.add(subPreferencia);
                            }

                            // Sub-preferences are attached only when the nested array is present
                            // and not null. Otherwise the preference keeps whatever default
                            // subPreferencias it starts with.
                            preferencia.setSubPreferencias(subPrefencias);
                        }

                        preferenciasComerciales.add(preferencia);
                    }
                }
            } catch (Exception e) {
                Log.e("UERegistro", e.getMessage() + "\n" + e.getLocalizedMessage());
            }
        }

        // Returns an empty list for a null response or missing keys, and a partial list after a
        // parse error.
        return preferenciasComerciales;
    }
}
