/*
 * Swing list panel that shows the contents of a backing IJcList and redraws itself whenever that
 * list reports a change. The panel registers as the list's listener. Each change copies the whole
 * list into the inner JList and then restores the previous selection index, clamped to the new
 * size. Content changes go through the backing list (setListData clears and refills it).
 * Selection, mouse, popup and size calls go to the inner JList, which sits either in a scroll pane
 * or directly on the panel.
 */
package jc.lib.gui.controls.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import jc.lib.container.collection.EJcListItemChange;
import jc.lib.container.collection.IJcCollection;
import jc.lib.container.collection.IJcCollectionListener;
import jc.lib.container.collection.IJcList;
import jc.lib.container.collection.JcLinkedList;
import jc.lib.container.queue.JcQueue;

public class GJcList <T> extends JPanel implements IJcCollectionListener<T> {
	private static final long serialVersionUID = -6441962652920355067L;
	
	public static enum EJcListSelectionModel {
				
		SINGLE				( ListSelectionModel.		SINGLE_SELECTION			),	
		SINGLE_INTERVAL		( ListSelectionModel.		SINGLE_INTERVAL_SELECTION	),	
		MULTIPLE_INTERVAL	( ListSelectionModel.		MULTIPLE_INTERVAL_SELECTION	);
		
		private int mSelModelValue;
		EJcListSelectionModel(int pSelModelValue) {
			mSelModelValue = pSelModelValue;
		}

		public int getModelValue() {
			return mSelModelValue;
		}
		
	}
	
	private final JList<T> gList = new JList<T>();
	private final IJcList<T> mList;
	private boolean mScrollingEnabled = true;
	private JScrollPane gScrollPanel = null;
	
	public GJcList(IJcList<T> pList) {
		super();
		setLayout(new BorderLayout());
		// The scroll pane is kept in gScrollPanel so that setScrolling can later remove it or
		// change its scrollbar policies.
		add (gScrollPanel = new JScrollPane(gList));
		mList = pList;
		mList.addListener(this);
	}
	public GJcList() {
		// A raw JcLinkedList; the conversion to IJcList<T> is unchecked.
		this(new JcLinkedList());
	}

	public IJcList<T> getBackingList() {
		return mList;
	}
	


	public void ensureIndexIsVisible(int pListIndex) {
		gList.ensureIndexIsVisible(pListIndex);
	}
	/**
	 * Content goes into the backing list; the inner JList shows it only when a change notification
	 * or refreshListData calls displayChanges.
	 */
	public void setListData(Iterable<T> pList) {
		mList.clear();
		mList.addItems(pList);
	}

	@SuppressWarnings("unchecked")
	public void setListData(T... pItems) {
		mList.clear();
		mList.addItems(pItems);
	}
	
	/**
	 * Moves the inner JList between a scroll pane and the panel itself. A call with the current
	 * state returns at once. Re-enabling builds a new JScrollPane, so scrollbar policies set
	 * earlier are not carried over.
	 */
	public void setScrolling(boolean pEnabled) {
		if (mScrollingEnabled == pEnabled) return;
		mScrollingEnabled = pEnabled;
		
		if (pEnabled) {
			remove(gList);
			add (gScrollPanel = new JScrollPane(gList));
		} else {
			remove(gScrollPanel);
			add (gList);
		}
	}
	
	/**
	 * Has an effect only while scrolling is on. Otherwise it returns without changing anything.
	 */
	public void setScrolling(boolean pHorizontal, boolean pVertical) {
		// true maps to AS_NEEDED and false to NEVER; no ALWAYS policy can be chosen here.
		if (!mScrollingEnabled) return;
		final int H_NEED = 	ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		final int H_OFF = 	ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
		final int V_NEED = 	ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
		final int V_OFF =	ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
		
		gScrollPanel.setHorizontalScrollBarPolicy(pHorizontal ? H_NEED : H_OFF);
		gScrollPanel.setVerticalScrollBarPolicy  (pVertical   ? V_NEED : V_OFF);
	}
	
	public JcQueue<T> getAllItems() {
		return new JcQueue<T>(mList);
	}
	
	public boolean isSelectedIndex(final int pIndex) 	{
		return gList.isSelectedIndex(pIndex);
	}
	
	public T getSelectedItem() 	{
		return gList.getSelectedValue();
	}
	
	public List<T> getSelectedItems() 	{
		return gList.getSelectedValuesList();
	}
	
	public void setSelectionMode(final EJcListSelectionModel pSelectionMode) 	{
		gList.setSelectionMode(pSelectionMode.getModelValue());
	}
	
	/**
	 * pClass is needed because T is erased at run time; Array.newInstance creates a real T[], so
	 * the cast holds. An empty selection yields a zero-length array.
	 */
	public T[] getSelectedItemsAsArray(final Class<T> pClass) 	{
		final List<T> list = getSelectedItems();
		final T[] ret = (T[]) Array.newInstance(pClass, list.size());
		for (int c=0; c<list.size(); c++) {
			ret[c] = list.get(c);
		}
		return ret;
	}
	
	public int getSelectedIndex() {
		return gList.getSelectedIndex();
	}
	public void setSelectedIndex(int pIndex) {
		gList.setSelectedIndex(pIndex);
	}
	
	/**
	 * pItems is iterated twice, first to size the array and then to fill it, so it must yield the
	 * same items both times. For example, items b and c in list a, b, c give indices {1, 2}. JList
	 * ignores indices outside the model's range.
	 */
	public void setSelectedItems(Iterable<T> pItems) {
		int count = 0;
		for (@SuppressWarnings("unused") final T t : pItems) count++;
		int listIndex = 0;
		final int[] indices = new int[count];
		for (final T t : pItems) {
			final int index = mList.indexOf(t); 
			indices[listIndex++] = index;
		}
		gList.setSelectedIndices(indices);
	}
	
	public void removeSelectedItems() {
		getBackingList().removeAll(getSelectedItems());
	}

	public void setMinPrefSize(int pMinWidth, int pMinHeight, int pPrefWidth, int pPrefHeight) {
		setMinimumSize(new Dimension(pMinWidth, pMinHeight));
		setPreferredSize(new Dimension(pPrefWidth, pPrefHeight));
	}
	
	/**
	 * Fires on every mouse click on the list and passes the selection as it stands after the
	 * click; selection changes made with the keyboard are not reported.
	 */
	public void addItemSelectionListener(final JcItemSelectionListenerIF<T> pListener) {
		gList.addMouseListener(new MouseAdapter() {				@Override public void mouseClicked(MouseEvent pArg0) {		pListener.iJcItemSelectionListener_itemsSelected(GJcList.this, getSelectedItems());		}});
	}
	
	/**
	 * Listeners are attached to the inner JList, where the clicks land, and never to the panel
	 * itself.
	 */
	@Override public synchronized void addMouseListener(MouseListener pL) {		gList.addMouseListener(pL);	}
	
	int counter = 0; 
	public void refreshListData() {
		displayChanges();
	}
	
	/**
	 * Rebuilds the JList from an array of the backing list and keeps the old selection index,
	 * clamped to the last entry. For example, if index 4 was selected and 3 items remain, index 2
	 * is selected. If nothing was selected, or the list is empty, the index is -1 and nothing is
	 * selected.
	 */
	private void displayChanges() {
		counter++;
		final int index = gList.getSelectedIndex();
		final Object[] arr = mList.toArray();
		// The cast is unchecked: it succeeds on the Object[] because T[] is erased to Object[].
		gList.setListData((T[])arr);
		gList.setSelectedIndex(Math.min(index, mList.size()-1));
	}

	
	/**
	 * The popup goes on the inner JList so that right-clicks on the items show it.
	 */
	@Override public void setComponentPopupMenu(JPopupMenu pPopup) {		gList.setComponentPopupMenu(pPopup);	}
	/**
	 * Every change, whatever its kind or item, triggers a full rebuild.
	 */
	@Override public void iJcCollection_changed(IJcCollection<T> pCollection, T pItem, EJcListItemChange pChange) {
		displayChanges();
	}



}
