/*
 * Notifies each registered change listener that one fixed object changed, passing that object, not
 * this observable, as the source.
 */
package jc.lib.observer;

public class JcChangeObservable extends JcObservableABC<JcChangeListenerIF> {
	private final Object mParent;


	public JcChangeObservable (Object pParent) {
		this.mParent = pParent;
	}




	public void notify_changed() {
		super.notifyListeners(new JcItemHandlerIF<JcChangeListenerIF>() {
			@Override
			public void handle(JcChangeListenerIF pItem) {
				pItem.jcChangeListenerIF_change(mParent);
			}
		});
	}

}
