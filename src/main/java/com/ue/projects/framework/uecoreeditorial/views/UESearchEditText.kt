/*
 * Turns a single-line edit text into a search box whose results, recent picks or recommended
 * sections appear in a container supplied by the host context, which must implement
 * UESearchComponentListener. Every text change, focus gain or call to showRecommendedSections runs
 * onSearchTextChanged. That method picks a list, may merge in tags fetched from a per-letter JSON
 * URL, and hands the result to loadSearchResult, which builds a UESubMenuRecyclerAdapter. Picking
 * a row stores it as a recent search, kept as Gson JSON in default shared preferences, and closing
 * a row or tapping clear all removes entries from there. A layout listener attached on focus
 * tracks the soft keyboard, and the compound drawables act as clear and close targets.
 */
package com.ue.projects.framework.uecoreeditorial.views

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import com.ue.projects.framework.uemenu.fragments.UESubMenuFragment
import com.ue.projects.framework.uemenu.fragments.UESubMenuRecyclerAdapter
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

/**
 * The constructor needs a non-null AttributeSet, so the view is built from XML. The hosting
 * Context is cast to UESearchComponentListener and, for row clicks, to
 * UESubMenuFragment.OnSubMenuItemSelectedListener.
 */
class UESearchEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    /**
     * Callbacks the host context provides. The view reaches them by casting its context, so they
     * only run when that context implements this interface.
     */
    interface UESearchComponentListener {

        /**
         * Returns the local matches for the typed text. The black list passed in always comes from
         * getSearchBlackListContentType.
         */
        fun getSearchResultByText(text: String, blackList: List<String>?) : List<MenuItem>

        fun getAnalyticId(): String

        /**
         * Receives searchResultLayout. It is emptied and refilled on every refresh, and lostFocus
         * empties and hides it.
         */
        fun getSearchResultContainer(): FrameLayout?

        fun getSearchBlackListContentType() : List<String>?

        fun getSearchJsonUrlLetter(letter: String) : String?

    }


    companion object {
        /**
         * Shared-preferences key that holds the recent searches as Gson JSON of a RecentSearches
         * object.
         */
        private const val PREF_RECENT_SEARCH = "pref_recent_search"
    }

    /**
     * Inflated once in initializeViews and reattached to the host container on each refresh, so
     * its child views and click listeners outlive each result list.
     */
    lateinit var searchResultLayout: View
    private var titleTv: TextView? = null
    private var messageTv: TextView? = null
    private var clearAllTv: TextView? = null
    /**
     * Set by the setCompoundDrawablesWithIntrinsicBounds override whenever a left drawable is
     * applied. The touch listener tests its bounds.
     */
    private var drawableLeft: Drawable? = null
    /**
     * Last keyboard state seen by the layout observer, so the observer acts only when the state
     * changes.
     */
    private var isKeyboardShowing = false
    private var mObserver: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var saveChangesContainer: View? = null
    private var saveChangesBtn: View? = null
    /**
     * Only enableMySectionChecks sets this, and nothing here resets it. It selects the
     * TYPE_MY_SECTION adapter and controls the save container.
     */
    private var isMySection = false
    /**
     * Ids handed to the adapter as its current selection. A fresh mutable copy is passed each time
     * an adapter is built.
     */
    private var listMySectionIds : List<String> = ArrayList()
    private var mAdapter: UESubMenuRecyclerAdapter? = null
    /**
     * Passed to the adapter and into the limit message shown for recommended sections. It stays 0
     * until updateLimitMySection is called.
     */
    private var limitMySections = 0
    /**
     * Caches the raw tag JSON from the letter URL. It is reused while the text stays non-empty and
     * reset to null whenever a refresh sees empty text, so the next search fetches again.
     */
    var jsonTags: String? = null

    /**
     * Persisted with Gson and also parcelable. Its parcel form is the entry count followed by each
     * RecentSearch in order, with no null marker for the list.
     */
    class RecentSearches(var list: List<RecentSearch>): Parcelable {
        constructor(parcel: Parcel) : this(
            ArrayList<RecentSearch>().apply {
                // Reads the count first, then that many entries, mirroring writeToParcel.
                repeat(parcel.readInt()) { add(RecentSearch.CREATOR.createFromParcel(parcel)) }
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(list.size)
            list.forEach { recentSearch ->
                recentSearch.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the platform finds it as the Parcelable creator. The same pattern is
         * used by the other parcelable classes here.
         */
        companion object CREATOR : Parcelable.Creator<RecentSearches> {
            override fun createFromParcel(parcel: Parcel): RecentSearches {
                return RecentSearches(parcel)
            }

            override fun newArray(size: Int): Array<RecentSearches?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * One stored recent pick, holding the MenuItem fields needed to rebuild it. name, jsonUrl and
     * actionType are non-null, so the parcel reader asserts them.
     */
    class RecentSearch (
        var id: String?,
        var name: String,
        var url: String?,
        var jsonUrl: String,
        var actionType: String,
        var idAnalytic: String?,
        var titleNav: String?,
        var preset: String?,
        var children: List<RecentSearch>? = null
    ) : Parcelable {
        /**
         * Reads the eight strings in exactly the order writeToParcel writes them. Changing the
         * order on either side shifts every field that follows.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        ) {
            // A leading 0 means children was null. A 1 is followed by the child count and then
            // each child, read recursively.
            if (parcel.readInt() != 0){
                val size = parcel.readInt()
                children = ArrayList<RecentSearch>(size)
                (0 until size).forEach { i ->
                    (children as ArrayList<RecentSearch>).add(i, CREATOR.createFromParcel(parcel))
                }
            }


        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(url)
            parcel.writeString(jsonUrl)
            parcel.writeString(actionType)
            parcel.writeString(idAnalytic)
            parcel.writeString(titleNav)
            parcel.writeString(preset)

            val currentChildren = children
            // Writing 0 marks null children, which the reader restores as null rather than as an
            // empty list.
            if (currentChildren == null){
                parcel.writeInt(0)
            } else{
                parcel.writeInt(1)
                parcel.writeInt(currentChildren.size)
                currentChildren.forEach {recentsearch ->
                    recentsearch.writeToParcel(parcel, flags)
                }
            }


        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<RecentSearch> {
            override fun createFromParcel(parcel: Parcel): RecentSearch {
                return RecentSearch(parcel)
            }

            override fun newArray(size: Int): Array<RecentSearch?> {
                return arrayOfNulls(size)
            }
        }
    }


    init {

        this.setSingleLine(true)
        // The theme background is kept before the search drawable replaces it, so gaining focus
        // can restore it.
        var background = getBackground()
        setBackgroundResource(R.drawable.ue_search_edit_text)
        setHintTextColor(ContextCompat.getColor(context, R.color.ue_search_hint))
        setTextColor(ContextCompat.getColor(context, R.color.ue_search_txt))
        this.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        this.setHint(R.string.ue_menu_search_hint)

        // On ACTION_UP, a tap inside the right padding (the clear icon area) empties the text.
        // Otherwise a tap on the left drawable, with some slack, calls onClearAll. Returning true
        // consumes the event; every other case returns false.
        setOnTouchListener { view, event ->
            var request = false;
            when (event.getAction()) {
                MotionEvent.ACTION_UP -> if (event.x >= view.width - totalPaddingRight) {
                    text?.clear()
                    request = true
                } else{
                    val drawable = drawableLeft
                    if (drawable != null){
                        val bounds: Rect = drawable.bounds
                        // The slack is 13 dp in pixels plus 0.5. With density 2 it is 26.5.
                        val divisor = resources.displayMetrics.density * 13 +0.5
                        var x = event.x.toInt()
                        var y = event.y.toInt()

                        // When the raw touch is already inside the drawable bounds, the point
                        // tested below moves right and up by the slack. With slack 26.5, (20, 40)
                        // becomes (46, 13).
                        x = x.toDouble().plus(divisor).toInt()
                        y = (y - divisor).toInt()

                        /**
                         * If the touch event is located outside the bounds available for the image,
                         * shift it by the extra tap area so it can still fall inside the bounds
                         */
                        if (bounds?.contains(event.x.toInt(), event.y.toInt()) == false){
                            // Outside the bounds, the point moves left and up by the slack,
                            // falling back to the raw coordinate when the result is not positive,
                            // and y then drops to x when x is smaller. With slack 26.5, (30, 60)
                            // becomes (3, 33) and then (3, 3).
                            x = (event.x.toInt() - divisor).toInt()
                            y = (event.y.toInt() - divisor).toInt()
                            if (x <= 0) x = event.x.toInt()
                            if (y <= 0) y = event.y.toInt()
                            y = if (x < y) x else y
                        }

                        if (bounds?.contains(x, y) == true) {
                            onClearAll()
                            request = true
                        }
                    }

                }
            }
            request

        }

        // Every edit reruns the refresh, including clear() calls from the touch listener and
        // onClearAll.
        this.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun afterTextChanged(p0: Editable?) {
                onSearchTextChanged()
            }

        })
        // Gaining focus attaches the keyboard observer, restores the saved background, swaps the
        // hint, and records analytics before refreshing. Losing focus only restores the idle look
        // and leaves the result container untouched.
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                initObserver()
                setBackground(background)
                setHint(R.string.ue_menu_search_hint_focused)
                onFocus()
            } else{
                setBackgroundResource(R.drawable.ue_search_edit_text)
                setHint(R.string.ue_menu_search_hint)
            }
        }
        // Returning true marks the search action as handled, so the default editor action does not
        // run. Other actions return false.
        setOnEditorActionListener { v, actionId, event ->
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        // Runs last in init, after every listener is set.
        initializeViews()
    }

    private fun initializeViews(){
        // Inflated without a parent; onSearchTextChanged attaches it to the host container.
        this.searchResultLayout = View.inflate(context,R.layout.fragment_search_result, null)
        titleTv = searchResultLayout.findViewById(R.id.search_result_title_text_item)
        messageTv = searchResultLayout.findViewById(R.id.search_result_message_text_item)
        clearAllTv = searchResultLayout.findViewById(R.id.search_result_clear_all)
        saveChangesContainer = searchResultLayout.findViewById(R.id.search_result__container__save)
        saveChangesBtn = searchResultLayout.findViewById(R.id.search_result__btn__save_result)
        // This runs during init, before enableMySectionChecks can be called. loadSearchResult and
        // the keyboard observer set the visibility later.
        saveChangesContainer?.visibility = if (isMySection) VISIBLE else GONE
        saveChangesBtn?.setOnClickListener { onClearAll() }
        // Clear all deletes the whole preference key and empties the current adapter in place.
        clearAllTv?.setOnClickListener {
            removeRecentSearch(null, true)
            clearAdapter()
        }

    }

    /**
     * Empties the current adapter and shows the no-result message. loadSearchResult hides the
     * message again when it receives items.
     */
    private fun clearAdapter(){
        mAdapter?.clear()
        mAdapter?.notifyDataSetChanged()
        messageTv?.setText(R.string.ue_menu_search_no_result_message)
        messageTv?.visibility = VISIBLE
    }

    fun enableMySectionChecks() {
        isMySection = true
    }

    fun updateListMySectionId(listMySectionId: List<String>) {
        listMySectionIds = listMySectionId
        // Also pushes the ids into the live adapter, so checked rows update without rebuilding it.
        mAdapter?.updateListMSection(listMySectionId.toMutableList())
    }

    fun updateLimitMySection(limitMySection: Int) {
        limitMySections = limitMySection
    }

    /**
     * The hard cast throws if the host context does not implement UESearchComponentListener. The
     * analytic id is sent under be_page_section with the click_search event.
     */
    private fun onFocus(){
        val params = mutableMapOf<String, String>()
        val component = this.context as UESearchComponentListener
        params["be_page_section"] = component.getAnalyticId()
        UECoreManager.getInstance().analyticInterface?.trackEvent("click_search", params)

        onSearchTextChanged()
    }

    /**
     * Recommended sections appear only while the text is empty. With text present, the flag has no
     * effect and the normal search runs.
     */
    fun showRecommendedSections(){
        onSearchTextChanged(true)
    }

    /**
     * Refreshes the result panel, detaching and re-adding the layout to the host container each
     * time. Empty text shows recommended sections or, by default, recent searches. Non-empty text
     * shows local matches, possibly merged with tags. Nothing happens if the context does not
     * implement the listener.
     */
    private fun onSearchTextChanged(isRecommended: Boolean = false){
        val component = this.context as? UESearchComponentListener

        component?.let {
            val container = it.getSearchResultContainer()
            container?.removeAllViews()
            container?.addView(searchResultLayout)
            container?.visibility = VISIBLE

            if (text.toString().isEmpty()){
                var listMenuItem = if (isRecommended) getAllRecommendedSections() else {
                    titleTv?.setText(R.string.ue_menu_search_recent_title)
                    getRecentSearchesMenuItems()
                }
                // Dropping the cached tags here makes the next non-empty search request them
                // again.
                jsonTags = null
                clearAdapter()
                // getRecentSearchesMenuItems returns null when nothing is stored. That becomes an
                // empty list, which shows the no-result message.
                if (listMenuItem == null){ listMenuItem = mutableListOf()}
                loadSearchResult(listMenuItem, isRecommended)
            } else{
                titleTv?.setText(R.string.ue_menu_search_result_title)
                val txt = this.text.toString();
                val listMenuItem = it.getSearchResultByText(txt, it.getSearchBlackListContentType())
                // The text is non-empty in this branch, so a first character exists. Its lowercase
                // form selects the tag JSON URL; for example, "Madrid" gives "m".
                val tagSearchTempFirst = this.text.toString().substring(0,1)
                val tagSearchFirst = tagSearchTempFirst.lowercase(Locale.ROOT)
                val urlSearch = it.getSearchJsonUrlLetter(tagSearchFirst)

                // Without a URL for that letter, only the local matches are shown.
                if (!urlSearch.isNullOrEmpty()){
                    // Cached tags are parsed again on each keystroke instead of being requested
                    // again.
                    if (this.jsonTags != null) {
                        val result = Gson().fromJson(this.jsonTags, TagSearchResult::class.java)
                        val listMenuItemsTag = getTagSearchResultMix(result.tema,listMenuItem )
                        loadSearchResult(listMenuItemsTag)

                    } else{

                        // The loading message stays until the request answers.
                        messageTv?.setText(R.string.loading_tags)
                        messageTv?.visibility = VISIBLE

                        // The request answers asynchronously. On success the JSON is cached in
                        // jsonTags and merged with the local matches captured when the request was
                        // made. On error those local matches are shown alone.
                        UECoreManager.getInstance().connectionsDataInterface.getStringRequest(urlSearch, true, object: ConnectionsInterface{
                            override fun onSuccess(json: String) {
                                this@UESearchEditText.jsonTags = json
                                val result = Gson().fromJson(json, TagSearchResult::class.java)
                                val listMenuItemsTag = getTagSearchResultMix(result.tema,listMenuItem )
                                loadSearchResult(listMenuItemsTag)
                            }

                            override fun onError(message: String) {
                                loadSearchResult(listMenuItem)
                            }

                        })

                    }
                } else{
                    loadSearchResult(listMenuItem)
                }

            }
        }
    }

    /**
     * Collects every nav-bar menu item whose actionType is not on the host black list. With no
     * listener or a null black list, every item passes.
     */
    private fun getAllRecommendedSections() : MutableList<MenuItem>  {
        val list: MutableList<MenuItem> = ArrayList()
        val listMenuItem = UEMenuManager.getInstance().getAllMenuItemsByNavBar()

        val component = this.context as? UESearchComponentListener
        val blackList = if (component != null) component.getSearchBlackListContentType() else null

        listMenuItem.forEach { item ->
            if (blackList?.contains(item.actionType) != true ){
                list.add(item)
            }

        }

        return list
    }

    /**
     * Appends, after all local matches, each tag whose cleaned name starts with the cleaned query
     * and whose exact name is not already listed. For the query "Fút" and the tag "Fútbol", both
     * clean to "fut" and "futbol", so the tag is added unless an item named exactly "Fútbol"
     * exists. A null or empty tag list returns the input list itself, not a copy.
     */
    private fun getTagSearchResultMix(tagSearchList: List<TagSearch?>?, menuItemList: List<MenuItem>) : List<MenuItem>{
        if (tagSearchList == null || tagSearchList.isEmpty()){
            return menuItemList
        }
        val listResult = ArrayList<MenuItem>()
        listResult.addAll(menuItemList)
        tagSearchList.forEach { tag ->
            if (tag != null && cleanText(tag.nombre).startsWith(cleanText(this.text.toString())) && listResult.find { it.name == tag.nombre } == null){
                listResult.add(tagSearchToMenuItem(tag))

            }
        }
        return listResult

    }

    /**
     * Applied to both sides of the tag prefix match. For "  Árbol " it returns "arbol": NFD splits
     * the accent into a combining mark, which the non-ASCII pattern removes. Empty input returns
     * an empty string.
     */
    fun cleanText(string: String): String {
        // Trims leading and trailing control chars and spaces, lowercases,
        // and strips accent marks and any other non-ASCII characters.

        fun String.ltrim() = dropWhile {it.code <= 32}

        fun String.rtrim() = dropLastWhile {it.code <= 32}

        fun String.trim() = ltrim().rtrim()
        return if (TextUtils.isEmpty(string)) "" else
            string.trim().lowercase(Locale.getDefault())
                .run { Normalizer.normalize(this, Normalizer.Form.NFD) }
                .run { Pattern.compile("\\P{ASCII}+").matcher(this).replaceAll("") }

    }

    /**
     * Builds a new adapter and sets it on the recycler view on each call with items. An empty list
     * only shows the no-result message and leaves the current adapter untouched. Recommended mode
     * hides the title and fills the limit message with limitMySections. Otherwise the title shows,
     * and clear all appears only for recent searches, meaning empty text.
     */
    private fun loadSearchResult(listMenuItem: List<MenuItem>, isRecommended: Boolean = false){

        messageTv?.visibility = GONE
        clearAllTv?.visibility = GONE

        if (listMenuItem.isEmpty()){
            messageTv?.visibility = VISIBLE
            messageTv?.setText(R.string.ue_menu_search_no_result_message)
        } else{
            if (isRecommended){
                titleTv?.visibility = GONE
                messageTv?.text = context.getString(R.string.ue_menu_search_msg_limit_section, limitMySections)
                messageTv?.visibility = VISIBLE
                clearAllTv?.visibility = GONE
                saveChangesContainer?.visibility = if(isMySection) VISIBLE else GONE
            } else{
                titleTv?.visibility = VISIBLE
                messageTv?.visibility = GONE
                clearAllTv?.visibility = if (text.toString().isEmpty() && listMenuItem.isNotEmpty()) VISIBLE else GONE
            }

            val menuListView = searchResultLayout.findViewById<RecyclerView>(R.id.menu_sub_listview)
            val component = this.context as? UESubMenuFragment.OnSubMenuItemSelectedListener
            // My-section mode takes priority. Otherwise empty text means recent searches and any
            // text means search results.
            val type = if (isMySection){
                "TYPE_MY_SECTION"
            } else{
                if (text.toString().isEmpty()) "TYPE_SEARCH_RECENT" else "TYPE_SEARCH_RESULT"
            }
            mAdapter = createAdapter(listMenuItem , type, component)
            menuListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
            menuListView.adapter = mAdapter
        }

    }
    /**
     * Keeps items that already have a JSON URL. A tabs or submenu item without one is kept only if
     * a direct child has actionType noticias. That child's urlJSON is then written into the item
     * itself, so the caller's MenuItem objects change.
     */
    private fun filterPortadillaItems(listMenuItem: List<MenuItem>?) : List<MenuItem>{

        val filteredList = ArrayList<MenuItem>()

        listMenuItem?.forEach { item ->
            if (!item.urlJSON.isNullOrEmpty()) {
                filteredList.add(item)
            } else if (item.actionType == "tabs" || item.actionType == "submenu"){
                val noticiasItem = item?.children?.firstOrNull { it.actionType == "noticias" }
                //utilizamos el pom url para usar de jsonUrl este dato
                if (noticiasItem != null) {
                    item.urlJSON = noticiasItem.urlJSON
                    filteredList.add(item)
                }

            }
        }

        return filteredList

    }

    /**
     * My-section adapters receive only the filtered items, a copy of the ids and the limit, and
     * each checked row is added to recents before being forwarded. Other adapters add the picked
     * item to recents, close the keyboard, attach an origen extra of buscador, and forward it.
     * Closing a row removes it from recents and refreshes the list.
     */
    private fun createAdapter(listMenuItem: List<MenuItem>, type: String, mSubMenuItemSelectedListener: UESubMenuFragment.OnSubMenuItemSelectedListener?): UESubMenuRecyclerAdapter{
        return if (type == "TYPE_MY_SECTION"){
            val listMenuItem = filterPortadillaItems(listMenuItem)
            UESubMenuRecyclerAdapter(context, listMenuItem , MenuItem::class.java, View::class.java, type, object: UESubMenuRecyclerAdapter.MySectionCheckedListener{
                override fun onCheckedItem(item: MenuItem?) {
                    if (item != null) {
                        addRecentSearch(item)
                    }
                    mSubMenuItemSelectedListener?.onSubMenuItemSelected(item)
                }

            }, listMySectionIds.toMutableList(), limitMySections)
        } else{
            UESubMenuRecyclerAdapter(context, listMenuItem , MenuItem::class.java, View::class.java, type, UESubMenuFragment.OnSubMenuItemSelectedListener {
                // Requires a non-null item from the adapter; addRecentSearch also asserts name,
                // urlJSON and actionType.
                addRecentSearch(it!!)
                closeKeyboard()
                val bundle = Bundle()
                bundle.putString("origen", "buscador")
                it.extras = bundle
                mSubMenuItemSelectedListener?.onSubMenuItemSelected(it)
            }, UESubMenuFragment.OnSubMenuItemCloseListener {
                removeRecentSearch(it, false)
                // The refresh rereads preferences, so the recent list is rebuilt without the
                // closed row.
                onSearchTextChanged()

            })
        }

    }

    /**
     * Emptying the text fires the watcher, which refreshes the panel before unFocus hides it.
     */
    private fun onClearAll(){
        text?.clear()
        unFocus(true)
    }

    /**
     * Each call registers a new listener on the root view. The keyboard counts as open when the
     * strip below the visible frame is more than 15% of the root height; for example, a root of
     * 2000 px and a frame bottom of 1200 px give 800 > 300. The listener removes itself only after
     * seeing the keyboard open and then close, and the next focus gain adds a new one.
     */
    private fun initObserver(){
        mObserver = ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            val screenHeight = this.rootView.height
            val keypadHeight = screenHeight - r.bottom
            if (keypadHeight > screenHeight * 0.15){
                if (!isKeyboardShowing){
                    isKeyboardShowing = true
                    // The save container stays hidden while the keyboard is up.
                    saveChangesContainer?.visibility = GONE
                }
            } else{
                if (isKeyboardShowing){
                    isKeyboardShowing = false
                    saveChangesContainer?.visibility = if (isMySection) VISIBLE else GONE
                    this.rootView.viewTreeObserver.removeOnGlobalLayoutListener(mObserver)
                }
            }
        }
        this.rootView.viewTreeObserver.addOnGlobalLayoutListener(mObserver)
    }

    private fun onKeyboardVisibilityChanged(visibility: Boolean){
        if (!visibility){
            lostFocus()
        }
    }

    private fun closeKeyboard(){
        // Only an Activity context can hide the keyboard here; any other context leaves it as it
        // is.
        if (context is Activity) {
            val imm = (context as Activity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    /**
     * Reapplies both compound drawables on every measure pass. The resource-id overload goes
     * through the Drawable overload below, which keeps drawableLeft current. The padding of 16 is
     * in pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ue_search, 0, R.drawable.ic_ue_search_clear, 0)
        setCompoundDrawablePadding(16)
    }

    /**
     * Always hides the keyboard. closeSearchResult additionally empties and hides the host
     * container and clears focus.
     */
    fun unFocus(closeSearchResult: Boolean){
        closeKeyboard()
        if (closeSearchResult){
            lostFocus()
        }
    }

    private fun lostFocus(){
        val component = this.context as? UESearchComponentListener
        component?.let { it ->
            val container = it.getSearchResultContainer()
            container?.visibility = GONE
            container?.removeAllViews()
        }
        // clearFocus triggers the focus listener, which restores the idle background and hint.
        clearFocus()
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // A null left drawable keeps the previous drawableLeft, so the touch target survives calls
        // that drop the left icon.
        if (left != null){
            drawableLeft = left
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    /**
     * Stores a picked item, with its direct children, as the newest recent search. name, urlJSON
     * and actionType must be non-null, or the assertions throw. If a stored entry already has the
     * same name, storage stays as it is and that entry keeps its position. A list of 9 grows to 10
     * and loses its oldest entry, so it stays at 9.
     */
    internal fun addRecentSearch(menuItem: MenuItem){

        val search = RecentSearch(menuItem.id, menuItem.name!!, menuItem.url, menuItem.urlJSON!!, menuItem.actionType!!, menuItem.idAnalitica, menuItem.titleNav, menuItem.preset, childrenToRecentSearch(menuItem.children))
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var recentSearches: RecentSearches? = getRecentSearches()

        // The list is read from Gson JSON, so it can be null despite its declared type. In that
        // case a fresh one-item list is started.
        if (recentSearches == null || recentSearches.list == null){
            val listAux = ArrayList<RecentSearch>()
            listAux.add(search)
            recentSearches = RecentSearches(listAux)
            val e = prefs.edit()
            e?.putString(PREF_RECENT_SEARCH, Gson().toJson(recentSearches))?.apply()
        } else if (getRecentSearch(menuItem, recentSearches) == null){
            (recentSearches.list as MutableList<RecentSearch>).add(0, search)
            if (recentSearches.list.size >= 10){
                (recentSearches.list as MutableList<RecentSearch>).removeLast()
            }
            val e = prefs.edit()
            e?.putString(PREF_RECENT_SEARCH, Gson().toJson(recentSearches))?.apply()
        }
    }

    /**
     * Converts only one level: the children's own children are not kept. Each child needs a
     * non-null name, urlJSON and actionType.
     */
    private fun childrenToRecentSearch(listChildren: ArrayList<MenuItem>?): List<RecentSearch>{
        val list = ArrayList<RecentSearch>()
        listChildren?.forEach { menuItem ->
            list.add(  RecentSearch(menuItem.id, menuItem.name!!, menuItem.url, menuItem.urlJSON!!, menuItem.actionType!!, menuItem.idAnalitica, menuItem.titleNav, menuItem.preset))

        }
        return list

    }

    /**
     * When an item is given, it is removed by name match and the rest is written back; this takes
     * priority over clean. Otherwise clean deletes the whole key. With neither, nothing changes.
     */
    private fun removeRecentSearch(menuItem: MenuItem? = null, clean: Boolean = false){
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val recentSearches: RecentSearches? = getRecentSearches()

        when{
            menuItem != null -> {
                val recentSearch = getRecentSearch(menuItem, recentSearches)
                if (recentSearch != null){
                    recentSearches?.list?.let { (it as MutableList<RecentSearch>).remove(recentSearch) }
                }
                val e = prefs.edit()
                e?.putString(PREF_RECENT_SEARCH, Gson().toJson(recentSearches))?.apply()
            }
            clean -> {
                val e = prefs.edit()
                e?.remove(PREF_RECENT_SEARCH)?.apply()
            }
            else -> { /* DO NOTHING */ }
        }
    }

    /**
     * Matches by name only, so two items with the same name count as one recent search.
     */
    private fun getRecentSearch(menuItem: MenuItem?, recentSearchList: RecentSearches?): RecentSearch?{
        if (recentSearchList == null || recentSearchList.list == null || menuItem == null){
            return null
        }
        return recentSearchList.list.firstOrNull { it.name == menuItem.name }
    }

    private fun getRecentSearches(): RecentSearches? {

        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A missing key yields null; otherwise the stored JSON is parsed with Gson.
        val recentSearchesString: String? = prefs.getString(PREF_RECENT_SEARCH, null)
        recentSearchesString?.let {
            return Gson().fromJson(it, RecentSearches::class.java)
        }?: return null

    }

    /**
     * Returns null when nothing is stored or the stored list is empty. Otherwise entries keep
     * their stored order, newest first, minus black-listed action types.
     */
    private fun getRecentSearchesMenuItems() : MutableList<MenuItem>? {
        val recentSearchList = getRecentSearches()
        if (recentSearchList == null || recentSearchList.list.isEmpty()){
            return null
        }
        val component = this.context as? UESearchComponentListener
        val blackList = if (component != null) component.getSearchBlackListContentType() else null
        val list: MutableList<MenuItem> = ArrayList<MenuItem>()
        recentSearchList.list.forEach { recentSearch ->
            val menuItem = recentSearchToMenuItem(recentSearch)
            if (blackList?.contains(menuItem.actionType) != true ){
                list.add(menuItem)
            }
        }
        return list
    }

    /**
     * Rebuilds children recursively, so the one level that addRecentSearch stored comes back.
     */
    private fun recentSearchToMenuItem(recentSearch: RecentSearch) : MenuItem{
        val menuItem = MenuItem()
        menuItem.id = recentSearch.id
        menuItem.name = recentSearch.name
        menuItem.url = recentSearch.url
        menuItem.urlJSON = recentSearch.jsonUrl
        menuItem.actionType = recentSearch.actionType
        menuItem.idAnalitica = recentSearch.idAnalytic
        menuItem.titleNav = recentSearch.titleNav
        menuItem.preset = recentSearch.preset

        val childrenList = ArrayList<MenuItem>()
        recentSearch.children?.forEach { recentSearch ->
            childrenList.add(recentSearchToMenuItem(recentSearch))
        }
        // Appends to the MenuItem's own children list rather than replacing it.
        menuItem.children.addAll(childrenList)

        return menuItem
    }

    /**
     * Gson parses the per-letter tag JSON into this, with tema as the tag list. The parcel form
     * writes a null flag for the list, then the count, then a null flag before each tag.
     */
    class TagSearchResult(var tema: List<TagSearch?>?) : Parcelable {
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ArrayList<TagSearch?>().apply {
                repeat(parcel.readInt()) {
                    add(if (parcel.readInt() == 0) null else TagSearch.CREATOR.createFromParcel(parcel))
                }
            }
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val currentTema = tema
            if (currentTema == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(currentTema.size)
                currentTema.forEach { tag ->
                    if (tag == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        tag.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TagSearchResult> {
            override fun createFromParcel(parcel: Parcel): TagSearchResult {
                return TagSearchResult(parcel)
            }

            override fun newArray(size: Int): Array<TagSearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * One tag. In tagSearchToMenuItem, nombre becomes the item name, redireccion its url, and url
     * its JSON URL; nombre is also the text matched against the query.
     */
    class TagSearch(
        var nombre: String,
        var redireccion: String,
        var url: String,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(nombre)
            parcel.writeString(redireccion)
            parcel.writeString(url)


        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TagSearch> {
            override fun createFromParcel(parcel: Parcel): TagSearch {
                return TagSearch(parcel)
            }

            override fun newArray(size: Int): Array<TagSearch?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every tag item gets the fixed id portadilla and actionType noticias, whatever the tag is.
     */
    private fun tagSearchToMenuItem(tagSearch: TagSearch) : MenuItem{
        val menuItem = MenuItem()
        menuItem.id = "portadilla"
        menuItem.name = tagSearch.nombre
        menuItem.url = tagSearch.redireccion
        menuItem.urlJSON = tagSearch.url
        menuItem.actionType =  "noticias"

        return menuItem
    }
}
