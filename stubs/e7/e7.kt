// Stand-in for the transport runtime's provider interface (package e7).
package e7

interface b_2 {
    fun get(): Any?
}
