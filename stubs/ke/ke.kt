// Stand-in for the Flutter plugin binding (package ke): context, texture registry and asset lookup.
package ke

import android.content.Context
import io.flutter.view.TextureRegistry

class a_2(@JvmField val a: Context, @JvmField val d: TextureRegistry, @JvmField val f: b_2)

// Holds the Flutter asset lookup.
class b_2(@JvmField val b: Any)
