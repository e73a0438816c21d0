/*
 * Holds a comments button cell in a news detail list and fetches that news item's comment count to
 * put on its label. The companion factory inflates the layout and init looks up the container,
 * button and label. Each call to onBindViewHolderBtnComments sends a GET through VolleyConnection.
 * On success the container is shown and its label set; on error the container is hidden. It also
 * rewires the button so a tap reaches the listener.
 */
package com.ue.projects.radiomarca.holders.noticias.comentarios

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.ue.projects.framework.uecmsparser.datatypes.CMSCell
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.ComentariosDetailActivity
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsCell
import com.ue.projects.radiomarca.utils.Utils

class CommentsBtnViewHolder private constructor(itemView: View) : UEViewHolder(itemView) {

    // Views
    private val mContainer: View?
    private val mBtnComments: View?
    private val lbComments: TextView?

    override fun hasToPreload(): Boolean {
        return false
    }

    override fun recycleHolder() {

    }

    companion object {

        @JvmStatic
        fun onCreateViewHolderBtnComments(viewGroup: ViewGroup): RecyclerView.ViewHolder {
            val vwItem = LayoutInflater.from(viewGroup.context).inflate(R.layout.noticia_detail_comentarios_cell, viewGroup, false)
            return CommentsBtnViewHolder(vwItem)
        }
    }

    init {
        //Init views
        mContainer = itemView.findViewById(R.id.comments_cell__container)
        mBtnComments = itemView.findViewById(R.id.comments_cell__container_btn)
        lbComments = itemView.findViewById(R.id.comments_cell__label)
    }

    fun onBindViewHolderBtnComments(item: CMSCell, listener: ComentariosDetailActivity.OnCommentsItemListener?) {
        // Throws ClassCastException when the bound cell is not a CommentsCell.
        val cell = item as CommentsCell

        //Get Number of Comments
        val vc = VolleyConnection.getInstance(context)
        val url = Utils.replacementUrlComments(cell.urlNews, "https://www.radio-news.example/movil/numero_comentarios.html?e=1&noticia=%s", false, null)
        vc?.createGetRequest(url, true, object : VolleyConnectionListener {
            override fun onSuccess(response: String) {
                mContainer?.visibility = View.VISIBLE
                if (null != lbComments) {
                    // The isEmpty check is needed because TextUtils.isDigitsOnly returns true for
                    // an empty string. For example, "12" is formatted into ver_comments_text,
                    // while "" or "n/a" falls back to the generic text.
                    lbComments.text = if (!TextUtils.isEmpty(response) && TextUtils.isDigitsOnly(response)) {
                        context.getString(R.string.ver_comments_text, response)
                    } else {
                        context.getString(R.string.comentar_ver_comentarios_text)
                    }
                }
            }

            override fun onError(error: VolleyError) {
                // INVISIBLE rather than GONE, so the cell keeps its layout space.
                mContainer?.visibility = View.INVISIBLE
                // Only failures that carry an HTTP response are tracked, with their status code;
                // failures without one, such as a missing connection, are not.
                if (null != error.networkResponse) {
                    StatsTracker.trackFallaFichero("detalle noticia", url, error.networkResponse.statusCode, mContainer?.context)
                }
            }
        })

        // The listener gets null and is wired whatever the request's outcome; each bind replaces
        // the previous click listener.
        mBtnComments?.setOnClickListener { listener?.onCommentsItemClickListener(null) }
    }
}
