/*
 * Checks that component 2 of a panel built with a null factory is a button labelled
 * "Auswählen...".
 */
package jc.lib.gui.controls.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class JcItemSelectPanelLabelTest {

	@Test
	void selectButtonSaysAuswaehlen() {
		final JcItemSelectPanel<String> p = new JcItemSelectPanel<>("Item", null);
		assertEquals("Ausw\u00e4hlen...", ((JButton) p.getComponent(2)).getText());
	}
}
