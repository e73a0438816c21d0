/*
 * Keeps the app's subscription state on top of the billing client. At construction it reads which
 * plan ids are enabled from the edition configuration and splits them into regular plans and
 * consent-access plans. It then queries their product details and the user's purchases, and from
 * those purchases decides whether the user is subscribed or holds a consent-less purchase.
 * Asynchronous billing answers are written into instance fields, and polling loops on the main
 * thread pick them up; both loops share one timeout budget. Flags, pending-renewal times and
 * purchase tokens are persisted through PersistentData. A purchase token is reported to a remote
 * purchases service through a throttled three-request chain.
 */
package com.ue.projects.radiomarca.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.telnoto.marca.purchases.PurchasesResult;
import com.ue.projects.framework.uecoreeditorial.datatype.master.Edition;
import com.ue.projects.framework.uecoreeditorial.datatype.master.SubscriptionWeb;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEConfig;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEPremiumConfig;
import com.ue.projects.framework.uecoreeditorial.utils.PersistentData;
import com.ue.projects.framework.ueregistro.UERegistroManager;
import com.ue.projects.radiomarca.R;
import com.ue.projects.radiomarca.asyncs.service.ApiUtils;
import com.ue.projects.radiomarca.connections.APIPurchasesService;
import com.ue.projects.radiomarca.connections.PurchasesAuthRequest;
import com.ue.projects.radiomarca.connections.PurchasesAuthResponse;
import com.ue.projects.radiomarca.connections.PurchasesDataRequest;
import com.ue.projects.radiomarca.connections.PurchasesTokensRequest;
import com.ue.projects.radiomarca.connections.PurchasesTokensResponse;
import com.ue.projects.radiomarca.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Encapsula la gestión común de compras en Android {@link PurchaseManager} y en Huawei.
 */
public class MainPurchaseManager {

    public static final String TAG = "PurchaseManager";
    /**
     * Periodo mensual
     */
    public static final String MONTHLY_PERIOD = "P1M";
    /**
     * Periodo anual
     */
    public static final String YEARLY_PERIOD = "P1Y";
    /**
     * Substring that marks a plan id as consent-access when no premium configuration is available;
     * checkSubscriptions and checkConsentLess also skip any product id that contains it.
     */
    private static final String CONSENT_ = "consentimiento";
    private static final String PREF_SUBS = "enabled_subs";
    private static final String PREF_SUBS_CONSENT = "enabled_subs_consent";
    /**
     * Key in the edition configuration whose value is a comma-separated list of enabled plan ids.
     */
    private static final String ENABLED_SUBSCRIPTIONS = "active_subs";
    /**
     * Number of whole days that a PENDING purchase of the remembered sku still counts as
     * subscribed, counted from the time stored under MARCA_PRO_PEND_TIME.
     */
    public static final int MARGIN_DAYS_PENDING_RENEW = 2;
    /**
     * MARCA_PRO_PEND_TIME holds when a pending renewal was first seen, MARCA_PRO_SKU holds the
     * last purchased regular sku, and MARCA_PRO holds the persisted subscribed flag that
     * checkSubscriptionLocally reads.
     */
    public static final String MARCA_PRO_PEND_TIME = "MARCAProPendingTime";
    public static final String MARCA_PRO_SKU = "MARCAProSku";
    public static final String MARCA_PRO = "MARCAPro";
    /**
     * Keys for the consent-less purchase: its current token and its purchase time, which is stored
     * under the expiration key.
     */
    public static final String CURRENT_TOKEN_CONSENT = "current_token_consent";
    public static final String CONSENT_LESS_PURCHASE_EXPIRATION = "purchase_consent_expire";
    public static final String PURCHASE_LAST_TOKEN_CONSENT = "purchase_last_token_consent";
    public static final String PURCHASE_LAST_PRODUCT_CONSENT = "purchase_last_product_consent";
    /**
     * The last token and product seen by registerPurchase, one pair for each plan kind;
     * registerLastPurchase reads them to retry a registration.
     */
    public static final String PURCHASE_LAST_PRODUCT = "purchase_last_product";
    public static final String PURCHASE_LAST_TOKEN = "purchase_last_token";
    /**
     * Tokens that the backend accepted, one for each plan kind; registerPurchase stops early when
     * the incoming token equals the stored one.
     */
    public static final String PURCHASE_TOKEN_SENT = "purchase_token_sent";
    public static final String PURCHASE_TOKEN_SENT_CONSENT = "purchase_token_sent_consent";
    /**
     * Application id sent in both the authorization request and the token request of the
     * registration chain.
     */
    private static final int PURCHASES_APPLICATION_ID = 3;
    protected static MainPurchaseManager INSTANCE;
    /**
     * Consent-access plan ids, filled by initPurchaseManager; null when the configuration could
     * not be read.
     */
    protected List<String> activeSubsConsent;
    protected String currentPremiumSubscription;
    /**
     * Set by updateConsentLessState and isSubscribed; registerLastPurchase reads it to decide
     * whether to register the current consent token.
     */
    public boolean consentLess;
    /**
     * Product items for regular plans, filled by the getInventory callback; waitInventoryLoaded
     * replaces the list with a new empty one before each query.
     */
    protected ArrayList<SkuItem> mSkuItems;
    protected ArrayList<SkuItem> mSkuItemsConsent;
    protected List<String> activeSubs;
    protected String currentConsentSubscription;
    /**
     * Result cached by the last call to isSubscribed(Context, List) and returned by
     * isSubscribed().
     */
    protected boolean subscribe;
    /**
     * Momento de la última sincronización con el servicio web (0 si no hay ninguna en curso).
     */
    private static long lastWebSync;
    /**
     * Lista de compras para respuesta asíncrona.
     */
    private List<Purchase> mPurchases;
    /**
     * Respuesta asíncrona.
     */
    private BillingResult mBillingResult;
    /**
     * Intervalo de comprobación de carga, en milisegundos.
     */
    private final int mDelay = 200;
    /**
     * Remaining polling budget in milliseconds, shared by both polling loops. Each wait method
     * resets it to 5000, and each tick subtracts the delay. With 200 ms ticks the checks pass at
     * 5000, 4800 … 0, which gives 26 delayed polls, about 5.2 s, before the budget goes negative.
     */
    private long timeout = 5000;

    /**
     * Constructor protegido; las versiones de compras quedan ramificadas en Android y Huawei.
     *
     * @param context Context: contexto de la aplicación.
     */
    protected MainPurchaseManager(Context context) {
        // The plan lists are read once, here. If UEMaster is not initialized they stay null, so
        // hasActiveSubs returns false and the purchase queries are skipped.
        initPurchaseManager(context);
    }

    /**
     * Asigna la configuración del objeto: planes activos y planes con consentimiento.
     *
     * @param context
     */
    private void initPurchaseManager(Context context) {

        // Both the master data and a context are required; otherwise activeSubs and
        // activeSubsConsent stay null.
        if (UEMaster.isInitialized() && context != null) {
            /* Se obtienen las configuraciones de las compras. */
            Edition edicion = UEMaster.getMaster(context).getEdition();

            // The early returns before the lists are created leave both lists null.
            if (edicion == null || edicion.getConfiguration() == null)
                return;

            /* Si no hay configuración, no se añaden planes activos*/
            if (!edicion.getConfiguration().containsKey(ENABLED_SUBSCRIPTIONS))
                return;

            String codes = edicion.getConfiguration().get(ENABLED_SUBSCRIPTIONS);

            if (codes == null || TextUtils.isEmpty(codes))
                return;

            // The regex trims the whitespace around each comma, so "a , b,c" becomes [a, b, c].
            List<String> activeSubs = new ArrayList<>(Arrays.asList(codes.split("\\s*,\\s*")));

            // The lists are created here, so any return after this point leaves them empty rather
            // than null.
            this.activeSubs = new ArrayList<>();
            this.activeSubsConsent = new ArrayList<>();

            /* Sip, hay configuración, añadimos los planes activos al objeto. */
            UEConfig config = UEMaster.getMaster(context).getmConfig();

            if (config == null)
                return;

            /* Obtenemos configuración de Premium. */
            UEPremiumConfig premiumConfig = config.getPremiumConfig();
            // Without premium web subscriptions the plans are classified only by whether the id
            // contains "consentimiento".
            if (premiumConfig == null || premiumConfig.getSubscriptionWeb() == null) {
                /* No disponemos de configuración, se separan por el nombre del plan */
                for (String activeSub : activeSubs) {
                    if (activeSub.contains(CONSENT_)) {
                        this.activeSubsConsent.add(activeSub);
                    } else {
                        this.activeSubs.add(activeSub);
                    }
                }
            } else {
                /* Buscamos los planes de la configuración que queremos tener activos. */
                for (String activeSub : activeSubs) {
                    /* Si el plan tiene consentimiento, le damos un trato especial. */
                    for (SubscriptionWeb subWeb : premiumConfig.getSubscriptionWeb()) {
                        // An enabled id that matches no subscriptionWeb entry is dropped. An id
                        // that matches several entries is added once per match, to the list chosen
                        // by that entry's consent-access flag.
                        if (activeSub.equals(subWeb.getIdApp())) {
                            if (subWeb.getConsentAccess()) {
                                this.activeSubsConsent.add(activeSub);
                            } else {
                                this.activeSubs.add(activeSub);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the token and product as the last purchase, then reports the token to the backend
     * unless it was already accepted. The chain asks for an auth code, exchanges it with the app
     * secret resource for an access token, and posts package, sku, token and user id with that
     * token as a header. It runs only for a logged-in user and at most once per five-minute
     * window.
     */
    public static void registerPurchase(Context context, String sku, String token) {

        // True for a regular plan. It depends on the consent inventory already being loaded: if
        // mSkuItemsConsent is null or empty, every sku is treated as regular and uses the regular
        // keys.
        boolean reg_consent = !PurchaseManager.get(context).isItemConsent(sku);
        String last_token = PersistentData.Companion.getString(context, reg_consent ? PURCHASE_TOKEN_SENT : PURCHASE_TOKEN_SENT_CONSENT);

        // The last token and product are stored before the duplicate check, so
        // registerLastPurchase can retry even when this call stops early.
        PersistentData.Companion.setString(context, reg_consent ? PURCHASE_LAST_TOKEN : PURCHASE_LAST_TOKEN_CONSENT, token);
        PersistentData.Companion.setString(context, reg_consent ? PURCHASE_LAST_PRODUCT : PURCHASE_LAST_PRODUCT_CONSENT, sku);

        // Si es la misma compra (mismo token), no seguimos.
        if(TextUtils.equals(last_token, token)){
            return;
        }

        final boolean consent = !reg_consent;

        UERegistroManager registroManager = UERegistroManager.getInstance();
        if (registroManager.isUsuarioLogado(context)) {

            long current_time = Calendar.getInstance().getTimeInMillis();

            // lastWebSync is static, so the window covers all calls. Example: a chain started at
            // time t blocks a call at t+299,999 ms, because toMinutes truncates to 4; a call at
            // t+300,000 ms proceeds.
            if(lastWebSync != 0){
                if(TimeUnit.MILLISECONDS.toMinutes(current_time - lastWebSync) < 5){
                    return;
                }
            }

            // Stamped before the login id is checked, so the five-minute window starts even when
            // no request is sent.
            lastWebSync = current_time;

            String userId = registroManager.getNilLogin(context);
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            APIPurchasesService authService = ApiUtils.getPurchasesService();
            // First request: ask for an authorization code for this application id.
            PurchasesAuthRequest authRequest = new PurchasesAuthRequest(PURCHASES_APPLICATION_ID);
            if (authService != null) {
                authService.getAuthorization(authRequest).enqueue(new Callback<PurchasesAuthResponse>() {
                    @Override
                    public void onResponse(Call<PurchasesAuthResponse> call, Response<PurchasesAuthResponse> response) {
                        if (response.isSuccessful()) {
                            PurchasesAuthResponse responseBody = response.body();
                            if (responseBody == null) {
                                return;
                            }

                            String code = responseBody.getAuthCode();

                            // Second request: trade the auth code and the secret string resource
                            // for an access token.
                            PurchasesTokensRequest tokensRequest = new PurchasesTokensRequest(PURCHASES_APPLICATION_ID
                                    , context.getString(R.string.purchases_secret_prod)
                                    , code);

                            authService.getTokens(tokensRequest).enqueue(new Callback<PurchasesTokensResponse>() {
                                @Override
                                public void onResponse(Call<PurchasesTokensResponse> call, Response<PurchasesTokensResponse> response) {
                                    if (response.isSuccessful()) {
                                        PurchasesTokensResponse tokensResponse = response.body();
                                        if (tokensResponse == null) {
                                            return;
                                        }

                                        String token_moises = tokensResponse.getToken();

                                        // userId is parsed with Integer.valueOf, so the login id
                                        // must be a decimal integer string.
                                        PurchasesDataRequest purchasesRequest = new PurchasesDataRequest(context.getPackageName(),
                                                sku, token, Integer.valueOf(userId));

                                        // Third request: a purchases service is built with the
                                        // access token in a "token" header to post the purchase
                                        // data.
                                        Map<String, String> headersMap = new HashMap<>();
                                        headersMap.put("token", token_moises);
                                        APIPurchasesService purchasesService = ApiUtils.getPurchasesService(headersMap);

                                        if (purchasesService != null) {
                                            purchasesService.registerPurchasesData(purchasesRequest).enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                                                    // Liberar el control de frecuencia
                                                    lastWebSync = 0;

                                                    // A successful response keeps no_error true. An
                                                    // error body is parsed as JSON; only a 400 whose
                                                    // message contains one of the two already-subscribed
                                                    // phrases is still treated as success.
                                                    boolean no_error = true;

                                                    if (!response.isSuccessful()) {
                                                        try {
                                                            String returnBody = "";
                                                            if(response.errorBody() != null){
                                                                returnBody = response.errorBody().string();
                                                            }

                                                            if(!TextUtils.isEmpty(returnBody)) {
                                                                Log.d(TAG, "onResponse: " + returnBody);
                                                                JSONObject jsonBody = new JSONObject(returnBody);
                                                                int code = jsonBody.optInt("code", 0);
                                                                String message = jsonBody.optString("message");

                                                                no_error = false;
                                                                if (code == 400 && !TextUtils.isEmpty(message)) {
                                                                    if(message.contains("Ya dispone de una") || message.contains("Customer has already this subscription")){
                                                                        no_error = true;
                                                                    }
                                                                }

                                                                // Other parsed errors return here, skipping both the
                                                                // token store and the subscription reload. An empty
                                                                // body or a parse failure falls through to the
                                                                // reload without storing the token.
                                                                if (!no_error) {
                                                                    return;
                                                                }
                                                            } else {
                                                                no_error = false;
                                                            }

                                                        } catch (JSONException | IOException e) {
                                                            e.printStackTrace();
                                                            no_error = false;
                                                        }
                                                    }

                                                    if(no_error){
                                                        // Registrar el token para evitar volver a
                                                        // registrarlo hasta que cambie.
                                                        PersistentData.Companion.setString(context, consent ? PURCHASE_TOKEN_SENT_CONSENT : PURCHASE_TOKEN_SENT, token);
                                                    }

                                                    // Refreshes the user's subscriptions after success,
                                                    // and also after an empty or unparseable error body.
                                                    UERegistroManager
                                                            .getInstance()
                                                            .loadSubscriptions(context);
                                                }

                                                @Override
                                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                    // lastWebSync is left set here, so the next attempt
                                                    // waits out the rest of the five-minute window.
                                                    Toast.makeText(context, "error conexión", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<PurchasesTokensResponse> call, Throwable t) {
                                    Log.d(TAG, "onFailure: ");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<PurchasesAuthResponse> call, Throwable t) {
                        Log.d(TAG, "onFailure: ");
                    }
                });
            }
        }
    }

    /**
     * Separa el precio y el símbolo de moneda de un texto de precio.
     *
     * @param priceBase texto con el precio y la moneda
     * @return par (precio, símbolo de moneda)
     */
    public static Pair<String, String> getPriceAndCurrency(String priceBase) {
        // Splits on whitespace. Example: "4,99 EUR" gives price "4.99" and the symbol of EUR for
        // the default locale. If several tokens are not numbers, the last one wins as the
        // currency.
        String[] split = priceBase.split("\\s+");
        String price = "";
        // Starts from the default locale's currency symbol, or "€" when that lookup throws.
        String currency = "€";
        try{ // Obtenemos el símbolo por locale
            currency = Currency.getInstance(Locale.getDefault()).getSymbol();
        } catch (Exception e) {
            // ignore
        }

        for (String p : split) {
            if (!TextUtils.isEmpty(p)) {
                // A token counts as the price if Utils.isNum accepts it as written or after commas
                // become dots; the stored price always uses a dot.
                if (Utils.isNum(p) || Utils.isNum(p.replace(",","."))) {
                    price = p.replace(",",".");
                } else {
                    try {
                        // Currency.getInstance throws IllegalArgumentException for anything that
                        // is not an ISO code, so a token such as "€" is kept unchanged as the
                        // currency.
                        Currency localCurrency = Currency.getInstance(p);
                        if (localCurrency != null && localCurrency.getSymbol() != null) {
                            p = localCurrency.getSymbol();
                        }
                    } catch (IllegalArgumentException ignore) {}
                    currency = p;
                }
            }
        }
        return new Pair<>(price, currency);
    }

    /**
     * Retries a registration from the stored values. The regular pair takes priority, then the
     * consent pair. Only when no consent pair is stored and consentLess is set is the current
     * consent token registered under currentConsentSubscription.
     */
    public void registerLastPurchase(Context context){

        String registered_token = PersistentData.Companion.getString(context, PURCHASE_LAST_TOKEN);
        String registered_product = PersistentData.Companion.getString(context, PURCHASE_LAST_PRODUCT);
        String registered_c_token = PersistentData.Companion.getString(context, PURCHASE_LAST_TOKEN_CONSENT);
        String registered_c_product = PersistentData.Companion.getString(context, PURCHASE_LAST_PRODUCT_CONSENT);

        if(!TextUtils.isEmpty(registered_token) && !TextUtils.isEmpty(registered_product)){
            registerPurchase(context, registered_product, registered_token);
        }
        else if(!TextUtils.isEmpty(registered_c_token) && !TextUtils.isEmpty(registered_c_product)){
            registerPurchase(context, registered_c_product, registered_c_token);
        }
        else if(TextUtils.isEmpty(registered_c_token)
                && TextUtils.isEmpty(registered_c_product) && consentLess){
            String token = PersistentData.Companion.getString(context, CURRENT_TOKEN_CONSENT);
            if(!TextUtils.isEmpty(token)){
                registerPurchase(context, currentConsentSubscription, token);
            }
        }
    }

    /**
     * Espera a que se carguen los datos de las skus.
     */
    private void waitInventoryLoaded(ProductsCallback callback) {
        // Resets the shared budget and swaps in empty item lists before the query starts, so the
        // poll cannot pick up items left from an earlier load.
        timeout = 5000;
        mSkuItems = new ArrayList<>();
        mSkuItemsConsent = new ArrayList<>();
        checkInventoryLoadedMainThread(mDelay, callback);
    }

    /**
     * Espera a que se carguen las compras.
     */
    private void waitPurchasesLoaded(PurchasesResponseListener listener) {
        timeout = 5000;
        mPurchases = null;
        mBillingResult = null;
        checkPurchasesLoadedMainThread(200, listener);
    }

    /**
     * Método que verifica el estado de carga de los planes.
     */
    private void checkInventoryLoadedMainThread(long milis, ProductsCallback callback) {
        // On timeout the callback gets onError once and polling stops.
        if (timeout < 0) {
            callback.onError();
            return;
        }

        timeout = timeout - milis;
        // The check is posted on the main looper, so the callback runs on the main thread whatever
        // thread started the wait.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Loading counts as done only once consent items exist, and onInventoryLoaded receives
            // the consent list; the billing callback fills the regular list just before it.
            if (mSkuItemsConsent != null && !mSkuItemsConsent.isEmpty())
                callback.onInventoryLoaded(mSkuItemsConsent);
            else
                checkInventoryLoadedMainThread(milis, callback);
        }, milis);
    }

    /**
     * Método que verifica el estado de carga de las compras realizadas.
     */
    private void checkPurchasesLoadedMainThread(long milis, PurchasesResponseListener listener) {
        // When the budget runs out, polling stops without calling the listener.
        if (timeout < 0) {
            return;
        }

        timeout = timeout - milis;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // The loop waits until the billing callback has set both the result and the list, and
            // then hands them to the listener on the main thread.
            if (mPurchases == null || mBillingResult == null) {
                checkPurchasesLoadedMainThread(milis, listener);
            } else {
                listener.onQueryPurchasesResponse(mBillingResult, mPurchases);
            }
        }, milis);
    }

    /**
     * Indica si hay planes activos configurados.
     */
    public boolean hasActiveSubs() {
        return activeSubs != null && !activeSubs.isEmpty();
    }

    /**
     * Obtiene la lista de planes disponibles y los parsea para que el manager pueda tratarlas.
     */
    public void getInventory(BillingClient mBillingClient, ProductsCallback callback) {
        // Polling starts before the query, so the result the callback writes into the fields is
        // picked up by the poll.
        waitInventoryLoaded(callback);
        getInventory(mBillingClient, (billingResult, skuProductDetailsList) -> {
            // Code 0 is BillingResponseCode.OK; any other code or an empty details list reports
            // onError right away.
            if (billingResult.getResponseCode() != 0 || skuProductDetailsList.isEmpty()) {
                callback.onError();
                return;
            }

            List<SkuItem> skuItems = new ArrayList<>();
            List<SkuItem> skuItemsConsent = new ArrayList<>();

            for (ProductDetails productDetails : skuProductDetailsList) {
                // An id present in both lists goes only into the regular items; products in
                // neither list are ignored.
                if (activeSubs.contains(productDetails.getProductId())) {
                    skuItems.add(new SkuItem(productDetails));
                } else if(activeSubsConsent.contains(productDetails.getProductId())) {
                    skuItemsConsent.add(new SkuItem(productDetails));
                }
            }

            mSkuItems.addAll(skuItems);
            mSkuItemsConsent.addAll(skuItemsConsent);
        });
    }

    /**
     * Sends one SUBS product-details query for regular and consent ids together. With no ids
     * configured nothing is queried and the listener is never called, so the public getInventory
     * ends through the poll timeout with onError.
     */
    private void getInventory(BillingClient mBillingClient, ProductDetailsResponseListener listener) {

        List<String> activeSubsList = new ArrayList<>();
        if (activeSubs != null) {
            activeSubsList.addAll(activeSubs);
        }
        if (activeSubsConsent != null) {
            activeSubsList.addAll(activeSubsConsent);
        }

        if (activeSubsList.isEmpty()) {
            return;
        }

        List<QueryProductDetailsParams.Product> skuQueryProductDetails = new ArrayList<>();

        for (String productId:activeSubsList) {
            skuQueryProductDetails.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build());
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuQueryProductDetails).build();
        mBillingClient.queryProductDetailsAsync(params, listener);
    }

    /**
     * Queries subscription purchase history only when activeSubs is non-null, that is, when the
     * configuration was read far enough to create the lists.
     */
    public void getPurchasesHistory(BillingClient mBillingClient, PurchaseHistoryResponseListener listener) {
        if (activeSubs != null) {
            mBillingClient.queryPurchaseHistoryAsync(QueryPurchaseHistoryParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(), listener);
        }
    }

    /**
     * Consulta las compras de suscripciones y las entrega al listener cuando se han cargado.
     *
     * @param mBillingClient BillingClient
     */
    public void getPurchasesAsync(BillingClient mBillingClient, PurchasesResponseListener listener) {
        // The billing callback only stores its answer; the poll started by waitPurchasesLoaded
        // delivers it to the listener on the main thread.
        if (activeSubs != null) {
            waitPurchasesLoaded(listener);
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(), (billingResult, purchaseList) -> {
                mBillingResult = billingResult;
                mPurchases = purchaseList;
            });
        }
    }

    /**
     * Looks for the first PURCHASED or PENDING purchase whose first product is a consent plan,
     * stores its token and purchase time, marks consentLess and returns. With no such purchase, or
     * with a null or empty list, the four consent keys are removed.
     */
    public void updateConsentLessState(Context context, List<Purchase> purchases){
        if(purchases == null || purchases.isEmpty()){
            PersistentData.Companion.remove(context, PURCHASE_LAST_TOKEN_CONSENT);
            PersistentData.Companion.remove(context, PURCHASE_LAST_PRODUCT_CONSENT);
            PersistentData.Companion.remove(context, CURRENT_TOKEN_CONSENT);
            PersistentData.Companion.remove(context, CONSENT_LESS_PURCHASE_EXPIRATION);
            return;
        }
        for (Purchase purchase: purchases) {

            if(purchase != null && (
                    purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            || purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)){

                // With no consent plans configured, the first valid purchase ends the loop and the
                // consent keys are cleared below.
                if(activeSubsConsent == null || activeSubsConsent.isEmpty()){
                    break;
                }

                for (String sku : activeSubsConsent) {
                    if(TextUtils.equals(sku, getSku(purchase))){
                        // Si hay una compra pillada, la detectamos como válida
                        // así, si no se puede sincronizar con el back, se utilizará en lo futuro.
                        PersistentData.Companion.setString(context, CURRENT_TOKEN_CONSENT, purchase.getPurchaseToken());
                        PersistentData.Companion.setLong(context, CONSENT_LESS_PURCHASE_EXPIRATION, purchase.getPurchaseTime());
                        currentConsentSubscription = sku;
                        consentLess = true;
                        return;
                    }
                }
            }
        }
        PersistentData.Companion.remove(context, PURCHASE_LAST_TOKEN_CONSENT);
        PersistentData.Companion.remove(context, PURCHASE_LAST_PRODUCT_CONSENT);
        PersistentData.Companion.remove(context, CURRENT_TOKEN_CONSENT);
        PersistentData.Companion.remove(context, CONSENT_LESS_PURCHASE_EXPIRATION);
    }

    /**
     * Obtiene el Sku válido de cada SkuItem para compararlo luego con el Sku de los objetos guardados
     *
     * @param purchase Purchase
     * @return String
     */
    private String getSku(Purchase purchase) {
        // Only the first product of a purchase is used; a purchase with several products is
        // matched by that one alone.
        if (purchase != null && !purchase.getProducts().isEmpty())
            return purchase.getProducts().get(0);
        else
            return null;
    }

    /**
     * Obtiene el plan asociado a una compra
     */
    public SkuItem getSkuItem(Purchase purchase){
        return getSkuItem(getSku(purchase));
    }

    /**
     * Searches only the regular items and returns null until getInventory has filled them or when
     * productId is null.
     */
    public SkuItem getSkuItem(String productId) {
        if (mSkuItems != null) {
            for (SkuItem item: mSkuItems) {
                if (item != null && item.getCode() != null && productId != null
                        && TextUtils.equals(item.getCode(), productId))
                    return item;
            }
        }
        return null;
    }

    /**
     * Devuelve si la aplicación tiene una suscripción o compra válida
     *
     * @return boolean
     */
    public boolean isSubscribed() {
        return subscribe;
    }

    public boolean isConsentLess() {
        return consentLess;
    }

    /**
     * Verifica si el usuario está suscrito a partir de listas de planes activos y compras, establece el plan actual y devuelve un booleano.
     *
     * @param purchases listado de compras o planes contratados
     * @return boolean
     */
    public boolean isSubscribed(Context context, List<Purchase> purchases) {
        // The first purchase that passes checkSubscriptions decides the result: MARCA_PRO and
        // subscribe become true and the method returns at once, without touching the consent-less
        // state.
        currentPremiumSubscription = "";

        if (purchases != null && !purchases.isEmpty()) {
            for (Purchase purchase : purchases) {
                if (checkSubscriptions(context, purchase)) {
                    PersistentData.Companion.setBool(context, MARCA_PRO, true);

                    // Verificamos y actualizamos el plan actual.
                    String tempSku = getSku(purchase);
                    SkuItem sku = getSkuItem(tempSku);
                    if(sku != null && sku.isSubscription()){
                        // currentPremiumSubscription was just reset to "", so it takes this sku
                        // whenever the sku is a loaded subscription item.
                        if(currentPremiumSubscription != null && !currentPremiumSubscription.equals(tempSku)) {
                            currentPremiumSubscription = getSku(purchase);
                        }
                    }
                    subscribe = true;
                    return true;
                } else if(checkConsentLess(context, purchase)) {
                    PersistentData.Companion.setLong(context, CONSENT_LESS_PURCHASE_EXPIRATION, purchase.getPurchaseTime());
                    consentLess = true;
                }
            }
        }

        // Reached when no purchase qualifies, including for null or empty lists. The persisted
        // flag, subscribe, the consent-less expiration key and consentLess are all cleared.
        PersistentData.Companion.setBool(context, MARCA_PRO, false);
        subscribe = false;

        PersistentData.Companion.remove(context, CONSENT_LESS_PURCHASE_EXPIRATION);
        consentLess = false;
        return false;
    }

    /**
     * Verifica los datos de las compras locales contra la lista
     * de planes activos y el estado de la suscripción (comprada/pendiente).
     *
     * @param purchase objeto con los datos de la compra.
     * @return boolean
     */
    private boolean checkSubscriptions(Context context, Purchase purchase) {

        // Consent skus are skipped. A PURCHASED sku clears the pending time, is remembered in
        // MARCA_PRO_SKU and returns true. A PENDING sku counts only if it is the remembered sku
        // and MARCA_PRO is not false; an unset flag reads as true here.
        if (purchase == null || context == null || purchase.getProducts().isEmpty()) {
            return false;
        }

        for (String sku: purchase.getProducts()) {
            if ((sku.contains(CONSENT_))) {
                continue;
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                PersistentData.Companion.remove(context, MARCA_PRO_PEND_TIME);
                PersistentData.Companion.setString(context, MARCA_PRO_SKU, sku);
                return true;
            }

            if (PersistentData.Companion.getBool(context, MARCA_PRO, true) &&
                    TextUtils.equals(sku, PersistentData.Companion.getString(context, MARCA_PRO_SKU, ""))
                    && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                long current = Calendar.getInstance().getTimeInMillis();
                long pending = PersistentData.Companion.getLong(context, MARCA_PRO_PEND_TIME);
                // The first pending sighting stores the current time and counts as subscribed.
                // Example: pending since t; at t plus 1 day 23 h toDays is 1, so it is still
                // subscribed; from t plus 2 days this sku is skipped. The stored time is cleared
                // only by a later PURCHASED state.
                if (pending > 0) {
                    if(TimeUnit.MILLISECONDS.toDays(current - pending) >= MARGIN_DAYS_PENDING_RENEW) {
                        continue;
                    }
                    return true;

                } else {
                    PersistentData.Companion.setLong(context, MARCA_PRO_PEND_TIME, current);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a PURCHASED non-consent sku. Any other state for such a sku removes the
     * stored consent-less expiration.
     */
    private boolean checkConsentLess(Context context, Purchase purchase) {
        if (purchase == null || context == null || purchase.getProducts().isEmpty()) {
            return false;
        }

        for (String sku: purchase.getProducts()) {
            if ((sku.contains(CONSENT_))) {
                continue;
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }

            if(PersistentData.Companion.containsKey(context, CONSENT_LESS_PURCHASE_EXPIRATION)){
                PersistentData.Companion.remove(context, CONSENT_LESS_PURCHASE_EXPIRATION);
            }
        }
        return false;
    }

    /**
     * True only when the consent inventory is loaded and contains this sku.
     */
    public boolean isItemConsent(String sku) {
        SkuItem item = getSkuItemConsent(sku);
        return item != null;
    }

    /**
     * Obtiene el plan con consentimiento asociado a una compra
     */
    public SkuItem getSkuItemConsent(Purchase purchase){
        return getSkuItemConsent(getSku(purchase));
    }

    /**
     * Searches only the consent items; returns null before the inventory is loaded or for a null
     * productId.
     */
    public SkuItem getSkuItemConsent(String productId){
        if (mSkuItemsConsent != null) {
            for (SkuItem item: mSkuItemsConsent) {
                if (item != null && productId != null
                        && TextUtils.equals(item.getCode(), productId))
                    return item;
            }
        }
        return null;
    }

    /**
     * Obtiene el primer producto activo disponible.
     *
     * @return SkuItem
     */
    public SkuItem getItem() {
        // getItems returns mSkuItems, so both checks look at the same list; the result is null
        // when it is null or empty.
        return mSkuItems != null  && !getItems().isEmpty() ? mSkuItems.get(0) : null;
    }

    /**
     * Devuelve los productos que pueden ser suscritos.
     *
     * @return List<SkuItem>
     */
    public List<SkuItem> getItems() {
        return mSkuItems;
    }

    /**
     * True when the persisted flag disagrees with the in-memory flag. For example, after a restart
     * MARCA_PRO may still be true while subscribe stays false until isSubscribed runs again.
     */
    public boolean isPendingToCheck(Context context) {
        return checkSubscriptionLocally(context) != isSubscribed();
    }

    public boolean checkSubscriptionLocally(Context context) {
        return context != null && PersistentData.Companion.getBool(context, MARCA_PRO, false);
    }

    /**
     * Confirma la compra
     *
     * @param client BillingClient
     * @param purchase Purchase
     */
    public void confirmPurchase(BillingClient client, Purchase purchase) {
        // Already acknowledged purchases are left alone; any result other than OK is ignored, so a
        // failed acknowledgement is not retried here.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            client.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.d(getClass().getSimpleName(), "onAcknowledgePurchaseResponse: Confirmed");
                    }
                }
            });
        }
    }

    /**
     * Comienzo del flujo de compras.
     *
     * @param activity Activity
     * @param client BillingClient
     * @param skuItem SkuItem
     */
    public void startPurchaseFlow(Activity activity, BillingClient client, SkuItem skuItem) {

        // Uses the first subscription offer's token; without product details or offers, the method
        // returns without launching any flow.
        ProductDetails productDetails = skuItem.getSku();

        if (productDetails == null || productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty())
            return;

        // Get the offerToken of the first offer
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
        );
        // Launch the billing flow
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build());
    }

    /**
     * onInventoryLoaded is called from the main-thread poll with the consent item list; onError is
     * called on a billing error or when the poll budget runs out.
     */
    public interface ProductsCallback {
        void onInventoryLoaded(List<SkuItem> skuItems);
        void onError();
    }

    /**
     * These four methods have empty bodies in this class, so calling them on it does nothing.
     */
    public void gotoPaySubs(Activity activity, SkuItem skuItem) { }

    public void verifyPurchaseResult(Activity activity, Intent data) { }

    public void getHmsInventory(Activity activity, ProductsCallback callback) { }

    public void getPurchased(Activity activity, PurchasesResult result) { }
}
