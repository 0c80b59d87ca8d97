/*
 * Tests JcSettings round trips for strings, ints, removal, null values, Swing component state and
 * serialization, plus JcChangeObservable and JcThread listener order. All tests use settings keyed
 * by this class and "t" or by the nested class, and values saved through one JcSettings object are
 * read back through another with the same key.
 */
package jc.lib.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import jc.lib.observer.JcChangeObservable;
import jc.lib.thread.JcThread;

class JcSettingsHelpersTest {

	/**
	 * JUnit makes a fresh test instance for each method, but the saved values outlive it because
	 * storage depends only on the class and name.
	 */
	private final JcSettings mSettings = new JcSettings(JcSettingsHelpersTest.class, "t");

	@Test
	void settingsObserversAndThreads() throws Exception {
		this.mSettings.saveString("name", "Bob");
		this.mSettings.saveInt("count", 7);
		// A second object built with the same class and name reads what the first one saved.
		assertEquals("Bob", new JcSettings(JcSettingsHelpersTest.class, "t").loadString("name"));
		assertEquals(7, this.mSettings.loadInt("count", 0));

		final List<Object> seen = new ArrayList<>();
		final JcChangeObservable obs = new JcChangeObservable("parent");
		obs.addListener(seen::add);
		// The listener receives the object given to the constructor, here "parent".
		obs.notify_changed();
		assertEquals(List.of("parent"), seen);

		final JcThread t = new JcThread(new JcThread.IJcThreadListener() {
			@Override public void iJcThread_run(final JcThread pThread) { seen.add("run"); }
			@Override public void iJcThread_end(final JcThread pThread) { seen.add("end"); }
		}, "worker");
		// runInNewThread returns the started thread; join with a limit keeps a stuck worker from
		// hanging the test.
		final Thread th = t.runInNewThread();
		th.join(5000);
		assertEquals("worker", th.getName());
		// run is called before end, and both come after the observer's entry.
		assertEquals(List.of("parent", "run", "end"), seen);
	}

	@Test
	void removeDropsSavedValue() {
		this.mSettings.saveString("lastDir", "/tmp");
		this.mSettings.remove("lastDir");
		assertEquals("none", this.mSettings.loadString("lastDir", "none"));
	}

	@Test
	void savedNullLoadsAsNull() {
		this.mSettings.saveString("gone", null);
		// A saved null loads as null, not as the default "x".
		assertNull(this.mSettings.loadString("gone", "x"));
		final JLabel label = new JLabel((String) null);
		label.setName("lbl");
		this.mSettings.save(label);
		label.setText("changed");
		this.mSettings.load(label);
		// Loading restores the saved null text over "changed".
		assertNull(label.getText());
	}

	/**
	 * A static nested class, used as the settings key in the serialization test.
	 */
	static class Nested {
	}

	@Test
	void nestedClassSettingsSurviveSerialization() throws Exception {
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(buf)) {
			out.writeObject(new JcSettings(Nested.class, "n"));
		}
		// The deserialized copy must still point at the same storage, so its saved value is
		// visible to a fresh object for Nested.
		final JcSettings back = (JcSettings) new ObjectInputStream(new ByteArrayInputStream(buf.toByteArray())).readObject();
		back.saveInt("w", 5);
		assertEquals(5, new JcSettings(Nested.class, "n").loadInt("w", 0));
	}

	@Test
	void comboIndexPastItemsSelectsLast() {
		final JComboBox<String> box = new JComboBox<>(new String[] { "a", "b", "c" });
		box.setName("box");
		box.setSelectedIndex(2);
		this.mSettings.save(box);
		box.removeItemAt(2);
		this.mSettings.load(box);
		// Index 2 was saved, but after removing item 2 only indices 0 and 1 exist, so loading
		// selects the last one, 1.
		assertEquals(1, box.getSelectedIndex());
	}
}
