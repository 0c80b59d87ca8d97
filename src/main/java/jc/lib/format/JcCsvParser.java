package jc.lib.format;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import jc.lib.io.stream.data.JcInputStreamS;

/**
 * Reads comma separated values. The first line holds the column names, the first field of each
 * further line is that row's key. A field in double quotes may contain commas; two double quotes
 * inside it stand for one.
 */
public class JcCsvParser implements Iterable<String> {

	private static final char SEPARATOR = ',';
	private static final char QUOTE = '"';

	private final LinkedHashMap<String, Integer>	mColumns	= new LinkedHashMap<>();
	private final LinkedHashMap<String, String[]>	mRows		= new LinkedHashMap<>();

	/**
	 * Reads the whole stream as UTF-8 and closes it.
	 */
	public JcCsvParser(final InputStream pInputStream) throws IOException {
		final String text = new String(JcInputStreamS.readToByteArray(pInputStream, true), StandardCharsets.UTF_8);
		final String[] lines = text.replace("\r\n", "\n").replace('\r', '\n').split("\n");

		boolean header = true;
		for (final String line : lines) {
			if (line.isEmpty()) continue;
			final String[] fields = splitLine(line);
			if (header) {
				for (int i = 0; i < fields.length; i++) {
					mColumns.put(fields[i], Integer.valueOf(i));
				}
				header = false;
			} else {
				mRows.put(fields[0], fields);
			}
		}
	}

	private static String[] splitLine(final String pLine) {
		final ArrayList<String> ret = new ArrayList<>();
		final StringBuilder field = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < pLine.length(); i++) {
			final char c = pLine.charAt(i);
			if (c == QUOTE) {
				if (quoted && i + 1 < pLine.length() && pLine.charAt(i + 1) == QUOTE) {
					field.append(QUOTE);
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == SEPARATOR && !quoted) {
				ret.add(field.toString());
				field.setLength(0);
			} else {
				field.append(c);
			}
		}
		ret.add(field.toString());
		return ret.toArray(new String[ret.size()]);
	}

	/**
	 * @return column name -> column index, in the order of the header line
	 */
	public Map<String, Integer> getInternalTable() {
		return mColumns;
	}

	/**
	 * Iterates over the row keys in file order.
	 */
	@Override
	public Iterator<String> iterator() {
		return mRows.keySet().iterator();
	}

	/**
	 * @return the field of the row with key pRowKey in column pColumn, or null if there is no such
	 *         row, column or field
	 */
	public String getString(final String pRowKey, final String pColumn) {
		final Integer index = mColumns.get(pColumn);
		final String[] row = mRows.get(pRowKey);
		if (index == null || row == null || index.intValue() >= row.length) return null;
		return row[index.intValue()];
	}

}
