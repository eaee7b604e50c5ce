// Stand-in for the component runtime's providers (package mc).
package mc

interface b_2 {
    fun get(): Any?
}

fun interface c_2 {
    fun get(): Any?
}
