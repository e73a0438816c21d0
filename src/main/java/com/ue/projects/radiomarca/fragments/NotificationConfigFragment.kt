/*
 * Shows the notification services a user can subscribe to, each with a switch, and sends switch
 * changes to a private server. When the view is created it makes sure a push token exists, either
 * by registering an FCM token or by asking MobileServicesUtils for an HMS token. loadData then
 * fetches the service catalogue from NotificationList and the active subscription ids from
 * PrivateServer, and populate builds the adapter from them. listAllServices, listServicesActivated
 * and listWaitingResponseServices are shared with the inner adapter, which reads them at bind time
 * to set each row's switch. A switch change marks its id as waiting and runs the server call off
 * the main thread; onFinalStatus then reconciles the activated list and rebinds that row.
 */
package com.ue.projects.radiomarca.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.ue.projects.framework.uecollections.adapters.SectionablePublicidadRecyclerAdapter
import com.ue.projects.framework.uecoreeditorial.views.RecyclerViewObservable
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationItem
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationList
import com.ue.projects.radiomarca.datatypes.notificaciones.NotificationList.OnListServicesNotificationsTaskListener
import com.ue.projects.radiomarca.holders.configuracion.ConfiguracionSectionViewHolder
import com.ue.projects.radiomarca.holders.configuracion.OnServiceNotificationInteractionListener
import com.ue.projects.radiomarca.holders.configuracion.ServicioNotificacionesViewHolder
import com.ue.projects.radiomarca.notifications.FCMServer
import com.ue.projects.radiomarca.notifications.MessagingCallback
import com.ue.projects.radiomarca.notifications.PrivateServer
import com.ue.projects.radiomarca.notifications.PrivateServer.PrivateServerCallBack
import com.ue.projects.radiomarca.notifications.PrivateServer.SubscriptionListener
import com.ue.projects.radiomarca.utils.MobileServicesUtils
import com.ue.projects.radiomarca.utils.Utils

class NotificationConfigFragment : BaseFragment(), OnServiceNotificationInteractionListener {

    private var rwObservable: RecyclerViewObservable? = null
    private var viewProgress: View? = null
    private var viewError: View? = null

    private var mAdapter: NotificationServicesAdapter? = null

    /**
     * Full service catalogue. It is null until launchGetSubscriptions fills it, and the adapter's
     * position lookup indexes into it.
     */
    private var listAllServices: List<NotificationItem>? = null
    private var mNotificationItem: NotificationItem? = null

    /**
     * Ids the server reports as subscribed. It is null until getSubscriptionActive succeeds, and
     * populate will not build the list while it is null.
     */
    private var listServicesActivated: MutableList<String>? = null
    /**
     * Ids whose subscribe or unsubscribe request is still running. It starts empty and gets one
     * entry per switch change; toggling the same id twice adds a second copy, and each finished
     * request removes one copy.
     */
    private var listWaitingResponseServices: MutableList<String>? = ArrayList()

    private var newState = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_servicios_notificaciones, container, false)

        rwObservable = view.findViewById(R.id.servicios_notificaciones_container)
        viewError = view.findViewById(R.id.servicios_notificaciones_error)
        viewProgress = view.findViewById(R.id.servicios_notificaciones_progres)

        return view
    }

    /**
     * Runs only while the fragment is attached. A missing or empty catalogue, or a missing
     * subscription list, shows the error view instead of an empty list. Each successful call
     * creates a new adapter.
     */
    private fun populate() {
        if (isAdded) {
            val mListAllServices = listAllServices
            if (mListAllServices == null || mListAllServices.isEmpty() || listServicesActivated == null) {
                showError()
                return
            }

            mAdapter = NotificationServicesAdapter(context, mListAllServices)
            rwObservable?.setAdapter(mAdapter)

            showContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress view stays visible until one of the asynchronous paths below ends in
        // populate or showError.
        showProgres()

        // A non-empty stored registration id skips the token step and goes straight to loading.
        val registrationId = FCMServer.getRegistrationId(context)
        if (!TextUtils.isEmpty(registrationId)) {
            loadData()
        } else {
            val isGmsAvailable: Boolean = Utils.isGmsAvailable(context)
            val isHmsAvailable: Boolean = Utils.isHmsAvailable(context)
            // GMS is checked first, so a device with both services takes the Firebase path.
            if (isGmsAvailable) {
                Log.i(TAG, "get token: begin")
                // Get token
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task: Task<String> ->
                        // If token retrieval failed, log the error and return.
                        if (!task.isSuccessful) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                            // On this path the error view is shown instead of loading data.
                            showError()
                            return@addOnCompleteListener
                        }
                        // New Token got successfully...
                        val token = task.result
                        Log.d(TAG, "Firebase Token received")
                        // An empty token skips server registration but still loads the list. A
                        // registration failure shows the error view.
                        if (!TextUtils.isEmpty(token)) {
                            FCMServer.fcmRegister(context, token, object :
                                PrivateServerCallBack {
                                override fun onSuccess() {
                                    loadData()
                                }

                                override fun onError() {
                                    showError()
                                }
                            })
                        } else {
                            loadData()
                        }
                    }
            } else if (isHmsAvailable) {
                try {
                    Log.i("Huawei_Token", "get token: begin")
                    // Without a context the HMS token request is skipped and loading starts
                    // directly.
                    if (context != null) {
                        MobileServicesUtils.getMessagingToken(requireContext(),
                            object : MessagingCallback {
                                override fun onComplete() {
                                    loadData()
                                }
                            })
                    } else {
                        loadData()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "Fetching Huawei token: $e")
                }
            }
        }
    }

    /**
     * Reuses both lists when they are already loaded; otherwise it fetches them again through
     * launchGetSubscriptions.
     */
    internal fun loadData() {
        val mListAllServices: List<NotificationItem>? = listAllServices
        if (mListAllServices == null || mListAllServices.isEmpty() || listServicesActivated == null) {
            launchGetSubscriptions()
        } else populate()
    }

    /**
     * Retries only while no adapter exists, which is before the first successful populate. Once
     * the list is shown, a refresh does nothing.
     */
    override fun refreshDataChildren() {
        val adapter = mAdapter
        if (adapter == null) {
            showProgres()
            launchGetSubscriptions()
        }
    }

    /**
     * The asynchronous fetch runs only when the shared NotificationList exists and is not ready.
     * Otherwise its current list is read directly; that list is null when there is no instance,
     * and populate then shows the error. The callback removes itself from NotificationList before
     * storing the result.
     */
    private fun launchGetSubscriptions() {
        val notificationList: NotificationList? = NotificationList.getInstance()
        if (notificationList != null && !notificationList.isReady) {
            NotificationList.getInstance()?.asyncListNotifications(requireContext(),
                object : OnListServicesNotificationsTaskListener {
                    override fun onListSNPostExecute(listNotificationServices: List<NotificationItem>?
                    ) {
                        NotificationList.getInstance()?.removeCallback(this)
                        listAllServices = listNotificationServices
                        this@NotificationConfigFragment.getSubscriptionActive()
                    }
                })
        } else {
            listAllServices = NotificationList.getInstance()?.listNotificationServices
            getSubscriptionActive()
        }
    }

    /**
     * Always runs after listAllServices has been set. It stores a mutable copy of the result so
     * onFinalStatus can add and remove ids.
     */
    private fun getSubscriptionActive() {
        PrivateServer.getSubscriptions(context, object : SubscriptionListener {
            override fun onSubscriptionLoaded(result: List<String>) {
                listServicesActivated = result.toMutableList()
                populate()
            }

            override fun onSubscriptionError() {
                showError()
            }
        })
    }

    /**
     * All three show methods pass the same three views to changeVisibility and differ only in
     * which view comes first.
     */
    internal fun showError() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, viewError, viewProgress, rwObservable)
    }

    private fun showProgres() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, viewProgress, viewError, rwObservable)
    }

    private fun showContent() {
        com.ue.projects.framework.uecoreeditorial.utils.Utils.changeVisibility(context, rwObservable, viewProgress, viewError)
    }

    override fun onServiceNotificationSwitchChange(
        notificationItem: NotificationItem?,
        activated: Boolean,
    ) {
        // Items without an id, and devices with neither push service, return before anything is
        // marked as waiting.
        if (notificationItem?.id.isNullOrEmpty()) return

        if (!Utils.isGmsAvailable(context) && !Utils.isHmsAvailable(context)) {
            return
        }

        // The id is marked as waiting before the request starts, so any rebind before
        // onFinalStatus binds that row with its second flag false.
        listWaitingResponseServices?.add(notificationItem?.id!!)
        newState = activated
        mNotificationItem = notificationItem
        GeneralAsyncTask(object :
            GeneralAsyncTask.OnTaskListener<Pair<Boolean, NotificationItem>?> {
            // A non-empty server response counts as success and yields the requested state. Any
            // other response yields the opposite state.
            override fun doInBackground(vararg data: String): Pair<Boolean, NotificationItem> {
                // Uses the item and state captured for this change, so later switch changes do not
                // affect this task.
                return if (!PrivateServer.addServiceSupcription(context,
                        activated, notificationItem?.id).isNullOrEmpty()
                ) {
                    Pair(activated, notificationItem)
                } else {
                    Pair(!activated, notificationItem)
                }
            }

            override fun onFinish(result: Pair<Boolean, NotificationItem>?) {
                result?.let { onFinalStatus(it) }
            }
        }).execute()
    }

    /**
     * The pair's first value is the state the subscription ends in. A snackbar appears when that
     * state already matches the activated list, or when the list is null. Switching id A on while
     * A is not listed: success gives (true, A) and A is added; failure gives (false, A), A is not
     * listed, so the snackbar shows. Switching A off while it is listed: success gives (false, A)
     * and A is removed; failure gives (true, A), A is still listed, so the snackbar shows.
     */
    private fun onFinalStatus(finalStatus: Pair<Boolean, NotificationItem>) {
        val idService = finalStatus.second.id

        listWaitingResponseServices?.remove(idService)

        val updateSuccess = finalStatus.first
        if (updateSuccess) {
            if (listServicesActivated != null && !listServicesActivated!!.contains(idService)) {
                listServicesActivated!!.add(idService)
            } else {
                showSnackbarError()
            }
        } else {
            if (listServicesActivated != null && listServicesActivated!!.contains(idService)) {
                listServicesActivated!!.remove(idService)
            } else {
                showSnackbarError()
            }
        }

        // Rebinding the row picks up the cleared waiting flag and the updated activated state.
        mAdapter?.notifyItemChanged(finalStatus.second)
    }

    /**
     * Shown only while the fragment is attached and the list view exists, because the snackbar
     * anchors to that view and the message comes from resources.
     */
    private fun showSnackbarError() {
        val view = rwObservable
        if (view != null && isAdded) {
            val builder = SpannableStringBuilder()
            builder.append(resources.getString(R.string.configuracion_error_suscripcion_notificaciones))
            val snackbar = Snackbar.make(view, builder, Snackbar.LENGTH_LONG)
            snackbar.show()
        }
    }

    /**
     * Adapter built on a single Void section type. The hueco hooks do nothing or return null or
     * false.
     */
    private inner class NotificationServicesAdapter(
        context: Context?, objects: List<NotificationItem>,
    ) : SectionablePublicidadRecyclerAdapter<NotificationItem, Void>(
        context, objects, NotificationItem::class.java, Void::class.java
    ) {
        override fun onCreateViewHolderItem(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ServicioNotificacionesViewHolder.onCreate(viewGroup)
        }

        override fun onCreateViewHolderSection(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            return ConfiguracionSectionViewHolder.onCreate(viewGroup)
        }

        override fun onBindViewHolderItem(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            item: NotificationItem?,
        ) {
            // The second flag is true only when the id is not waiting for a response. The third is
            // true only when the id is in the activated list. A null list makes the matching flag
            // false.
            if (viewHolder is ServicioNotificacionesViewHolder) {
                viewHolder.onBind(item,
                    (listWaitingResponseServices != null && !listWaitingResponseServices!!.contains(
                        item?.id)),
                    (listServicesActivated != null && listServicesActivated!!.contains(item?.id)),
                    this@NotificationConfigFragment)
            }
        }

        override fun onBindViewHolderSection(
            viewHolder: RecyclerView.ViewHolder,
            position: Int,
            item: NotificationItem?,
        ) {
            // Every section header shows the same string resource.
            val holder = viewHolder as ConfiguracionSectionViewHolder
            val section = resources.getString(R.string.configuracion_section_notificaciones)
            holder.onBind(section)
        }

        override fun hasToRefresh(section: Void?): Boolean {
            return false
        }

        override fun startLoadHueco(hueco: View, section: Void?) {}

        override fun getHuecoView(position: Int, seccion: Void?, viewGroup: ViewGroup): View? {
            return null
        }

        override fun isHuecoLoaded(hueco: View, seccion: Void?): Boolean {
            return false
        }

        override fun pauseHueco(view: View) {}

        override fun resumeHueco(view: View) {}

        override fun reloadHueco(viewGroup: ViewGroup, seccion: Void?) {}

        /**
         * Returns true for every item that has a previous item, so items after the first never
         * start a new section.
         */
        override fun isTheSameSection(
            previous: NotificationItem?,
            currrent: NotificationItem?,
        ): Boolean {
            return previous != null
        }

        /**
         * Maps the item's index in listAllServices to an adapter position by finding that index
         * among the itemPositions values and taking its key. For example, if positions 1, 2 and 3
         * hold data indices 0, 1 and 2, the item at index 2 is rebound at position 3. A null
         * catalogue looks up index 0.
         */
        fun notifyItemChanged(notificationItem: NotificationItem) {
            notifyItemChanged(itemPositions.keyAt(itemPositions.indexOfValue(
                listAllServices?.indexOf(notificationItem) ?: 0)))
        }
    }

    companion object {
        /**
         * Log tag used on the Firebase path and for the HMS exception log.
         */
        const val TAG = "firebase_Token"
    }
}
