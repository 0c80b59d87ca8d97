/*
 * Unit tests for container helpers: the item list panel's model following its backing list, queue
 * removal, a ranking filter, parsing of euro amounts and CSV parsing. Each test builds its own
 * data, so the tests share no state and can run in any order.
 */
package jc.lib.container;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;

import jc.lib.container.filter.JcPriorityFilter;
import jc.lib.container.money.Euro;
import jc.lib.container.queue.JcQueue;
import jc.lib.format.JcCsvParser;
import jc.lib.gui.controls.list.JcItemListPanel;

class ContainerTest {

	@Test
	void listChangesReachTheItemListPanel() throws Exception {
		final JcItemListPanel<String> panel = new JcItemListPanel<>();
		panel.getBackingList().addItems("a", "b", "c");
		panel.getBackingList().removeAll(Arrays.asList("b"));
		final ListModel<?> model = findList(panel).getModel();
		assertEquals(2, model.getSize());
		// After b is removed the model holds a and c, so index 1 must be c.
		assertEquals("c", model.getElementAt(1));
		panel.getBackingList().clear();
		assertEquals(0, findList(panel).getModel().getSize());
	}

	/**
	 * The panel offers no getter for its JList, so the private field gList is read by reflection;
	 * renaming that field breaks this test.
	 */
	private static JList<?> findList(final JcItemListPanel<?> pPanel) throws Exception {
		final java.lang.reflect.Field f = JcItemListPanel.class.getDeclaredField("gList");
		f.setAccessible(true);
		return (JList<?>) f.get(pPanel);
	}

	@Test
	void queueRemovesFirstOrEveryEqualItem() {
		final JcQueue<String> q = new JcQueue<>(new String[] { "x", "y", "x", "x" });
		q.removeItem("x");
		// With one argument only the first x goes; with the true flag the remaining two go as
		// well.
		assertArrayEquals(new String[] { "y", "x", "x" }, q.toArray(String.class));
		q.removeItem("x", true);
		assertArrayEquals(new String[] { "y" }, q.toArray(String.class));
		// A null iterable is ignored and leaves the count at 1.
		q.addItems((Iterable<String>) null);
		assertEquals(1, q.getItemCount());
	}

	@Test
	void priorityFilterPutsClosestMatchesFirst() {
		final JcQueue<String> items = new JcQueue<>(new String[] { "xab", "zz", "abc", "AB", "yAb" });
		// The expected order puts AB first, then abc, then xab and yAb; zz, which lacks ab, is
		// dropped, while an empty filter keeps all five items.
		assertArrayEquals(new String[] { "AB", "abc", "xab", "yAb" }, new JcPriorityFilter<String>("ab").filter(items).toArray(String.class));
		assertEquals(5, new JcPriorityFilter<String>("").filter(items).getItemCount());
	}

	@Test
	void euroParsesCommaPointAndWholeAmounts() {
		assertEquals(1250, new Euro("12,50").mCents);
		assertEquals(1250, new Euro("12.50 \u20AC").mCents);
		assertEquals(1200, new Euro("12").mCents);
		// 12,5 must print like 1250 cents, so a single decimal digit counts as tenths.
		assertEquals(new Euro(1250).toString(), new Euro("12,5").toString());
		assertThrows(NumberFormatException.class, () -> new Euro("12x"));
	}

	@Test
	void csvKeepsCommasInsideQuotes() throws Exception {
		final String csv = "Name,B,C\nr1,\"x, y\",3\nr2,4,5\n";
		final JcCsvParser p = new JcCsvParser(new ByteArrayInputStream(csv.getBytes(StandardCharsets.UTF_8)));
		// C is the third header, so its index is 2; the quoted x, y stays one field, and an
		// unknown column gives null.
		assertEquals(Integer.valueOf(2), p.getInternalTable().get("C"));
		assertEquals("x, y", p.getString("r1", "B"));
		assertEquals("5", p.getString("r2", "C"));
		assertEquals(null, p.getString("r2", "Z"));
	}

}
