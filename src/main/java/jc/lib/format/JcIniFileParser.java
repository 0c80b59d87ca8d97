/*
 * Reads tag/value lines from text, a file or bytes; every constructor funnels into the first one,
 * which turns \r\n and lone \r into \n and keeps the resulting lines. Each lookup rescans those
 * lines. The int and boolean getters build on getString and fall back to a default when the tag is
 * absent. ensureContent reports absent tags as a fill-in template.
 */
package jc.lib.format;

import java.io.File;
import java.io.IOException;

import jc.lib.io.JcFile;

public final class JcIniFileParser {

    private static final String DEFAULT_SEPARATOR = "=";
    private final String[] mLines;
    private final String mSeparator;

    public JcIniFileParser(final String pText, final String pSeparator) {
        this.mSeparator = pSeparator;
        String tmp = pText.replace("\r\n", "\n");
        tmp = tmp.replace("\r", "\n");
        // split drops trailing empty lines; lines that lack the separator are skipped later by
        // getString.
        this.mLines = tmp.split("\n");
    }

    public JcIniFileParser(final String pText) {
        this(pText, DEFAULT_SEPARATOR);
    }

    public JcIniFileParser(final File pFile) throws IOException {
        this(JcFile.loadString(pFile));
    }

    public JcIniFileParser(final File pFile, final String pSeparator) throws IOException {
        this(JcFile.loadString(pFile), pSeparator);
    }

    public JcIniFileParser(final byte[] pBytes) {
        // The bytes are decoded with the platform default charset.
        this(new String(pBytes));
    }

    public JcIniFileParser(final byte[] pBytes, final String pSeparator) {
        this(new String(pBytes), pSeparator);
    }

    public String getString(final String pTag) {
        for (final String line : this.mLines) {
            // The separator is a regular expression for String.split, and limit 2 keeps any later
            // separators inside the value, so "a=b=c" yields tag "a" and value "b=c".
            final String[] sa = line.split(this.mSeparator, 2);
            if (sa.length >= 2) {
                // The tag must equal the untrimmed text before the separator, and the first
                // matching line wins. The value is returned untrimmed.
                if (sa[0].equals(pTag)) {
                    return sa[1];
                }
            }
        }
        return null;
    }

    public int getInt(final String pTag, final int pDefault) {
        final String tmp = getString(pTag);
        if (tmp == null)
            return pDefault;
        // Throws NumberFormatException for a non-numeric value, including one with surrounding
        // spaces, because the value is not trimmed.
        return Integer.parseInt(tmp);
    }

    public boolean getBoolean(final String pTag, final boolean pDefault) {
        final String tmp = getString(pTag);
        if (tmp == null)
            return pDefault;
        // Only "true", in any letter case, gives true; any other present value gives false rather
        // than the default.
        return Boolean.parseBoolean(tmp);
    }

    public String ensureContent(final String... pOptions) {
        String missingList = "";
        for (final String o : pOptions) {
            // Each missing tag adds a line such as "port=[value]" using the configured separator;
            // a null result means every tag was found.
            if (getString(o) == null)
                missingList += o + this.mSeparator + "[value]" + "\n";
        }
        if (missingList.length() < 1)
            return null;
        return missingList;
    }
}
