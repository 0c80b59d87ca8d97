/*
 * Lays out fixed-size labels with JcFlowLayout in a 200 px wide panel. It checks where rows start,
 * the preferred height summed over all rows, and the minimum width taken from the widest row plus
 * insets, including a row holding a single label.
 */
package jc.lib.gui.layouts.lm2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

class JcFlowLayoutTest {

	@Test
	void rowsStartBelowTheTallestOfTheRowBeforeAndAllRowsCount() {
		final JPanel p = new JPanel(new JcFlowLayout());
		p.setBorder(new EmptyBorder(5, 0, 5, 0));
		final int[] heights = { 20, 20, 50, 10, 10, 10 };
		for (final int h : heights) {
			final JLabel l = new JLabel();
			l.setPreferredSize(new Dimension(90, h));
			p.add(l);
		}
		// Boxes are 90 px wide, so two fit in 200 px (180) and a third would need 270. The rows
		// are 20/20, 50/10 and 10/10.
		p.setSize(200, 200);
		p.doLayout();
		// two boxes a row: rows of 20/20, 50/10 and 10/10 below a top inset of 5
		assertEquals(5, p.getComponent(1).getY());
		assertEquals(25, p.getComponent(2).getY());
		assertEquals(25, p.getComponent(3).getY());
		assertEquals(75, p.getComponent(4).getY());
		// 5 + 20 + 50 + 10 + 5 = 90: top inset, the tallest box of each row, bottom inset. Row 2
		// starts at 5 + 20 = 25 and row 3 at 25 + 50 = 75.
		assertEquals(90, p.getPreferredSize().height);

		final JPanel one = new JPanel(new JcFlowLayout());
		one.add(new JLabel()).setPreferredSize(new Dimension(20, 20));
		one.setSize(200, 200);
		// One label and no border give exactly its 20 px height.
		assertEquals(20, one.getPreferredSize().height);

		// the width is the widest row plus the insets, the last row included
		final JPanel three = new JPanel(new JcFlowLayout());
		three.setBorder(new EmptyBorder(5, 5, 5, 5));
		for (int i = 0; i < 3; i++) three.add(new JLabel()).setMinimumSize(new Dimension(50, 20));
		three.setSize(200, 200);
		// In 200 px, all three 50 px boxes fit in one row: 150 + 5 + 5 = 160. In 120 px, the inner
		// 110 px holds two boxes: 100 + 10 = 110.
		assertEquals(160, three.getMinimumSize().width);
		three.setSize(120, 200);
		assertEquals(110, three.getMinimumSize().width);
	}

}
