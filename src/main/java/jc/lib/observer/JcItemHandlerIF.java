package jc.lib.observer;

/**
 * Passed to notifyListeners, which calls handle once for each registered listener.
 */
public interface JcItemHandlerIF<T> {

	/**
	 * Implement this
	 * @param pItem - next item
	 */
	void handle (T pItem);
}
