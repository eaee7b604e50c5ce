// Stand-in for the plugin channel's error type (package androidx.fragment.app): a message and a kind.
package androidx.fragment.app

class f0_2(message: String, @JvmField val kind: Int) : RuntimeException(message)
