package jc.lib.container.collection;

/**
 * Collection that tells its listeners about its changes.
 */
public interface IJcCollection<T> {
	void addListener(final IJcCollectionListener<T> pListener);
}
