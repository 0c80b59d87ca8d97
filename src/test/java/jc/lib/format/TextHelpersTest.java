/*
 * Checks the text helpers of the format package in two ways. Some tests start a class's main
 * method in a separate JVM and search its console output. The others call static helpers for
 * dates, joining, substrings, number formatting, parameter splitting, HTML and URL escaping, INI
 * lookup and path canonicalization, and compare the results. runMain serves both main-based tests.
 * It puts only target/classes, relative to the working directory, on the child's class path.
 */
package jc.lib.format;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TextHelpersTest {

	/** Runs a main in a child JVM from the project root (JcString's main calls System.exit). */
	private static String runMain(final Class<?> pClass) throws Exception {
		final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		final Process p = new ProcessBuilder(java, "-cp", "target/classes", pClass.getName()).redirectErrorStream(true).start();
		final String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue(), out);
		return out;
	}

	@Test
	void mainsOfTextHelpers() throws Exception {
		// Each expected output line is a label, a tab and the value the demo prints for it.
		assertTrue(runMain(JcString.class).contains("l:\ta\nrf:\tb;c\nr0:\tc\n"));
		final String tok = runMain(JcStringTokenizer.class);
		assertTrue(tok.contains("\nhallo\nschnaps und sekt\nloool\ndu\npenner\nund=geht\n"), tok);
		assertTrue(runMain(JcTime.class).startsWith("22:40:54\n11:22:33\n"));
	}

	@Test
	void csvTestMainReadsEveryColumn() throws Exception {
		final String out = runMain(jc.lib.format.Test.class);
		assertTrue(out.contains("\tA: <1>\tB: <Apple>\tC: <Red>\tD: <Sweet, crunchy>\n"), out);
		assertTrue(out.contains("\tD: <Small>"), out);
	}

	@Test
	void simpleDateIsCalendarDate() {
		// GregorianCalendar months start at 0, so 2 is March. The expected text shows the fields
		// without zero padding: 5 minutes become "5" and 9 seconds become "9".
		assertEquals("2024-3-15_14-5-9", JcTime.getSimpleDate(new GregorianCalendar(2024, 2, 15, 14, 5, 9).getTime()));
	}

	@Test
	void buildFromIterableJoinsItems() {
		assertEquals("a, b, c", JcStringBuilder.build(", ", List.of("a", "b", "c")));
	}

	@Test
	void leftOfMarkExcludesMark() {
		assertEquals("key", JcString.getLeftOf("key=value", "="));
		assertEquals("a", JcString.getLeftOf("a-->b", "-->"));
	}

	@Test
	void toDigitsKeepsWholeNumber() {
		// The expectations show that 1000 m and 1024 bytes stay in the lower unit. 1023 * 1024 =
		// 1047552 bytes is shown as "1023 KB", and 1536 = 1.5 * 1024 bytes as "1.5 KB".
		assertEquals("1000 m", JcString.toDigits(1000, JcString.JcDigitsConfig.CONFIG_DISTANCE));
		assertEquals("1024 bytes", JcString.toDigits(1024L, 3));
		assertEquals("1023 KB", JcString.toDigits(1023 * 1024L, 3));
		assertEquals("1.5 KB", JcString.toDigits(1536L, 3));
	}

	@Test
	void parseParamLineKeepsQuotedSpaces() {
		assertArrayEquals(new String[] { "copy", "my file.txt", "dest" }, JcString.parseParamLine("copy \"my file.txt\" dest"));
	}

	@Test
	void umlautsAreRealLetters() {
		// Umlauts and sharp s become named entities, and the reverse call decodes entities. The
		// URL form writes each of these letters as one percent-encoded Latin-1 byte, a space as
		// %20 and a slash as %2F. 0.000002 m is shown with the micro sign.
		assertEquals("&auml;&ouml;&uuml;&szlig;&Auml;&Ouml;&Uuml;", JcHtml.convertUtf8ToHtml("\u00e4\u00f6\u00fc\u00df\u00c4\u00d6\u00dc"));
		assertEquals("<\u00e4>", JcHtml.convertHtmlToUtf8("&lt;&auml;&gt;"));
		assertEquals("%E4%20%F6%2F%FC", JcHttp.convertUtf8ToHttp("\u00e4 \u00f6/\u00fc"));
		assertEquals("2 \u00b5m", JcString.toDigits(0.000002, 1, JcString.JcDigitsConfig.CONFIG_DISTANCE));
	}

	@Test
	void iniKeyMatchesWholeKey() {
		// "username" comes first and starts with "user", so a prefix match would return "bob".
		// Only the exact key gives "u".
		assertEquals("u", new JcIniFileParser("username=bob\nuser=u\n").getString("user"));
	}

	@Test
	void canonicalizePathDropsSegmentBeforeParentStep() {
		// "x/.." removes the segment before it, and an umlaut segment is removed the same way.
		assertEquals("b", JcString.canonicalizePath("a/../b"));
		assertEquals("dir/x.jpg", JcString.canonicalizePath("dir/\u00e4/../x.jpg"));
	}
}
