// Stand-in for c2: the texture producer's callback (l_2) and the App Check branch (g_2), which this
// program has no provider for.
package c2

import android.util.SparseArray
import app.bridge.PluginHandler
import io.flutter.view.TextureRegistry.SurfaceProducer
import wd.o_2

class l_2(
    private val handler: PluginHandler,
    private val textureId: Int,
    private val kind: Int,
    private val producer: SurfaceProducer
) : SurfaceProducer.Callback {
    // Kind 6: the surface was made anew, so the texture's last request is drawn on it again.
    override fun onSurfaceAvailable() {
        if (kind != 6) return
        val request = (handler.quinary as SparseArray<o_2>)[textureId] ?: return
        handler.renderPageToSurface(producer.surface, request, null)
    }
}

object g_2 {
    @JvmStatic
    fun s(): Nothing = throw UnsupportedOperationException("No App Check provider")
}
