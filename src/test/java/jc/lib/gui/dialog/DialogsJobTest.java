/*
 * Calls each modal dialog helper on the test thread while ClickLater or a timer answers it on the
 * event thread. It covers list selection by OK, Cancel and the window's close button,
 * multi-selection with a preselection, and confirm, input, message and file chooser dialogs. It
 * checks each return value and that closed dialogs end up disposed.
 */
package jc.lib.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.Timer;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import jc.lib.container.queue.JcQueue;
import jc.lib.data.JcFactoryABC;

@Tag("gui")
class DialogsJobTest {

	@Test
	void dialogsReturnWhatIsChosen() throws Exception {
		final JcQueue<String> items = new JcQueue<>(new String[] { "a", "b", "c" });
		// Row 2 of "a", "b", "c" is "c".
		ClickLater.click("OK", 2);
		assertEquals("c", JcListSelectDialog.getSelectionItem(items, "a", "List"));
		ClickLater.click("Cancel", -1);
		assertNull(JcListSelectDialog.getSelectionItems(items, "a", "List"));
		// the close button disposes the list dialog too
		final Timer close = new Timer(100, e -> {
			// Every 100 ms, each showing JcSavingDialog gets a WINDOW_CLOSING event. The timer is
			// stopped only after the blocking call returns.
			for (final Window w : Window.getWindows()) if (w instanceof JcSavingDialog && w.isShowing()) w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		});
		close.start();
		assertNull(JcListSelectDialog.getSelectionItem(items, "a", "List"));
		close.stop();
		ClickLater.assertNoneDisplayable(JcSavingDialog.class);

		// With row -1, nothing is changed in the dialog, so only the preselected "b" comes back.
		ClickLater.click("OK", -1);
		assertArrayEquals(new String[] { "b" }, JcItemMultiSelectDialog.getItems(new JcFactoryABC<String>() {
			@Override
			public JcQueue<String> createWhere(final String pSqlWhere) {
				return items;
			}
		}, "Multi", null, new JcQueue<>(new String[] { "b" })).toArray(String.class));
		ClickLater.assertNoneDisplayable(JcItemMultiSelectDialog.class);

		ClickLater.click("No", -1);
		assertEquals(JcConfirm.EresponseType.NO, JcConfirm.show("Sure?", "Confirm"));
		ClickLater.click("OK", -1);
		// Confirming without typing returns the default "X".
		assertEquals("X", JcInput.show("Name", "X"));
		ClickLater.click("OK", -1);
		JcMessage.show("Done", "Message");
		ClickLater.click("Cancel", -1);
		assertNull(JcFileChooser.getDirectory());
	}

}
