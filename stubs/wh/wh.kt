// Stand-in for the sign-in status (package wh): code and message of a backend error.
package wh

class h_2(@JvmField val a: String, @JvmField val b: String?) {
    companion object {
        /** "CODE : message" gives code and message; a bare code has no message. */
        @JvmStatic
        fun R(error: String): h_2 {
            val at = error.indexOf(':')
            if (at < 0) return h_2(error.trim(), null)
            return h_2(error.substring(0, at).trim(), error.substring(at + 1).trim())
        }
    }
}
