/*
 * Each button override runs JcOkCancelPanel's own click handling first and calls the listener
 * after it, so the listener sees the panel after that handling.
 */
package jc.lib.gui.controls;

import jc.lib.gui.panels.JcOkCancelPanel;

/**
 * JcOkCancelPanel that reports OK and Cancel to one listener, passing itself as the source.
 */
public class GJcOkCancelPanel extends JcOkCancelPanel {

	private static final long serialVersionUID = -4425766307906512916L;

	public static interface IGJcOkCancelPanelListener {
		void iGJcOkCancelPanelListener_Ok(GJcOkCancelPanel pSource);

		void iGJcOkCancelPanelListener_Cancel(GJcOkCancelPanel pSource);
	}

	/**
	 * It is not checked for null; with null, the first OK or Cancel click throws a
	 * NullPointerException.
	 */
	private final IGJcOkCancelPanelListener mListener;

	public GJcOkCancelPanel(final IGJcOkCancelPanelListener pListener) {
		this.mListener = pListener;
	}

	@Override
	protected void btnOk_Click() {
		super.btnOk_Click();
		this.mListener.iGJcOkCancelPanelListener_Ok(this);
	}

	@Override
	protected void btnCancel_Click() {
		super.btnCancel_Click();
		this.mListener.iGJcOkCancelPanelListener_Cancel(this);
	}

}
