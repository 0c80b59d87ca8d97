/*
 * Checks both list types the same way. Turning scrolling on twice and then switching the vertical
 * bar off must leave one scroll pane as the only child. That pane's vertical policy must be NEVER.
 * Turning scrolling off must put the bare list back as the only child.
 */
package jc.lib.gui.controls.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

class ListScrollingTest {

	@Test
	void aNewListScrollsAndSwitchesItsOneScrollPane() {
		final GJcList<String> g = new GJcList<>();
		final JcItemListPanel<String> p = new JcItemListPanel<>();
		g.setScrolling(true);
		p.setScrolling(true);
		// A second argument of false gives VERTICAL_SCROLLBAR_NEVER on the existing scroll pane,
		// not a second pane.
		g.setScrolling(true, false);
		p.setScrolling(true, false);
		for (final JPanel c : new JPanel[] { g, p }) {
			assertEquals(1, c.getComponentCount());
			assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ((JScrollPane) c.getComponent(0)).getVerticalScrollBarPolicy());
		}
		g.setScrolling(false);
		p.setScrolling(false);
		for (final JPanel c : new JPanel[] { g, p }) {
			assertEquals(1, c.getComponentCount());
			assertTrue(c.getComponent(0) instanceof JList);
		}
	}

}
