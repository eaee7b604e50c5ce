// Stand-in for the PDF plugin's renderer-creation error (package nf).
package nf

class a_2 : Exception("Can't create renderer")
