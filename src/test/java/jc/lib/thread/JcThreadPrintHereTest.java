/*
 * Checks that JcThread.printHere writes one line to System.err per call, beginning with the
 * calling class and method, and that shutDown stops a thread started with auto loop.
 */
package jc.lib.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class JcThreadPrintHereTest {

	@Test
	void printHereNamesTheCaller() {
		final PrintStream err = System.err;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Sends System.err into a buffer with auto-flush; the finally block restores it so other
		// tests print normally.
		System.setErr(new PrintStream(buf, true));
		try {
			JcThread.printHere();
			JcThread.printHere("x");
		} finally {
			System.setErr(err);
		}
		// Two calls must give exactly two lines.
		final String[] lines = buf.toString().split("\n");
		assertEquals(2, lines.length);
		for (final String l : lines) {
			assertTrue(l.startsWith(JcThreadPrintHereTest.class.getName() + ".printHereNamesTheCaller("), l);
		}
	}

	@Test
	void shutDownEndsAutoLoop() throws Exception {
		final JcThread t = new JcThread(new JcThread.IJcThreadListener() {
			@Override public void iJcThread_run(final JcThread pThread) { /* busy loop */ }
			@Override public void iJcThread_end(final JcThread pThread) { /* nothing to release */ }
		}, "loop");
		t.setAutoLoop(true);
		final Thread th = t.runInNewThread();
		// Lets the busy loop run for two seconds before asking it to stop.
		Thread.sleep(2000);
		t.shutDown();
		th.join(5000);
		// The thread must have ended within the five-second join.
		assertFalse(th.isAlive());
	}
}
