/*
 * Declares adding, removing, counting, array conversion and membership tests for an iterable
 * container. Each remove has an equals form and an Id form, and each add or remove returns a
 * boolean.
 */
package jc.lib.container.queue;

import java.util.Iterator;

/**
 * Container of items. The plain methods compare items with equals; the Id methods are meant to
 * compare by identity.
 */
public interface IJcContainer<T> extends Iterable<T> {

	boolean addItem(final T pItem);
	@SuppressWarnings("unchecked")
	boolean addItems(final T... pItems);
	boolean addItems(final Iterable<? extends T> pItems);

	boolean removeItem(final T pItem);
	boolean removeItemId(final T pItem);
	boolean removeAllItems();
	/**
	 * In the same-named methods of JcQueue and IJcList, pCompletely removes every match instead of
	 * only the first.
	 */
	boolean removeItem(final T pItem, final boolean pCompletely);
	boolean removeItemId(final T pItem, final boolean pCompletely);
	@SuppressWarnings("unchecked")
	boolean removeItems(final T... pItems);
	@SuppressWarnings("unchecked")
	boolean removeItemsId(final T... pItems);
	boolean removeItems(final Iterable<? extends T> pItems);
	boolean removeItemsId(final Iterable<? extends T> pItems);

	int getItemCount();

	@Override
	Iterator<T> iterator();

	<U> U[] toArray(final U[] pArray);
	<U> U[] toArray(final Class<U> pClassInArray);

	boolean containsId(final Object pOther);
	boolean contains(final Object pOther);
}
