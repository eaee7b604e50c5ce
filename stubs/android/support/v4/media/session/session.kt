// Stand-in for a small shared helper object (package android.support.v4.media.session): ids.
package android.support.v4.media.session

import java.util.UUID

object b_2 {
    @JvmStatic
    fun m0(): String = UUID.randomUUID().toString()
}
