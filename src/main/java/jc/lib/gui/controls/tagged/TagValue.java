/*
 * Pairs a tag label with a single-line text field and adds typed readers over its text. The int,
 * long, float and double readers return a default on bad input: the type's minimum value or
 * negative infinity. Reading a money value also colors the field to show success or failure. A
 * throttled update method suits frequent text refreshes. The text is saved and loaded under the
 * component name, which the base constructor sets to the tag.
 */
package jc.lib.gui.controls.tagged;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

import jc.lib.container.money.Euro;
import jc.lib.container.money.MoneyValue;
import jc.lib.gui.controls.IJcActionListener;
import jc.lib.gui.controls.IValuableText;
import jc.lib.gui.controls.validators.ITextValidator;
import jc.lib.session.IJcSaveNLoadable;
import jc.lib.session.JcSettings;

public class TagValue extends TaggedControl<JTextField> implements IJcSaveNLoadable {
	private static final long serialVersionUID = -7479989828946694788L;

	/**
	 * Minimum gap between applied update calls, in milliseconds.
	 */
	long mUpdateIntervalMS = 300;
	/**
	 * Earliest time at which update may write again. It starts at construction time, so the first
	 * update must come at least one millisecond later.
	 */
	long _nextUpdate = System.currentTimeMillis();

	protected final JTextField txtValue;

	public TagValue(String pTag, String pValue, boolean pVertical) {
		super(pTag, new JTextField(pValue), pVertical);
		txtValue = getControl();
		// Caps the height at 20 through the maximum size while letting the width grow without
		// limit.
		final int height = 20;
		this.setMinimumSize(new Dimension(20, height));
		this.setPreferredSize(new Dimension(20, height));
		this.setMaximumSize(new Dimension(Short.MAX_VALUE, height));
	}

	public TagValue(String pTag, String pValue) {
		this(pTag, pValue, false);
	}

	public TagValue(String pTag, boolean pVertical) {
		this(pTag, "", pVertical);
	}

	public TagValue(String pTag) {
		this(pTag, "");
	}

	/**
	 * A JTextField fires its action on Enter; the listener receives this TagValue, not the event.
	 */
	public TagValue(String pTag, IJcActionListener pListener) {
		this(pTag);
		txtValue.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent pE) {
				pListener.iJcActionListener(TagValue.this);
			}
		});
	}

	@Override
	public String getTag() {
		return labTag.getText();
	}

	@Override
	public void setText(final String pNewVal) {
		txtValue.setText(pNewVal);
	}

	@Override
	public String getText() {
		return txtValue.getText();
	}

	public void setValue(final String pNewVal) {
		txtValue.setText(pNewVal);
	}

	public String getValue() {
		return txtValue.getText();
	}

	/**
	 * Setting both selection ends to the new length puts the caret after the appended text, e.g.
	 * "ab" plus "c" leaves the caret at 3.
	 */
	public synchronized String append(final String pString) {
		final String ret = this.txtValue.getText() + pString;
		this.txtValue.setText(ret);
		this.txtValue.setSelectionStart(ret.length());
		this.txtValue.setSelectionEnd(ret.length());
		return ret;
	}

	public void clear() {
		txtValue.setText(null);
	}

	/**
	 * Integer.MIN_VALUE signals that the text is not a number.
	 */
	public int getIntValue() {return getIntValue(Integer.MIN_VALUE);}

	/**
	 * Spaces around the digits make parseInt fail, so " 5" returns pDefault.
	 */
	public int getIntValue(final int pDefault) {
		try {
			return Integer.parseInt(txtValue.getText());
		} catch (final NumberFormatException e) {
			return pDefault;
		}
	}

	public long getLongValue() {return getLongValue(Long.MIN_VALUE);}

	public long getLongValue(final long pDefault) {
		try {
			return Long.parseLong(txtValue.getText());
		} catch (final NumberFormatException e) {
			return pDefault;
		}
	}

	public float getFloatValue() {return getFloatValue(Float.NEGATIVE_INFINITY);}

	public float getFloatValue(final float pDefault) {
		try {
			// Commas become dots first, so "1,5" gives 1.5. getDoubleValue does not do this, so
			// the same text returns its default there.
			return Float.parseFloat(txtValue.getText().replace(',', '.'));
		} catch (final NumberFormatException e) {
			return pDefault;
		}
	}

	public double getDoubleValue() {return getDoubleValue(Double.NEGATIVE_INFINITY);}

	public double getDoubleValue(final double pDefault) {
		try {
			return Double.parseDouble(txtValue.getText());
		} catch (final NumberFormatException e) {
			return pDefault;
		}
	}

	/**
	 * The field turns the good color before parsing. If constructing the Euro throws
	 * NumberFormatException, the field turns the exception color and the exception is rethrown.
	 */
	public MoneyValue getMoneyValue() {
		try {
			txtValue.setBackground(IValuableText.COLOR_GOOD);
			return new Euro(this.getText());
		} catch (final NumberFormatException e) {
			txtValue.setBackground(IValuableText.COLOR_EXCEPTION);
			throw e;
		}
	}

	/**
	 * Falls back to a Euro built from the default cents; the field keeps the exception color set
	 * by getMoneyValue.
	 */
	public MoneyValue getMoneyValue(final long pDefaultCents) {
		try {
			return getMoneyValue();
		} catch (final NumberFormatException e) {
			return new Euro(pDefaultCents);
		}
	}

	public void addActionListener(final ActionListener pActionListener) {
		txtValue.addActionListener(pActionListener);
	}

	public void setUpdateTime(final long pNewTimeMS) {
		mUpdateIntervalMS = pNewTimeMS;
	}

	/**
	 * Text is dropped when the control is hidden or called within the interval, and dropped text
	 * is not queued. With 300 ms: constructed at T, calls at T+10 (applied, next T+310), T+110
	 * (dropped), T+410 (applied).
	 */
	public void update(final String pText) {
		if (isVisible())
			if (_nextUpdate < System.currentTimeMillis()) {
				txtValue.setText(pText);
				_nextUpdate = System.currentTimeMillis() + mUpdateIntervalMS;
			}
	}

	public void setSelectionStart(int pPosition) {
		txtValue.setSelectionStart(pPosition);
	}

	public void setSelectionEnd(int pPosition) {
		txtValue.setSelectionEnd(pPosition);
	}

	@Override
	public void setToolTipText(String text) {
		txtValue.setToolTipText(text);
		labTag.setToolTipText(text);
		super.setToolTipText(text);
	}

	@Override
	public void setEditable(boolean pEditable) {
		txtValue.setEditable(pEditable);
		// A read-only field is also removed from focus traversal.
		txtValue.setFocusable(pEditable);
	}

	boolean isEditable() {
		return txtValue.isEditable();
	}

	public void setHorizontalAlignment(int pAlignment) {
		txtValue.setHorizontalAlignment(pAlignment);
	}

	public void setDocument(Document pDoc) {
		txtValue.setDocument(pDoc);
	}

	public Document getDocument() {
		return txtValue.getDocument();
	}

	@Override
	public void save(JcSettings pSettings) {
		// The key is the component name set from the tag at construction; setTag changes only the
		// label, not this key.
		pSettings.saveString(this.getName(), getText());
	}

	@Override
	public void load(JcSettings pSettings) {
		this.setText(pSettings.loadString(this.getName()));
	}

	@Override
	public void load(JcSettings pSettings, Object pDefault) {
		// A default that is not a String is ignored and the text stays unchanged.
		if (pDefault instanceof String)
			this.setText(pSettings.loadString(this.getName(), (String) pDefault));
	}

	@Override
	public void setValidator(ITextValidator pValidator) {
		throw new UnsupportedOperationException("This method should not be called, a TagValue does not have validation!");
	}

}
