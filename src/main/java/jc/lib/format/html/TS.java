/*
 * Splits an HTML-like source into a flat list of TS elements, each with tag text and caption text,
 * using a per-character state machine. parse runs three steps in order: _parse fills _elements,
 * _removeEmpty drops elements with neither tag nor caption, and _resolveTypes splits each tag into
 * a type and name/value pairs. The parsing instance owns the list and collects _type and
 * _tagPairs. _cur is the element currently being filled.
 */
package jc.lib.format.html;

import java.util.ArrayList;
import java.util.List;

import jc.lib.container.Pair;

class TS {

	public void parse(final String pSource) {
		this._parse(pSource);
		this._removeEmpty();
		this._resolveTypes();
	}

	public String getType() {
		return this._type;
	}

	private void _parse(final String pSource) {
		boolean inString = false;
		boolean inTag = false;
		boolean closing = false;
		boolean inEl = false;
		String tmp = "";
		this._cur = new TS();
		System.out.println("char\tinStr\tinTag\tclosing\tinEl");
		// The appended '\0' hits the same case as '<', so the last pending element is flushed at
		// end of input.
		for (final char c : (pSource + '\0').toCharArray()) {
			// Quote characters are dropped. The text between them is collected into tmp inside a tag
			// and into the caption outside one.
			if (c == '"') {
				inString = !inString;
				continue;
			}
			if (inString) {
				if (inTag)
					tmp += c;
				else
					this._cur._caption += c;
			} else {
				switch (c) {
					case 0:
					case '<':
						inTag = true;
						if (!inEl) {
							this._cur._caption += tmp;
							this._elements.add(this._cur);
							this._cur = new TS();
						} else {
							this._cur._tag += tmp;
						}
						inEl = true;
						break;
					case '/':
						if (!inString)
							if (inTag) {
								closing = true;
							}
						break;
					case '>':
						inTag = false;
						if (closing) {
							closing = false;
							inEl = false;
							// A closing tag stores the current element and resets tmp only when
							// tmp holds text.
							if (tmp.length() > 0) {
								this._elements.add(this._cur);
								this._cur = new TS();
								tmp = "";
							}
						}
						break;
					default:
						if (inTag) {
							if (!closing) {
								tmp += c;
							}
						}
						if (!inTag)
							if (!closing) {
								this._cur._caption += c;
							}
						break;
				}
			}
			// Prints one trace row per character, matching the header printed above.
			System.out.println(c + "\t" + inString + "\t" + inTag + "\t" + closing + "\t" + inEl);
		}
	}

	private void _removeEmpty() {
		// Walking backwards keeps the indices of unvisited elements stable while removing.
		for (int c = this._elements.size() - 1; c >= 0; c--) {
			final TS el = this._elements.get(c);
			if (el._caption.length() == 0 && el._tag.length() == 0) {
				this._elements.remove(c);
			}
		}
	}

	private void _resolveTypes() {
		for (final TS el : this._elements) {
			final String[] tags = el._tag.split(" ");
			// _type is overwritten for every element, so it ends up as the first word of the last
			// element's tag, and pairs from all elements pile up in one list.
			this._type = tags[0];
			for (int c = 1; c < tags.length; c++) {
				// Appending "= " guarantees a second part. "href=x" splits into "href" and "x",
				// while "checked" becomes "checked= " and gets a single space as its value.
				final String tag = tags[c] + "= ";
				final String[] s = tag.split("=");
				this._tagPairs.add(new Pair<>(s[0], s[1]));
			}
		}
	}

	@Override
	public String toString() {
		// Besides returning the pairs one per line, toString prints the tag and type to standard
		// output.
		String s = "";
		for (int c = 0; c < this._tagPairs.size(); c++) {
			s += this._tagPairs.get(c).toString() + "\n";
		}
		System.out.println(">>tag:" + this._tag);
		System.out.println(">>type:" + this._type);
		return s;
	}

	private String _tag = "";
	private String _caption = "";
	private final List<TS> _elements = new ArrayList<>();
	private TS _cur;
	private String _type;
	private final List<Pair<String, String>> _tagPairs = new ArrayList<>();
}
