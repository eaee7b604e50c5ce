// Stand-in for the crypto library's AEAD parameter types (package l9): hash types, variants, parameters.
package l9

class j private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val a = j("TINK")
        @JvmField val b = j("CRUNCHY")
        @JvmField val c = j("SHA1")
        @JvmField val d = j("SHA224")
        @JvmField val e = j("SHA256")
        @JvmField val f = j("SHA384")
        @JvmField val g = j("SHA512")
        @JvmField val h = j("NO_PREFIX")
    }
}

data class k_2(val aesKeySize: Int, val hmacKeySize: Int, val tagSize: Int, val variant: j, val hashType: j)
