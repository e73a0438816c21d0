/*
 * Binds an author record to a header row: a null author hides the whole row, and otherwise each
 * text view is shown only when its value is non-empty. The photo goes through the core manager's
 * image loader, and the card around it is hidden when the author has no image or the load fails.
 * Tags become HTML anchor links; tapping one looks up the matching Tag by its URL and hands both
 * to the core manager's connections interface. The expand view animates the text container open or
 * shut, and the social and mail icons get click actions only when the holder's context is an
 * Activity.
 */
package com.ue.projects.framework.uecoreeditorial.holders.portadillas

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ue.projects.framework.uecmsparser.datatypes.UEAuthor
import com.ue.projects.framework.uecmsparser.datatypes.noticia.Tag
import com.ue.projects.framework.uecoreeditorial.R
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.OnTextLinkClicked
import com.ue.projects.framework.uecoreeditorial.utils.Utils

/**
 * The constructor is private, so instances come only from onCreateViewHolderSection, which
 * inflates the layout these ids belong to.
 */
class AuthorHeaderViewHolder private constructor(itemView: View) : UEViewHolder(itemView) {

    /**
     * Each lookup yields null when the inflated layout lacks that id, so every use below goes
     * through a safe call.
     */
    private val mImageView: ImageView? = itemView.findViewById(R.id.author_header_image)
    private val mCardView: CardView? = itemView.findViewById(R.id.author_card_view)

    private val mNameText: TextView? =
        itemView.findViewById(R.id.author_header_name)
    private val mPosText: TextView? =
        itemView.findViewById(R.id.author_header_pos)
    private val mIntroText: TextView? =
        itemView.findViewById(R.id.author_header_intro)
    private val mLocationText: TextView? =
        itemView.findViewById(R.id.author_header_location)
    private val mTagsText: TextView? =
        itemView.findViewById(R.id.author_header_tags)
    private val mLangText: TextView? =
        itemView.findViewById(R.id.author_header_lang)
    private val mNewsTitleText: TextView? =
        itemView.findViewById(R.id.author_news_list_title)
    private val mLangDivider: View? =
        itemView.findViewById(R.id.author_lang_divider)
    private val mTextContainer: View? =
        itemView.findViewById(R.id.ue_author_header_text_container)
    private val mExpandCollapse: View? =
        itemView.findViewById(R.id.author_header_expand_view)
    /**
     * This label flips between the read less and read more strings as expand and collapse run.
     */
    internal val mShowMoreText: TextView? =
        itemView.findViewById(R.id.author_header_show_more_text)
    private val mDescText: TextView? =
        itemView.findViewById(R.id.author_header_text)

    private val mTwitterIcon : View? = itemView.findViewById(R.id.ue_author_twitter)
    private val mInstaIcon : View? = itemView.findViewById(R.id.ue_author_insta)
    private val mLinkedInIcon : View? = itemView.findViewById(R.id.ue_author_linkedin)
    private val mMailIcon : View? = itemView.findViewById(R.id.ue_author_mail)


    fun onBindViewHolderSection(author: UEAuthor?) {
        // A null author hides the row and returns before any other view is touched.
        if (author == null) {
            itemView.visibility = View.GONE
            return
        }

        val image = author.image
        if (mImageView != null && image == null) {
            // An author without an image hides the card, as a failed load does.
            mImageView.setImageResource(android.R.drawable.gallery_thumb)
            mCardView?.visibility = View.GONE
        } else if (mImageView != null && image != null) {
            mCardView?.visibility = View.VISIBLE
            // The card is made visible before the load starts; onError puts back the placeholder
            // and hides the card again, matching the no-image branch.
            UECoreManager.getInstance().imageLoaderInterface.loadImage(context, image, mImageView, object : AsyncLoadInterface {
                override fun onSuccess() {
                    mCardView?.visibility = View.VISIBLE
                }

                override fun onError() {
                    mImageView.setImageResource(android.R.drawable.gallery_thumb)
                    mCardView?.visibility = View.GONE
                }
            })
        }

        setText(mNameText, author.name)
        setText(mPosText, author.position)
        setText(mLocationText, author.localization)
        setText(mIntroText, author.intro)

        // This is null when the tag list is null or empty, which hides the tags view.
        val tagsText = getTagsText(author.tags)
        if (tagsText != null) {
            mTagsText?.visibility = View.VISIBLE
            Utils.customSetText(context, tagsText, mTagsText, object :
                OnTextLinkClicked {
                override fun onClicked(url: String) {
                    // The loop does not break, so if several tags share the clicked URL the last
                    // one wins; with no exact, case-sensitive match, null is forwarded as the tag.
                    var tag: Tag? = null
                    if (author.tags != null && !author.tags!!.isEmpty())
                        for (item in author.tags!!)
                            if (item.autocoverUrl.equals(url, ignoreCase = false))
                                tag = item
                    UECoreManager.getInstance().connectionsDataInterface.onUrlClicked(
                        itemView, url, tag
                    )
                }
            })
        } else {
            mTagsText?.visibility = View.GONE
        }

        setText(mDescText, author.text)

        if (author.lang.isNullOrEmpty()) {
            mLangDivider?.visibility = View.GONE
            mLangText?.visibility = View.GONE
        } else {
            mLangDivider?.visibility = View.VISIBLE
            // setText makes the language view visible, while the divider has to be shown
            // explicitly just above.
            setText(mLangText, context.getString(R.string.ue_author_languages, author.lang))
        }

        // The toggle reads the container's current visibility, so a container that is INVISIBLE
        // reacts to neither branch.
        mExpandCollapse?.setOnClickListener {
            if (mTextContainer?.visibility == View.GONE)
                expand(mTextContainer)
            else if (mTextContainer?.visibility == View.VISIBLE)
                collapse(mTextContainer)
        }
        setText(mNewsTitleText, context.getString(R.string.ue_author_news_list_title, author.name))

        // Social networks
        setSocialNetwork(author.twitter, mTwitterIcon)
        setSocialNetwork(author.linkedIn, mLinkedInIcon)
        setSocialNetwork(author.instagram, mInstaIcon)

        // MAIL
        if(author.mail.isNullOrEmpty() || context !is Activity){
            mMailIcon?.visibility = View.GONE
        }
        else {
            // The click sends an ACTION_SENDTO intent with a mailto URI built from the address,
            // wrapped in a chooser titled "Mail".
            mMailIcon?.visibility = View.VISIBLE
            mMailIcon?.setOnClickListener {
                val intent = Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", author.mail, null)
                )
                context?.let {
                    it.startActivity(Intent.createChooser(intent, "Mail"))
                }
            }
        }

    }

    /**
     * Uses the same rule as the mail icon: an empty URL or a context that is not an Activity hides
     * the icon; otherwise a click opens the URL through Utils.openExternally.
     */
    private fun setSocialNetwork(url: String?, mView: View?) {
        if(url.isNullOrEmpty() || context !is Activity){
            mView?.visibility = View.GONE
        }
        else{
            mView?.visibility = View.VISIBLE
            mView?.setOnClickListener {
                val activity = context as Activity
                Utils.openExternally(activity, url,null)
            }
        }
    }

    /**
     * Each tag becomes an anchor followed by a space; one tag with autocoverUrl u and nameTag a
     * yields "<a href='u'>#a</a> ".
     */
    private fun getTagsText(tags: List<Tag>?): String? {
        if (tags == null || tags.isEmpty()) {
            return null
        }

        var tagsText = ""
        for (tag in tags) {
            val linked =
                "<a href='" + tag.autocoverUrl + "'>" + "#" + tag.nameTag + "</a> "
            tagsText += linked
        }

        return tagsText
    }

    private fun setText(tv: TextView?, text: String?) {
        // Only visibility depends on emptiness; the text is still handed to Utils.customSetText
        // either way.
        if (text.isNullOrEmpty())
            tv?.visibility = View.GONE
        else
            tv?.visibility = View.VISIBLE

        Utils.customSetText(context, text, tv)
    }

    /**
     * Measures the view to get its full height, then grows it from 1 pixel to that height, so the
     * first frame does not flash the whole content.
     */
    fun expand(v: View) {
        v.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val targetHeight: Int = v.measuredHeight

        v.layoutParams.height = 1
        v.visibility = View.VISIBLE

        mShowMoreText?.setText(R.string.ue_author_read_less)

        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                // Height rises linearly with time, e.g. a target of 300 at time 0.5 gives 150; the
                // last frame switches to WRAP_CONTENT so later content changes can still resize
                // it.
                v.layoutParams.height =
                    if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Duration
        a.duration =
            (targetHeight / v.context.resources.displayMetrics.density).toInt()
                .toLong()
        v.startAnimation(a)
    }

    fun collapse(v: View) {

        // Starts from the current measured height; the last frame sets GONE instead of height 0,
        // and expand resets the height before showing the view again.
        val initialHeight: Int = v.measuredHeight

        val a: Animation = object : Animation() {
            override fun applyTransformation(
                interpolatedTime: Float,
                t: Transformation
            ) {
                if (interpolatedTime == 1f) {
                    v.visibility = View.GONE
                    mShowMoreText?.setText(R.string.ue_author_read_more)
                } else {
                    // The view shrinks linearly: from 200, time 0.25 gives 200 - 50 = 150.
                    v.layoutParams.height =
                        initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        // Duration
        a.duration =
            (initialHeight / v.context.resources.displayMetrics.density).toInt()
                .toLong()
        v.startAnimation(a)
    }

    override fun recycleHolder() {

    }

    /**
     * Always reports that this holder needs preloading.
     */
    override fun hasToPreload(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun onCreateViewHolderSection(viewGroup: ViewGroup): AuthorHeaderViewHolder {
            // attachToRoot is false, so the new view is returned unattached to the parent.
            val view =
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.portadilla_author_header_item, viewGroup, false)
            return AuthorHeaderViewHolder(view)
        }
    }
}
