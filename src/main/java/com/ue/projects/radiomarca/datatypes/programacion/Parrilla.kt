/*
 * Holds the weekly broadcast schedule as a single shared instance, mapping day index 0 to 6 to a
 * list of emissions in a SparseArray. The companion's init loads the schedule either synchronously
 * or through Volley with a background parse. It skips the request while isReady reports a complete
 * copy under a week old, then hands the result to a single pending listener. Once loaded, the
 * query methods read programmingComplete to answer what is on air now and what follows. Both
 * emisionActual and getProgramacionActual write the current broadcast into one companion-level
 * cache.
 */
package com.ue.projects.radiomarca.datatypes.programacion

import android.content.Context
import android.util.SparseArray
import com.android.volley.VolleyError
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.cache.CacheManager
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.radiomarca.asyncs.GeneralAsyncTask
import com.ue.projects.radiomarca.parser.ProgramasParser
import com.ue.projects.radiomarca.utils.Utils
import java.util.Date

class Parrilla private constructor() {

    /**
     * Maps day index to that day's emissions; starts as an empty SparseArray from the init block
     * and is replaced wholesale on every load, so it becomes null if the parser returns null.
     */
    var programmingComplete: SparseArray<List<Emision>>?
    var lastUpdateTime : Long = 0
    /**
     * Only one listener is pending at a time: a later init or setCallback replaces it, so only the
     * latest caller is notified when a load completes.
     */
    private var mCallback: OnGetParrillaTaskListener? = null

    /**
     * A day with no entry yields a fresh empty list that is not stored back into the schedule.
     */
    fun getProgrammingDay(dia: Int): List<Emision> {
        val list = programmingComplete?.get(dia)
        return list ?: ArrayList()
    }

    /**
     * Devuelve la emisión en curso del día actual
     */
    val emisionActual: Emision?
        get() {
            val now: Date = Utils.getNow()
            val today: Int = Utils.getDayOfAWeekInRadioMarca()

            // The current broadcast is cached in the companion, so all callers share it. The list
            // is scanned again only when the cached value fails these checks.
            if (Parrilla.emisionActual != null) {
                if ((Parrilla.emisionActual?.inicioDiaSemana?:0) <= today
                    && now.after(Utils.parseDate(Parrilla.emisionActual?.inicioHora))
                    && (Parrilla.emisionActual?.finDiaSemana?:0) >= today
                    && now.before(Utils.parseDate(Parrilla.emisionActual?.finHora))) {
                    return Parrilla.emisionActual
                }
            }

            var emisionList: List<Emision>? =
                programmingComplete?.get(today)

            // No schedule for today clears the shared cache, so the getter returns null.
            if (emisionList == null) {
                Parrilla.emisionActual = null
            } else {
                var actual: Emision? = null
                var i = 0
                val emisionListSize = emisionList.size
                // Takes the first emission whose start time has passed and whose end time has not;
                // the loop stops at the first hit, so list order decides between overlapping
                // entries.
                while (i < emisionListSize && actual == null) {
                    val emision = emisionList[i]
                    if (emision != null) {
                        val inicio = Utils.parseDate(emision.inicioHora)
                        if (today <= emision.inicioDiaSemana
                            && now.after(inicio)
                            && now.before(Utils.parseDate(emision.finHora))) {
                            actual = emision
                        }
                    }
                    i++
                }
                // Stores the match, or null when none fits, so the next call scans again.
                Parrilla.emisionActual = actual
            }

            return Parrilla.emisionActual
    }

    /**
     * Devuelve la programación actual hasta un número máximo de emisiones
     */
    fun getProgramacionActual(maxElement: Int): List<Emision> {
        val programacion = ArrayList<Emision>()

        if (programmingComplete != null) {
            var i : Int

            val now: Date = Utils.getNow()
            var currentDay: Int = Utils.getDayOfAWeekInRadioMarca()

            var maxCount = 0
            // Number of days present in the map, which bounds how many days are visited; with all
            // seven loaded, at most seven.
            var numEmisions: Int = programmingComplete?.size()?:0

            i = currentDay
            var backward = 0
            // Walks day by day starting from today until every loaded day has been visited or
            // maxElement emissions are collected.
            while ( backward < numEmisions && (maxCount < maxElement)) {
                val dailyEmissions = programmingComplete?.get(i)

                if (dailyEmissions != null) {

                    val dailyEmissionsSize = dailyEmissions.size

                    for (aDailyEmissionsSize in 0 until dailyEmissionsSize) {
                        if (maxCount >= maxElement) break

                        val emision = dailyEmissions[aDailyEmissionsSize]

                        // On today, an emission starting today is kept unless it ends today and
                        // its end time has passed; once its start time is past it also becomes the
                        // shared current broadcast. Example with maxElement 2 and today's list
                        // [ended, running, later]: the result is [running, later] and running is
                        // cached.
                        if (currentDay == emision.inicioDiaSemana && currentDay == i) {
                            val endEmision = Utils.parseDate(emision.finHora)
                            if (!(i == emision.finDiaSemana && !now.before(endEmision))) {
                                if (now.after(Utils.parseDate(emision.inicioHora))) {
                                    Parrilla.emisionActual = emision
                                }

                                programacion.add(emision)
                                maxCount++
                            }
                        } else {
                            // On any other day, only entries that start on that same day are
                            // added; entries listed under it that start on a different day are
                            // skipped.
                            if (currentDay != i && emision.inicioDiaSemana == i) {
                                programacion.add(emision)
                                maxCount++
                            }
                        }
                    }
                }

                ++backward
                // The next day to read comes from Utils, using the number of days moved so far as
                // the offset from today.
                i = Utils.getDayOfWeekWithOffsetInRadioMarca(currentDay, backward)
            }
        }

        return programacion
    }

    /**
     * Returns the next N_EMISIONES_ACTUALES (2) broadcasts, starting with the one on air.
     */
    fun getProgrammingNow(): List<Emision> {
        return getProgramacionActual(N_EMISIONES_ACTUALES)
    }

    /**
     * Fetches and parses on the calling thread, which waits for both; when isReady already holds,
     * no request is made and the listener just receives the cached schedule.
     */
    private fun syncParrilla(context: Context, callback: OnGetParrillaTaskListener) {
        mCallback = callback
        if (!isReady) {
            programmingComplete = ProgramasParser.parseParrilla(
                Connections.getJSONFromURLConnection(
                    context,
                    "https://cdn.example/parrilla.json",
                    CacheManager.CacheType.PERSISTENT,
                    Connections.CachePolicy.MODIFICATION_TIME_CHECK,
                    false
                )
            )
            lastUpdateTime = System.currentTimeMillis()
        }

        if (mCallback != null && mCallback is OnGetParrillaTaskListener) {
            mCallback!!.onParrillaTaskPostExecute(
                programmingComplete
            )

        }
        // Cleared after delivery so a later load does not call the same listener again.
        mCallback = null
    }

    /**
     * Loads without blocking: Volley fetches the JSON, GeneralAsyncTask parses it in
     * doInBackground, and onFinish stores the result, stamps the time and notifies the listener.
     */
    private fun asyncParrilla(context: Context, callback: OnGetParrillaTaskListener) {
        mCallback = callback
        if (!isReady) {
            VolleyConnection.getInstance(context).createGetRequest("https://cdn.example/parrilla.json", false, object : VolleyConnectionListener {
                override fun onSuccess(json: String) {
                    GeneralAsyncTask(object : GeneralAsyncTask.OnTaskListener<SparseArray<List<Emision>>?> {
                        override fun onFinish(result: SparseArray<List<Emision>>?) {
                            programmingComplete = result
                            lastUpdateTime = System.currentTimeMillis()

                            if (mCallback != null && mCallback is OnGetParrillaTaskListener) {
                                mCallback!!.onParrillaTaskPostExecute(programmingComplete)
                            }
                            mCallback = null
                        }

                        override fun doInBackground(vararg data: String): SparseArray<List<Emision>>? {
                            return ProgramasParser.parseParrilla(data[0])
                        }
                    }).execute(json)
                }

                // A failed request still calls the listener, with whatever schedule is already
                // held (possibly empty or older), and leaves lastUpdateTime untouched.
                override fun onError(volleyError: VolleyError) {
                    if (mCallback != null && mCallback is OnGetParrillaTaskListener) {
                        mCallback!!.onParrillaTaskPostExecute(programmingComplete)
                    }
                    mCallback = null
                }
            })
        } else {
            // The cached schedule is still fresh, so the listener is called at once; in this
            // branch mCallback is not cleared.
            if (mCallback != null && mCallback is OnGetParrillaTaskListener) {
                mCallback!!.onParrillaTaskPostExecute(
                    programmingComplete
                )
            }

        }
    }

    /**
     * Replaces the pending listener; passing null means the next completed load notifies nobody.
     */
    fun setCallback(callback: OnGetParrillaTaskListener?) {
        mCallback = callback
    }

    /**
     * True only when a schedule exists, has an entry count equal to the seven DIAS, and was loaded
     * less than REFRESH_TIME ago.
     */
    val isReady: Boolean
        get() = programmingComplete != null && (programmingComplete?.size() ?: 0) == DIAS.size &&
                lastUpdateTime + REFRESH_TIME > System.currentTimeMillis()

    interface OnGetParrillaTaskListener {
        fun onParrillaTaskPostExecute(parrilla: SparseArray<List<Emision>>?)
    }

    companion object {
        const val LUNES = 0
        private const val MARTES = 1
        private const val MIERCOLES = 2
        const val JUEVES = 3
        const val VIERNES = 4
        const val SABADO = 5
        const val DOMINGO = 6

        val DIAS = intArrayOf(LUNES, MARTES, MIERCOLES, JUEVES, VIERNES, SABADO, DOMINGO)

        /**
         * One week in milliseconds: 1000 * 60 * 60 * 24 * 7 = 604,800,000.
         */
        private const val REFRESH_TIME = 1000 * 60 * 60 * 24 * 7L
        const val N_EMISIONES_ACTUALES: Int = 2

        private val emisionesActuales: ArrayList<Emision>? = null

        /**
         * Shared current-broadcast cache, read and written by the emisionActual getter and written
         * by getProgramacionActual.
         */
        private var emisionActual: Emision? = null

        private var INSTANCE: Parrilla? = null

        @JvmStatic
        fun getInstance() : Parrilla {
            if (INSTANCE == null)
                INSTANCE = Parrilla()
            return INSTANCE!!
        }

        @JvmStatic
        fun init(context: Context?, synchronous : Boolean, callback: OnGetParrillaTaskListener) {
            if (context != null) {
                if (synchronous) {
                    getInstance()?.syncParrilla(context, callback)
                } else {
                    getInstance()?.asyncParrilla(context, callback)
                }
            }
        }
    }

    init {
        // An empty map rather than null lets lookups work before any load, while isReady stays
        // false because the size is not seven.
        programmingComplete = SparseArray()
    }
}
