/*
 * Loads test/test.csv with JcCsvParser, prints the parser's name-to-index table, then iterates the
 * parser and prints the values of columns A, B, C and D for each string it yields.
 */
package jc.lib.format;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

class Test {
	public static void main(final String[] pArgs) throws FileNotFoundException, IOException {

		// The path is relative to the working directory; a missing file makes main throw
		// FileNotFoundException.
		final JcCsvParser p = new JcCsvParser(new FileInputStream("test/test.csv"));

		System.out.println("CsvParser.main()");
		System.out.println("Index table after loading:");

		for (final Map.Entry<String, Integer> e : p.getInternalTable().entrySet()) {
			System.out.println("\t" + e.getKey() + " -> " + e.getValue());
		}

		System.out.println();
		System.out.println("Content:");
		for (final String s : p) {
			System.out.print("\tA: <" + p.getString(s, "A") + ">");
			System.out.print("\tB: <" + p.getString(s, "B") + ">");
			System.out.print("\tC: <" + p.getString(s, "C") + ">");
			System.out.println("\tD: <" + p.getString(s, "D") + ">");
		}

	}
}
