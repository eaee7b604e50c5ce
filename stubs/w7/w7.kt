// Stand-in for the services preconditions (package w7).
package w7

object a0_2 {
    fun <T> h(value: T?): T = value ?: throw NullPointerException("null reference")

    fun e(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }
}
