// Stand-in for the Flutter engine's renderer (package io.flutter.embedding.engine.renderer): no engine,
// it hands out surface producers backed by plain SurfaceTextures.
package io.flutter.embedding.engine.renderer

import android.graphics.SurfaceTexture
import android.view.Surface
import io.flutter.view.TextureRegistry
import io.flutter.view.TextureRegistry.SurfaceProducer

class FlutterRenderer : TextureRegistry {
    private val producers = LinkedHashMap<Long, Producer>()
    private var nextId = 0L

    fun createSurfaceProducer(type: Int): SurfaceProducer = Producer(nextId++).also { producers[it.id()] = it }

    // The engine makes its producers' surfaces anew, as when the app comes back to the foreground.
    fun onResume() = producers.values.toList().forEach { it.remake() }

    inner class Producer(private val id: Long) : SurfaceProducer {
        private var callback: SurfaceProducer.Callback? = null
        private var current: Surface? = null
        var width = 1
            private set
        var height = 1
            private set

        override fun id() = id

        override fun setCallback(callback: SurfaceProducer.Callback?) {
            this.callback = callback
        }

        /**
         * Only the numbers are kept here, whereas Flutter's producers pass the size on to the
         * buffers behind their surface.
         */
        override fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        override val surface: Surface
            get() = current?.takeIf { it.isValid } ?: Surface(SurfaceTexture(0)).also { current = it }

        fun remake() {
            current?.release()
            current = Surface(SurfaceTexture(0))
            callback?.onSurfaceAvailable()
        }

        override fun release() {
            current?.release()
            current = null
            producers.remove(id)
        }
    }
}
