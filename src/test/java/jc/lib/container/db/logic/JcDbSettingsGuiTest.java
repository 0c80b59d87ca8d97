package jc.lib.container.db.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.Timer;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import jc.lib.container.db.JcDbSettings;

@Tag("gui")
class JcDbSettingsGuiTest {

	@Test
	@Timeout(60)
	void okGivesNewSettingsKeepingTimeoutAndKeepAliveCancelTheOriginal() {
		final JcDbSettings orig = JcDbSettings.create("main", JcDbSettings.MYSQL_DRIVER, "jdbc:mysql://dbhost/x", "u", "p", true, 30, true);
		final JcDbSettings ok = editAndPress(orig, "OK");
		assertNotSame(orig, ok);
		assertEquals(orig.toSaveString(), ok.toSaveString());
		assertSame(orig, editAndPress(orig, "Cancel"));
	}

	private static JcDbSettings editAndPress(final JcDbSettings pOrig, final String pButton) {
		final Timer timer = new Timer(200, pE -> {
			for (final Window w : Window.getWindows())
				if (w instanceof JcDbSettingsGui && w.isShowing()) press(w, pButton);
		});
		timer.start();
		try {
			return new JcDbSettingsGui().edit(pOrig, "Database");
		} finally {
			timer.stop();
		}
	}

	private static void press(final Container pC, final String pText) {
		for (final Component c : pC.getComponents()) {
			if (c instanceof AbstractButton && pText.equals(((AbstractButton) c).getText())) ((AbstractButton) c).doClick();
			else if (c instanceof Container) press((Container) c, pText);
		}
	}

}
