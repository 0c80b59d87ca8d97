package jc.lib.container.money;

/**
 * Amount in euro cents.
 */
public class Euro extends MoneyValue {
	public static final String SYMBOL = "\u20AC"; // €

	/**
	 * Parses "12,50", "12.50" or "12", a trailing "€" allowed. Throws NumberFormatException
	 * otherwise.
	 */
	public Euro(final String pText) {
		super(parseCents(pText, SYMBOL), SYMBOL);
	}

	public Euro(final long pCents) {
		super(pCents, SYMBOL);
	}

}
