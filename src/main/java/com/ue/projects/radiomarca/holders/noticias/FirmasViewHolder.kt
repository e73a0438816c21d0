/*
 * Extends the editorial framework's signatures holder for a news detail row that shows authors,
 * date, hour and a comments button with a live count. Rows are built only by
 * onCreateViewHolderFirmas, and init finds the extra views. onBindViewHolderFirmas fills in
 * authors and times, scales text when the inherited resize check asks for it, builds two comment
 * URLs and sends an asynchronous Volley GET for the count. The count callback and the button's
 * click handler run later on the same holder. recycleHolder clears the hour and count text before
 * reuse.
 */
package com.ue.projects.radiomarca.holders.noticias

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uecoreeditorial.celltype.ElementFirmas
import com.ue.projects.framework.uecoreeditorial.utils.Utils
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.ComentariosDetailActivity
import com.ue.projects.radiomarca.analitica.StatsTracker

class FirmasViewHolder private constructor(itemView: View) :
    com.ue.projects.framework.uecoreeditorial.holders.FirmasViewHolder(itemView) {
    private val mLabelHour: TextView?
    private val mLabelNComments: TextView?
    private val mContainerComments: ConstraintLayout?
    private val mLabelAuthor: TextView?
    private val mLabelAuthorLocation: TextView?
    private var urlNumComentarios = ""
    /**
     * Both URLs are kept on the holder so the request callback and the click handler can read them
     * after binding returns.
     */
    private var urlComentarios = ""
    /**
     * Runs the base cleanup first, then empties the hour and comment count labels so a reused row
     * does not show the last article's values.
     */
    override fun recycleHolder() {
        super.recycleHolder()
        if (mLabelHour != null) {
            mLabelHour.clearComposingText()
            mLabelHour.text = null
        }
        if (mLabelNComments != null) {
            mLabelNComments.clearComposingText()
            mLabelNComments.text = null
        }
    }

    /**
     * Method to bind views data to Firmas ViewWrapper
     *
     * @param item CMS cell
     * @param date Date text
     * @param hour Hour text
     */
    fun onBindViewHolderFirmas(
        item: CMSCell,
        date: String?,
        hour: String?,
        urlNews: String?,
        tipo: String?,
        isBlogType: Boolean,
        blogGUID: String?,
        listener: ComentariosDetailActivity.OnCommentsItemListener?
    ) {
        // The cell must be an ElementFirmas, or this cast throws ClassCastException.
        val cell = item as ElementFirmas
        //Set author name(s) and author place
        if (mSignaturesContainer != null && cell.firmas != null && !cell.firmas.isEmpty()) {
            // One author shows both name and location. Several authors show only their names
            // joined by commas, with the location label hidden: names A, null and B give "A, , B".
            if (cell.firmas.size == 1) {
                if (mLabelAuthor != null) {
                    mLabelAuthor.text = cell.firmas.get(0).name
                }
                if (mLabelAuthorLocation != null) {
                    mLabelAuthorLocation.text = cell.firmas.get(0).location
                }
            } else {
                if (mLabelAuthor != null) {
                    mLabelAuthor.text =
                        cell.firmas.joinToString(", ") { firmaItem -> firmaItem.name ?: "" }
                }
                if (mLabelAuthorLocation != null) {
                    mLabelAuthorLocation.visibility = View.GONE
                }
            }

            //Auto resize text size
            if (hasToResizeTextSize()) {
                // Author and location both start from the inherited initial author size in pixels
                // plus the modifier converted by Utils.spToPx. For example, 40px plus a converted
                // 6 gives 46px.
                if (mLabelAuthor != null) {
                    mLabelAuthor.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (initialAuthorTextFontSize
                                + Utils.spToPx(context, getTextSizeMod()))
                    )
                }
                if (mLabelAuthorLocation != null) {
                    mLabelAuthorLocation.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (initialAuthorTextFontSize
                                + Utils.spToPx(context, getTextSizeMod()))
                    )
                }
            }
        } else if (mSignaturesContainer != null) {
            mSignaturesContainer.visibility = View.GONE
        }

        //Set Date and Hour
        mDateText?.text = date
        if (mLabelHour != null) {
            mLabelHour.text = hour
        }

        //Auto resize text size
        if (hasToResizeTextSize()) {
            // The hour size is computed from the size saved in init, not its current size, so
            // binding again does not add the modifier twice.
            if (mLabelHour != null) {
                mLabelHour.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (initialHourTextSizeFont
                            + Utils.spToPx(mLabelHour.context, getTextSizeMod()))
                )
            }
        }

        //Visualizamos el buton de comentarios si no es un album y tenemos url de noticia
        if (!TextUtils.equals(tipo, "album") && mContainerComments != null && !TextUtils.isEmpty(urlNews)
        ) {
            // Reached only for non-album articles that have a comments container and a non-empty
            // news URL. Blog articles use the blog templates and pass blogGUID to
            // replacementUrlComments.
            urlNumComentarios = com.ue.projects.radiomarca.utils.Utils.replacementUrlComments(
                urlNews,
                if (isBlogType) "https://www.news-portal.example/movil/numero_comentarios_blogs.html?e=1&noticia=%s" else "https://www.news-portal.example/movil/numero_comentarios.html?e=1&noticia=%s",
                isBlogType, blogGUID
            )
            urlComentarios = com.ue.projects.radiomarca.utils.Utils.replacementUrlComments(
                urlNews,
                if (isBlogType) "https://www.news-portal.example/movil/comentarios_blogs.html?e=1&noticia=%s" else "https://www.news-portal.example/movil/comentarios.html?e=1&noticia=%s",
                isBlogType, blogGUID
            )
            //Load number of comments
            val connection = VolleyConnection.getInstance(context)
            // If there is no context or no connection, nothing is requested and no click handler
            // is set, so the container keeps its previous visibility.
            if (context != null && connection != null) {
                connection.createGetRequest(urlNumComentarios, true,
                    object : VolleyConnectionListener {
                        override fun onSuccess(response: String) {
                            mContainerComments?.visibility = View.VISIBLE
                            // The container appears only when the count arrives. isDigitsOnly is
                            // true for an empty string, so an empty body shows 0, and "12" shows
                            // 12. Any other text, even "12" with a trailing newline, shows a dash.
                            if (TextUtils.isDigitsOnly(response)) {
                                if (mLabelNComments != null) {
                                    mLabelNComments.text =
                                        if (TextUtils.isEmpty(response)) "0" else response
                                }
                            } else {
                                if (mLabelNComments != null) {
                                    mLabelNComments.text = "-"
                                }
                            }
                        }

                        override fun onError(error: VolleyError) {
                            // INVISIBLE keeps the button's space in the layout. The failure is
                            // tracked only when the error carries an HTTP response with a status
                            // code.
                            mContainerComments?.visibility = View.INVISIBLE
                            if (error.networkResponse != null) StatsTracker.trackFallaFichero(
                                "detalle noticia",
                                urlNumComentarios,
                                error.networkResponse.statusCode,
                                mContainerComments?.context
                            )
                        }
                    })
                // The container is non-null here because of the earlier check. The handler applies
                // Utils.preventMultiClick to the view, then passes the comments URL to the
                // listener.
                if (!TextUtils.isEmpty(urlComentarios)) mContainerComments.setOnClickListener { view ->
                    Utils.preventMultiClick(view)
                    listener?.onCommentsItemClickListener(urlComentarios)
                }
            }
        } else {
            mContainerComments?.visibility = View.GONE
        }
    }

    /**
     * initialHourTextSizeFont lives here, so every instance shares it. It holds the hour size read
     * by the most recently created holder and stays 0 until a holder with an hour label is built.
     */
    companion object {
        //Initial text size for Hour views
        private var initialHourTextSizeFont = 0f
        private const val resId = R.layout.noticia_detail_firmas_cell
        @JvmStatic
        fun onCreateViewHolderFirmas(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(resId, viewGroup, false)
            // The constructor is private, so rows can only be created through this factory.
            return FirmasViewHolder(view)
        }
    }

    init {

        /* [INI] Firmas Detail View */
        mLabelHour = itemView.findViewById(R.id.ue_cms_item_detail_hour)
        //Obtenemos los valores iniciales
        if (mLabelHour != null) {
            // Saves the hour label's size in pixels before any modifier is applied, as the base
            // for every later resize.
            initialHourTextSizeFont = mLabelHour.textSize
        }
        mLabelNComments = itemView.findViewById(R.id.btn_comment__label__number_comments)
        mContainerComments = itemView.findViewById(R.id.btn_comments__container)
        mLabelAuthor = itemView.findViewById(R.id.ue_cms_item_detail_author)
        mLabelAuthorLocation = itemView.findViewById(R.id.ue_cms_item_detail_location)
    }
}
