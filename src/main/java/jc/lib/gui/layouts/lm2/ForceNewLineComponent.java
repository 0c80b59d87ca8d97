package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Empty component of zero size, used as a marker among a container's children.
 */
public class ForceNewLineComponent extends Component {

	private static final long serialVersionUID = -6618462893096212584L;

	public ForceNewLineComponent() {
		final Dimension zero = new Dimension(0, 0);
		setMinimumSize(zero);
		setPreferredSize(zero);
		setMaximumSize(zero);
	}

}
