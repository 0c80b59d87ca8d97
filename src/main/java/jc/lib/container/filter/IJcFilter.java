package jc.lib.container.filter;

import jc.lib.container.queue.JcQueue;

/**
 * Picks items from an Iterable into a new queue.
 */
public interface IJcFilter<T> {
	JcQueue<T> filter(final Iterable<T> pItems);
}
