package jc.lib.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.JDialog;

import jc.lib.data.JcFactoryABC;
import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.controls.GJcButton;
import jc.lib.gui.controls.list.JcItemListPanel;

public class JcItemSelectDialog<T> extends JDialog {

	private final static long serialVersionUID = 5424382932082322623L;

	/**
	 * The dialog is modal, so getId blocks inside setVisible until the window closes, and is
	 * disposed once the result is taken. The result is null unless OK was pressed.
	 */
	public static <T> T getId(final JcFactoryABC<T> pFactory, final String pTitle, final Window pOwner) throws SQLException {
		final JcItemSelectDialog<T> diag = new JcItemSelectDialog<>(pFactory, pTitle, pOwner);
		return diag.getId();
	}


	private final JcItemListPanel<T> list;

	/**
	 * Throws SQLException from the factory while loading the items.
	 */
	private JcItemSelectDialog(final JcFactoryABC<T> pFactory, final String pTitle, final Window pParent) throws SQLException {
		super(pParent);
		setTitle(pTitle);
		setModal(true);
		setLocationRelativeTo(pParent);


		this.list = new JcItemListPanel<>();
		this.list.setSelectionMode(JcItemListPanel.EJcListSelectionModel.SINGLE);
		this.list.setListData(pFactory.createAll());
		add(this.list);
		add(new GJcButton("OK") {
			private static final long serialVersionUID = 2961797010383617460L;
			@Override protected void action() {gBtnOk_click();}
		}, BorderLayout.SOUTH);

		this.pack();
		// Escape closes without setting mReturnValue, so the result stays null.
		JcWindowSupport.activate_CloseOnEscape(this);
	}

	/**
	 * Hiding the window returns control to the blocked getId.
	 */
	protected void gBtnOk_click() {
		this.mReturnValue = this.list.getSelectedItem();
		this.setVisible(false);
	}


	private T mReturnValue = null;

	private T getId() {
		setVisible(true);
		dispose();
		return mReturnValue;
	}

}
