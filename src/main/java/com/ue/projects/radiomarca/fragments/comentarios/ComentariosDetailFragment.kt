package com.ue.projects.radiomarca.fragments.comentarios

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.VolleyError
import com.ue.projects.framework.ueconnectivity.Connections
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.datatype.ConnectionResponse
import com.ue.projects.framework.ueconnectivity.interfaces.ConnectionResponseListener
import com.ue.projects.framework.ueconnectivity.interfaces.ConnectionResult
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uecoreeditorial.holders.portadillas.UECMSListContinuousNavigatioRefreshListener
import com.ue.projects.framework.ueregistro.UERegistroManager
import com.ue.projects.framework.ueregistro.utils.UtilUERegistro
import com.ue.projects.radiomarca.R
import com.ue.projects.radiomarca.activities.ComentariosDetailActivity
import com.ue.projects.radiomarca.analitica.StatsTracker
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsItem
import com.ue.projects.radiomarca.datatypes.comentarios.CommentsList
import com.ue.projects.radiomarca.fragments.BaseFragment
import com.ue.projects.radiomarca.holders.noticias.comentarios.ComentariosDetailItemViewHolder
import com.ue.projects.radiomarca.parser.comentarios.ComentariosParser

/**
 * This Fragment shows the list of comments for a news, depending on the publication type: All comments, most voted comments or only mentioned comments
 */
class ComentariosDetailFragment : BaseFragment(), UECMSListContinuousNavigatioRefreshListener, SwipeRefreshLayout.OnRefreshListener, ComentariosDetailItemViewHolder.OnComentariosReferenceListener {

    //region Other variables
    /**
     * Listener to communicate with ComentariosDetailActivity
     */
    internal var mListener: OnComentariosInteractionListener? = null
    /**
     * SwipeRefreshLayout for pull-to-refresh
     */
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Resource containing an image and text saying that there are still no comments
     */
    private var mNoCommentsView: View? = null
    /**
     * Recycler view where comments are placed
     */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Boolean telling if a request is running.
     */
    private var mIsAsyncTaskRunning: Boolean = false
    /**
     * Object containing all the comments
     */
    private var mCommentsList: CommentsList? = null
    /**
     * Boolean telling whether it is possible or not to post new comments.
     */
    private var mCommentsEnabled: Boolean = false
    /**
     * Id of the item whose comments are retrieved.
     */
    private var mIdComments: String? = null
    /**
     * Adapter for the RecyclerView
     */
    private var mAdapter: CommentsListAdapter? = null
    /**
     * Pager for the most valued comments, since that endpoint is paged.
     */
    private var mPageCount = 1
    /**
     * Type of detail that can have values 0, 1 or 2.
     */
    private var mDetailType: Int = 0
    //endregion Other variables

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the full comments list type and to comments disabled.
        mDetailType = arguments?.getInt(DETAIL_TYPE_KEY, 0) ?: 0
        mIdComments = arguments?.getString(COMMENTS_ID_KEY, "")
        mCommentsEnabled = arguments?.getBoolean(COMMENTS_ENABLED_KEY, false) == true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.content_comentarios_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mNoCommentsView = view.findViewById(R.id.no_comments_view)
        mSwipeRefreshLayout = view.findViewById(R.id.content_comentarios_detail_swipe)
        mRecyclerView = view.findViewById(R.id.comentarios_recycler_view)
        mSwipeRefreshLayout?.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = layoutManager
        mNoCommentsView?.visibility = View.GONE

        // The button starts hidden, since a freshly built list is at the top.
        mListener?.setScrollTopButtonVisibility(false)

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The scroll-to-top button stays hidden while the first or second row is fully
                // visible. It shows when neither is, including when no row is fully visible and
                // the position is -1.
                mListener?.setScrollTopButtonVisibility(firstVisiblePosition != 0 && firstVisiblePosition != 1)
            }

        })

        // If a list survives while only the view is recreated, it is redrawn from memory instead
        // of being fetched again.
        if (mCommentsList == null) {
            launchTask()
        } else {
            populate(mCommentsList)
        }
    }

    override fun onPause() {
        super.onPause()
        // The spinner is stopped on pause so it is not left running while the fragment is not
        // visible.
        mSwipeRefreshLayout?.isRefreshing = false
        mSwipeRefreshLayout?.destroyDrawingCache()
        mSwipeRefreshLayout?.clearAnimation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnComentariosInteractionListener) {
            // The listener is set only when the host implements the interface, so every call on it
            // is null-safe.
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is cleared on detach so callbacks arriving later do not reach a detached
        // activity.
        mListener = null
    }
    //endregion Lifecycle

    //region Methods
    /**
     * Populate the screen with the info for the comments received
     *
     * @param pCommentsList Containing all the comments info
     */
    private fun populate(pCommentsList: CommentsList?) {
        if (activity == null || pCommentsList == null) {
            return
        }

        // Only the full list reports its total count to the activity, so the other detail types
        // never change the count shown there.
        if (mDetailType == ComentariosDetailFragment.DETAIL_TYPE_COMMENTS_LIST) {
            mListener?.onNumComentariosFetchListener(pCommentsList.total.toString())
        }

        // A true value passed in the arguments is kept as is. Only when it was false does the
        // server's isCommmentable flag decide, and the activity is told of the result.
        if (!mCommentsEnabled) {
            mCommentsEnabled = pCommentsList.isCommmentable
            mListener?.onCommentable(mCommentsEnabled)
        }

        mNoCommentsView?.findViewById<View>(R.id.sea_el_primero_txt)?.visibility = if (mCommentsEnabled) View.VISIBLE else View.GONE
        // The empty-state view shows only when both the incoming page and the accumulated list are
        // empty. A later empty page therefore never hides comments already on screen.
        mNoCommentsView?.visibility = if (pCommentsList.size() != 0 || mCommentsList != null && !mCommentsList!!.isEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (!pCommentsList.isEmpty) {
            // When the last comment's order is above 1, more comments are assumed to exist, so a
            // progress row is appended to the page. It then shows as a loading footer at the end
            // of the list.
            val commentsItem = pCommentsList[pCommentsList.size() - 1]
            if (commentsItem != null && commentsItem!!.order > 1) {
                val newItem = CommentsItem()
                newItem.isProgress = true
                pCommentsList.add(newItem)
            }
        }

        var adapter: RecyclerView.Adapter<*>? = mRecyclerView?.adapter
        // An existing list and adapter mean this response is a further page, so it is appended.
        // Otherwise it is the first load and replaces both the list and the adapter.
        if (mCommentsList != null && adapter != null) {
            mAdapter?.let {
                if (it.itemCount > 0) it.remove(it.getItem(it.itemCount - 1))
            }
            mAdapter?.addAll(pCommentsList.items)

            var last = mCommentsList?.let {
                if (!it.isEmpty) {
                    mCommentsList?.getLast()
                } else {
                    null
                }
            }
            // The progress row added on the previous page is dropped from the stored list before
            // the new items are appended. Otherwise the stored list would keep a stale loading row
            // in the middle.
            last?.takeIf { it.isProgress == true }
                    ?.let {
                        mCommentsList?.remove(it)
                    }

            mCommentsList?.addAll(pCommentsList?.items ?: emptyList())
            mAdapter?.notifyDataSetChanged()
        } else {
            mCommentsList = pCommentsList
            // The adapter is built over the stored list's items, and this fragment serves both as
            // its reference listener and as its continuous navigation listener.
            mAdapter = CommentsListAdapter(requireContext(), mCommentsList?.items ?: emptyList(), null, emptyArray<Int>(), this, this).also {
                mRecyclerView?.adapter = it
            }
        }

        // Stopping the spinner after a delay keeps a fast response from making it flicker. Nothing
        // is done if the fragment has lost its activity by then.
        mSwipeRefreshLayout?.postDelayed({ if (activity != null) mSwipeRefreshLayout?.isRefreshing = false }, 500)
    }

    /**
     * Launches the request that fetches the comments from the server.
     */
    private fun launchTask() {
        mAdapter?.let {
            it.clear()
            it.notifyDataSetChanged()
        }

        // A fresh load always restarts most-voted paging from page 1.
        mPageCount = 1

        // The spinner is switched on after 500 ms, the same delay populate uses to switch it off.
        // The activity check avoids touching the view once the fragment is detached.
        mSwipeRefreshLayout?.postDelayed({ if (activity != null) mSwipeRefreshLayout?.isRefreshing = true }, 500)
        launchTask(null)
    }

    /**
     * Launches the request that fetches the given page of comments from the server.
     */
    private fun launchTask(pPage: String?) {

        var urlToConnect = getUrlFromDetailType(mDetailType)
        // The page goes on with "&" because every URL from getUrlFromDetailType already carries a
        // query string. For example, page 3 adds "&pagina=3".
        if (!TextUtils.isEmpty(pPage)) {
            urlToConnect = "$urlToConnect&pagina=$pPage"
        }

        // This flag is set before the request and cleared in both callbacks, and it is what
        // onContinuousNavigationRefresh checks.
        mIsAsyncTaskRunning = true

        context?.let {
            VolleyConnection.getInstance(requireContext())
                    .createGetRequest(urlToConnect, false, false, object : VolleyConnectionListener {
                        override fun onSuccess(response: String) {
                            val pCommentsList = ComentariosParser.getCommentsList(response)
                            mIsAsyncTaskRunning = false
                            // The response can arrive after the fragment has been removed.
                            // Populating is skipped then, because populate needs the activity and
                            // requireContext().
                            if (isAdded) {
                                populate(pCommentsList)
                            }
                        }

                        override fun onError(error: VolleyError) {
                            mIsAsyncTaskRunning = false
                            if (isAdded) {
                                if (mCommentsList == null || mCommentsList!!.isEmpty) {
                                    mNoCommentsView?.visibility = View.VISIBLE
                                }
                                mSwipeRefreshLayout?.postDelayed({ if (activity != null) mSwipeRefreshLayout?.isRefreshing = false }, 500)
                            }
                        }
                    })
        }
    }

    /**
     * Get the corresponding url to the received detail type
     *
     * @param pDetailType - Int containing the detailt type
     * @return String containing the corresponding url
     */
    private fun getUrlFromDetailType(pDetailType: Int): String {
        var urlToConnect: String

        when (pDetailType) {
            DETAIL_TYPE_COMMENTS_LIST ->
                urlToConnect = String.format("https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/listar.html?noticia=%s&version=v2", mIdComments)
            DETAIL_TYPE_MOST_VALUE_COMMENTS ->
                urlToConnect = String.format("https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/listarMejorValorados.html?noticia=%s&version=v2", mIdComments)
            DETAIL_TYPE_COMMENTS_MENTIONED ->
                urlToConnect = String.format("https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/listar.html?noticia=%s&version=v2", mIdComments)
            else ->
                urlToConnect = String.format("https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/listar.html?noticia=%s&version=v2", mIdComments)
        }

        return urlToConnect
    }

    /**
     * When the user reaches the end of the list, the next comments are fetched from the server.
     */
    override fun onContinuousNavigationRefresh() {
        // This guard keeps scroll events from starting a second request while one is still
        // pending. It stops duplicate pages from being appended.
        if (mIsAsyncTaskRunning) {
            return
        }
        when (mDetailType) {
            // The plain list pages by the order value of the last comment held, while the
            // most-voted list pages by page number. The mentioned type has no branch here, so it
            // never loads more than its first response.
            ComentariosDetailFragment.DETAIL_TYPE_COMMENTS_LIST -> mCommentsList?.getLast()?.let { launchTask(it.order.toString()) }
            // The pre-increment means the first continuation asks for page 2, because launchTask()
            // resets the counter to 1 for the initial load.
            ComentariosDetailFragment.DETAIL_TYPE_MOST_VALUE_COMMENTS -> launchTask((++mPageCount).toString())
        }
    }

    /**
     * Callback when the SwipeToRefresh action is launched. This is equivalent to having the user pull the RecyclerView and will refresh the comments
     */
    override fun onRefresh() {
        // The stored list is emptied before reloading, so the response is treated as a new first
        // page rather than appended.
        mCommentsList?.clear()
        launchTask()
    }

    /**
     * Scroll to the top of the Comments list.
     */
    private fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    /**
     * Launch a dialog fragment with the reference to which was made the comment.
     *
     * @param reference String containing the reference.
     */
    override fun onShowReferenceDialog(reference: String) {
        // Looking up the tag first stops repeated taps from stacking several reference dialogs.
        if (requireActivity().supportFragmentManager.findFragmentByTag(TAG_DIALOG) == null) {
            ComentariosDetailDialogFragment.newInstance(reference).show(requireActivity().supportFragmentManager, TAG_DIALOG)
        }
    }

    /**
     * Communicate the activity that the user pressed the responseTo button and the text was copied to the comments_layout
     */
    override fun onResponseClick(pTextToComment: String) {
        mListener?.setTextToComment(pTextToComment)
    }

    /**
     * Communicate to the server if a comment is good or bad.
     *
     * @param commentId String containing the comment to which to vote
     * @param good Boolean indicating if true, the vote will be positive, if false, the vote will be negative
     */
    override fun onVote(commentId: String, good: Boolean) {
        doVote(commentId, good)
    }

    /**
     * Report a comment
     *
     * @param commentId String containing the comment to report.
     */
    override fun onReport(commentId: String) {
        // Reporting needs a logged-in user, so anonymous users get the login dialog, which can
        // open registration in ComentariosDetailActivity. Voting goes straight to the request
        // without this check.
        if (!UERegistroManager.getInstance().isUsuarioLogado(context)) {
            UtilUERegistro.showRegistroDialog(context,
                    getString(R.string.comments_no_sesion),
                    getString(R.string.comments_no_sesion_report),
                    getString(R.string.login),
                    View.OnClickListener {
                        if (activity != null && activity is ComentariosDetailActivity) {
                            (activity as ComentariosDetailActivity).openRegister()
                        }
                    })
        } else {
            doReport(commentId)
        }
    }

    /**
     * Scroll the comment list to the top.
     */
    override fun onScrollTop() {
        scrollToTop()
    }

    //endregion Methods

    //region HTTP Connections
    /**
     * Communicate to the server if a comment is good or bad, and modify UI according to results.
     */
    private fun doVote(pIdComment: String, pVoteType: Boolean) {
        val urlDestino = "https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/valorar.html"


        val headerMap = getCookie()

        val paramsMap = LinkedHashMap<String, Any?>()
        paramsMap["comentario"] = pIdComment
        paramsMap["version"] = "v2"
        paramsMap["noticia"] = mIdComments
        // The server expects the vote as 1 for positive and -1 for negative.
        if (pVoteType) {
            paramsMap["voto"] = 1
        } else {
            paramsMap["voto"] = -1
        }


        val asyncTaskListener = object : ConnectionResult {
            override fun onConnectionSuccess(result: String) {
                val spanned = HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY)
                val strValue = spanned.toString()

                // The vote response is read as HTML, turned into plain text, and split on spaces.
                // The first token is the positive count and the second the negative count, so "12
                // 3" gives 12 up and 3 down. A reply with fewer than two tokens throws here.
                val strValores = strValue.split(" ")

                val strPositivos = strValores[0]
                val strNegativos = strValores[1]

                mAdapter?.updateComment(pIdComment, strPositivos, strNegativos, pVoteType)
                StatsTracker.trackVotacion(if (pVoteType) "+1" else "-1", context)
            }

            override fun onConnectionError(responseCode: Int) {
                Log.d("result", responseCode.toString() + "")
                // The error dialog is posted to the UI thread because the connection callback may
                // run on another thread. Nothing is shown once the fragment has no activity.
                activity?.runOnUiThread {
                    UtilUERegistro.showErrorDialog(context,
                            "Error",
                            "El voto no ha podido enviarse, por favor intentalo de nuevo")
                }
            }
        }

        Connections.getAsyncDataResponse(urlDestino,
                true,
                paramsMap,
                headerMap,
                asyncTaskListener)
    }

    private fun doReport(pIdComment: String) {
        val endPoint = "https://www.sportsradio.example/servicios/noticias/comentarios/comunidad/denunciar.html"

        val headerMap = getCookie()

        val paramsMap = LinkedHashMap<String, Any?>()
        paramsMap["comentario"] = pIdComment
        paramsMap["version"] = "v2"
        paramsMap["noticia"] = mIdComments

        val asyncTaskListener = object : ConnectionResponseListener {
            override fun onConnectionSuccess(result: ConnectionResponse) {
                // The confirmation is posted to the UI thread for the same reason as the vote
                // error dialog.
                activity?.runOnUiThread {
                    UtilUERegistro.showErrorDialog(context,
                            "Gracias",
                            getString(R.string.comments_reported))
                }
            }

            override fun onConnectionError(responseCode: Int) {
                activity?.runOnUiThread {
                    UtilUERegistro.showErrorDialog(context,
                            "Error",
                            "No se ha podido reportar este comentario, intentalo de nuevo")
                }
            }
        }

        Connections.getResponseCodeFromUrl(endPoint,
                true,
                paramsMap,
                headerMap,
                asyncTaskListener)
    }

    /**
     * Builds the request headers with the session cookie.
     *
     * @return Map containing the headers.
     */
    private fun getCookie(): Map<String, String> {
        val cookieMap = LinkedHashMap<String, String>()

        context?.let {
            // The header is added only while a context is available. Without one, the request is
            // sent with no Cookie header.
            cookieMap["Cookie"] = "REGMARCA=" + UERegistroManager.getInstance().getTokenLogin(it) + "; path=/; domain=.sportsradio.example;MARCA_idusr=USER_ID_PLACEHOLDER"
        }

        return cookieMap
    }
    //endregion HTTP Connection

    //region Companions & Interfaces
    companion object {
        const val COMMENTS_ENABLED_KEY = "comments_enabled_key"
        const val DETAIL_TYPE_KEY = "detail_type_key"
        const val COMMENTS_ID_KEY = "comments_id_key"
        const val DETAIL_TYPE_COMMENTS_LIST = 0
        const val DETAIL_TYPE_MOST_VALUE_COMMENTS = 1
        const val DETAIL_TYPE_COMMENTS_MENTIONED = 2
        const val TAG_DIALOG = "dialog_reference"

        /**
         * Factory method to configure new instance without losing arguments
         * Creates a new instance of a fragment passing the needed arguments in a bundle
         *
         * @param pIdComments - String containing the items to get comments from
         * @param pCommentsEnabled - Boolean determining if a user can post new comments or not
         * @return CommentsDetailFragment Fragment configured with given arguments
         */
        fun newInstance(pIdComments: String?, pCommentsEnabled: Boolean, pDetailType: Int): ComentariosDetailFragment {
            return ComentariosDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ComentariosDetailFragment.DETAIL_TYPE_KEY, pDetailType)
                    putString(ComentariosDetailFragment.COMMENTS_ID_KEY, pIdComments)
                    putBoolean(ComentariosDetailFragment.COMMENTS_ENABLED_KEY, pCommentsEnabled)
                }

            }
        }
    }

    /**
     * Fragment interactions listener
     */
    interface OnComentariosInteractionListener {

        fun onNumComentariosFetchListener(pNumTotalComentarios: String?)

        /**
         * Steal the text of a comment for a new one
         *
         * @param pTextToComment String containing the text that the user pressed and must be written to the comment_layout
         */
        fun setTextToComment(pTextToComment: String?)

        /**
         * Tells whether new comments can be posted.
         *
         * @param pCommentable boolean
         */
        fun onCommentable(pCommentable: Boolean)

        fun setScrollTopButtonVisibility(pVisibility: Boolean)

    }
    //endregion Companions & Interfaces
}
