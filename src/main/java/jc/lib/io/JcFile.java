/*
 * Static helpers for files and streams: loading text as one string or as lines, writing strings,
 * lines and bytes, copying, byte-wise file comparison, extension and path handling, and
 * picture-suffix checks. The File and name overloads mostly convert their argument and forward to
 * one core method. The behavior therefore lives in loadStringArray(InputStream), loadString2,
 * saveString, copy(InputStream, OutputStream) and compareFiles. Text read through loadString2 and
 * written through saveString is UTF-8, while loadStringArray decodes with the platform default
 * charset of InputStreamReader.
 */
package jc.lib.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import jc.lib.container.queue.JcQueue;
import jc.lib.io.stream.data.JcInputStreamS;
import jc.lib.java.JcEnviron;
import jc.lib.java.JcSpeedometer;

public class JcFile {

	public static class IsNotAFileException extends RuntimeException {

		private static final long serialVersionUID = 402155509220077842L;

	}

	public static final String EXTENSION_SEPARATOR = ".";

	private static final String LINE_BREAK = JcEnviron.getLineBreak();
	private static final Charset UTF8 = StandardCharsets.UTF_8;
	public static final String[] PICTURE_SUFFICES = { ".jpg", ".jpeg", ".bmp", ".gif", ".tiff", ".png", ".ico" };

	public static final long NO_DIFFERENCES_FOUND = -1;

	public static boolean isPictureFileEnding(File pFile) {
		return isPictureFileEnding(pFile.getName());
	}

	/**
	 * The name is lower-cased before the suffix test, so "Photo.JPG" matches. Only the ending is
	 * checked, so "report.png.txt" does not match.
	 */
	public static boolean isPictureFileEnding(String pFileName) {
		final String lowName = pFileName.toLowerCase();
		for (final String suffix : PICTURE_SUFFICES) {
			if (lowName.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	public static String[] loadStringArray(String pFileName) throws IOException {
		return loadStringArray(new File(pFileName));
	}

	/**
	 * loadStringArray(InputStream) already closes the stream through its reader, so this close
	 * runs on a closed stream.
	 */
	public static String[] loadStringArray(File pFile) throws IOException {
		final FileInputStream fis = new FileInputStream(pFile);
		final String[] ret = loadStringArray(fis);
		fis.close();
		return ret;
	}

	/**
	 * Reads until readLine returns null, so the last line is kept with or without a trailing line
	 * break, and an empty stream gives an empty array. The finally block closes the reader and
	 * with it pIs, even when reading fails.
	 */
	public static String[] loadStringArray(InputStream pIs) throws IOException {
		final JcQueue<String> lines = new JcQueue<>();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(pIs));

			for (;;) {
				final String tmp = br.readLine();

				if (tmp == null)
					break;
				lines.addItem(tmp);
			}

		} finally {
			if (br != null)
				br.close();
		}

		return lines.toArray(String.class);
	}

	/**
	 * Keeps only non-empty lines that do not start with "#". A first pass counts them to size the
	 * array exactly, and a second pass copies them. For the lines "a", "", "#x" and " #y" the
	 * result is "a" and " #y", because a "#" after leading spaces does not count.
	 */
	public static String[] loadLinesFromIniFile(String pFileName) throws IOException {
		final String[] lines = loadStringArray(new File(pFileName));

		int legalLines = 0;
		for (final String line : lines) {
			if (line == null || line.length() == 0 || line.startsWith("#"))
				continue;
			++legalLines;
		}

		int legalIndex = 0;
		final String[] ret = new String[legalLines];
		for (final String line : lines) {
			if (line == null || line.length() == 0 || line.startsWith("#"))
				continue;
			ret[legalIndex++] = line;
		}
		return ret;
	}

	public static String[] loadLinesFromIniFile(File pFile) throws IOException {
		return loadLinesFromIniFile(pFile.getAbsolutePath());
	}

	@Deprecated
	public static String loadString(InputStream pInputStream) {
		final Scanner s = new Scanner(pInputStream, UTF8.name());
		final String text = s.useDelimiter("\\Z").next();
		s.close();
		try {
			pInputStream.close();
		} catch (final IOException e) {}
		return text;
	}

	public static String loadString2(InputStream pInputStream) throws IOException {
		return loadString2(pInputStream, false);
	}

	/**
	 * The whole stream is read into a byte array before UTF-8 decoding. pClose is passed on to
	 * JcInputStreamS.readToByteArray, which decides whether the stream gets closed.
	 */
	public static String loadString2(InputStream pInputStream, boolean pClose) throws IOException {
		return new String(JcInputStreamS.readToByteArray(pInputStream, pClose), UTF8);
	}

	/**
	 * loadString2 is called without its close flag, so this method closes the file stream itself.
	 */
	public static String loadString(File pFile) throws IOException {
		final FileInputStream fis = new FileInputStream(pFile);
		final String ret = loadString2(fis);
		fis.close();
		return ret;
	}

	public static String loadString(String pFileName) throws IOException {
		return loadString(new File(pFileName));
	}

	/**
	 * JcCloser closes both streams even when opening or copying fails, and it swallows errors from
	 * closing. FileOutputStream creates pTo or truncates it.
	 */
	public static void copy(File pFrom, File pTo) throws IOException {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(pFrom);
			fos = new FileOutputStream(pTo);
			copy(fis, fos);
		} finally {
			JcCloser.close(fis, fos);
		}
	}

	/**
	 * The caller keeps ownership: neither stream is closed or flushed here, and a null on either
	 * side returns without copying. Only the count returned by each read is written, so short
	 * reads are handled.
	 */
	public static void copy(InputStream pIs, OutputStream pOs) throws IOException {
		if (pIs == null || pOs == null)
			return;
		final byte[] buf = new byte[204800];
		for (;;) {
			final int bytesRead = pIs.read(buf);
			if (bytesRead == JcStream.END_OF_FILE)
				break;
			pOs.write(buf, 0, bytesRead);
		}
	}

	public static void copy(InputStream pIs, File pDst) throws IOException {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pDst);
			copy(pIs, fos);
		} finally {
			JcCloser.close(fos);
		}
	}

	/**
	 * Writes a text string to a file using UTF-8.
	 * @param pToFileName
	 * @param pText
	 * @throws IOException
	 */
	public static void saveString(String pToFileName, String pText) throws IOException {
		// FileOutputStream replaces any existing content. The writer buffers, so the text reaches
		// the file only when close flushes it.
		final OutputStreamWriter w = new OutputStreamWriter(new FileOutputStream(pToFileName), UTF8);
		w.write(pText);
		w.close();
	}

	public static void saveString(File pToFile, String pText) throws IOException {
		saveString(pToFile.getAbsolutePath(), pText);
	}

	/**
	 * Every line, including the last, is followed by LINE_BREAK. The lines "a" and "b" give "a" +
	 * LINE_BREAK + "b" + LINE_BREAK.
	 */
	public static void saveStringLines(String pToFileName, String[] pLines) throws IOException {
		final StringBuilder sb = new StringBuilder();
		for (final String line : pLines) {
			sb.append(line + LINE_BREAK);
		}
		saveString(pToFileName, sb.toString());
	}

	public static void saveStringLines(File pToFile, String[] pLines) throws IOException {
		saveStringLines(pToFile.getAbsolutePath(), pLines);
	}

	public static void save(File pToFile, byte[] pBuffer) throws IOException {
		final FileOutputStream fos = new FileOutputStream(pToFile);
		fos.write(pBuffer);
		fos.close();
	}

	public static void save(String pToFileName, byte[] pBuffer) throws IOException {
		save(new File(pToFileName), pBuffer);
	}

	/**
	 * Creates the missing parent directories first, then the file itself.
	 * @param pF
	 * @throws IOException
	 */
	public static void createFile(File pF) throws IOException {
		final File par = pF.getParentFile();
		if (par != null && !par.exists()) {
			createDir(par + "/");
		}
		pF.createNewFile();
	}

	/**
	 * Recurses up to the first existing ancestor, then creates directories on the way back down,
	 * outermost first, because mkdir makes only one level. mkdir and createNewFile return false
	 * for an entry that already exists and leave it unchanged.
	 */
	private static void createDir(String pDirName) throws IOException {
		final File dir = new File(pDirName);
		final File par = dir.getParentFile();
		if (par != null && !par.exists()) {
			createDir(par + "");
		}
		dir.mkdir();
	}

	/**
	 * @param pFile1
	 * @param pFile2
	 * @param pMaxDiffOut
	 *            break counting after a specific amount of diffs
	 * @return position of first difference. -1 if no differences occured
	 * @throws IOException
	 */
	public static long compareFiles(File pFile1, File pFile2, int pMaxDiffOut) throws IOException {
		final FileInputStream fis1 = new FileInputStream(pFile1);
		FileInputStream fis2 = null;

		try {
			fis2 = new FileInputStream(pFile2);
			final long size1 = pFile1.length(), size2 = pFile2.length();

			final int BUFFERSIZE = 204800;
			final byte[] buf1 = new byte[BUFFERSIZE], buf2 = new byte[BUFFERSIZE];
			final long min = Math.min(size1, size2);

			final JcSpeedometer speed = new JcSpeedometer();
			speed.setMaxData(min);
			speed.start();
			long done = 0;
			int maxDiffOutCounter = 0;
			long firstDiffPos = -1;
			// Stops as soon as either stream ends; a size difference then counts as a difference at
			// the first byte past the shorter file.
			while (true) {
				final int read1 = fis1.read(buf1, 0, BUFFERSIZE);
				if (read1 == -1)
					break;
				final int read2 = fis2.read(buf2, 0, BUFFERSIZE);
				if (read2 == -1)
					break;
				final int max = Math.min(read1, read2);

				for (int c = 0; c < max; ++c) {
					if (buf1[c] != buf2[c]) {
						// Positions are 1-based. A mismatch at index 0 of the second full
						// 204800-byte buffer gives 204800 + 0 + 1 = 204801.
						final long pos = done + c + 1;
						if (firstDiffPos == -1) {
							firstDiffPos = pos;
						}
						// The counter is raised before the test, so a pMaxDiffOut of 1 or less
						// returns at the first mismatch. A larger value only delays the return,
						// because the result is still the first position.
						if (++maxDiffOutCounter >= pMaxDiffOut) {
							return firstDiffPos;
						}
					}
				}
				done += max;
			}
			// With sizes 10 and 12 and equal first 10 bytes this gives 10 + 1 = 11. A mismatch
			// found earlier takes precedence over the size check.
			if (firstDiffPos == -1 && size1 != size2)
				firstDiffPos = min + 1;
			return firstDiffPos;

		} finally {
			JcCloser.close(fis1, fis2);
		}
	}

	/**
	 *
	 * @param pDirectory a directory to look for
	 * @param pName
	 * @return a file within that directory or null if none was found
	 */
	public static File directoryContains(File pDirectory, String pName) {
		// A file argument is matched against its own path. For a directory, only its direct
		// children that are files are checked, in listFiles order, and the first whose absolute
		// path ends with pName is returned. endsWith compares raw text, so "a.txt" also matches
		// "data.txt".
		if (pDirectory.isFile()) {
			if (pDirectory.getAbsolutePath().endsWith(pName))
				return pDirectory;
		} else if (pDirectory.isDirectory()) {
			final File[] files = pDirectory.listFiles();
			for (final File f : files) {
				if (f.isFile() && f.getAbsolutePath().endsWith(pName))
					return f;
			}
		}

		return null;
	}

	public static byte[] loadToByteArr(File pFile) throws FileNotFoundException, IOException {
		final FileInputStream fis = new FileInputStream(pFile);
		try {
			return JcInputStreamS.readToByteArray(fis, true);
		} finally {
			fis.close();
		}
	}

	/**
	 * Cuts at the last dot anywhere in the string. "a.tar.gz" gives "a.tar", and "readme" is
	 * returned whole. In "v1.2/readme" the dot in the directory name is the one used.
	 */
	public static String getFileWOExtension(String pFileName) {
		int pos = pFileName.lastIndexOf(JcFile.EXTENSION_SEPARATOR);
		if (pos < 0)
			pos = pFileName.length();
		return pFileName.substring(0, pos);
	}

	/**
	 * Uses the same last-dot search but keeps the extension with its dot: "a.tar.gz" gives ".gz",
	 * and a name without a dot gives "".
	 */
	public static String getFileExtension(String pFileName) {
		final int pos = pFileName.lastIndexOf(JcFile.EXTENSION_SEPARATOR);
		if (pos < 0)
			return "";
		return pFileName.substring(pos);
	}

	/**
	 * A separator is added only when pDir does not already end with one, so "dir" and "dir" plus a
	 * separator both join with a single separator before pFile.
	 */
	public static String joinDirAndFile(String pDir, String pFile) {
		final String pathSeparator = JcEnviron.getPathSeparator();
		if (pDir.endsWith(pathSeparator)) {
			return pDir + pFile;
		}
		return pDir + pathSeparator + pFile;
	}

	public static File joinDirAndFile_file(String pDir, String pFile) {
		return new File(joinDirAndFile(pDir, pFile));
	}

	public static File joinDirAndFile(File pDir, String pFile) {
		return new File(joinDirAndFile(pDir.getAbsolutePath(), pFile));
	}

	public static File joinDirAndFile_file(File pDir, String pFile) {
		return new File(joinDirAndFile(pDir.getAbsolutePath(), pFile));
	}

}
