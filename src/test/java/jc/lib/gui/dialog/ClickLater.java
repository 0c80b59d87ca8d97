package jc.lib.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.Timer;

/**
 * Answers the next modal dialog for a test: selects a row of its first list when pRow >= 0, then
 * clicks the button with text pButton. After ten seconds without such a dialog it disposes every
 * dialog, so no test waits for ever.
 */
public final class ClickLater {

	public static void click(final String pButton, final int pRow) {
		final int[] tries = { 0 };
		final Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (final Window w : Window.getWindows()) {
				final AbstractButton b = w instanceof Dialog && w.isShowing() ? find(w, AbstractButton.class, pButton) : null;
				if (b == null) continue;
				if (pRow >= 0) find(w, JList.class, null).setSelectedIndex(pRow);
				t.stop();
				b.doClick();
				return;
			}
			if (++tries[0] < 100) return;
			t.stop();
			for (final Window w : Window.getWindows()) if (w instanceof Dialog) w.dispose();
		});
		t.start();
	}

	/** Fails when a window of pType is still displayable, that is shown or hidden but not disposed. */
	public static void assertNoneDisplayable(final Class<? extends Window> pType) {
		for (final Window w : Window.getWindows()) assertFalse(pType.isInstance(w) && w.isDisplayable(), pType.getSimpleName());
	}

	public static <C> C find(final Container pIn, final Class<C> pType, final String pText) {
		for (final Component c : pIn.getComponents()) {
			if (pType.isInstance(c) && (pText == null || pText.equals(((AbstractButton) c).getText()))) return pType.cast(c);
			final C ret = c instanceof Container ? find((Container) c, pType, pText) : null;
			if (ret != null) return ret;
		}
		return null;
	}

}
