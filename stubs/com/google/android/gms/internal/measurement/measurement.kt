// Stand-in for the measurement library's internal defaults (package com.google.android.gms.internal.measurement).
package com.google.android.gms.internal.measurement

class zd_2

class hb_2 {
    companion object {
        @JvmField
        val c = hb_2()
    }
}
