// Stand-in for the Flutter asset lookup (package io.flutter.embedding.engine.loader): asset names live
// under flutter_assets/.
package io.flutter.embedding.engine.loader

class FlutterLoader {
    /**
     * The folder is fixed here; Flutter's loader builds the key from the assets folder in its
     * application info, which is flutter_assets by default.
     */
    fun getLookupKeyForAsset(asset: String): String = "flutter_assets/$asset"
}
