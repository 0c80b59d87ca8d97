/*
 * Base panel that places a tag label beside or above one control, using a BoxLayout along X or Y
 * depending on the vertical flag. Subclasses supply text access and editing. Colors and enabling
 * go to the control, and key listeners go to the panel, label and control. Preferred and minimum
 * sizes combine the label's and control's sizes: horizontally the widths add and the heights take
 * the maximum, vertically the reverse. The setAllSizes family pins label, control and panel to
 * explicit widths, and setAutoSize measures the label text to get its width.
 */
package jc.lib.gui.controls.tagged;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyListener;
import java.awt.font.FontRenderContext;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jc.lib.gui.controls.IValuableText;
import jc.lib.gui.layout.GL;
import jc.lib.gui.panels.GJcPanel;

public abstract class TaggedControl<T extends Component> extends GJcPanel implements IValuableText {

	private static final long serialVersionUID = -1873078029665387120L;

	protected final T mControl;
	protected final boolean mVertical;
	protected final JLabel labTag;

	public TaggedControl(String pTag, T pControl, boolean pVertical) {
		mControl = pControl;
		mVertical = pVertical;
		// The tag also becomes the component name, which TagValue uses as its settings key.
		this.setName(pTag);
		final int axis = mVertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS;
		setLayout(new BoxLayout(this, axis));
		labTag = new JLabel(pTag);
		// A 0.5 X alignment centers the label when the layout is vertical.
		labTag.setAlignmentX(0.5f);
		labTag.setHorizontalAlignment(SwingConstants.LEFT);
		add(labTag);
		add(pControl);
		Dimension d = new Dimension(10, 10);
		this.setMinimumSize(d);
		mControl.setMinimumSize(d);
		mControl.setPreferredSize(GL.MAX_TEXT_SIZE);
	}

	/**
	 * Setting minimum, preferred and maximum to the same size stops the layout from stretching or
	 * shrinking the control. The height is fixed at 10.
	 */
	public void setControlWidth(int pControlWidth) {
		final Dimension d = new Dimension(pControlWidth, 10);
		mControl.setMinimumSize(d);
		mControl.setPreferredSize(d);
		mControl.setMaximumSize(d);
		mControl.setSize(d);
	}

	public void setControlSize(int pControlWidth, int pControlHeight) {
		final Dimension d = new Dimension(pControlWidth, pControlHeight);
		mControl.setMinimumSize(d);
		mControl.setPreferredSize(d);
		mControl.setMaximumSize(d);
		mControl.setSize(d);
	}

	public void setAutoSize(int pTextWidth) {
		// A null transform with antialiasing and fractional metrics off gives plain integer-pixel
		// metrics.
		FontRenderContext frc = new FontRenderContext(null, false, false);
		Font f = labTag.getFont();
		// A null font only prints a diagnostic and changes no sizes. A null text sizes the tag to
		// width 0.
		if (f == null)
			System.err.println("*FSF*111");
		else if (labTag == null)
			System.err.println("*FSF*222D*F*S");
		else if (labTag.getText() == null)
			setAllSizes(0, pTextWidth);
		else if (f.getStringBounds(labTag.getText(), frc) == null)
			System.err.println("*FSF*S444*S");
		else {
			// The width is truncated, e.g. a text 37.6 px wide gives a tag width of 37.
			final int tagWidth = (int) f.getStringBounds(labTag.getText(), frc).getWidth();
			setAllSizes(tagWidth, pTextWidth);
		}
	}

	@Override
	public void setForeground(final Color pFg) {
		// If this runs during the superclass constructor, mControl is not assigned yet, so the
		// color goes to the panel itself. Afterwards only the control is recolored.
		if (mControl == null)
			super.setForeground(pFg);
		else
			mControl.setForeground(pFg);
	}

	@Override
	public void setBackground(final Color pBg) {
		if (mControl == null)
			super.setBackground(pBg);
		else
			mControl.setBackground(pBg);
	}

	public void setAllSizes(int pTagWidth, int pTextWidth) {
		// Both branches give 20, so the height is always 20.
		final int height;
		if (mVertical)
			height = 20;
		else
			height = 20;

		setMinimumSize(pTagWidth, pTextWidth, height);
		setPreferredSize(pTagWidth, pTextWidth, height);
		setMaximumSize(pTagWidth, pTextWidth, height);
	}

	public void setMinimumSize(int pTagWidth, int pTextWidth, final int pHeight) {
		labTag.setMinimumSize(new Dimension(pTagWidth, pHeight));
		mControl.setMinimumSize(new Dimension(pTextWidth, pHeight));
		// With tag 50 and text 100 at height 20, a horizontal panel gets 150x20 and a vertical one
		// 100x20.
		if (mVertical)
			super.setMinimumSize(new Dimension(Math.max(pTagWidth, pTextWidth), pHeight));
		else
			super.setMinimumSize(new Dimension(pTagWidth + pTextWidth, pHeight));
	}

	public void setPreferredSize(int pTagWidth, int pTextWidth, final int pHeight) {
		labTag.setPreferredSize(new Dimension(pTagWidth, pHeight));
		mControl.setPreferredSize(new Dimension(pTextWidth, pHeight));
		if (mVertical)
			super.setPreferredSize(new Dimension(Math.max(pTagWidth, pTextWidth), pHeight));
		else
			super.setPreferredSize(new Dimension(pTagWidth + pTextWidth, pHeight));
	}

	public void setMaximumSize(int pTagWidth, int pTextWidth, final int pHeight) {
		labTag.setMaximumSize(new Dimension(pTagWidth, pHeight));
		mControl.setMaximumSize(new Dimension(pTextWidth, pHeight));
		if (mVertical)
			super.setMaximumSize(new Dimension(Math.max(pTagWidth, pTextWidth), pHeight));
		else
			super.setMaximumSize(new Dimension(pTagWidth + pTextWidth, pHeight));
	}

	/**
	 * Recomputed from the children on every call, so a preferred size set on the panel itself does
	 * not appear here. Label 40x16 with control 100x20 gives 140x20 horizontally and 100x36
	 * vertically.
	 */
	@Override
	public Dimension getPreferredSize() {
		int w = labTag.getPreferredSize().width + mControl.getPreferredSize().width;
		int h = Math.max(labTag.getPreferredSize().height, mControl.getPreferredSize().height);
		if (mVertical) {
			w = Math.max(labTag.getPreferredSize().width, mControl.getPreferredSize().width);
			h = labTag.getPreferredSize().height + mControl.getPreferredSize().height;
		}
		return new Dimension(w, h);
	}

	@Override
	public Dimension getMinimumSize() {
		int w = labTag.getMinimumSize().width + mControl.getMinimumSize().width;
		int h = Math.max(labTag.getMinimumSize().height, mControl.getMinimumSize().height);
		if (mVertical) {
			w = Math.max(labTag.getMinimumSize().width, mControl.getMinimumSize().width);
			h = labTag.getMinimumSize().height + mControl.getMinimumSize().height;
		}
		return new Dimension(w, h);
	}

	@Override
	public void setEnabled(final boolean b) {
		// Only the control changes; the label stays enabled, and isEnabled reports the control's
		// state.
		mControl.setEnabled(b);
	}

	@Override
	public boolean isEnabled() {
		return mControl.isEnabled();
	}

	/**
	 * Listens on panel, label and control, so key events arrive wherever focus sits.
	 */
	@Override
	public synchronized void addKeyListener(final KeyListener pKL) {
		super.addKeyListener(pKL);
		labTag.addKeyListener(pKL);
		mControl.addKeyListener(pKL);
	}

	@Override
	public void setTag(final String pNewTag) {
		labTag.setText(pNewTag);
	}

	@Override
	public String getTag() {
		return labTag.getText();
	}

	@Override
	public String getToString() {
		// e.g. tag "peter" with text "hans" gives "peter => hans".
		return getTag() + " => " + getText();
	}

	@Override
	public String toString() {
		return getToString();
	}

	@Override
	public abstract void setEditable(final boolean pEditable);

	@Override
	public abstract void setText(String pText);

	@Override
	public abstract String getText();

	protected T getControl() {
		return mControl;
	}

	/**
	 * Demo that stacks four TagValues, including a null value and a null tag, and prints the first
	 * one's sizes.
	 */
	public static void main(String[] args) {
		final JFrame f = new JFrame("Alter Peter");
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		f.setLayout(new BoxLayout(f.getContentPane(), BoxLayout.Y_AXIS));
		final TagValue tagValue;
		f.add(tagValue = new TagValue("peter", "hans"));
		f.add(new TagValue("zenzi"));
		// The cast makes the call pick the String constructor over the IJcActionListener one.
		f.add(new TagValue("jockl", (String) null));
		f.add(new TagValue(null, "resal"));
		f.setSize(200, 200);
		f.setVisible(true);
		System.out.println(tagValue.getSize());
		System.out.println(tagValue.getMinimumSize());
		System.out.println(tagValue.getPreferredSize());
		System.out.println(tagValue.getMaximumSize());
	}

}
