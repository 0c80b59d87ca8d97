package jc.lib.gui.dialog;

import java.awt.Window;

import javax.swing.JDialog;

import jc.lib.data.JcFactoryABC;
import jc.lib.gui.controls.list.JcItemSelectPanel;

public class JcItemSelectDialog<T> extends JDialog {

	private final static long serialVersionUID = 5424382932082322623L;

	/**
	 * The dialog is modal, so getId blocks inside setVisible until the window closes. Disposing
	 * first is fine because showing makes it displayable again.
	 */
	public static <T> T getId(final JcFactoryABC<T> pFactory, final String pTitle, final Window pOwner) {
		final JcItemSelectDialog<T> diag = new JcItemSelectDialog<>(pFactory, pTitle, pOwner);
		diag.dispose();
		return diag.getId();
	}


	private final JcItemSelectPanel<T> list;

	private JcItemSelectDialog(final JcFactoryABC<T> pFactory, final String pTitle, final Window pParent) {
		super(pParent);
		setTitle(pTitle);
		setModal(true);
		setLocationRelativeTo(pParent);


		this.list = new JcItemSelectPanel<>(pTitle, pFactory);
		add(this.list);

		this.pack();

	}


	private final T mReturnValue = null;

	private T getId() {
		setVisible(true);
		return mReturnValue;
	}

}
