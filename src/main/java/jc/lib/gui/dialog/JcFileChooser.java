/*
 * Static helpers that open a Swing open-dialog for one file, several files or one directory, and
 * return the choice or null when it is not approved. Each overload ends in a File-based variant
 * that builds its chooser through createFileChooser. The Class-based variants read the last chosen
 * path from JcSettings and start the chooser there. They then store the new choice under a fixed
 * key for each selection kind.
 */
package jc.lib.gui.dialog;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import jc.lib.session.JcSettings;

public class JcFileChooser {

	private JcFileChooser() {
	}


	/*
	 * File Search
	 */

	public static File getFile(final File pDir, final FileFilter pFileFilter) {
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setMultiSelectionEnabled(false);
		jfc.setFileFilter(pFileFilter);

		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;// #ABORT
		return jfc.getSelectedFile();
	}

	public static File getFile(final File pDir) {
		return getFile(pDir, null);
	}

	public static File getFile(final String pDir) {
		return getFile(new File(pDir));
	}

	public static File getFile(final String pDir, final FileFilter pFileFilter) {
		return getFile(new File(pDir), pFileFilter);
	}

	public static File getFile(final String pDir, final String pPattern) {
		// Directories are always accepted so the user can still navigate. Each asterisk in the
		// pattern becomes ".+", and the result is matched as a regular expression against the
		// whole absolute path. So "*.txt" becomes ".+.txt", whose dot matches any character, and
		// other regex characters pass through unchanged.
		final FileFilter filter = new FileFilter() {

			@Override
			public String getDescription() {
				return null;
			}

			@Override
			public boolean accept(final File pF) {
				if (pF.isDirectory()) return true;
				final String pat = pPattern.replace("*", ".+");
				return Pattern.matches(pat, pF.getAbsolutePath());
			}

		};
		return getFile(new File(pDir), filter);
	}

	public static File getFile() {
		// The cast selects the File overload; a null start directory leaves the chooser at its
		// default location.
		return getFile((File) null);
	}

	public static File getFile(final Class<?> pClassForSettingsSave) {
		final String LOAD_FILE = "autoLoadFile";

		final JcSettings s = new JcSettings(pClassForSettingsSave);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File file = getFile(dir);
		// Only an approved choice is saved, so cancelling keeps the previous start point.
		if (file != null) s.saveString(LOAD_FILE, file.toString());
		return file;
	}

	/*
	 * Multi File Search
	 */

	public static File[] getFiles(final File pDir) {
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setMultiSelectionEnabled(true);
		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;//ABORT
		return jfc.getSelectedFiles();
	}

	public static File[] getFiles(final String pDir) {
		return getFiles(new File(pDir));
	}

	public static File[] getFiles() {
		return getFiles((File) null);
	}

	public static File[] getFiles(final Class<?> pClassForSettingsSave) {
		final String LOAD_FILE = "autoLoadFiles";

		final JcSettings s = new JcSettings(pClassForSettingsSave);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File[] files = getFiles(dir);
		// Only the first selected file is remembered as the next start location.
		if (files != null && files.length > 0) s.saveString(LOAD_FILE, files[0].toString());
		return files;
	}

	/*
	 * Directory
	 */

	public static File getDirectory(final File pDir) {
		final JFileChooser jfc = createFileChooser(pDir);
		jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		jfc.setMultiSelectionEnabled(false);

		final int ans = jfc.showOpenDialog(null);
		if (ans != JFileChooser.APPROVE_OPTION) return null;// #ABORT
		return jfc.getSelectedFile();
	}

	public static File getDirectory(final String pDir) {
		File f = null;
		// Unlike the other String overloads, this one accepts a null path and passes it on as a
		// null directory.
		if (pDir != null) f = new File(pDir);
		return getDirectory(f);

	}

	public static File getDirectory() {
		return getDirectory((File) null);
	}

	public static File getDirectory(final Class<?> pClass) {
		final String LOAD_FILE = "autoLoadDir";

		final JcSettings s = new JcSettings(pClass);
		final String path = s.loadString(LOAD_FILE, null);
		final File dir = path == null ? null : new File(path);
		final File file = getDirectory(dir);
		if (file != null) s.saveString(LOAD_FILE, file.toString());
		return file;
	}

	public static File getDirectory(final Object pObject) {
		// Uses the runtime class, so each subclass keeps its own remembered directory.
		return getDirectory(pObject.getClass());
	}

	/**
	 * Creates a file chooser that starts in the given directory
	 * <p />
	 * Further configuration can be done by calling {@link JFileChooser#setFileFilter(FileFilter)} for file filter and {@link JFileChooser#setDialogTitle(String)} for Dialog Title and {@link JFileChooser#setFileSelectionMode(int)} for Selection Mode
	 */
	private static JFileChooser createFileChooser(final File pDir) {
		return new JFileChooser(pDir);
	}
}
