/*
 * Shows items as a scrollable list of check boxes. The checked state lives in a separate
 * observable queue, not in the JList selection. A mouse click on a cell toggles that item in the
 * queue, repaints the cell and notifies the registered selection listeners. Changes made through
 * the public setters reach jcContainerChangeListenerIF_itemsChanged instead, which refreshes the
 * list but does not notify selection listeners. The renderer asks the panel for each value's
 * checked state, and an optional filter decides which stored items are handed to the inner list.
 */
package jc.lib.gui.controls.list.checked;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;

import jc.lib.container.JcContainerChangeListenerIF;
import jc.lib.container.filter.IJcFilter;
import jc.lib.container.queue.JcQueue;
import jc.lib.container.queue.JcQueueObservable;
import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.controls.IJcSelectionListener;
import jc.lib.gui.controls.list.JcItemListPanel;

public class JcCheckedItemListPanel<T> extends JComponent implements JcContainerChangeListenerIF {

	private static final long serialVersionUID = 7614325537281116861L;

	/**
	 * Demo that lists three strings with "2" checked; Escape closes the window.
	 */
	public static void main(String[] args) {
		final JFrame frame = new JFrame();
		JcWindowSupport.activate_CloseOnEscape(frame);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final JcCheckedItemListPanel<String> list = new JcCheckedItemListPanel<>();
		final JcQueue<String> data = new JcQueue<>();
		data.addItems("1", "2", "3");
		list.setListData(data);
		list.setSelectedItems("2");
		frame.getContentPane().add(list);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * One check box instance paints every cell. Each call resets all of its state from the list
	 * and the panel, so nothing from the previous cell carries over.
	 */
	private class CheckListRenderer extends JCheckBox implements ListCellRenderer<T> {

		private static final long serialVersionUID = -4825870320406020764L;
		private final JcCheckedItemListPanel<T> mList;

		public CheckListRenderer(JcCheckedItemListPanel<T> pList) {
			mList = pList;
		}

		@Override
		public Component getListCellRendererComponent(JList<? extends T> pList, T pValue, int pIndex, boolean pIsSelected, boolean pCellHasFocus) {
			setEnabled(pList.isEnabled());
			// The tick comes from the panel's checked queue, not from pIsSelected, so the JList
			// highlight and the check mark are independent.
			setSelected(mList.isSelected(pValue));
			setFont(pList.getFont());
			setBackground(pList.getBackground());
			setForeground(pList.getForeground());
			setText(pValue == null ? null : pValue.toString());
			return this;
		}
	}

	/**
	 * Reads straight from mItems. Listeners are stored here, but this class never fires an event,
	 * so a view picks up changes only when it repaints or its UI is refreshed.
	 */
	private final class Model implements ListModel<T> {

		private final JcQueue<ListDataListener> mListDataListeners = new JcQueue<>();

		protected Model() {}

		@Override
		public void addListDataListener(final ListDataListener pL) {
			mListDataListeners.addItem(pL);
		}

		@Override
		public T getElementAt(final int pIndex) {
			return mItems.get(pIndex);
		}

		@Override
		public int getSize() {
			// Reports an empty list while mItems is null.
			if (mItems == null)
				return 0;
			return mItems.getItemCount();
		}

		@Override
		public void removeListDataListener(final ListDataListener pL) {
			mListDataListeners.removeItem(pL);
		}

	}

	protected final JcItemListPanel<T> gList = new JcItemListPanel<>();
	private final LinkedList<IJcSelectionListener> mSelectionListeners = new LinkedList<>();
	/**
	 * The checked items. The panel registers itself as their change listener in the constructor.
	 */
	private final JcQueueObservable<T> mSelectedItems = new JcQueueObservable<>();
	private IJcFilter<T> mFilter;
	/**
	 * All items before filtering. setListData replaces this queue instead of changing it, so
	 * setFilter can filter the full set again.
	 */
	protected JcQueue<T> mItems = new JcQueue<>();

	public JcCheckedItemListPanel() {
		setLayout(new BorderLayout());
		gList.setModel(new Model());
		gList.setCellRenderer(new CheckListRenderer(this));
		// Single selection only controls the highlight; any number of items can be checked.
		gList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(final MouseEvent event) {
				final int index = gList.locationToIndex(event.getPoint());
				// no cell under the click (e.g. empty list, or the empty area below the last row)
				if (index < 0 || !gList.getCellBounds(index, index).contains(event.getPoint())) return;
				final T item = gList.getModel().getElementAt(index);
				// Toggles the item under the click, e.g. a checked "2" becomes unchecked.
				setSelected(item, !isSelected(item));
				gList.repaint(gList.getCellBounds(index, index));
				// Only mouse toggles reach the selection listeners; the setters do not call this.
				notifySelectionListeners();
			}
		});
		add(new JScrollPane(gList));
		// Registered last, after the list is fully configured, so every later change to the
		// checked queue triggers a list refresh.
		mSelectedItems.addListener(this);
	}

	protected boolean isSelected(T pValue) {
		return mSelectedItems.contains(pValue);
	}

	public void addSelectedItem(T pItem) {
		mSelectedItems.addItem(pItem);
	}

	public void removeSelectedItem(T pItem) {
		mSelectedItems.removeItem(pItem);
	}

	public int getSelectedItemCount() {
		return mSelectedItems.getItemCount();
	}

	/**
	 * Copies pData into a new queue, so later changes to the caller's iterable are not seen. With
	 * a filter, only the filter's result goes to the inner list.
	 */
	public void setListData(final Iterable<T> pData) {
		final JcQueue<T> newItems = new JcQueue<>();
		newItems.addItems(pData);
		mItems = newItems;
		final JcQueue<T> filtered;
		if (mFilter == null)
			filtered = mItems;
		else
			filtered = mFilter.filter(newItems);
		gList.setListData(filtered);
	}

	public void setFilter(final IJcFilter<T> pFilter) {
		mFilter = pFilter;
		// Filters the current full item set again; the call to setListData copies it into a fresh
		// queue.
		setListData(mItems);
	}

	public JcQueue<T> getSelectedItems() {
		// Returns a separate JcQueue instance rather than the observed queue itself.
		return new JcQueue<>(mSelectedItems);
	}

	public void setSelectedItems(final T... pItems) {
		// Replaces the checked set completely. Items that are not in the list can still be stored
		// as checked.
		mSelectedItems.removeAllItems();
		mSelectedItems.addItems(pItems);
	}

	public void setSelectedItems(final Iterable<T> pItems) {
		mSelectedItems.removeAllItems();
		mSelectedItems.addItems(pItems);
	}

	public void setSelected(T pItem, boolean pSelected) {
		if (pSelected)
			addSelectedItem(pItem);
		else
			removeSelectedItem(pItem);
	}

	public void addSelectionListener(IJcSelectionListener pListener) {
		mSelectionListeners.add(pListener);
	}

	protected void notifySelectionListeners() {
		for (final IJcSelectionListener l : mSelectionListeners) {
			l.iJcSelectionListener_changed();
		}
	}

	public ListModel<T> getModel() {
		return gList.getModel();
	}

	@Override
	public void jcContainerChangeListenerIF_itemsChanged(final JcContainerChangeListenerIF.JcContainerChangeListenerIFOperations pOperation) {
		// Forces the list to re-render so the check marks match the queue, then prints the checked
		// items to standard output.
		gList.updateUI();
		System.out.println("JcCheckedItemListPanel.jcContainerChangeListenerIF_itemsChanged()");
		System.out.print("AAA:");
		for (T s : mSelectedItems)
			System.out.print(s + ", ");
		System.out.println();
	}

}
