package jc.lib.container.collection;

import java.util.List;

/**
 * Observable list with bulk helpers.
 */
public interface IJcList<T> extends IJcCollection<T>, List<T> {
	@SuppressWarnings("unchecked")
	boolean addItems(final T... pItems);
	boolean addItems(final Iterable<? extends T> pItems);
	boolean removeAllItems();
	/**
	 * With pCompletely, removes every item equal to pItem, else only the first.
	 */
	boolean removeItem(final T pItem, final boolean pCompletely);
	/**
	 * Returns a new array of the given component type.
	 */
	<U> U[] toArray(final Class<U> pClassInArray);
}
