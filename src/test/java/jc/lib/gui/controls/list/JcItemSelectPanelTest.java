/*
 * Checks the whole selection path. The panel's button opens a dialog filled from the factory, and
 * choosing a row sets the selected item and the text field. It also calls the itemSelected hook
 * with the item, and the dialog is disposed afterwards.
 */
package jc.lib.gui.controls.list;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import jc.lib.container.queue.JcQueue;
import jc.lib.data.JcFactoryABC;
import jc.lib.gui.dialog.ClickLater;
import jc.lib.gui.dialog.JcItemSelectDialog;

@Tag("gui")
class JcItemSelectPanelTest {

	@Test
	void theButtonListsTheFactorysItemsAndTakesTheChosenOne() {
		final StringBuilder hook = new StringBuilder();
		final JcItemSelectPanel<String> p = new JcItemSelectPanel<>("Fruit", new JcFactoryABC<String>() {
			@Override
			public JcQueue<String> createWhere(final String pSqlWhere) {
				return new JcQueue<>(new String[] { "apple", "pear", "plum" });
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void itemSelected(final String pItem) {
				hook.append(pItem);
			}
		};
		// This is armed before the click because the modal dialog blocks doClick. Row 1 of apple,
		// pear and plum is pear.
		ClickLater.click("OK", 1);
		ClickLater.find(p, JButton.class, null).doClick();
		assertEquals("pear", p.getSelectedItem());
		assertEquals("pear", ClickLater.find(p, JTextField.class, null).getText());
		assertEquals("pear", hook.toString());
		ClickLater.assertNoneDisplayable(JcItemSelectDialog.class);
	}

}
