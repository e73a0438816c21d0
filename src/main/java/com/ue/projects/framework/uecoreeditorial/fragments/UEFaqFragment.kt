/*
 * Shows a list of questions and answers loaded from the FAQ URL in the master configuration, with
 * a contact button as the last row. On view creation the fragment tints the progress bar, then
 * either reuses items it already holds or requests the JSON. The success path parses the response,
 * caches the raw text in default shared preferences and fills the list. The error path parses that
 * cached text instead, or shows a toast and closes the activity when there is none. setItemList
 * must run before populate, because populate builds the adapter only from mItems.
 */
package com.ue.projects.framework.uecoreeditorial.fragments

import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.ListFragment
import androidx.preference.PreferenceManager

import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.datatype.UEFaqItem
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.OnTextLinkClicked
import com.ue.projects.framework.uecoreeditorial.parser.UEFaqParser
import com.ue.projects.framework.uecoreeditorial.utils.UEUtils
import com.ue.projects.framework.uecoreeditorial.utils.Utils

class UEFaqFragment : ListFragment() {
    
    /**
     * Parsed items plus the appended footer; when non-null on view creation, the list is rebuilt
     * from it and no request is made.
     */
    private var mItems: List<UEFaqItem>? = null
    private var mAdapter: FaqArrayAdapter? = null

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        view.setBackgroundResource(R.color.ue_faq_main_bg)

        val progressBarView = getProgressBarView(view)
        // BlendModeColorFilter exists only from API 29, so on older versions the bar keeps its
        // default colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            view.context?.let {
                progressBarView?.indeterminateDrawable?.colorFilter = BlendModeColorFilter(
                    ContextCompat.getColor(it, R.color.colorPrimary),
                    BlendMode.SRC_IN
                )
            }
        }

        if (mItems != null) {
            populate()
        } else {
            launchGetData()
        }
    }

    // Follows the first child of each nested layout until a ProgressBar is found
    private fun getProgressBarView(view: View): ProgressBar? {
        // Returns null when a group has no children; any non-ProgressBar child is cast to
        // ViewGroup, so the chain must end in a ProgressBar or an empty group.
        val child = (view as ViewGroup).getChildAt(0) ?: return null
        return child as? ProgressBar ?: getProgressBarView(child)
    }

    private fun launchGetData() {
        val faqUrl = faqUrl
        // With a null or empty URL no request is sent and the list is never filled.
        if (!TextUtils.isEmpty(faqUrl)) {
            val connectionsDataInterface =
                UECoreManager.getInstance().connectionsDataInterface
            connectionsDataInterface.getStringRequest(faqUrl!!, true,
                object : ConnectionsInterface {
                    override fun onSuccess(json: String) {
                        setItemList(UEFaqParser.parseData(json))
                        context?.let {
                            // The cache is written only while a context exists, and only after the
                            // parse has succeeded.
                            PreferenceManager.getDefaultSharedPreferences(it).edit().putString(
                                FAQ_DATA, json
                            ).apply()
                        }
                        populate()
                    }

                    override fun onError(message: String) {
                        // orEmpty turns a missing cache entry into "", so both a missing entry and
                        // an empty entry take the error branch.
                        var json: String = ""
                        context?.let {
                            json = PreferenceManager.getDefaultSharedPreferences(it).getString(
                                FAQ_DATA, null
                            ).orEmpty()
                        }
                        if (json.isNullOrEmpty()) {
                            if (context != null) showError()
                            // The activity is closed even when no toast could be shown, since
                            // activity is read separately from context.
                            activity?.finish()
                        } else {
                            setItemList(UEFaqParser.parseData(json))
                            populate()
                        }
                    }
                })
        }
    }

    private fun setItemList(list: List<UEFaqItem>?) {
        mItems = list
        // plus returns a new list with the footer at the end. For example, three parsed items give
        // four rows, and the last row has a null answer. A null list stays null and gets no
        // footer.
        mItems = list?.plus(UEFaqItem(context?.getString(R.string.contact_us), null))
    }

    private fun showError() {
        Toast.makeText(context, R.string.no_carga_info_error, Toast.LENGTH_LONG).show()
    }

    fun populate() {
        // If mItems is still null, the previous adapter, possibly null, is set again.
        context?.let { ctx ->
            mItems?.let {
                mAdapter = FaqArrayAdapter(
                    ctx, R.layout.app_item,it
                )
            }
            listAdapter = mAdapter
        }
    }

    /**
     * Null unless the fragment is attached, UEMaster is initialized, and both the config and its
     * contact section are present.
     */
    private val faqUrl: String?
        get() {
            context?.let {
                if (UEMaster.isInitialized()) {
                    val config = UEMaster.getMaster(it).getmConfig()
                    config?.let {
                        return config.usuarioContactoConfig?.faqUrl
                    }
                }
            }
            return null
        }

    private class FaqArrayAdapter(context: Context, resource: Int, private val objects: List<UEFaqItem>) :
        ArrayAdapter<UEFaqItem>(
            context,
            resource, objects
        ) {
        private val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        /**
         * Because getViewTypeCount and getItemViewType separate the two layouts, ListView passes
         * in only a recycled view of the same row type, so reusing convertView keeps the right
         * layout.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var cview = convertView
            // Inflate the views from XML
            if (cview == null) {
                if (getItemViewType(position) == 0) {
                    cview = inflater.inflate(R.layout.faq_item, null)
                } else {
                    cview = inflater.inflate(R.layout.faq_footer_item, null)
                }
            }
            val item = getItem(position)
            if (item != null && cview != null) {
                // Assign the item's data to the corresponding fields
                val question = cview.findViewById<TextView>(R.id.item_question)
                val answer = cview.findViewById<TextView>(R.id.item_answer)
                val questionLayout = cview.findViewById<View>(R.id.ue_faq_question_layout)
                val button = cview.findViewById<Button>(R.id.ue_faq_button)

                // Only the footer layout has this button, so its presence picks the branch rather
                // than the row type.
                if (button != null) {
                    button.text = item.question
                    button.setOnClickListener {
                        if (UEMaster.isInitialized()) {
                            val config = UEMaster.getMaster(context).getmConfig()
                            config?.let {
                                val usuarioContactoConfig = config.usuarioContactoConfig
                                usuarioContactoConfig?.let {
                                    val id = usuarioContactoConfig.atencionCliente
                                    UEUtils.mailTo(
                                        context,
                                        if (id != null) id else ATT_CLIENTE,
                                        usuarioContactoConfig.atencionCliente
                                    )
                                }
                            }
                        }
                    }
                } else {
                    question?.text = item.question
                    if (answer != null) {
                        Utils.customSetText(context, item.answer, answer,
                            object : OnTextLinkClicked {
                                override fun onClicked(url: String) {
                                    // For a link such as "mailto:abc", every "mailto:" is removed,
                                    // which leaves "abc" as the recipient. The question text is
                                    // passed as the third argument.
                                    if (url.startsWith("mailto:")) {
                                        val recipient = url.replace("mailto:", "")
                                        UEUtils.mailTo(context, recipient, item.question)
                                    } else {
                                        // The adapter context is cast to Activity before the link
                                        // is opened.
                                        Utils.openOnWeb(context as Activity?, url)
                                    }
                                }
                            })
                    }
                    if (questionLayout != null) {
                        // Each tap on the question row switches the answer between shown and gone.
                        questionLayout.setOnClickListener { answer.visibility = if (answer.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
                    }
                }
            }
            return cview!!
        }

        // Returns the row type: 0 for items with an answer, 1 for the footer item
        override fun getItemViewType(position: Int): Int {
            // An answer that is null, empty or only whitespace marks the footer row, type 1. Any
            // other answer gives type 0.
            return if (!objects[position].answer.isNullOrBlank()) 0 else 1
        }

        // Returns 2 because of the 2 different row types to represent
        override fun getViewTypeCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * The preference key that is written on success and read back on error.
         */
        private const val FAQ_DATA = "FAQ_DATA"
        /**
         * The recipient used when the configuration has no customer-service address.
         */
        private const val ATT_CLIENTE = "contact@newsdesk.example"
        fun newInstance(): UEFaqFragment {
            return UEFaqFragment()
        }
    }
}
