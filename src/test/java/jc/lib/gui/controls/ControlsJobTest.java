/*
 * Drives several Swing controls in one GUI-tagged test. It runs demo mains and takes their
 * components from the showing frames, and clicks a list row with a synthetic event. It logs the
 * add, save and delete bar's callbacks, including an exception from save. It also round-trips
 * values through JcSettings, corrects dates, and answers a multi-select dialog with ClickLater.
 * The second test checks that both list types return their selection as a typed array.
 */
package jc.lib.gui.controls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import jc.lib.container.queue.JcQueue;
import jc.lib.data.JcFactoryABC;
import jc.lib.gui.controls.list.GJcList;
import jc.lib.gui.controls.list.JcItemListPanel;
import jc.lib.gui.controls.list.JcItemMultiSelectField;
import jc.lib.gui.controls.list.checked.JcCheckedItemListPanel;
import jc.lib.gui.controls.tagged.TagValue;
import jc.lib.gui.controls.tagged.TaggedControl;
import jc.lib.gui.controls.validators.DateValidator;
import jc.lib.gui.dialog.ClickLater;
import jc.lib.session.JcSettings;

@Tag("gui")
class ControlsJobTest {

	@SuppressWarnings("unchecked")
	@Test
	void controlsShowTheirValuesAndReport() throws Exception {
		TaggedControl.main(null);
		JcCheckedItemListPanel.main(null);
		TagValue peter = null;
		JcCheckedItemListPanel<String> checked = null;
		// Each window that is still showing is cast to JFrame, and the first child of its content
		// pane is taken. The frame is then disposed, so no demo window outlives the test.
		for (final Window w : Window.getWindows()) {
			if (!w.isShowing()) continue;
			final Component c = ((JFrame) w).getContentPane().getComponent(0);
			if (c instanceof TagValue) peter = (TagValue) c;
			if (c instanceof JcCheckedItemListPanel) checked = (JcCheckedItemListPanel<String>) c;
			w.dispose();
		}
		assertEquals("peter => hans", peter.getToString());
		// a click on row "1" checks it beside the preselected "2"
		final JList<?> list = ClickLater.find(checked, JList.class, null);
		// Sends a single click at (2, 2), inside row "1", on the event thread. invokeAndWait makes
		// the selection change finish before the assertion. The expected order keeps the
		// preselected "2" first and adds the clicked "1" after it.
		SwingUtilities.invokeAndWait(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false)));
		assertArrayEquals(new String[] { "2", "1" }, checked.getSelectedItems().toArray(String.class));

		final StringBuilder log = new StringBuilder();
		final JcAddSaveDeletePanel bar = new JcAddSaveDeletePanel(new JcAddSaveDeletePanel.IStdAddSaveBarListener() {
			@Override public void iStdAddSaveBarListener_addClick() { log.append("add "); }
			@Override public void iStdAddSaveBarListener_saveClick() throws SQLException { throw new SQLException("full"); }
			@Override public void iStdAddSaveBarListener_deleteClick() { log.append("delete "); }
			@Override public void iStdAddSaveBarListener_exception(final Exception pException) { log.append(pException.getMessage()); }
		});
		// The log shows that component 0 fires delete, 2 fires add and 3 fires save. Save throws,
		// and the bar passes the SQLException to the exception callback, which logs its message
		// "full".
		for (final int b : new int[] { 0, 2, 3 })
			((JButton) bar.getComponent(b)).doClick();
		assertEquals("delete add full", log.toString());

		// Both values are saved, cleared, then loaded back, so the assertions prove that load
		// restores what save stored under this class's settings.
		final JcSettings s = new JcSettings(ControlsJobTest.class);
		final TagValue host = new TagValue("Host", "db1");
		final JcCheckBox remember = new JcCheckBox("Remember") {
			private static final long serialVersionUID = 1L;
			@Override protected void action(final boolean pSelected) {}
		};
		remember.setSelected(true);
		host.save(s);
		remember.save(s);
		host.setText("");
		remember.setSelected(false);
		host.load(s);
		remember.load(s);
		assertEquals("db1", host.getText());
		assertTrue(remember.isSelected());

		final DateValidator date = new DateValidator();
		// Eight bare digits get dots after the day and the month. Text that cannot be read as a
		// date comes back unchanged.
		assertEquals("01.02.2021", date.iTextValidator_correct("01022021"));
		assertEquals("1.x.2021", date.iTextValidator_correct("1.x.2021"));
		assertTrue(date.iTextValidator_isValid("01.02.2021"));

		final JcItemMultiSelectField<String> multi = new JcItemMultiSelectField<>("Pick", new JcFactoryABC<String>() {
			@Override public JcQueue<String> createWhere(final String pSqlWhere) { return new JcQueue<>(new String[] { "a", "b", "c" }); }
		});
		multi.setSelectedItems("a", "c");
		// ClickLater must be armed before doClick, because the modal dialog blocks doClick until
		// it closes. Row -1 keeps the preselected "a" and "c", which the field then shows joined
		// by a comma.
		ClickLater.click("OK", -1);
		ClickLater.find(multi, JButton.class, "...").doClick();
		assertEquals("a,c", ClickLater.find(multi, JTextField.class, null).getText());
	}

	@Test
	void listsGiveTheirSelectionAsATypedArray() {
		final GJcList<String> g = new GJcList<>();
		final JcItemListPanel<String> p = new JcItemListPanel<>();
		g.setListData("a", "b");
		p.setListData("a", "b");
		g.setSelectedIndex(1);
		p.setSelectedIndex(1);
		// Row 1 of "a", "b" is "b", and both list types must return it in a String array, not an
		// Object array.
		final String[] fromG = g.getSelectedItemsAsArray(String.class);
		final String[] fromP = p.getSelectedItemsAsArray(String.class);
		assertArrayEquals(new String[] { "b" }, fromG);
		assertArrayEquals(new String[] { "b" }, fromP);
	}

}
