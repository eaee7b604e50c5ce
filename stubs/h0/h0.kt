// Stand-in for the event publisher (package h0).
package h0

class e_2
