// Stand-in for the crypto library's primitive set parts (package k9): prefix, entry, map key.
package k9

import w9.q1_2
import w9.y0_2
import java.util.Arrays

object b_2 {
    @JvmField
    val a = ByteArray(0)
}

class k_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: ByteArray?,
    @JvmField val d: y0_2,
    @JvmField val e: q1_2,
    @JvmField val f: Int,
    @JvmField val g: String,
    @JvmField val h: Any
)

class l_2(@JvmField val a: ByteArray?) {
    override fun equals(other: Any?) = other is l_2 && Arrays.equals(a, other.a)

    override fun hashCode() = Arrays.hashCode(a)
}
