/*
 * Gives callers one static call for rejecting an operation they do not support.
 */
package jc.lib.exception;

public class JcExceptionHandler {

	/**
	 * Always throws an UnsupportedOperationException.
	 */
	public static void throwNotImplemented() {
		throw new UnsupportedOperationException("Not implemented");
	}

}
