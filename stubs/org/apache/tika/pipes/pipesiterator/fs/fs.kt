// Stand-in for a shrunk throw helper (package org.apache.tika.pipes.pipesiterator.fs).
package org.apache.tika.pipes.pipesiterator.fs

object a_2 {
    fun l(msg: String) {
        throw NullPointerException(msg)
    }
}
