/*
 * Runs four layout demo mains and finds their frames by title. It resizes each frame to 400 x 300
 * and checks where the parts land: gaps of struts, alignment to the border, and row order in the
 * line layout. It also checks that the call-logging layout leaves its buttons without bounds.
 * Afterwards it disposes the frames and checks a fixed table layout's cell bounds and packed size.
 */
package jc.lib.gui.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import jc.lib.gui.layouts.lm2.JcTestFunCallLayout;
import jc.lib.gui.layouts.table.JcFixedTableLayout;

@Tag("gui")
class LayoutsJobTest {

	@Test
	void demoMainsAndTheTableLayOutTheirParts() throws Exception {
		JcXLayout.main(null);
		JcYLayout.main(null);
		JcLineLayout.main(null);
		JcTestFunCallLayout.main(null);
		final Map<String, JFrame> frames = new HashMap<>();
		for (final Window w : Window.getWindows())
			if (w.isShowing() && w instanceof JFrame) frames.put(((JFrame) w).getTitle(), (JFrame) w);
		// The frames are resized and validated on the event thread. invokeAndWait finishes the
		// layout before any bounds are read.
		SwingUtilities.invokeAndWait(() -> {
			for (final JFrame f : frames.values()) {
				f.setSize(400, 300);
				f.validate();
			}
		});
		// X: a, a 10 px strut, then b at the bottom (alignment 1) inside the 1 px border
		final Container x = frames.get("X").getContentPane();
		final Component xa = x.getComponent(0), xb = x.getComponent(2);
		// Component 1 is the 10 px gap, so b starts exactly 10 px after the right edge of a.
		assertEquals(xa.getX() + xa.getWidth() + 10, xb.getX());
		assertEquals(x.getHeight() - 1, xb.getY() + xb.getHeight());
		// Y: a, a 30 px strut, b; c at the right (alignment 1)
		final Container y = frames.get("Y").getContentPane();
		final Component ya = y.getComponent(0), yb = y.getComponent(2), yc = y.getComponent(5);
		assertEquals(ya.getY() + ya.getHeight() + 30, yb.getY());
		assertEquals(y.getWidth() - 1, yc.getX() + yc.getWidth());
		// Line: rows a1 / b1 b2 / (empty, no height) / d1..d4 from top to bottom, each left to right
		final Container line = frames.get("JcLineLayout Test").getContentPane();
		// Starting at -1 lets the first row pass. Later rows must not move up, and the empty row
		// may share the y of its neighbour because it has no height.
		int rowY = -1;
		for (final Component row : line.getComponents()) {
			if (!(row instanceof JPanel)) continue;
			assertTrue(row.getY() >= rowY);
			rowY = row.getY();
			final Component[] cells = ((JPanel) row).getComponents();
			for (int c = 1; c < cells.length; c++)
				assertEquals(cells[c - 1].getX() + cells[c - 1].getWidth(), cells[c].getX());
		}
		// The last row holds the four cells d1 to d4.
		assertEquals(4, ((JPanel) line.getComponent(line.getComponentCount() - 1)).getComponentCount());
		// JcTestFunCallLayout only logs, so its buttons keep no size
		final Container calls = (Container) frames.get("JcTestFunCallLayout").getContentPane().getComponent(0);
		assertEquals(new Rectangle(), calls.getComponent(0).getBounds());
		for (final JFrame f : frames.values())
			f.dispose();

		// Columns are 40 and 80 wide and rows 30 and 50 high, filled left to right. Label 3 sits
		// in column 1 of row 1, at (40, 30) with size 80 x 50. pack gives 40 + 80 = 120 by 30 + 50
		// = 80.
		final JcFixedTableLayout t = new JcFixedTableLayout(new int[] { 40, 80 }, new int[] { 30, 50 });
		for (int i = 0; i < 4; i++)
			t.add(new JLabel("" + i));
		t.pack();
		assertEquals(new Rectangle(40, 30, 80, 50), t.getComponent(3).getBounds());
		assertEquals(120, t.getWidth());
		assertEquals(80, t.getHeight());
	}

}
