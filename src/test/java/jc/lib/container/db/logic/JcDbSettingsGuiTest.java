/*
 * A GUI test of the settings dialog: a click on a named button is scheduled, the modal edit call
 * opens the dialog, and the object it returns shows the outcome. OK must return a new but equal
 * object, and Cancel the original itself.
 */
package jc.lib.container.db.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import jc.lib.container.db.JcDbSettings;
import jc.lib.gui.dialog.ClickLater;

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
		// The click is scheduled before edit because edit does not return until a button closes
		// the dialog.
		ClickLater.click(pButton, -1);
		return new JcDbSettingsGui().edit(pOrig, "Database");
	}

}
