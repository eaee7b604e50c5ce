// Stand-in for the media library's timed-text parts (package c4): node tree, region, style, hiding span.
package c4

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.util.TreeMap
import java.util.TreeSet

/** Marks text to drop. */
class a_2

// Region: b position, c line, d line type, e line anchor, f width, g height, h text size type, i text size, j vertical type.
class f_2(
    @JvmField val b: Float,
    @JvmField val c: Float,
    @JvmField val d: Int,
    @JvmField val e: Int,
    @JvmField val f: Float,
    @JvmField val g: Float,
    @JvmField val h: Int,
    @JvmField val i: Float,
    @JvmField val j: Int
)

/** Style: a typeface style (android.graphics.Typeface, 0 for none), an optional color, and whether it hides text. */
class g_2(val typeface: Int = 0, val color: Int? = null, val hidden: Boolean = false)

/** Timed-text node; [NONE] for a missing start or end. [h] is the region id, "" inherits the parent's. */
class c_2(
    val tag: String,
    val text: String? = null,
    val start: Long = NONE,
    val end: Long = NONE,
    val styleIds: List<String> = emptyList(),
    val imageId: String? = null,
    @JvmField val h: String = "",
    val children: List<c_2> = emptyList()
) {
    private var textStart = 0
    private var textEnd = 0

    private fun active(timeUs: Long) = (start == NONE || start <= timeUs) && (end == NONE || timeUs < end)

    private fun regionOf(parent: String) = if (h == "") parent else h

    fun d(out: TreeSet<Long>, descendsPNode: Boolean) {
        if (start != NONE) out.add(start)
        if (end != NONE) out.add(end)
        for (child in children) child.d(out, descendsPNode || tag == "p")
    }

    fun g(timeUs: Long, region: String, out: ArrayList<android.util.Pair<String, String>>) {
        if (!active(timeUs)) return
        val own = regionOf(region)
        if (imageId != null) out.add(android.util.Pair(own, imageId))
        for (child in children) child.g(timeUs, own, out)
    }

    fun i(timeUs: Long, descendsPNode: Boolean, region: String, out: TreeMap<String, w1.a_2>) {
        if (!active(timeUs)) return
        val own = regionOf(region)
        textStart = out[own]?.a?.length ?: 0
        if (text != null) builder(out, own).append(text)
        if (tag == "br") builder(out, own).append('\n')
        for (child in children) child.i(timeUs, descendsPNode || tag == "p", own, out)
        if (tag == "p") builder(out, own).append('\n')
        textEnd = out[own]?.a?.length ?: 0
    }

    private fun builder(out: TreeMap<String, w1.a_2>, region: String) =
        out.getOrPut(region) { w1.a_2().apply { a = SpannableStringBuilder() } }.a as SpannableStringBuilder

    fun h(timeUs: Long, styles: Map<String, *>, regions: Map<String, f_2>, region: String, out: Map<String, w1.a_2>) {
        if (!active(timeUs)) return
        val own = regionOf(region)
        val text = out[own]?.a as SpannableStringBuilder?
        if (text != null && textEnd > textStart) {
            for (id in styleIds) {
                val style = styles[id] as? g_2 ?: continue
                if (style.typeface != 0) setSpan(text, StyleSpan(style.typeface))
                style.color?.let { setSpan(text, ForegroundColorSpan(it)) }
                if (style.hidden) setSpan(text, a_2())
            }
        }
        for (child in children) child.h(timeUs, styles, regions, own, out)
    }

    private fun setSpan(text: SpannableStringBuilder, span: Any) =
        text.setSpan(span, textStart, textEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    companion object {
        const val NONE = Long.MIN_VALUE
    }
}
