// Stand-in for the crypto library's monitoring annotations (package u9).
package u9

class a_2(@JvmField val a: Map<String, String>) {
    companion object {
        @JvmField
        val b = a_2(emptyMap())
    }
}
