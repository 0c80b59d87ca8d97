/*
 * Parses a bold element whose text contains quotes and checks that the parsed type stays "b".
 */
package jc.lib.format.html;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TSTest {

	@Test
	void quotedCaptionTextStaysOutOfTheTag() {
		final TS ts = new TS();
		ts.parse("<b>say \"hi\" now</b>");
		assertEquals("b", ts.getType());
	}
}
