// Stand-in for the event transport's provider type (package a7); also the work scheduler h7.a_2 is given.
package a7

fun interface c_2 {
    fun get(): Any?
}
