package jc.lib.container.collection;

/**
 * Kind of change an IJcCollection reports to its listeners.
 */
public enum EJcListItemChange {
	ADDED, REMOVED, CLEARED
}
