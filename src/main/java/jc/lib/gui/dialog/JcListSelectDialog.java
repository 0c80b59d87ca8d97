/*
 * Lets the user pick an item from a list, narrowed by a filter text, in a modal dialog built on a
 * JcSavingDialog. The static getSelectionItem overloads pass their input to a new JcQueue,
 * construct the dialog and call selectItem. selectItem preselects a value and blocks until OK, a
 * double-click, Cancel or Escape disposes the window. OK copies both the single and the multiple
 * selection into fields that the getters expose afterwards; Cancel and Escape clear only the
 * single one.
 */
package jc.lib.gui.dialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jc.lib.container.filter.JcPriorityFilter;
import jc.lib.container.queue.JcQueue;
import jc.lib.gui.JcWindowSupport;
import jc.lib.gui.controls.GJcOkCancelPanel;
import jc.lib.gui.layout.GL;

public class JcListSelectDialog<T> {
	private final JcSavingDialog			gFrame;
	private JList<Object>					gLstItems;
	private JTextField						gTxtFilter;
	/**
	 * The unfiltered source. Each filter run starts from it, so clearing the text restores all
	 * items.
	 */
	private final Iterable<T>				mItems;




	public static <T> T getSelectionItem(final T[] pItems, final T pPreselectedItem, final String pTitle) {
		return getSelectionItem(new JcQueue<T>(pItems), pPreselectedItem, pTitle);
	}

	public static <T> T getSelectionItem(final Iterable<T> pItems, final T pPreselectedItem, final String pTitle) {
		return getSelectionItem(new JcQueue<T>(pItems), pPreselectedItem, pTitle);
	}

	public static <T> T getSelectionItem(final JcQueue<T> pItems, final T pPreselectedItem, final String pTitle) {
		final JcListSelectDialog<T> d = new JcListSelectDialog<>(pTitle, pItems);
		return d.selectItem(pPreselectedItem);
	}

	/**
	 * The list keeps Swing's default selection mode, so several rows can be chosen. The result is
	 * null when OK was not pressed.
	 */
	public static <T> List<T> getSelectionItems(final JcQueue<T> pItems, final T pPreselectedItem, final String pTitle) {
		final JcListSelectDialog<T> d = new JcListSelectDialog<>(pTitle, pItems);
		d.selectItem(pPreselectedItem);
		return d.getSelectedItems();
	}

	private T			mSelectedItem	= null;
	private List<T>	mSelectedItems = null;





	public JcListSelectDialog(final String pTitle, final JcQueue<T> pItems) {
		this.mItems = pItems;
		this.gFrame = new JcSavingDialog();
		this.gFrame.setTitle(pTitle);
		this.gFrame.setLayout(new BorderLayout());

		JcWindowSupport.addKeyCatch_Escape(this.gFrame, new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent pArg0) {
				gBtnCancel_click();
			}
		});

		final JPanel p = new JPanel(new BorderLayout());
		p.add(new JLabel("Filter (confirm with enter):"), BorderLayout.WEST);
		p.add(this.gTxtFilter = new JTextField());
		this.gTxtFilter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent pArg0) {
				gTxtFilter_action();
			}
		});

		this.gFrame.add(p, BorderLayout.NORTH);

		final JScrollPane pan = new JScrollPane(this.gLstItems = new JList());
		this.gLstItems.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent pArg0) {
				// A double-click confirms just like the OK button.
				if (pArg0.getClickCount() > 1)
					gBtnOk_click();
			}
		});
		this.gFrame.add(pan);
		pan.setPreferredSize(GL.MAX_DIM);

		final GJcOkCancelPanel okCancel = new GJcOkCancelPanel(new GJcOkCancelPanel.IGJcOkCancelPanelListener() {
			@Override
			public void iGJcOkCancelPanelListener_Ok(final GJcOkCancelPanel pSource) {
				gBtnOk_click();
			}

			@Override
			public void iGJcOkCancelPanelListener_Cancel(final GJcOkCancelPanel pSource) {
				gBtnCancel_click();
			}
		});
		this.gFrame.add(okCancel, BorderLayout.SOUTH);

		// Runs the filter once with the still-empty field so the list model is filled before the
		// dialog appears.
		gTxtFilter_action();
	}

	protected void gBtnCancel_click() {
		this.mSelectedItem = null;
		this.gFrame.dispose();
	}

	protected void gBtnOk_click() {
		// The casts are unchecked; they hold because the model is built only from mItems.
		this.mSelectedItem = (T) this.gLstItems.getSelectedValue();
		this.mSelectedItems = (List<T>) this.gLstItems.getSelectedValuesList();
		this.gFrame.dispose();
	}

	protected void gTxtFilter_action() {
		final JcPriorityFilter<T> filter = new JcPriorityFilter<>(this.gTxtFilter.getText());
		final JcQueue<T> data = filter.filter(this.mItems);
		this.gLstItems.setModel(data.getListModelObject());
	}

	public T getSelectedItem() {
		return this.mSelectedItem;
	}

	public List<T> getSelectedItems() {
		return this.mSelectedItems;
	}

	/**
	 * Preselection works against the current model, so a value not in the list, or null, leaves
	 * nothing selected. setVisible on the modal window then blocks until one of the handlers
	 * disposes it.
	 */
	public T selectItem(final T pPreselected) {
		this.gLstItems.setSelectedValue(pPreselected, true);
		this.gFrame.setModal(true);
		this.gFrame.setVisible(true);
		return this.mSelectedItem;
	}

	public T selectItem() {
		return selectItem(null);
	}

	/**
	 * Demo with ten strings a0 to a9 and a4 preselected; it prints the chosen item, or null after
	 * cancelling.
	 */
	public static void main(final String[] args) {
		final JcQueue<String> data = new JcQueue<>();
		for (int i = 0; i < 10; i++)
			data.addItem("a" + i);
		final String item = getSelectionItem(data, data.get(4), "Lolol!!!");
		System.out.println("Selected item is: " + item);
	}

}
