/*
 * Builds a panel with JcFreeLayout from four named labels and two line breaks, and lays it out in
 * a child JVM because layoutContainer ends its JVM. The test reduces the child's output to the
 * label names. It then checks that each label appears in order, followed by a break marker, and
 * that the child exits with 0.
 */
package jc.lib.gui.layouts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import jc.lib.gui.layouts.JcFreeLayout.ERequest;

class JcFreeLayoutTest {

	/**
	 * Runs in a child JVM, because layoutContainer ends the JVM.
	 */
	public static void main(final String[] pArgs) {
		final JPanel p = new JPanel(new JcFreeLayout());
		// A null entry adds the NEWLINE marker with a NEW_LINE request. A name adds a label with
		// that name and an SXSY request.
		final String[] names = { "a", "b", null, "c", null, "d" };
		for (final String n : names) {
			final JLabel l = new JLabel();
			l.setName(n);
			p.add(n == null ? JcFreeLayout.NEWLINE : l, n == null ? ERequest.NEW_LINE : ERequest.SXSY);
		}
		p.getLayout().layoutContainer(p);
	}

	@Test
	void layoutWalksEveryLine() throws Exception {
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), getClass().getName()).redirectErrorStream(true).start();
		// Reads all output before waiting. Each JLabel's toString line is shortened to what comes
		// before it plus the first character of its name, so "\t...JLabel[a,..." becomes "\ta".
		final String out = new String(p.getInputStream().readAllBytes()).replaceAll("\\S+JLabel\\[(\\w).*", "$1");
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		assertTrue(out.contains("\ta\n\tb\n\tc\n\td\n[BREAK]"), out);
		assertEquals(0, p.exitValue());
	}

}
