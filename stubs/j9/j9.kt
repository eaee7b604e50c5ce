// Stand-in for the measurement library's registry (package j9).
package j9

class w0_2
