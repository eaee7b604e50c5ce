// Stand-in for the media library's cue and cue builder (package w1): plain holders.
package w1

import android.graphics.Bitmap
import android.graphics.Color
import android.text.Layout

class b_2(
    @JvmField val text: CharSequence?,
    @JvmField val textAlignment: Layout.Alignment?,
    @JvmField val multiRowAlignment: Layout.Alignment?,
    @JvmField val bitmap: Bitmap?,
    @JvmField val line: Float,
    @JvmField val lineType: Int,
    @JvmField val lineAnchor: Int,
    @JvmField val position: Float,
    @JvmField val positionAnchor: Int,
    @JvmField val textSizeType: Int,
    @JvmField val textSize: Float,
    @JvmField val size: Float,
    @JvmField val bitmapHeight: Float,
    @JvmField val windowColorSet: Boolean,
    @JvmField val windowColor: Int,
    @JvmField val verticalType: Int,
    @JvmField val shearDegrees: Float,
    @JvmField val zIndex: Int
)

class a_2 {
    @JvmField var a: CharSequence? = null
    @JvmField var e = -Float.MAX_VALUE
    @JvmField var f = Int.MIN_VALUE
    @JvmField var g = Int.MIN_VALUE
    @JvmField var h = -Float.MAX_VALUE
    @JvmField var j = Int.MIN_VALUE
    @JvmField var k = -Float.MAX_VALUE
    @JvmField var l = -Float.MAX_VALUE
    @JvmField var p = Int.MIN_VALUE

    /**
     * Alignments, bitmap, position anchor, bitmap height and window colour always stay unset here,
     * while the library's builder lets callers set them.
     */
    fun a(): b_2 =
        b_2(a, null, null, null, e, f, g, h, Int.MIN_VALUE, j, k, l, -Float.MAX_VALUE, false, Color.BLACK, p, 0.0f, 0)
}
