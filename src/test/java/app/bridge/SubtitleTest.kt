/*
 * Checks PluginHandler built from a c_2 node tree, style and region maps keyed by id, and base64
 * images. It covers the sorted event times and the text and bitmap cues active at a given time,
 * each laid out from its region. Nodes come from the span and body helpers.
 */
package app.bridge

import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.Base64
import c4.c_2
import c4.f_2
import c4.g_2
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubtitleTest {
    /**
     * These values reappear in the cue asserts; for r2, 0.6 is position, 0.7 line, 0.8 size, 0.9
     * bitmap height and 0.25 text size, followed by the integer types.
     */
    private val regions = hashMapOf(
        "r1" to f_2(0.1f, 0.2f, 1, 2, 0.3f, 0.4f, 1, 0.5f, 2),
        "r2" to f_2(0.6f, 0.7f, 0, 1, 0.8f, 0.9f, 2, 0.25f, 1)
    )

    private fun span(text: String, vararg styles: String) = c_2("span", text, styleIds = styles.toList())

    private fun body(vararg children: c_2) = c_2("body", children = children.toList())

    @Test
    fun eventTimesAreSortedDistinctAndSearched() {
        val root = body(
            c_2("p", start = 3, end = 7, children = listOf(c_2("span", "a", 1, 3))),
            c_2("p", start = 5, end = 7)
        )
        val handler = PluginHandler(root, HashMap<String, Any>(), regions, HashMap())
        // The span's 1 and 3 and the paragraphs' 3, 5 and 7 merge into four sorted times, each
        // repeat kept once.
        assertEquals(listOf(1L, 3L, 5L, 7L), (0 until handler.f()).map { handler.d(it) })
        // In these pairs each index is that of the first time later than the argument, and -1
        // follows the last time.
        assertEquals(listOf(0, 1, 2, 3, -1, -1), listOf(0L, 1L, 3L, 6L, 7L, 9L).map { handler.c(it) })
    }

    @Test
    fun textCuesPerRegionInIdOrderWithLayoutAndCleanSpaces() {
        val root = body(
            c_2("p", "  x  y ", 0, 10, h = "r2"),
            c_2("p", start = 0, end = 10, h = "r1", children = listOf(span(" a  "), c_2("br"), span("  b "))),
            c_2("p", "late", 20, 30, h = "r1")
        )
        val cues = PluginHandler(root, HashMap<String, Any>(), regions, HashMap()).e(5)
        // Cues come in region id order, r1 before r2; spaces are trimmed and collapsed, and br
        // becomes a newline.
        assertEquals(listOf("a\nb", "x y"), cues.map { it.text.toString() })
        val cue = cues[1]
        assertEquals(listOf(0.7f, 0.6f, 0.8f, 0.25f), listOf(cue.line, cue.position, cue.size, cue.textSize))
        assertEquals(listOf(0, 1, 2, 1), listOf(cue.lineType, cue.lineAnchor, cue.textSizeType, cue.verticalType))
        assertNull(cue.bitmap)
        // At 25 only the paragraph spanning 20 to 30 is active.
        assertEquals(listOf("late"), PluginHandler(root, HashMap<String, Any>(), regions, HashMap()).e(25).map { it.text.toString() })
    }

    @Test
    fun hiddenTextIsDroppedBeforeCleanUpAndStylesBecomeSpans() {
        val styles = hashMapOf<String, Any>("b" to g_2(Typeface.BOLD))
        val root = body(c_2("p", start = 0, end = 10, h = "r1", children = listOf(span("x "), span("secret", "h"), span(" y", "b"))))
        val handler = PluginHandler(root, styles, regions, HashMap())
        assertEquals("x secret y", handler.e(1)[0].text.toString())
        // The style map is read when cues are made, so a style added to it later takes effect
        // without a new handler.
        styles["h"] = g_2(hidden = true)
        val text = handler.e(1)[0].text as Spanned
        // Hidden text is removed before spaces are collapsed, so x and y keep one space, and the
        // bold span covers that space and y at 1 to 3.
        assertEquals("x y", text.toString())
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(listOf(Typeface.BOLD, 1, 3), listOf(bold.style, text.getSpanStart(bold), text.getSpanEnd(bold)))
    }

    @Test
    fun imageNodeWithKnownIdGivesBitmapCueFirst() {
        val png = ByteArrayOutputStream()
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png)
        val images = hashMapOf("pic" to Base64.encodeToString(png.toByteArray(), Base64.DEFAULT))
        val root = body(
            c_2("p", "t", 0, 10, h = "r1"),
            c_2("div", start = 0, end = 10, imageId = "pic", h = "r2"),
            c_2("div", start = 0, end = 10, imageId = "gone", h = "r1")
        )
        val cues = PluginHandler(root, HashMap<String, Any>(), regions, images).e(5)
        // The unknown image id gives no cue, and the image cue comes before the text cue.
        assertEquals(2, cues.size)
        val cue = cues[0]
        assertEquals(listOf(4, 3), listOf(cue.bitmap!!.width, cue.bitmap!!.height))
        assertNull(cue.text)
        assertEquals(listOf(0.7f, 0.6f, 0.8f, 0.9f), listOf(cue.line, cue.position, cue.size, cue.bitmapHeight))
        assertEquals(listOf(0, 1, 1), listOf(cue.lineType, cue.lineAnchor, cue.verticalType))
        assertEquals("t", cues[1].text.toString())
    }
}
