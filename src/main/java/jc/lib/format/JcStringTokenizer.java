/*
 * Splits a string into tokens at any character found in the delimiter set. Double-quoted runs are
 * not split at delimiters, and, when enabled, the character after a backslash is taken literally.
 * The object is its own iterator: next() scans from _currentPos and builds a token until a
 * delimiter, a closing quote or the end of input. checkReturn then moves _currentPos just past
 * that stop. Quote and escape state live in fields across calls, so an instance can be walked only
 * once.
 */
package jc.lib.format;

import java.util.Iterator;

import jc.lib.exception.JcExceptionHandler;

/**
 * Tokenizing string, respecting strings
 */
public final class JcStringTokenizer implements Iterable<String>, Iterator<String> {
	private final String _string;
	private final int _stringLen;
	private final String _delimiter;
	private final boolean _returnDelims;
	private final boolean _respectEscaping;
	int _lastPos = 0;
	/**
	 * Index of the next character next() will read; hasNext() is true while it is below the string
	 * length.
	 */
	int _currentPos = 0;
	boolean _isEscaping = false;
	boolean _isInString = false;
	private boolean _dropStrings = false;
	private final boolean _returnEmpty;

	public JcStringTokenizer(final String pString, final String pDelimiter, final boolean pReturnDelims, final boolean pRespectEscaping, final boolean pDropStrings, final boolean pReturnEmpty) {
		this._string = pString;
		this._stringLen = this._string.length();
		this._delimiter = pDelimiter;
		this._returnDelims = pReturnDelims;
		this._respectEscaping = pRespectEscaping;
		this._dropStrings = pDropStrings;
		this._returnEmpty = pReturnEmpty;
	}

	public static final String JAVA_DELIM = "{[]}\\/()=,.:;\t ";

	/** unused **/
	@Override
	@Deprecated
	public void remove() {
		JcExceptionHandler.throwNotImplemented();
	}

	@Override
	public Iterator<String> iterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		if (this._currentPos < this._string.length()) return true;
		return false;
	}

	@Override
	public String next() {
		// Once the input is used up, next() returns null instead of throwing.
		if (!this.hasNext()) return null;
		String ret = "";
		int pos = 0;
		for (pos = this._currentPos; pos < this._stringLen; pos++) {
			final char c = this._string.charAt(pos);
			// The backslash itself was not added, so the escaped character goes in as plain text.
			// In the demo, und\=geht yields the single token "und=geht".
			if (this._isEscaping) {
				this._isEscaping = false;
				ret += c;
				continue;
			}
			// A closing quote ends the token. An opening quote is skipped unless delimiters are
			// returned, in which case it falls through and may be kept as part of the quoted text.
			if ('"' == c) {
				this._isInString = !this._isInString;
				if (!this._isInString) return this.checkReturn(ret, pos);
				else if (!this._returnDelims) {
					continue;
				}
			}
			// With _dropStrings set, characters inside quotes match no branch below and are
			// discarded.
			if (this._isInString) {
				if (!this._dropStrings) {
					ret += c;
					continue;
				}
			} else if ('\\' == c && this._respectEscaping) {
				this._isEscaping = true;
			} else if (this._delimiter.contains(c + "")) {
				return this.checkReturn(ret, pos);
			} else {
				ret += c;
			}
		}
		return this.checkReturn(ret, pos);
	}

	private String checkReturn(final String pToReturn, final int pPos) {
		this._currentPos = pPos + 1;
		// When empty tokens are not wanted, blank or whitespace-only tokens are skipped by
		// recursing to the next token. For example, "a==b" with "=" yields "a" then "b". A blank
		// token at the very end is still returned.
		if (!this._returnEmpty && this.hasNext()) {
			if (pToReturn == null || pToReturn.trim().isEmpty()) return this.next();
		}
		return pToReturn;
	}

	public static void main(final String[] pArgs) {
		final String msg = "hallo=\"welt du lustige\"=schnaps und sekt==loool=du\" = \"penner=\"du=penner\"=und\\=geht";
		System.out.println("Analyzing: " + msg);
		// Demo settings: "=" as delimiter, quotes not returned, escaping on, quoted text dropped,
		// empty tokens skipped.
		final JcStringTokenizer t = new JcStringTokenizer(msg, "=", false, true, true, false);
		int cnt = 0;
		while (t.hasNext() && ++cnt <= 100) {
			final String n = t.next();
			System.out.println(n);
		}
	}
}
