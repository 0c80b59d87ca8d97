package jc.lib.session;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.Externalizable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Field;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**Easy save, load and externalize.
 * should be called from AWT-Event-Thread if used for GUI-Components 
 */
public class JcSettings implements Externalizable  {

	private static final long	serialVersionUID	= 5153466002842805814L;//uid

	/**
	 * Stored in place of null so loadString(tag) can return null. A real value equal to this
	 * marker also loads as null.
	 */
	private static final String NULL_STRING = "[NULL]";
	
	private final String 		mClassName;
	/**
	 * Final yet assigned by reflection in readExternal, because the no-arg constructor must leave
	 * it null.
	 */
	private transient final Preferences mPrefs;
	private final String 		mTag;


	/** remove this */
	public static void main(final String[] a) {
		System.out.println(JcSettings.class);
		System.out.println(JcSettings.class.getName());
		System.out.println(JcSettings.class.getCanonicalName());
		System.out.println(JcSettings.class.getSimpleName());
	}

	/** Loads from this */
	public JcSettings(final Class<?> pProjectClass, final String pTag) {
		// The binary name ("Outer$Inner", "Outer$1"), which readExternal can load again.
		this.mClassName = pProjectClass.getName();
		this.mPrefs = Preferences.userNodeForPackage(pProjectClass);
		// Key suffix for every save and load. Untagged class Foo stores saveInt("w", 5) under
		// "wFoo"; tag "a" stores it under "w_a". All classes of one package share a single
		// preferences node, so only this suffix keeps their keys apart.
		this.mTag = pTag==null? pProjectClass.getSimpleName() : "_"+pTag;
	}

	/** Loads from this */    
	public JcSettings(final Class<?> pProjectClass) {
		this(pProjectClass, null);
	}

	/** Loads from this */
	public JcSettings(final Object o) {
		this(o.getClass());
	}

	/** Needed for Externalizable.
	 * 
	 * NEVER USE THIS
	 */
	public JcSettings() {
		// Left null until readExternal runs; any load or save before that throws
		// NullPointerException.
		this.mTag 		= null;
		this.mPrefs		= null;
		this.mClassName	= null;
	}

	/**
	 * 
	 * @param pTag
	 * @see java.util.prefs.Preferences#remove(String)
	 */
	public void remove(final String pTag) {
		// Adds the mTag suffix, like the saveX methods do.
		this.mPrefs.remove(pTag + this.mTag);
	}

	public void saveString(final String pTag, String pValue) {
		if (pValue==null)
			pValue = NULL_STRING;
		this.mPrefs.put(pTag + this.mTag, pValue);
	}

	public String loadString(final String pTag) {
		// An absent key also reads as null.
		final String ret = this.mPrefs.get(pTag + this.mTag, NULL_STRING);
		if (NULL_STRING.equals(ret))
			return null;
		return ret;
	}

	public String loadString(final String pTag, final String pDefault) {
		// A stored null comes back as null, an absent key as pDefault.
		final String ret = this.mPrefs.get(pTag + this.mTag, pDefault);
		if (NULL_STRING.equals(ret))
			return null;
		return ret;
	}


	public void saveBoolean(final String pTag, final boolean pValue) {
		this.mPrefs.putBoolean(pTag + this.mTag, pValue);
	}

	public boolean loadBoolean(final String pTag, final boolean pDefault) { 
		return this.mPrefs.getBoolean(pTag + this.mTag, pDefault);
	}


	public void saveInt(final String pTag, final int pValue) {
		this.mPrefs.putInt(pTag + this.mTag, pValue);
	}

	public int loadInt(final String pTag, final int pDefault) { 
		return this.mPrefs.getInt(pTag + this.mTag, pDefault);
	}


	public void saveLong(final String pTag, final long pValue) {
		this.mPrefs.putLong(pTag + this.mTag, pValue);
	}

	public long loadLong(final String pTag, final long pDefault) { 
		return this.mPrefs.getLong(pTag + this.mTag, pDefault);
	}


	public void saveFloat(final String pTag, final float pValue) {
		this.mPrefs.putFloat(pTag + this.mTag, pValue);
	}

	public float loadFloat(final String pTag, final float pDefault) { 
		return this.mPrefs.getFloat(pTag + this.mTag, pDefault);
	}


	public void saveDouble(final String pTag, final double pValue) {
		this.mPrefs.putDouble(pTag + this.mTag, pValue);
	}

	public double loadDouble(final String pTag, final double pDefault) { 
		return this.mPrefs.getDouble(pTag + this.mTag, pDefault);
	}


	public void save(final IJcSaveable pSaveable) {
		pSaveable.save(this);
	}

	public void load(final IJcLoadable pLoadable) {
		pLoadable.load(this);
	}

	public void load(final IJcLoadable pLoadable, final Object pDefault) {
		pLoadable.load(this, pDefault);
	}



	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	private String getCmpTag(final Component pComponent) {
		// Unnamed components fall back to their package name, so all unnamed components from one
		// package share a key.
		String ret = pComponent.getName();
		if (ret==null)
			ret = pComponent.getClass().getPackage().getName();
		// saveString appends mTag again. Name "path" with mTag "_x" is stored as "path__x_x".
		return ret+"_"+this.mTag;
	}

	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void save(final JTextComponent pComponent) {
		saveString(getCmpTag(pComponent), pComponent.getText());
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void load(final JTextComponent pComponent, final String pDefault) {
		pComponent.setText(loadString(getCmpTag(pComponent), pDefault));
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void load(final JTextComponent pComponent) {
		// An unnamed component gets "" as default, a named one its own name.
		final String name = pComponent.getName()!=null? pComponent.getName() : "";
		load(pComponent, name);
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void save(final JLabel pComponent) {
		saveString(getCmpTag(pComponent), pComponent.getText());
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void load(final JLabel pComponent) {		
		pComponent.setText(loadString(getCmpTag(pComponent), ""));
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void save(final JCheckBox pComponent) {
		saveBoolean(getCmpTag(pComponent), pComponent.isSelected());
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void load(final JCheckBox pComponent) {		
		pComponent.setSelected(loadBoolean(getCmpTag(pComponent), false));
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void save(final JComboBox<?> pComponent) {
		saveInt(getCmpTag(pComponent), pComponent.getSelectedIndex());
	}
	/** UHH AWT-Event-Thread!! Usually you do NOT change GUI-objects outside of the AWT-Thread! But, your program probably won't crash anyway...*/
	public void load(final JComboBox<?> pComponent) {		
		// JComboBox rejects an index below -1 or past the item count. A stored index past the items
		// (they changed) selects the last item, and an empty box gets -1. A stored -1 clears the
		// selection.
		pComponent.setSelectedIndex(Math.min(loadInt(getCmpTag(pComponent), 0), pComponent.getItemCount() - 1));
	}

	/**
	 * 
	 * @param pString to descibe this setting
	 * @param pFont to save
	 */
	public  void saveFont(final String pString, final Font pFont) {
		// A null font writes nothing, so earlier values stay.
		if (pFont==null) return;
		saveString(pString + "-name", pFont.getName());
		saveInt(pString + "-style", pFont.getStyle());
		saveInt(pString + "-size", pFont.getSize());
	}

	public Font loadFont(final String pString, final Font pDefaultFont) {
		// Only the name decides whether a font was stored. Style and size fall back to PLAIN and
		// 11.
		final String name = loadString(pString + "-name");
		if (name==null)
			return pDefaultFont;
		else {			 
			final int style = loadInt(pString + "-style", Font.PLAIN);
			final int size = loadInt(pString + "-size", 11);
			return new Font(name, style, size);
		}
	}

	public File loadFile(final String pString, final boolean pMustExist) {
		final String fileName = loadString(pString);
		if (fileName==null)
			return null;
		else {			
			final File ret = new File(fileName);
			// Returns null both when nothing is stored and when pMustExist is set and the file is
			// absent.
			if (pMustExist && !ret.exists()) {
				System.out.println("File to load: "+fileName + " does not exist!");
				return null;
			} else
				return ret;
		}
	}

	public void saveFile(final String pString, final File pFile) {
		// A null file leaves any earlier value in place.
		if (pFile != null)
			saveString(pString, pFile.getAbsolutePath());
	}

	//================ EXTERNALIZABLE ==================

	@Override
	public final void 	writeExternal(final ObjectOutput out) throws IOException  {
		// writeUTF rejects null, so an instance from the no-arg constructor cannot be written.
		out.writeUTF(this.mClassName);
		out.writeUTF(this.mTag);
	}

	@Override
	public final void	readExternal (final ObjectInput in) throws IOException, ClassNotFoundException {

		// Read order must match writeExternal: class name first, then tag.
		final String className = in.readUTF();
		final String tag = in.readUTF();

		System.out.println("Loading class name: "+className);
		// Only classes visible to the system class loader resolve; others throw
		// ClassNotFoundException.
		final Class<?> clazz = ClassLoader.getSystemClassLoader().loadClass(className);
		System.out.println("Class: "+clazz);
		final Preferences prefs = Preferences.userNodeForPackage(clazz);
		//set those finals....	
		try {
			// Reflection is needed because the fields are final. A failure is only printed and
			// leaves the field null.
			final Field f = getClass().getDeclaredField("mPrefs");
			f.setAccessible(true);
			f.set(this, prefs);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			final Field f = getClass().getDeclaredField("mClassName");
			f.setAccessible(true);
			f.set(this, className);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		try {
			final Field f = getClass().getDeclaredField("mTag");
			f.setAccessible(true);
			f.set(this, tag);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get/put methods below are aliases of the load/save methods with the same key rules.
	 */
	public int getInt(final String pString, final int pDefault) {
		return loadInt(pString, pDefault);
	}

	public boolean getBoolean(final String pString, final boolean pDefault) {
		return loadBoolean(pString, pDefault);
	}

	public void putBoolean(final String pString, final boolean pValue) {
		saveBoolean(pString, pValue);
	}

	public void putInt(final String pString, final int pValue) {		
		saveInt(pString, pValue);
	}

	/**
	 * Saves sizes (bounds) and extended state of frames.
	 * 
	 * NOTE: extended state will be saved with the bounds! 
	 * and loaded with the bounds! So, you propably wanna call it BEFORE you load a frame.
	 * @param pFrame
	 */
	public void saveFrame(final Frame pFrame) {
		// Uses mPrefs directly, so a frame named "main" with mTag "_a" stores "main_a-X",
		// "main_a-Y" and so on.
		final String baseKey = pFrame.getName() + this.mTag;
		this.mPrefs.putInt(  baseKey + "-X",  pFrame.getX());
		this.mPrefs.putInt(  baseKey + "-Y",  pFrame.getY());
		this.mPrefs.putInt(  baseKey + "-W",  pFrame.getWidth());
		this.mPrefs.putInt(  baseKey + "-H",  pFrame.getHeight());
		this.mPrefs.putInt(  baseKey + "-ES", pFrame.getExtendedState());
	}

	/**
	 * Loads sizes (bounds) and extended state of frames.
	 * 
	 * NOTE: extended state will be saved with the bounds! 
	 * and loaded with the bounds! So, you propably wanna call it AFTER you load a frame.
	 * @param pFrame
	 */
	public void loadFrame(final Frame pFrame) {
		final String baseKey = pFrame.getName() + this.mTag;
		final int x  = this.mPrefs.getInt(baseKey + "-X",  0);
		final int y  = this.mPrefs.getInt(baseKey + "-Y",  0);
		// When nothing is stored: 0,0 at 400x400, and the frame keeps its current extended state.
		final int w  = this.mPrefs.getInt(baseKey + "-W",  400);
		final int h  = this.mPrefs.getInt(baseKey + "-H",  400);
		final int es = this.mPrefs.getInt(baseKey + "-ES", pFrame.getExtendedState());
		
		pFrame.setBounds(x, y, w, h);
		// Applied after the bounds so the stored extended state is the one in effect.
		pFrame.setExtendedState(es);
	}

	
	public void putString(final String pString, final String pText) {
		saveString(pString, pText);
	}

	public String getString(final String pString, final String pDefault) {
		return loadString(pString, pDefault);
	}


	
}
