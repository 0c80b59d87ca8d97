/*
 * Checks that a click reports the field to change listeners only when its text differs from the
 * last report. Two clicks on "a" give one event, and a click after setText("ab") gives the second.
 */
package jc.lib.gui.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class JcTextFieldTest {

	@Test
	void aClickReportsTheFieldOnceForEachNewText() {
		final JcTextField f = new JcTextField("a");
		final List<Object> sources = new ArrayList<>();
		f.getChangeObservable().addListener(sources::add);
		final MouseEvent click = new MouseEvent(f, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false);
		f.dispatchEvent(click);
		f.dispatchEvent(click);
		f.setText("ab");
		f.dispatchEvent(click);
		assertEquals(List.of(f, f), sources);
	}

}
