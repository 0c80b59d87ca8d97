/*
 * Row with OK and Cancel buttons that forwards each button press to every registered listener in
 * registration order. Its preferred size is the two buttons plus two 10-pixel struts. Its maximum
 * width is Short.MAX_VALUE, so it can widen while keeping the buttons' height.
 */
package jc.lib.gui.panels;

import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.Box;

import jc.lib.gui.controls.GJcButton;
import jc.lib.gui.layout.EJcLayout;

public class JcOkCancelPanel extends GJcPanel {
	private static final long		serialVersionUID	= 5869962622118787967L;

	public static enum EOkCanel {
		OK, CANCEL
	}

	public static interface IJcOkCancelPanelListener {
		void btnOk_Click();

		void btnCancel_Click();
	}

	/**
	 * Null listeners are never stored, so notification needs no null check.
	 */
	private final LinkedList<IJcOkCancelPanelListener> mListeners = new LinkedList<IJcOkCancelPanelListener>();

	private GJcButton												btnOk;
	private GJcButton												btnCancel;

	public JcOkCancelPanel(IJcOkCancelPanelListener pListener) {
		super(null, EJcLayout.X);
		// Leading glue takes spare width, leaving the buttons at the right end when the layout
		// honours glue.
		add(Box.createHorizontalGlue());
		add(btnOk = new GJcButton("OK") {
			private static final long	serialVersionUID	= 7454341851298846093L;
			@Override
			protected void action() {
				btnOk_Click();
			}
		});
		add(Box.createHorizontalStrut(10));
		add(btnCancel = new GJcButton("Cancel") {
			private static final long	serialVersionUID	= 4581842066293317828L;
			@Override
			protected void action() {
				btnCancel_Click();
			}
		});
		add(Box.createHorizontalStrut(10));

		addActionListener(pListener);
	}

	public JcOkCancelPanel() { this(null); }

	public void addActionListener(IJcOkCancelPanelListener pListener) { if (pListener != null) mListeners.add(pListener); }
	public void removeActionListener(IJcOkCancelPanelListener pListener) { mListeners.remove(pListener); }

	@Override
	public Dimension getPreferredSize() {
		Dimension ok = btnOk.getPreferredSize();
		Dimension cancel = btnCancel.getPreferredSize();
		// The 20 covers the two 10-pixel struts and the glue adds nothing; buttons 60 and 80 wide
		// give 160.
		int w = ok.width + cancel.width + 20;
		int h = Math.max(ok.height, cancel.height);
		return new Dimension(w, h);
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension ok = btnOk.getPreferredSize();
		Dimension cancel = btnCancel.getPreferredSize();
		int h = Math.max(ok.height, cancel.height);
		return new Dimension(Short.MAX_VALUE, h);
	}

	/**
	 * Protected so subclasses can act on a press; an override that does not call super stops
	 * listener notification.
	 */
	protected void btnOk_Click() { for (IJcOkCancelPanelListener l : mListeners) l.btnOk_Click(); }
	protected void btnCancel_Click() { for (IJcOkCancelPanelListener l : mListeners) l.btnCancel_Click(); }
}
