package jc.lib.data;

/**
 * A listener's answer to a request: DENY vetoes it, NO_CHANGE lets it go on.
 */
public enum EJcDeniability {
	DENY, NO_CHANGE
}
