package jc.lib.container.filter;

import java.util.Locale;

import jc.lib.container.queue.JcQueue;

/**
 * Keeps the items whose toString() contains the text, ignoring case. Items equal to the text come
 * first, then those starting with it, then the others; each group keeps the given order. For text
 * "ab": [xab, AB, abc] gives [AB, abc, xab]. An empty text keeps every item in order.
 */
public class JcPriorityFilter<T> implements IJcFilter<T> {
	private final String mText;

	public JcPriorityFilter(final String pText) {
		this.mText = pText.toLowerCase(Locale.ROOT);
	}

	@Override
	public JcQueue<T> filter(final Iterable<T> pItems) {
		if (this.mText.isEmpty()) return new JcQueue<>(pItems);
		final JcQueue<T> equal = new JcQueue<>();
		final JcQueue<T> starting = new JcQueue<>();
		final JcQueue<T> containing = new JcQueue<>();
		for (final T item : pItems) {
			final String s = String.valueOf(item).toLowerCase(Locale.ROOT);
			if (s.equals(this.mText)) equal.addItem(item);
			else if (s.startsWith(this.mText)) starting.addItem(item);
			else if (s.contains(this.mText)) containing.addItem(item);
		}
		equal.addItems(starting);
		equal.addItems(containing);
		return equal;
	}

}
