/*
 * Each override first changes the list through LinkedList, then calls every listener in the order
 * they were added, passing this list, the item or null, and the change kind. The bulk helpers call
 * super.add, so no per-item notice is sent.
 */
package jc.lib.container.collection;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

/**
 * LinkedList that tells its listeners about every change made through add, remove(Object),
 * removeAll, clear, addItems, removeAllItems and removeItem. Calls that change nothing tell no one.
 * Bulk changes are told once, with a null item. Listeners are not serialized.
 */
public class JcLinkedList<T> extends LinkedList<T> implements IJcList<T> {
	private static final long serialVersionUID = -2619371558014823215L;

	/**
	 * Field initializers do not run when the list is deserialized, so readObject creates this list
	 * anew.
	 */
	private transient LinkedList<IJcCollectionListener<T>> mListeners = new LinkedList<>();

	@Override
	public void addListener(final IJcCollectionListener<T> pListener) {
		this.mListeners.add(pListener);
	}

	private void notifyListeners(final T pItem, final EJcListItemChange pChange) {
		for (final IJcCollectionListener<T> l : this.mListeners) {
			l.iJcCollection_changed(this, pItem, pChange);
		}
	}

	@Override
	public boolean add(final T pItem) {
		final boolean ret = super.add(pItem);
		// LinkedList.add always returns true, so every add is told.
		notifyListeners(pItem, EJcListItemChange.ADDED);
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean remove(final Object pItem) {
		final boolean ret = super.remove(pItem);
		if (ret) notifyListeners((T) pItem, EJcListItemChange.REMOVED);
		return ret;
	}

	@Override
	public boolean removeAll(final Collection<?> pItems) {
		final boolean ret = super.removeAll(pItems);
		if (ret) notifyListeners(null, EJcListItemChange.REMOVED);
		return ret;
	}

	@Override
	public void clear() {
		// Read before super.clear, because the list is always empty afterwards; clearing an empty
		// list tells no one.
		final boolean changed = !isEmpty();
		super.clear();
		if (changed) notifyListeners(null, EJcListItemChange.CLEARED);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean addItems(final T... pItems) {
		for (final T item : pItems) super.add(item);
		// An empty array adds nothing and returns false without a notice.
		final boolean ret = pItems.length > 0;
		if (ret) notifyListeners(null, EJcListItemChange.ADDED);
		return ret;
	}

	@Override
	public boolean addItems(final Iterable<? extends T> pItems) {
		boolean ret = false;
		for (final T item : pItems) ret |= super.add(item);
		if (ret) notifyListeners(null, EJcListItemChange.ADDED);
		return ret;
	}

	/**
	 * Returns true if the list held any items.
	 */
	@Override
	public boolean removeAllItems() {
		final boolean ret = !isEmpty();
		// This is the overridden clear, so listeners get CLEARED only when items were held.
		clear();
		return ret;
	}

	@Override
	public boolean removeItem(final T pItem, final boolean pCompletely) {
		// Goes through this.remove, so listeners get REMOVED with pItem.
		if (!pCompletely) return remove(pItem);
		boolean ret = false;
		// Removes through the iterator rather than remove(Object), so there is one notice per
		// call: [a, b, a] minus a gives [b], told once.
		for (final Iterator<T> i = super.iterator(); i.hasNext();) {
			if (Objects.equals(i.next(), pItem)) {
				i.remove();
				ret = true;
			}
		}
		if (ret) notifyListeners(pItem, EJcListItemChange.REMOVED);
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <U> U[] toArray(final Class<U> pClassInArray) {
		return toArray((U[]) Array.newInstance(pClassInArray, size()));
	}

	private void readObject(final ObjectInputStream pIn) throws IOException, ClassNotFoundException {
		pIn.defaultReadObject();
		this.mListeners = new LinkedList<>();
	}

}
