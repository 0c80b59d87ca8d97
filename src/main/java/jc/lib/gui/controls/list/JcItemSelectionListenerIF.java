/*
 * Callback that passes a list of items along with the object that selected them.
 */
package jc.lib.gui.controls.list;

import java.util.List;

public interface JcItemSelectionListenerIF<T> {

	public void iJcItemSelectionListener_itemsSelected(Object pSender, List<T> pItems);

}
