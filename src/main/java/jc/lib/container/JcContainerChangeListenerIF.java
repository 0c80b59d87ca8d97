package jc.lib.container;

/**
 * Told by an observable container (JcQueueObservable) after each operation that changes it.
 */
public interface JcContainerChangeListenerIF {

	public static enum JcContainerChangeListenerIFOperations {
		ADD, REMOVE, CLEAR
	}

	void jcContainerChangeListenerIF_itemsChanged(final JcContainerChangeListenerIFOperations pOperation);
}
