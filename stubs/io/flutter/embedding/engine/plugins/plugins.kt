// Stand-in for the Flutter plug-in types (package io.flutter.embedding.engine.plugins): the binding's
// context, texture registry and asset lookup.
package io.flutter.embedding.engine.plugins

import android.content.Context
import io.flutter.embedding.engine.loader.FlutterLoader
import io.flutter.view.TextureRegistry

interface FlutterPlugin {
    /**
     * Flutter's binding also carries the engine and a binary messenger.
     */
    class FlutterPluginBinding(
        @JvmField val applicationContext: Context,
        @JvmField val textureRegistry: TextureRegistry,
        @JvmField val flutterAssets: FlutterAssets
    )

    // Holds the Flutter asset lookup.
    class FlutterAssets(@JvmField val flutterLoader: Any)
}
