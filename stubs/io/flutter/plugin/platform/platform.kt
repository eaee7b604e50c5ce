// Stand-in for the crypto library's error helper (package io.flutter.plugin.platform): throws.
package io.flutter.plugin.platform

import java.security.GeneralSecurityException

object q {
    @JvmStatic
    fun h(msg: String) {
        throw GeneralSecurityException(msg)
    }
}
