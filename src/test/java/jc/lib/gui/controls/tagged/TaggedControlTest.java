package jc.lib.gui.controls.tagged;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class TaggedControlTest {

	@SuppressWarnings("deprecation")
	@Test
	void verticalSizesGoToTheirOwnSetters() {
		final TagValue v = new TagValue("tag", true);
		v.setMinimumSize(30, 40, 20);
		v.setPreferredSize(50, 100, 20);
		v.setMaximumSize(60, 120, 20);
		// the deprecated getters return the sizes set on the panel itself, which the overridden
		// getMinimumSize and getPreferredSize compute from the children instead
		assertEquals(new Dimension(40, 20), v.minimumSize());
		assertEquals(new Dimension(100, 20), v.preferredSize());
		assertEquals(new Dimension(120, 20), v.getMaximumSize());
	}

}
