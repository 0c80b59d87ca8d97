package jc.lib.container.queue;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;

/**
 * Ordered list of items that keeps the order they were added in and allows duplicates and null.
 * Items are compared with equals.
 */
public class JcQueue<T> implements Iterable<T> {
	private final ArrayList<T> mItems = new ArrayList<>();

	public JcQueue() {}

	/**
	 * Copies the items; later changes to pItems are not seen.
	 */
	public JcQueue(final Iterable<T> pItems) {
		for (final T item : pItems) this.mItems.add(item);
	}

	public JcQueue(final T[] pItems) {
		for (final T item : pItems) this.mItems.add(item);
	}

	public boolean addItem(final T pItem) {
		return this.mItems.add(pItem);
	}

	@SuppressWarnings("unchecked")
	public boolean addItems(final T... pItems) {
		for (final T item : pItems) this.mItems.add(item);
		return pItems.length > 0;
	}

	/**
	 * A null pItems adds nothing.
	 */
	public boolean addItems(final Iterable<? extends T> pItems) {
		if (pItems == null) return false;
		boolean changed = false;
		for (final T item : pItems) changed |= this.mItems.add(item);
		return changed;
	}

	/**
	 * Removes the first item equal to pItem.
	 */
	public boolean removeItem(final T pItem) {
		return this.mItems.remove(pItem);
	}

	/**
	 * With pCompletely, removes every item equal to pItem, else only the first.
	 */
	public boolean removeItem(final T pItem, final boolean pCompletely) {
		if (!pCompletely) return this.mItems.remove(pItem);
		boolean changed = false;
		while (this.mItems.remove(pItem)) changed = true;
		return changed;
	}

	/**
	 * Returns true if the queue held any items.
	 */
	public boolean removeAllItems() {
		final boolean changed = !this.mItems.isEmpty();
		this.mItems.clear();
		return changed;
	}

	public boolean contains(final Object pItem) {
		return this.mItems.contains(pItem);
	}

	public T get(final int pIndex) {
		return this.mItems.get(pIndex);
	}

	public int getItemCount() {
		return this.mItems.size();
	}

	/**
	 * Returns a new array of the given component type, e.g. a String[] for String.class.
	 */
	@SuppressWarnings("unchecked")
	public T[] toArray(final Class<T> pClass) {
		final T[] ret = (T[]) Array.newInstance(pClass, this.mItems.size());
		return this.mItems.toArray(ret);
	}

	/**
	 * A list model that reads the queue's current items. It fires no events, so a JList using it
	 * is not told about later changes.
	 */
	public ListModel<Object> getListModelObject() {
		return new AbstractListModel<Object>() {
			private static final long serialVersionUID = 4172569303418416218L;
			@Override public int getSize() {					return JcQueue.this.mItems.size();		}
			@Override public Object getElementAt(final int pIndex) {	return JcQueue.this.mItems.get(pIndex);	}
		};
	}

	@Override
	public Iterator<T> iterator() {
		return this.mItems.iterator();
	}

}
