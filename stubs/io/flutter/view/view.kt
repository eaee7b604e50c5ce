// Stand-in for the Flutter engine's texture registry interface (package io.flutter.view).
package io.flutter.view

import android.view.Surface

interface TextureRegistry {
    interface SurfaceProducer {
        fun id(): Long

        fun setCallback(callback: Callback?)

        fun setSize(width: Int, height: Int)

        // A new surface is made when the last one was released.
        val surface: Surface

        fun release()

        interface Callback {
            fun onSurfaceAvailable()
        }
    }
}
