package com.ue.projects.framework.uecmsparser.datatypes.noticia

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell

/**
 * A summary (highlight) placed before the paragraph numbered `paragraph` (1-based): a title, a
 * body, an optional link and an optional multimedia item of the article (idMultimedia).
 */
@Parcelize
class Sumario(
    var idMultimedia: String? = null,
    var body: String? = null,
    var position: String? = null,
    var paragraph: Int? = 0,
    var size: String? = null,
    var title: String? = null,
    var link: String? = null
) : CMSCell(), Parcelable {

    /**
     * The listener renders it when given; otherwise a blockquote with the title and the body.
     */
    fun toHtml(listener: SumariosParserListener?): String {
        // A listener renders the whole summary; the fallback below is not used then.
        if (listener != null) return listener.SumarioToHTML(this)
        val buffer = StringBuilder("<blockquote class=\"sumario\">")
        // With no title there is no heading, and the link is dropped even when set.
        if (!TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(link)) buffer.append("<h4><a href=\"").append(link).append("\">").append(title).append("</a></h4>")
            else buffer.append("<h4>").append(title).append("</h4>")
        }
        // With neither title nor body the result is an empty blockquote.
        if (!TextUtils.isEmpty(body)) buffer.append("<p>").append(body).append("</p>")
        return buffer.append("</blockquote>").toString()
    }
}
