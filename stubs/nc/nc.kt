// Stand-in for the sessions library's settings (package nc): holders of what they are built with.
package nc

class j

class d_2

class n_2

class c_2(
    @JvmField val a: kc.h1_2,
    @JvmField val b: jb.d_2,
    @JvmField val c: kc.b_2,
    @JvmField val d: d_2,
    @JvmField val e: n_2
)
