// Stand-in for the B4A runtime's Bit (anywheresoftware.b4a.keywords): own code written from its callers.
package anywheresoftware.b4a.keywords;

/** Bitwise operations on ints. */
public class Bit {
	public static int Or(int a, int b) {
		return a | b;
	}

	public static int And(int a, int b) {
		return a & b;
	}
}
