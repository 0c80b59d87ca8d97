/*
 * Combo box whose getSelectedItem returns the element type T through an unchecked cast instead of
 * Object.
 */
package jc.lib.gui.controls.list;

import javax.swing.JComboBox;

public class JcComboBox <T>  extends JComboBox <T> {
	private static final long serialVersionUID = 8679158066296075833L;
	
	@SuppressWarnings("unchecked")
	@Override public T getSelectedItem() {
		return (T) super.getSelectedItem();
	}
}
