/*
 * An empty class whose only member is a public no-argument constructor.
 */
package jc.lib.gui.dialog;

public class JcDialog {

	public JcDialog() {
	}

}
