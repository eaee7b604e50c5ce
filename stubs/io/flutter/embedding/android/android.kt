// Stand-in for the Flutter activity (package io.flutter.embedding.android). It draws no Dart UI: it
// makes the engine stand-in, which carries method calls between the channels and the Dart side.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/** The activity that hosts the engine: makes it in onCreate and hands it to the configure hook. */
open class FlutterActivity : Activity() {
    @JvmField
    var flutterEngine: FlutterEngine? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created = FlutterEngine()
        flutterEngine = created
        // This hook is empty here, whereas Flutter's default registers the generated plugins.
        configureFlutterEngine(created)
    }

    /** Configure hook: the subclass opens its channels here. */
    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
