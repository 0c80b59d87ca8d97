package jc.lib.container.collection;

/**
 * Told by an IJcCollection after it changed. pItem is the item concerned, or null when the change
 * concerns several items.
 */
public interface IJcCollectionListener<T> {
	void iJcCollection_changed(final IJcCollection<T> pCollection, final T pItem, final EJcListItemChange pChange);
}
