package jc.lib.container.money;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Amount of money in cents of one currency.
 */
public class MoneyValue {
	private static final Pattern AMOUNT_PATTERN = Pattern.compile("(-?)(\\d+)(?:[.,](\\d{1,2}))?");

	public final long	mCents;
	public final String	mCurrencySymbol;

	public MoneyValue(final long pCents, final String pCurrencySymbol) {
		this.mCents = pCents;
		this.mCurrencySymbol = pCurrencySymbol;
	}

	/**
	 * Parses "12,50", "12.50", "12,5" or "12" into cents, with an optional leading minus and an
	 * optional trailing currency symbol. Throws NumberFormatException for anything else.
	 */
	protected static long parseCents(final String pText, final String pCurrencySymbol) {
		String text = pText.trim();
		if (text.endsWith(pCurrencySymbol)) text = text.substring(0, text.length() - pCurrencySymbol.length()).trim();
		final Matcher m = AMOUNT_PATTERN.matcher(text);
		if (!m.matches()) throw new NumberFormatException("Not an amount of money: \"" + pText + "\"");
		final String fraction = m.group(3) == null ? "0" : m.group(3);
		final long cents = Long.parseLong(m.group(2)) * 100 + Long.parseLong(fraction) * (fraction.length() == 1 ? 10 : 1);
		return m.group(1).isEmpty() ? cents : -cents;
	}

	/**
	 * Shows the amount like "12,50 €".
	 */
	@Override
	public String toString() {
		final long abs = Math.abs(this.mCents);
		final long fraction = abs % 100;
		return (this.mCents < 0 ? "-" : "") + abs / 100 + "," + (fraction < 10 ? "0" : "") + fraction + " " + this.mCurrencySymbol;
	}

}
