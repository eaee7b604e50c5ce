// Stand-in for the shrunk library's throw helpers (package com.google.protobuf).
package com.google.protobuf

import java.io.IOException

object m1_2 {
    fun m(msg: String) {
        throw IllegalStateException(msg)
    }

    @Throws(IOException::class)
    fun n(msg: String) {
        throw IOException(msg)
    }
}
