/*
 * Keeps listeners in a queue; notifyListeners walks the queue in its iteration order and hands
 * each listener to the caller's handler.
 */
package jc.lib.observer;

import jc.lib.container.queue.JcQueue;

public class JcObservableABC<T> {

	private final JcQueue<T> mListeners = new JcQueue<T>();

	public void addListener(T pL) {
		this.mListeners.addItem(pL);
	}

	public void removeListener(T pL) {
		this.mListeners.removeItem(pL, true);
	}

	public void notifyListeners(JcItemHandlerIF<T> pHandler) {
		for (final T l : this.mListeners)
			pHandler.handle(l);
	}

}
