package jc.lib.gui.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import org.junit.jupiter.api.Test;

class JcOkCancelPanelTest {

	@Test
	void glueSharesTheRoomAndPushesTheButtonsRight() {
		final JcOkCancelPanel p = new JcOkCancelPanel();
		p.setSize(500, 40);
		p.doLayout();
		final Component[] c = p.getComponents();
		final Component cancel = c[3];
		// glue, OK, 10 px strut, Cancel, 10 px strut: the last strut ends at the right edge
		assertEquals(500 - 10, cancel.getX() + cancel.getWidth());
		assertEquals(cancel.getPreferredSize().width, cancel.getWidth());
		assertEquals(c[1].getX() + c[1].getWidth() + 10, cancel.getX());
		assertEquals(500 - c[1].getWidth() - cancel.getWidth() - 20, c[0].getWidth());
	}

}
