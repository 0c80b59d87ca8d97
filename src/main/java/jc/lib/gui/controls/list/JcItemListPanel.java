/*
 * List panel that shows a backing IJcList in an inner JList and also exposes that list as an
 * IJcContainer, so items can be added and removed through the panel itself. The panel registers as
 * the list's change listener. Each notification copies the whole list into the JList and restores
 * the old selection index, clamped to the new size. Container calls are forwarded to the backing
 * list. JList settings such as model, renderer and popup are forwarded to the inner JList, which
 * sits either in a scroll pane or directly on the panel.
 */
package jc.lib.gui.controls.list;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

import jc.lib.container.collection.EJcListItemChange;
import jc.lib.container.collection.IJcCollection;
import jc.lib.container.collection.IJcCollectionListener;
import jc.lib.container.collection.IJcList;
import jc.lib.container.collection.JcLinkedList;
import jc.lib.container.queue.IJcContainer;

public class JcItemListPanel<T>  extends JPanel implements IJcContainer<T>, IJcCollectionListener<T> {
	private static final long serialVersionUID = -6441962652920355067L;
	
	public static enum EJcListSelectionModel {
		SINGLE				( ListSelectionModel.       SINGLE_SELECTION				),	
		SINGLE_INTERVAL		( ListSelectionModel.      SINGLE_INTERVAL_SELECTION		),	
		MULTIPLE_INTERVAL	( ListSelectionModel.   MULTIPLE_INTERVAL_SELECTION		);
		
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
	
	public JcItemListPanel(IJcList<T> pList) {
		super();
		setLayout(new BorderLayout());
		// The 50x200 minimum is set on both the panel and the first scroll pane. A scroll pane
		// created later by setScrolling does not get it.
		final JScrollPane sp = gScrollPanel = new JScrollPane(gList);
		final Dimension ms = new Dimension(50, 200);
		setMinimumSize(ms);
		sp.setMinimumSize(ms);
		add (sp);
		mList = pList;
		mList.addListener(this);
	}

	public JcItemListPanel() {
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
	 * Goes through removeAllItems and addItems, which means through the backing list; the JList
	 * shows the result only when displayChanges runs on a change notification.
	 */
	public void setListData(Iterable<T> pList) {
		removeAllItems();
		addItems(pList);
	}

	@SuppressWarnings("unchecked")
	public void setListData(T... pItems) {
		removeAllItems();
		addItems(pItems);
	}
	
	/**
	 * Moves the inner JList between a fresh scroll pane and the panel. A call with the current
	 * state returns at once, and re-enabling loses earlier scrollbar policies.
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
	 * Has no effect while scrolling is off; true maps to AS_NEEDED and false to NEVER.
	 */
	public void setScrolling(boolean pHorizontal, boolean pVertical) {
		if (!mScrollingEnabled) return;
		final int H_NEED = 	ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		final int H_OFF = 	ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
		final int V_NEED = 	ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
		final int V_OFF =	ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
		
		gScrollPanel.setHorizontalScrollBarPolicy(pHorizontal ? H_NEED : H_OFF);
		gScrollPanel.setVerticalScrollBarPolicy  (pVertical   ? V_NEED : V_OFF);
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
	 * Array.newInstance with pClass creates a real T[] despite erasure; an empty selection gives a
	 * zero-length array.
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
	 * pItems is iterated twice (count, then fill), so it must yield the same items each time. For
	 * example, items b and c in list a, b, c select indices 1 and 2. Indices outside the model's
	 * range are ignored by JList.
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
	 * Only mouseClicked acts: it reports the selection after every click, while keyboard selection
	 * changes are not reported.
	 */
	public void addItemSelectionListener(final JcItemSelectionListenerIF<T> pListener) {
		gList.addMouseListener(new MouseListener() { 								@Override public void mouseReleased(MouseEvent pArg0) {}
																					@Override public void mousePressed(MouseEvent pArg0) {	}
																					@Override public void mouseExited(MouseEvent pArg0) {	}
																					@Override public void mouseEntered(MouseEvent pArg0) {	}
																					@Override public void mouseClicked(MouseEvent pArg0) {	pListener.iJcItemSelectionListener_itemsSelected(JcItemListPanel.this, getSelectedItems()); }});
	}
	
	/**
	 * Routes listeners to the inner JList, where the clicks occur, instead of the panel.
	 */
	@Override public synchronized void addMouseListener(MouseListener pL) {		gList.addMouseListener(pL);	}
	
	/**
	 * Copies the backing list into the JList, then reselects the old index clamped to the last
	 * entry. For example, with index 5 selected and 4 items left, index 3 is selected. An old
	 * index of -1, or an empty list, leaves nothing selected.
	 */
	private void displayChanges() {
		final int index = gList.getSelectedIndex();
		final Object[] arr = mList.toArray();
		gList.setListData((T[])arr);
		gList.setSelectedIndex(Math.min(index, mList.size()-1));
	}

	
	@Override public void setComponentPopupMenu(JPopupMenu pPopup) {		gList.setComponentPopupMenu(pPopup);	}
	@Override public void iJcCollection_changed(IJcCollection<T> pCollection, T pItem, EJcListItemChange pChange) {
		displayChanges();
	}

	//********************************** IJcContainer Implementation *******************************************************

	@Override public boolean addItem(T pItem) {
		return mList.add(pItem);
	}
	@Override public boolean addItems(T... pItems) {
		return mList.addItems(pItems);
	}
	
	@Override public boolean addItems(final Iterable<? extends T> pItems) {
		return mList.addItems(pItems);
	}

	@Override public boolean removeItem(T pItem) {
		return mList.remove(pItem);
	}
	@Override public boolean removeItemId(T pItem) {
		return mList.remove(pItem);
	}
	
	@Override public boolean removeAllItems() {
		return mList.removeAllItems();
	}

	@Override public boolean removeItem(T pItem, boolean pCompletely) {
		return mList.removeItem(pItem, pCompletely);
	}
	@Override public boolean removeItemId(T pItem, boolean pCompletely) {
		return mList.removeItem(pItem, pCompletely);
	}

	/**
	 * The results are combined with the non-short-circuit |=, so every item is tried, and the
	 * method returns true if at least one removal changed the list.
	 */
	@Override public boolean removeItems(T... pItems) {
		boolean changed = false;
		for (final T item : pItems) changed |= mList.remove(item);
		return changed;
	}
	@Override public boolean removeItemsId(T... pItems) {
		return removeItems(pItems);
	}
	@Override public boolean removeItems(Iterable<? extends T> pItems) {
		boolean changed = false;
		for (final T item : pItems) changed |= mList.remove(item);
		return changed;
	}
	@Override public boolean removeItemsId(Iterable<? extends T> pItems) {
		return removeItems(pItems);
	}

	@Override public int getItemCount() {
		return mList.size();
	}

	@Override public Iterator<T> iterator() {
		return mList.iterator();
	}

	@Override public <U> U[] toArray(U[] pArray) {
		return mList.toArray(pArray);
	}

	@Override public <U> U[] toArray(Class<U> pClassInArray) {
		return mList.toArray(pClassInArray);
	}

	/**
	 * Matches by reference (==) while walking the backing list through iterator(); a null pOther
	 * matches a null element.
	 */
	@Override public boolean containsId(Object pOther) {
		for (T t : this) {
			if (t==pOther) return true;
		}
		return false;
	}

	/**
	 * Matches with equals; null elements are skipped and never match.
	 */
	@Override public boolean contains(Object pOther) {
		for (T t : this) {
			if (t!=null && t.equals(pOther)) return true;
		}
		return false;
	}

	//********************************** forwarding methods to the inner list ******************************************************************
	
	public void setModel(ListModel<T> pModel) {
		// A model set here bypasses the backing list. The next change notification replaces it,
		// because JList.setListData installs a new model.
		gList.setModel(pModel);
	}
	public ListModel<T> getModel() {
		return gList.getModel();
	}
	public void setCellRenderer(final ListCellRenderer<T> pCheckListRenderer) {
		gList.setCellRenderer(pCheckListRenderer);
	}
	/**
	 * Takes a raw ListSelectionModel constant such as ListSelectionModel.SINGLE_SELECTION, as an
	 * alternative to the enum overload.
	 */
	public void setSelectionMode(final int pSelectionMode) {
		gList.setSelectionMode(pSelectionMode);
	}
	/**
	 * Returns the index of the cell nearest to pPoint in list coordinates, or -1 when the list is
	 * empty.
	 */
	public int locationToIndex(final Point pPoint) {
		return gList.locationToIndex(pPoint);
	}
	public Rectangle getCellBounds(final int pIndex, final int pIndex2) {
		return gList.getCellBounds(pIndex, pIndex2);
	}
}
