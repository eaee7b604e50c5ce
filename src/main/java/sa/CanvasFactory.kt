/*
 * Each call allocates a new ARGB_8888 bitmap and a canvas bound to it, so drawing through the
 * canvas changes that bitmap.
 */
package sa

import android.graphics.Bitmap
import android.graphics.Canvas

/** Makes the 72×72 bitmaps that the picture-in-picture icons are drawn on. */
object CanvasFactory {
    fun createBitmapCanvas(): Pair<Bitmap, Canvas> {
        val bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888)
        return Pair(bitmap, Canvas(bitmap))
    }
}
