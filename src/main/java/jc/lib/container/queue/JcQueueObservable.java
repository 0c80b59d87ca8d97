/*
 * Every override lets JcQueue change the items first and then notifies. The notice is sent even
 * when nothing changed; for example, removing an absent item still sends REMOVE. Listeners learn
 * only the operation kind, not which items were involved.
 */
package jc.lib.container.queue;

import java.util.LinkedList;

import jc.lib.container.JcContainerChangeListenerIF;
import jc.lib.container.JcContainerChangeListenerIF.JcContainerChangeListenerIFOperations;

/**
 * JcQueue that tells its listeners after every add, remove and clear call, on the calling thread.
 */
public class JcQueueObservable<T> extends JcQueue<T> {
	/**
	 * Listeners are kept in the order they were added; one added twice is called twice.
	 */
	private final LinkedList<JcContainerChangeListenerIF> mListeners = new LinkedList<>();

	public void addListener(final JcContainerChangeListenerIF pListener) {
		this.mListeners.add(pListener);
	}

	private void notifyListeners(final JcContainerChangeListenerIFOperations pOperation) {
		for (final JcContainerChangeListenerIF l : this.mListeners) {
			l.jcContainerChangeListenerIF_itemsChanged(pOperation);
		}
	}

	@Override
	public boolean addItem(final T pItem) {
		final boolean ret = super.addItem(pItem);
		notifyListeners(JcContainerChangeListenerIFOperations.ADD);
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean addItems(final T... pItems) {
		// JcQueue.addItems adds to its list directly, not through addItem, so one call sends a
		// single ADD.
		final boolean ret = super.addItems(pItems);
		notifyListeners(JcContainerChangeListenerIFOperations.ADD);
		return ret;
	}

	@Override
	public boolean addItems(final Iterable<? extends T> pItems) {
		final boolean ret = super.addItems(pItems);
		notifyListeners(JcContainerChangeListenerIFOperations.ADD);
		return ret;
	}

	@Override
	public boolean removeItem(final T pItem) {
		final boolean ret = super.removeItem(pItem);
		notifyListeners(JcContainerChangeListenerIFOperations.REMOVE);
		return ret;
	}

	@Override
	public boolean removeItem(final T pItem, final boolean pCompletely) {
		// JcQueue.removeItem(T, boolean) does not call removeItem(T), so this sends a single
		// REMOVE.
		final boolean ret = super.removeItem(pItem, pCompletely);
		notifyListeners(JcContainerChangeListenerIFOperations.REMOVE);
		return ret;
	}

	@Override
	public boolean removeAllItems() {
		final boolean ret = super.removeAllItems();
		notifyListeners(JcContainerChangeListenerIFOperations.CLEAR);
		return ret;
	}

}
