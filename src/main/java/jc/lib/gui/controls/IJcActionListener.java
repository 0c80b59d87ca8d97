/*
 * Callback that receives the object passed as the action's source.
 */
package jc.lib.gui.controls;

public interface IJcActionListener {
	void iJcActionListener(Object pSource);
}
