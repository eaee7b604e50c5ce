// Stand-in for the dependency-injection provider (package of).
package of

fun interface a_2 {
    fun get(): Any?
}
