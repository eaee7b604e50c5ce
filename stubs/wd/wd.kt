// Stand-in for the PDF plugin's generated message classes (package wd): plain holders and the callback.
package wd

interface h_2 {
    fun a(error: Throwable)

    fun b(result: Any?)
}

class e_2(@JvmField var a: String? = null)

class d_2(@JvmField var a: ByteArray? = null)

class c_2(@JvmField var a: String? = null)

class n_2(@JvmField var a: Long? = null)

class a_2(@JvmField var a: String? = null, @JvmField var b: Long? = null, @JvmField var c: Boolean? = null)

class b_2(@JvmField var a: String? = null, @JvmField var b: Double? = null, @JvmField var c: Double? = null)

class f_2(@JvmField var a: String? = null, @JvmField var b: Long? = null)

class j(@JvmField var a: Long? = null)

class o_2 {
    @JvmField var a: String? = null
    @JvmField var b: Long? = null
    @JvmField var d: Long? = null
    @JvmField var e: Long? = null
    @JvmField var f: Long? = null
    @JvmField var g: String? = null
    @JvmField var h: Long? = null
    @JvmField var i: Long? = null
    @JvmField var j: Long? = null
    @JvmField var k: Long? = null
    @JvmField var l: Double? = null
    @JvmField var m: Double? = null
    @JvmField var n: Long? = null
    @JvmField var o: Long? = null
}

class k_2(@JvmField var a: String? = null, @JvmField var b: Long? = null, @JvmField var c: Long? = null)

class l_2(@JvmField var a: Long? = null, @JvmField var b: Long? = null, @JvmField var c: ByteArray? = null)
