/*
 * Labeled read-only text field with a "..." button for choosing several items. The button opens
 * JcItemMultiSelectDialog with the factory, the title and the current selection. A non-null result
 * replaces the items held in mSelectedItems, and the field shows them joined by commas.
 * setSelectedIds loads the items by numeric id through the factory's createWhere, keeping the
 * first match for each id and skipping ids that return nothing.
 */
package jc.lib.gui.controls.list;

import java.awt.Dimension;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jc.lib.container.queue.JcQueue;
import jc.lib.data.JcFactoryABC;
import jc.lib.gui.controls.GJcButton;
import jc.lib.gui.dialog.JcItemMultiSelectDialog;
import jc.lib.gui.dialog.JcMessage;

public class JcItemMultiSelectField<T> extends JPanel {
	private static final long serialVersionUID = -3909195092214266710L;
	private JTextField gText;
	private final String mTitle;
	private final JcFactoryABC<T> mFactory;
	private final JcQueue<T> mSelectedItems = new JcQueue<>();
	public JcItemMultiSelectField(String pTitle, JcFactoryABC<T> pFactory) {
		mTitle 		= pTitle;
		mFactory 	= pFactory;
		add (new JLabel(mTitle));
		add (gText = new JTextField(20));
		gText.setEditable(false);
		GJcButton btn;
		add (btn = new GJcButton("...") {							private static final long serialVersionUID = -1772352331760655238L;
																	@Override protected void action() {		gBtn_click();		}});
		// The button is 30 pixels wide and as tall as the text field's preferred height, so it
		// lines up with the field.
		final Dimension d = new Dimension(30, gText.getPreferredSize().height);
		btn.setPreferredSize(d);
		btn.setMaximumSize(d);
	}
	protected void gBtn_click() {
		try {
			final JcQueue<T> ids = JcItemMultiSelectDialog.getItems(mFactory, mTitle, null, mSelectedItems);
			// A null result means the dialog gave nothing back, and the current selection is kept.
			// SQL errors are shown in an error message instead of being thrown.
			if (ids == null) return;
			setSelectedItems(ids);
			refreshText();
		} catch (final SQLException e) {	JcMessage.error("Error", e);	}
	}

	private void refreshText() {
		// An empty selection clears the text and returns early.
		if (mSelectedItems.getItemCount() < 1) { 
			gText.setText("");
			return;
		}
		final StringBuilder sb = new StringBuilder();
		// Joins the items with commas using their toString and then cuts the trailing comma; for
		// example, items 3 and 7 give "3,7".
		for (final T id : mSelectedItems) {
			sb.append(id+",");
		}
		if (sb.length()>0) sb.setLength(sb.length()-1);
		gText.setText(sb.toString());
	}
	/**
	 * Returns the held queue itself. Changes made through it do not update the text until a setter
	 * runs refreshText.
	 */
	public JcQueue<T> getSelectedItems() {		return mSelectedItems;		}
	public void setSelectedItems(JcQueue<T> pItems) {
		mSelectedItems.removeAllItems();
		mSelectedItems.addItems(pItems);
		refreshText();
	}
	public void setSelectedItems(@SuppressWarnings("unchecked") T... pItems) {
		mSelectedItems.removeAllItems();
		mSelectedItems.addItems(pItems);
		refreshText();
	}
	public void setSelectedIds(JcQueue<Integer> pItemIds, Class<T> pClass) {

		// Null or empty input passes null on to setSelectedItems, which empties the queue before
		// adding.
		if (pItemIds == null || pItemIds.getItemCount()<1) {
			setSelectedItems((JcQueue<T>)null);
			return;
		}
		try {
			final JcQueue<T> all = new JcQueue<>();
			for (final Integer id : pItemIds) {
				// Each id gets its own query, with the id embedded as a quoted value in the WHERE
				// clause; only the first returned item is kept.
				final JcQueue<T> items = mFactory.createWhere("WHERE id='"+id+"';");
				T item = null;
				for (final T t: items) {
					item = t;
					break;
				}
				if (item != null) all.addItem(item);
			}
			setSelectedItems(all);			
		} catch (final SQLException e) {	JcMessage.error("Error", e);		}
	}
	/**
	 * Wraps the single id in a queue and reuses the queue overload.
	 */
	public void setSelectedIds(int pItemId, Class<T> pClass) {
		final JcQueue<Integer> q = new JcQueue<>();
		q.addItem(pItemId);
		setSelectedIds(q, pClass);
	}
}
