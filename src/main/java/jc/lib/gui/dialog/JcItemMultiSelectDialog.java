/*
 * Modal dialog that shows every item a JcFactoryABC creates as a checkable list, pre-checks the
 * given items and returns the checked ones. The static getItems builds the dialog, and the private
 * getItems shows it. The OK handler stores the checked items and hides the window, which releases
 * the waiting call.
 */
package jc.lib.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.JDialog;

import jc.lib.container.queue.JcQueue;
import jc.lib.data.JcFactoryABC;
import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.controls.GJcButton;
import jc.lib.gui.controls.list.checked.JcCheckedItemListPanel;

public class JcItemMultiSelectDialog<T> extends JDialog {

	private final static long serialVersionUID = 5424382932082322623L;

	/**
	 * The dialog is modal, so getItems blocks inside setVisible, and is disposed once the result
	 * is taken. The result is null unless OK was pressed.
	 */
	public static <T> JcQueue<T> getItems(final JcFactoryABC<T> pFactory, final String pTitle, final Window pParent, final JcQueue<T> pItems) throws SQLException {
		final JcItemMultiSelectDialog<T> diag = new JcItemMultiSelectDialog<>(pFactory, pTitle, pParent, pItems);
		return diag.getItems();
	}

	/**
	 * Checkbox list panel that holds the choices and reports the checked ones back as a JcQueue.
	 */
	private final JcCheckedItemListPanel<T>	list;
	private final JcFactoryABC<T>						mFactory;



	private JcItemMultiSelectDialog(final JcFactoryABC<T> pFactory, final String pTitle, final Window pParent, final JcQueue<T> pPreselected) throws SQLException {
	    super(pParent);
		this.mFactory = pFactory;
		this.setLayout(new BorderLayout());
		this.setTitle(pTitle);
		this.setModal(true);
		this.setLocationRelativeTo(pParent);


		this.list = new JcCheckedItemListPanel<>();
		this.add(this.list, BorderLayout.NORTH);
		this.add(new GJcButton ("OK") {
			private static final long serialVersionUID = -2259836705704967205L;
			@Override protected void action() {gBtnOk_click();}
		}, BorderLayout.SOUTH);

		final JcQueue<T> q = this.mFactory.createAll();
		for (final T t : q) System.out.println(":"+t);
		
		// The list is filled from a fresh createAll() call. An SQLException from the factory
		// propagates out of the constructor and out of the static getItems.
		this.list.setListData(this.mFactory.createAll());
		
		// A null or empty preselection leaves every item unchecked.
		if (pPreselected!=null && pPreselected.getItemCount()>0) {
			this.list.setSelectedItems(pPreselected);
		}
		this.pack();
		JcWindowSupport.activate_CloseOnEscape(this);
	}





	protected void gBtnOk_click() {
		this.mReturnValue = this.list.getSelectedItems();
		this.setVisible(false);
	}





	private JcQueue<T> mReturnValue = null;

	private JcQueue<T> getItems() {
		this.setVisible(true);
		this.dispose();
		return this.mReturnValue;
	}

}
