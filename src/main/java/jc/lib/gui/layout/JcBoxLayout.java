package jc.lib.gui.layout;

import java.awt.Dimension;

/**
 * Size calculation shared by JcXLayout and JcYLayout.
 */
public class JcBoxLayout {

	/**
	 * Sizes the items for pPrim room along the primary axis and pSec across it, and returns them.
	 * <p>
	 * Primary axis: every item gets its minimum. Room left up to the sum of the preferred sizes is
	 * shared in proportion to each item's preferred minus minimum size. Room beyond all preferred
	 * sizes is shared equally by the items whose maximum exceeds their preferred size, such as
	 * glue. When there is less room than the minimums need, the items keep their minimums.
	 * <p>
	 * Secondary axis: the preferred size, capped by pSec but not below the minimum, placed at
	 * (pSec - size) * alignment.
	 */
	public static JcLayoutItem[] doTheLayoutCalc(final JcLayoutItem[] pItems, final int pPrim, final int pSec) {
		if (pItems.length == 0)
			return pItems;

		// JcLayoutItem does not tell which axis is primary; distinct sizes show it through
		// getHeight(). All items of one call share the axis.
		pItems[0].setPrim(1);
		pItems[0].setSec(0);
		final boolean flip = pItems[0].getHeight() == 1;

		int sumMin = 0;
		long sumOver = 0;
		int stretchCount = 0;
		for (final JcLayoutItem item : pItems) {
			sumMin += item.getMinPrim();
			sumOver += Math.max(0, item.getOverPrefPrim());
			if (getMaxPrim(item, flip) > getPrefPrim(item))
				++stretchCount;
		}

		final long rest = pPrim - sumMin;
		long overDone = 0;
		int stretchDone = 0;
		for (final JcLayoutItem item : pItems) {
			int prim = item.getMinPrim();
			if (rest > 0) {
				// Running totals hand out every pixel: shares of 10 px by 1:1:1 come out 3, 3, 4.
				final int over = Math.max(0, item.getOverPrefPrim());
				if (rest <= sumOver) {
					prim += (int) ((overDone + over) * rest / sumOver - overDone * rest / sumOver);
					overDone += over;
				} else {
					prim += over;
					if (getMaxPrim(item, flip) > getPrefPrim(item)) {
						final long extra = rest - sumOver;
						prim += (int) ((stretchDone + 1) * extra / stretchCount - stretchDone * extra / stretchCount);
						++stretchDone;
					}
				}
			}
			item.setPrim(prim);

			final int sec = Math.max(item.getMinSec(), Math.min(item.getPrefSec(), pSec));
			item.setSec(sec);
			item.setSecPos((int) ((pSec - sec) * item.getSecAlign()));
		}
		return pItems;
	}

	private static int getPrefPrim(final JcLayoutItem pItem) {
		return pItem.getMinPrim() + Math.max(0, pItem.getOverPrefPrim());
	}

	private static int getMaxPrim(final JcLayoutItem pItem, final boolean pFlip) {
		final Dimension max = pItem.getComponent().getMaximumSize();
		return pFlip ? max.height : max.width;
	}

}
