/*
 * Callback telling that a selection changed; it carries no arguments.
 */
package jc.lib.gui.controls;

public interface IJcSelectionListener {
	void iJcSelectionListener_changed();
}
