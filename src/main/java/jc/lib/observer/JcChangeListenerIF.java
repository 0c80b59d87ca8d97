package jc.lib.observer;

/**
 * Callback of JcChangeObservable; it receives the observable's parent, not the observable.
 */
public interface JcChangeListenerIF {

	/**
	 * The tagged object has changed
	 * @param pSource - this object.
	 */
	void jcChangeListenerIF_change (Object pSource);
}
