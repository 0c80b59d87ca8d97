/*
 * Holds two values in public final fields; toString shows them as "Pair[first, second]".
 */
package jc.lib.container;

/**
 * Immutable pair of two values.
 */
public class Pair<A, B> {
	public final A	FIRST;
	public final B	SECOND;

	public Pair(final A pFirst, final B pSecond) {
		this.FIRST = pFirst;
		this.SECOND = pSecond;
	}

	@Override
	public String toString() {
		return "Pair[" + this.FIRST + ", " + this.SECOND + "]";
	}
}
