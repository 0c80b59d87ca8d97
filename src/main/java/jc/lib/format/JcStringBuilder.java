/*
 * Joins items into one string, putting the separator after every appended item and then cutting a
 * trailing separator off in finish(). Each static build overload creates an instance, appends each
 * item, calls finish and returns the text. Items come from a resolver, from an int array, or from
 * the default resolver. appendText and appendTextLine add raw text with no separator.
 */
package jc.lib.format;

import jc.lib.java.IJcResolver;

/**
 * Helps building formated strings
 */
public class JcStringBuilder {

	/**
	 * Builds from the items' toString(), through the Iterable overload below with a default resolver.
	 */
	@SuppressWarnings("unchecked")
	public static <Tin, Tout> String build(final String pSeparator, final Iterable<Tin> pItems) {
		return build(pSeparator, (Iterable<Object>) pItems, new IJcResolver.JcDefaultResolver());
	}

	/**
	 * Each resolved value is printed to standard output before it is appended; a resolver that
	 * returns null makes r.toString() throw NullPointerException.
	 */
	public static <Tin, Tout> String build(final String pSeparator, final Iterable<Tin> pItems, final IJcResolver<Tin, Tout> pResolver) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final Tin i : pItems) {
			final Tout r = pResolver.resolve(i);
			System.out.println("Appending " + r);
			sb.appendItem(r.toString());
		}
		sb.finish();
		return sb.toString();
	}

	@SafeVarargs
	public static String build(final String pSeparator, final Object... pItems) {
		return build(pSeparator, new IJcResolver.JcDefaultResolver(), pItems);
	}

	@SafeVarargs
	public static String buildFromIntArray(final String pSeparator, final int... pItems) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final int i : pItems) {
			// Concatenating with an empty string turns the int into its decimal text.
			sb.appendItem(i + "");
		}
		sb.finish();
		return sb.toString();
	}

	@SafeVarargs
	public static String build(final String pSeparator, final IJcResolver<Object, String> pResolver, final Object... pItems) {
		final JcStringBuilder sb = new JcStringBuilder(pSeparator);
		for (final Object i : pItems) {
			sb.appendItem(pResolver.resolve(i));
		}
		sb.finish();
		return sb.toString();
	}

	private final StringBuilder mSB = new StringBuilder();

	private final String mSeparator;

	public JcStringBuilder(final String pSeparator) {
		this.mSeparator = pSeparator;
	}

	public void appendItem(final String pItem) {
		// The separator follows every item, so the last one always leaves an extra separator that
		// finish() removes.
		this.mSB.append(pItem + this.mSeparator);
	}

	public String finish() {
		// Example with separator ", ": items "a" and "b" give "a, b, ", which ends with ", ", so
		// the length drops from 6 to 4 and leaves "a, b". An empty buffer with a non-empty
		// separator is left unchanged.
		if (this.mSB.toString().endsWith(this.mSeparator)) {
			this.mSB.setLength(this.mSB.length() - this.mSeparator.length());
		}
		return this.toString();
	}

	@Override
	public String toString() {
		return this.mSB.toString();
	}

	public void appendText(final String pString) {
		this.mSB.append(pString);
	}

	public void appendTextLine(final String pString) {
		this.mSB.append(pString + "\n");
	}

}
