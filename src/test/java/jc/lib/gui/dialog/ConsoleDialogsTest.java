package jc.lib.gui.dialog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Headless, the dialogs use the console. They read standard input through one shared reader, so
 * they run in a child JVM with input of its own.
 */
class ConsoleDialogsTest {

	public static void main(final String[] pArgs) {
		System.out.println("=" + JcInput.show("Name", "X"));
		System.out.println("=" + JcInput.show("Q"));
		System.out.println("=" + JcConfirm.show("Sure?", "T"));
		JcMessage.error("Title", new Exception("boom"));
		JcMessage.warn("Title", new Exception("hm"));
	}

	@Test
	void inputConfirmAndMessageUseTheConsole() throws Exception {
		final Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"), getClass().getName()).redirectErrorStream(true).start();
		try (OutputStream in = p.getOutputStream()) {
			in.write("\nabc\nn\n".getBytes());
		}
		final String out = new String(p.getInputStream().readAllBytes());
		assertTrue(p.waitFor(20, TimeUnit.SECONDS));
		final String expected = "Name(Enter: X): \n=X\nQ: \n=abc\nT: Sure?\n=NO\nTitle: Following error occured:\n\nboom\nTitle: Following warning occured:\n\nhm\n";
		assertTrue(out.contains(expected), out);
	}

}
