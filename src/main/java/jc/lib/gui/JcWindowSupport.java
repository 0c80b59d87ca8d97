package jc.lib.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.WindowConstants;

public class JcWindowSupport {

	public static enum EDefaultCloseOperation {
		DO_NOTHING(WindowConstants.DO_NOTHING_ON_CLOSE), HIDE(WindowConstants.HIDE_ON_CLOSE), DISPOSE(WindowConstants.DISPOSE_ON_CLOSE), EXIT(WindowConstants.EXIT_ON_CLOSE);

		private final int mOperation;

		private EDefaultCloseOperation(final int pOperation) {
			this.mOperation = pOperation;
		}
	}

	/**
	 * Escape sends the window a WINDOW_CLOSING event, so it closes as its default close operation
	 * says. The window must be a RootPaneContainer (JFrame, JDialog, ...).
	 */
	public static void activate_CloseOnEscape(final Window pWindow) {
		addKeyCatch_Escape((RootPaneContainer) pWindow, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent pE) {
				pWindow.dispatchEvent(new WindowEvent(pWindow, WindowEvent.WINDOW_CLOSING));
			}
		});
	}

	public static void activate_CloseOnEscape(final Window pWindow, final EDefaultCloseOperation pDefaultCloseOperation) {
		activate_CloseOnEscape(pWindow, pDefaultCloseOperation.mOperation);
	}

	/**
	 * pDefaultCloseOperation is a WindowConstants value. It is set on a JFrame or JDialog before
	 * Escape is caught.
	 */
	public static void activate_CloseOnEscape(final Window pWindow, final int pDefaultCloseOperation) {
		if (pWindow instanceof JFrame)
			((JFrame) pWindow).setDefaultCloseOperation(pDefaultCloseOperation);
		else if (pWindow instanceof JDialog)
			((JDialog) pWindow).setDefaultCloseOperation(pDefaultCloseOperation);
		activate_CloseOnEscape(pWindow);
	}

	/**
	 * pListener runs when Escape is pressed anywhere in the window.
	 */
	public static void addKeyCatch_Escape(final RootPaneContainer pContainer, final ActionListener pListener) {
		pContainer.getRootPane().registerKeyboardAction(pListener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

}
