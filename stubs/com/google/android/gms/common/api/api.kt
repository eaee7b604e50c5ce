// Stand-in for the services client's API options and settings (package com.google.android.gms.common.api).
package com.google.android.gms.common.api

class b_2 {
    companion object {
        @JvmField
        val l = b_2()
    }
}

class g_2 {
    companion object {
        @JvmField
        val c = g_2()
    }
}
