/*
 * Adds glue from GL.xglue and GL.yglue to containers from GL.xbox and GL.ybox. It resizes them
 * from 100 to 400 in steps of 100 and, after each doLayout, checks that the glue spans the current
 * width or height.
 */
package jc.lib.gui.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import org.junit.jupiter.api.Test;

class JcXYLayoutTest {

	@Test
	void everyLayoutCallFollowsTheSize() {
		final GL x = GL.xbox();
		final GL y = GL.ybox();
		final Component xg = GL.xglue();
		final Component yg = GL.yglue();
		x.add(xg);
		y.add(yg);
		for (int s = 100; s <= 400; s += 100) {
			x.setSize(s, 50);
			x.doLayout();
			y.setSize(50, s);
			y.doLayout();
			assertEquals(s, xg.getWidth());
			assertEquals(s, yg.getHeight());
		}
	}

}
