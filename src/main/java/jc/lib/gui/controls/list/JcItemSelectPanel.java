/*
 * Shows a title label, a text field and a select button. The button passes the factory and title
 * to JcItemSelectDialog.getId, stores the returned item, shows its text in the field and then
 * calls the itemSelected hook, which subclasses can override. An SQLException from the dialog is
 * shown as an error message, and the previous item stays in place.
 */
package jc.lib.gui.controls.list;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jc.lib.data.JcFactoryABC;
import jc.lib.gui.controls.GJcButton;
import jc.lib.gui.dialog.JcItemSelectDialog;
import jc.lib.gui.dialog.JcMessage;

public class JcItemSelectPanel<T> extends JPanel {
	private static final long serialVersionUID = -154027488066407635L;
	private JTextField txt;
	private final String mTitle;
	private final JcFactoryABC<T> mFactory;
	private T mSelectedItem;

	public JcItemSelectPanel(String pTitle, JcFactoryABC<T> pFactory) {
		mTitle = pTitle;
		mFactory = pFactory;
		setLayout(new BorderLayout());
		add(new JLabel(pTitle), BorderLayout.WEST);
		add(txt = new JTextField(10));
		add(new GJcButton("Ausw\u00e4hlen...") {
			private static final long serialVersionUID = -1761087462698132645L;

			@Override
			protected void action() {
				btnSelect_click();
			}
		}, BorderLayout.EAST);
	}

	public T getSelectedItem() {
		return mSelectedItem;
	}

	public void setSelectedItem(T pSelectedItem) {
		mSelectedItem = pSelectedItem;
		// A null item is shown as the literal text [null], so clearing the selection still
		// overwrites the old text.
		final String text = mSelectedItem == null ? "[null]" : mSelectedItem.toString();
		txt.setText(text);
	}

	protected void btnSelect_click() {
		try {
			final T item = JcItemSelectDialog.getId(mFactory, mTitle, null);
			setSelectedItem(item);
			// The hook runs only after the field is updated, so an override already sees the new
			// item. If getId returns null, the hook receives null too.
			itemSelected(item);
		} catch (final SQLException e) {	JcMessage.error("Error", e);	}
	}

	protected void itemSelected(T pItem) {

	}

}
