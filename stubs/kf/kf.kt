// Stand-in for the PDF plugin's page-to-image work (package kf): run by renderPageAsync's coroutine.
package kf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import androidx.fragment.app.f0_2
import app.bridge.PluginHandler
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope

class a_2(
    private val request: wd.k_2,
    private val handler: PluginHandler,
    private val callback: wd.h_2,
    private val result: wd.l_2,
    @Suppress("UNUSED_PARAMETER") continuation: Nothing?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val page = ((handler.tertiary as mf.a_2).h(request.a!!) as lf.b_2).b
            val width = request.b!!.toInt()
            val height = request.c!!.toInt()
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            val png = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
            bitmap.recycle()
            result.a = width.toLong()
            result.b = height.toLong()
            result.c = png.toByteArray()
            callback.b(result)
        } catch (e: NullPointerException) {
            callback.a(f0_2("Need call arguments: pageId, width, height", 6))
        } catch (e: mf.b_2) {
            callback.a(f0_2("Page not exist in pages repository", 6))
        } catch (e: Exception) {
            callback.a(f0_2("Unknown error", 6))
        }
    }
}
