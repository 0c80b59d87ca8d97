/*
 * Tests AutoUpdater.checkForNewUpdate against UpdateServerStub, which runs as a child Java process
 * over a temporary folder. startStub writes an application file and the version list, then starts
 * the stub. Each test must destroy that process and wait for it to end. The first test covers no
 * server, a listed version and an unknown name. The GUI test lists a newer version, and a helper
 * thread answers the confirm dialog with No.
 */
package jc.lib.io.net.autoupdater.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jc.lib.thread.JcThread;

/**
 * Runs the updater against the stand-in update server (stubs/UpdateServerStub.java) in a child process.
 */
class AutoUpdaterTest
{
	@TempDir Path mDir;

	/**
	 * Writes App.jar and versions.properties into the temp folder, then starts the stub with the
	 * running JDK's java on target/classes. It blocks until the stub's first output line is
	 * "ready", which it prints only after its RMI service is bound.
	 */
	private Process startStub(final String pVersions) throws Exception
	{
		Files.writeString(this.mDir.resolve("App.jar"), "app bytes");
		Files.writeString(this.mDir.resolve("versions.properties"), pVersions);
		final Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", "target/classes",
				"stubs/UpdateServerStub.java", this.mDir.toString()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		assertEquals("ready", new BufferedReader(new InputStreamReader(p.getInputStream())).readLine());
		return p;
	}

	@Test
	void checkForNewUpdate() throws Exception
	{
		// No stub is running yet, so the updater cannot reach a server and answers false.
		assertFalse(new AutoUpdater("App.jar", 3).checkForNewUpdate(), "no server");
		final Process stub = this.startStub("App.jar=3");
		try {
			// The listed version 3 equals the version passed to the constructor, and the result is
			// true.
			assertTrue(new AutoUpdater("App.jar", 3).checkForNewUpdate(), "up to date");
			assertFalse(new AutoUpdater("Other.jar", 3).checkForNewUpdate(), "unknown application");
		} finally {
			// Waiting for the process to end lets the next stub create its registry on the same
			// fixed port.
			stub.destroy();
			stub.waitFor();
		}
	}

	@Test
	@Tag("gui")
	void newerVersionAsksTheUser() throws Exception
	{
		final Process stub = this.startStub("App.jar=4");
		final AtomicReference<Object> message = new AtomicReference<>();
		final AtomicBoolean answered = new AtomicBoolean();
		// answers "No" in the confirm dialog until it is gone (a dialog that was just shown resets its
		// value), so neither download nor System.exit happen
		JcThread.start("answer No", () -> {
			// Up to 300 rounds of 100 ms, about 30 seconds, or fewer once the main thread sets
			// answered.
			for (int i = 0; i < 300 && !answered.get(); i++) {
				JcThread.sleep(100);
				for (final Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing()) SwingUtilities.invokeLater(() -> {
						// The option pane is taken as the first component of the dialog's content
						// pane.
						final JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
						message.set(pane.getMessage());
						pane.setValue(Integer.valueOf(JOptionPane.NO_OPTION));
					});
			}
		});
		try {
			// Because the answer is No, the result is false and no download starts.
			assertFalse(new AutoUpdater("App.jar", 3).checkForNewUpdate());
			// The dialog's message must name old version 3 and new version 4.
			assertTrue(String.valueOf(message.get()).startsWith("Es ist eine neuere Version verf\u00fcgbar.\nAlte Version: 3\nNeue Version: 4"), String.valueOf(message.get()));
		} finally {
			// Ends the helper thread's loop whether or not the assertions passed.
			answered.set(true);
			stub.destroy();
			stub.waitFor();
		}
	}
}
