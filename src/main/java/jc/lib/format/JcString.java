/*
 * Collects static text helpers: line splitting and line-break unification, substring extraction by
 * markers or by signed indices, joining, and case changes. It also does regex splitting with
 * left/right picks, path canonicalization, byte-wise search, and formatting of magnitudes with
 * unit suffixes. The two toDigits routines pick a unit by comparing the value against descending
 * thresholds, then truncate its decimal text. The double version takes its thresholds and suffixes
 * from a JcDigitsConfig. The signed-index substring methods share getRealIndex, and left, right
 * and right_first all go through getSplitArray.
 */
package jc.lib.format;

public class JcString {

    /**
     * Binary unit sizes used by the fixed byte formatter and by CONFIG_BYTES; each is 1024 times
     * the previous one.
     */
    static final long KB = 1024; //2**10
    static final long MB = KB * 1024; //2**20
    static final long GB = MB * 1024; //2**30
    static final long TB = GB * 1024; //2**40

    /**
     * Pairs descending thresholds with suffixes by index for toDigits. mTags holds one more
     * element than mSizes, and that last tag is used when the value exceeds no threshold; for
     * example, 500 with CONFIG_BYTES gives " bytes". Both arrays are stored exactly as passed.
     */
    public static class JcDigitsConfig {

        public static final JcDigitsConfig CONFIG_BYTES = new JcDigitsConfig(
                new double[] { TB, GB, MB, KB },
                new String[] { " TB", " GB", " MB", " KB", " bytes" });

        public static final JcDigitsConfig CONFIG_DISTANCE = new JcDigitsConfig(
                new double[] { 1000, 1, 0.01, 0.001, 0.000001 },
                new String[] { " Km", " m", " cm", " mm", " µm", " [m]" });

        public static final JcDigitsConfig CONFIG_SPEED = new JcDigitsConfig(
                new double[] { 60 * 60 * 1000, 1000, 1, 0.01, 0.001, 0.000001 },
                new String[] { " Km/h", " Km/s", " m/s", " cm/s", " mm/s", " µm/s", " [m/s]" });

        public static final JcDigitsConfig CONFIG_MASS = new JcDigitsConfig(
                new double[] { 1000, 1, 0.001, 0.000001, 0.000000001 },
                new String[] { " tons", " Kg", " g", " mg", " µg", " [kg]" });

        public static final JcDigitsConfig CONFIG_ENERGY = new JcDigitsConfig(
                new double[] { 1000 * 1000, 1000, 1 },
                new String[] { " MJ", " KJ", " J", " [J]" });

        public final double[] mSizes;
        public final String[] mTags;

        public JcDigitsConfig(final double[] pSizes, final String[] pTags) {
            this.mSizes = pSizes;
            this.mTags = pTags;
        }
    }

    public static String[] getLines(final String pString) {
        // The alternation tries \r\n first, so a Windows break counts once. Trailing empty lines
        // are dropped, and "" yields one empty line, so getLineCount("") is 1.
        return pString.split("\r\n|\r|\n");
    }

    public static int getLineCount(final String pString) {
        return getLines(pString).length;
    }

    /**
     * @param pSrc: Der String in welchem wir suchen
     * @param pBegin: Text ab welchem wir Suchen
     * @param pEnd: Text bis zu welchem wir Suchen
     */
    public static String getBetween(final String pSrc, final String pBegin, final String pEnd) {
        final int begin = pSrc.indexOf(pBegin);
        if (begin < 0)
            return null;
        // The end marker is searched only after the begin marker, so getBetween("a[b]c", "[", "]")
        // is "b". Returns null when either marker is missing.
        final int end = pSrc.indexOf(pEnd, begin + pBegin.length());
        if (end < 0)
            return null;

        return pSrc.substring(begin + pBegin.length(), end);
    }

    public static String concat(String pSeparator, String[] strings) {
        // Null or empty input gives "". The separator goes only between elements, and null
        // elements appear as "null" through string concatenation.
        if (strings == null || strings.length == 0)
            return "";
        final StringBuilder sb = new StringBuilder("");
        for (int c = 0; c < strings.length - 1; c++) {
            sb.append(strings[c] + pSeparator);
        }
        sb.append((strings[strings.length - 1]));
        return sb.toString();
    }

    public static String toCamelCase(final String pString) {
        final StringBuffer b = new StringBuffer("");
        boolean lastSpace = true;
        // Title-cases the first character and every character that follows a space, and lowercases
        // the rest, so "hELLO wORLD" becomes "Hello World"; spaces are kept.
        for (final char c : pString.toCharArray()) {
            if (lastSpace) {
                b.append(Character.toTitleCase(c));
                lastSpace = false;
            } else {
                b.append(Character.toLowerCase(c));
            }
            if (c == ' ') {
                lastSpace = true;
            }
        }
        return b.toString();
    }

    /**
     * Decides the line-break style from the first break alone: once a \r or \n is seen, runTo
     * shrinks so the scan checks one more byte and stops. "a\r\nb" finds both and has every \r
     * dropped, giving "a\nb". "a\rb\nc" stops before the \n, so every \r becomes \n, giving
     * "a\nb\nc". Text with only \n, or with no breaks, is copied unchanged.
     */
    public static String unifiedLineBreaks(final String pText) {
        final int R = '\r';
        final int N = '\n';

        // Works on the bytes of the platform default charset and decodes the result back with the
        // same charset.
        final byte[] in = pText.getBytes();
        final int len = in.length;

        // An output buffer of input length suffices, because each replace helper writes at most
        // one byte per input byte.
        final byte[] out = new byte[len];
        boolean rFound = false;
        boolean nFound = false;
        int runTo = len;
        for (int c = 0; c < runTo; c++) {
            switch (in[c]) {
                case N:
                    if (nFound)
                        continue; //only fix 1st occurance
                    nFound = true;
                    runTo = Math.min(c + 2, len);
                    break;
                case R:
                    if (rFound)
                        continue; //only fix 1st occurance
                    rFound = true;
                    runTo = Math.min(c + 2, len);
                    break;
                default:
            }
        }
        int outLen = len;

        if (rFound && nFound) { //r+n
            outLen = replace1310(in, out);
        }
        else if (rFound) {
            outLen = replace13(in, out);
        }
        else {
            System.arraycopy(in, 0, out, 0, len);
        }
        return new String(out, 0, outLen);
    }

    /**
     * Drops every \r byte and returns how many bytes were written, which sets the length of the
     * result string.
     */
    private static int replace1310(byte[] pSrc, byte[] rDst) {
        int writePos = 0;
        for (int c = 0; c < pSrc.length; c++) {
            switch (pSrc[c]) {
                case '\r':
                    break;
                default:
                    rDst[writePos++] = pSrc[c];
            }
        }
        return writePos;
    }

    /**
     * Writes \n in place of each \r, so the output length equals the input length.
     */
    private static int replace13(byte[] pSrc, byte[] rDst) {
        int writePos = 0;
        for (int c = 0; c < pSrc.length; c++) {
            switch (pSrc[c]) {
                case '\r':
                    rDst[writePos++] = '\n';
                    break;
                default:
                    rDst[writePos++] = pSrc[c];
            }
        }
        return writePos;
    }

    /**
     * Splittet einen String anhand von Space.
     * Guckt ob Strings in Anführungszeichen sind und faßt diese zusammen
     */
    @Deprecated
    public static String[] parseParamLine(String pLine) {
        if (pLine == null || pLine.length() == 0)
            return null;

        final byte highcomma = 34;//  "
        final byte space = 32;
        final byte invisibleSpace = -1;
        String highCommaString = "\"";
        System.out.println(highcomma);
        System.out.println(space);
        System.out.println(invisibleSpace);
        System.out.println(highCommaString);
        byte[] bytes = pLine.getBytes();
        final int len = bytes.length;

        boolean inString = false;
        // Spaces inside double quotes are swapped for a marker byte so that the split on single
        // spaces leaves them alone. Afterwards the markers turn back into spaces and all quotes
        // are removed, so a "b c" d gives ["a", "b c", "d"]. Consecutive spaces outside quotes
        // yield empty elements.
        for (int c = 0; c < len; c++) {
            final byte b = bytes[c];
            if (b == highcomma)
                inString = !inString;
            else if (b == space && inString)
                bytes[c] = invisibleSpace;
        }

        String tmp = new String(bytes);
        String[] sa = tmp.split(" ");
        for (int c = 0; c < sa.length; c++) {
            String s = sa[c];
            s = s.replace(new String(new byte[] { invisibleSpace }), " ");
            s = s.replace("\"", "");
            sa[c] = s;
        }
        return sa;
    }

    public static String toDigits(final double pSize, final JcDigitsConfig pCfg) {
        return toDigits(pSize, 3, pCfg);
    }
    /**
     * Picks the first threshold that the absolute value strictly exceeds and divides by it; a
     * value equal to a threshold falls to the next smaller one. With CONFIG_BYTES, 1024 exceeds
     * none of the thresholds, so it takes the last tag and is shown as "1024 bytes".
     */
    public static String toDigits(final double pSize, final int pDigits, final JcDigitsConfig pCfg) {
        final String[] tags = pCfg.mTags;
        final double[] sizes = pCfg.mSizes;

        // The sign is split off so that negative values use the same thresholds and digit cutting.
        final String sign = pSize < 0 ? "-" : "";
        final double size = Math.abs(pSize);
        double tmp = 0;
        String suffix = null;
        for (int c = 0; c < sizes.length; c++) {
            if (size > sizes[c]) {
                tmp = size / sizes[c];
                suffix = tags[c];
                break;
            }
        }
        if (suffix == null) {
            tmp = size;
            suffix = tags[tags.length - 1];
        }

        final String tmpStr = tmp + "";
        // The decimal text is cut to pDigits characters, plus one for the point when the integer
        // part has fewer than pDigits digits; otherwise it is cut at the point, keeping every
        // integer digit. For 1536 bytes, 1536/1024 = 1.5, giving "1.5 KB". For 123456 bytes,
        // 123456/1024 = 120.5625 is cut to "120 KB", and 1000 m stays "1000 m". Log10 of zero
        // casts to a very negative int, which takes the "+1" branch.
        final int pointIndex = (int) Math.log10(tmp);
        final int to;
        if (pointIndex < pDigits - 1)
            to = pDigits + 1;
        else
            to = pointIndex + 1;
        final int l = tmpStr.length();
        final int a = Math.min(to, l);
        final String ss = tmpStr.substring(0, a);
        return sign + ss + suffix;
    }

    public static String stripBetween(String pText, String pStart, String pEnd) {
        if (pText == null)
            return null;
        String tmp = pText;
        // Each pass removes the first start marker, the first end marker after it and everything
        // between them, repeating until a marker is missing. "a<b>c<d>e" with "<" and ">" gives
        // "ace". A start marker with no later end marker stops the loop and stays in the text.
        check: for(;;) {
            int begin = tmp.indexOf(pStart);
            if(begin<0) break check;
            int end = tmp.indexOf(pEnd, begin+pStart.length());
            if(end<0) break check;
            tmp = tmp.substring(0,begin)        //
                    + tmp.substring(end+pEnd.length()) //
                    ;
        }
        return tmp;
    }

    public static boolean isUpperCaseCompletely(String pWord) {
        // Underscores are skipped, and any other non-uppercase character, digits included, gives
        // false: "MAX_SIZE" is true and "MAX1" is false. An empty word gives true.
        for (char c : pWord.toCharArray()) {
            if (c == '_')
                continue;
            if (Character.isUpperCase(c)==false)
                return false;
        }
        return true;
    }

    /**
     * Uses the same digit cutting as the double version, with fixed binary units and float
     * division. For 2048, the quotient 2.0 has the text "2.0", which is shorter than the cut
     * length of 4, so the result is "2.0 KB".
     */
    public static String toDigits(final long pSize, final int pDigits) {

        final float tmp;
        final String suffix;
        if (pSize > TB) {
            tmp = pSize / (float) TB;
            suffix = " TB";
        } else if (pSize > GB) {
            tmp = pSize / (float) GB;
            suffix = " GB";
        } else if (pSize > MB) {
            tmp = pSize / (float) MB;
            suffix = " MB";
        } else if (pSize > KB) {
            tmp = pSize / (float) KB;
            suffix = " KB";
        } else {
            tmp = pSize;
            suffix = " bytes";
        }

        //#### Komma entfernen
        final String tmpStr = tmp + "";
        final int pointIndex = (int) Math.log10(tmp);
        final int to;
        if (pointIndex < pDigits - 1)
            to = pDigits + 1;
        else
            to = pointIndex + 1;
        final int l = tmpStr.length();
        final int a = Math.min(to, l);
        final String ss = tmpStr.substring(0, a);

        return ss + suffix;
    }

    public static String subStringAfter(final String pString, final int pIndex) {
        return pString.substring(getRealIndex(pString, pIndex));
    }

    /**
     * @return the text up to and including pIndex; negative indices count from the end
     */
    public static String subStringBefore(final String pString, final int pIndex) {
        return pString.substring(0, getRealIndex(pString, pIndex) + 1);
    }

    public static String subStringBetween(final String pString, final int pFrom, final int pTo) {
        final int index1 = getRealIndex(pString, pFrom);
        final int index2 = getRealIndex(pString, pTo);
        return pString.substring(index1, index2);
    }

    /**
     * Maps a negative index to length plus index: on "Hallo Welt!" (length 11), -2 becomes 9.
     * Non-negative indices pass through unchecked.
     */
    private static int getRealIndex(final String pString, final int pIndex) {
        if (pIndex >= 0)
            return pIndex;
        return pString.length() + pIndex;
    }

    public static void main(final String[] args) {
        String t1 = "a;b;c";
        System.out.println("l:\t" + JcString.left(t1, ";"));
        System.out.println("rf:\t" + JcString.right_first(t1, ";"));
        System.out.println("r0:\t" + JcString.right(t1, ";", 0));
        System.out.println("r1:\t" + JcString.right(t1, ";", 1));
        System.out.println("r2:\t" + JcString.right(t1, ";", 2));
        System.out.println("r3:\t" + JcString.right(t1, ";", 3));
        System.out.println("r4:\t" + JcString.right(t1, ";", 4));
        System.out.println("left2:\t" + JcString.left(t1, 2));
        System.out.println("right2:\t" + JcString.right(t1, 2));

        System.exit(0);

        System.out.println(countSubstrings("Hallo Welt du Schüft !", " "));
        System.exit(0);

        System.out.println(canonicalizePath(""));
        System.out.println(containsPlain("../../../../_content/s/1.jpg", "://"));
        for (int c = 0; c < 30; c++) { //Just see how different sized files are displayed
            final int size = (int) (Math.random() * Math.pow(10, Math.random() * 10));
            System.out.println("Getting:\t" + size);
            System.out.println("Got:       \t" + toDigits(size, 3));
            System.out.println();
        }

        String hw = "Hallo Welt!";
        System.out.println("Testing " + hw);
        System.out.println("ss i: " + subStringBetween("Hallo Welt!", 2, -2)); //llo Wel
        System.out.println("ss b: " + subStringBefore("Hallo Welt!", -2)); //Hallo Welt
        System.out.println("ss a: " + subStringAfter("Hallo Welt!", -2)); //t!
    }


    public static boolean containsPlain(final String pText, final String pSearch) {
        if (indexOfPlain(pText, pSearch) == -1)
            return false;
        else
            return true;
    }

    /**
     * Compares raw bytes of the default-charset encoding without regex, so the result is a byte
     * offset, which differs from the char index once multi-byte characters precede the match. The
     * same reference for both arguments returns 0 at once; an empty search string never completes
     * the inner loop and gives -1.
     */
    public static int indexOfPlain(String pText, String pSearch) {
        if (pText == pSearch)
            return 0;
        byte[] t = pText.getBytes();
        byte[] s = pSearch.getBytes();
        for (int o = 0; o < t.length - s.length + 1; o++)
            check: for (int i = 0; i < s.length; i++) {
                if (t[o + i] != s[i])
                    break check;
                else if (i == s.length - 1)
                    return o;
            }
        return -1;
    }

    /**
     * Returns the text before the first pMark, or the whole text when pMark is absent.
     */
    public static String getLeftOf(String pText, String pMark) {
        int index = pText.indexOf(pMark);
        if (index == -1)
            return pText;
        else
            return pText.substring(0, index);
    }

    public static String canonicalizePath(String pPath) {
        final String STEP = "/../";
        String res = pPath;
        STEPS: for (;;) {
            System.out.println(res);
            final int index = res.indexOf(STEP);
            if (index == -1)
                break STEPS;
            // Cuts after the slash before the preceding segment, or from the start if there is none.
            // In "a/b/../c", "/../" is at 3 and the previous slash at 1, giving "a/" + "c" = "a/c";
            // "a/../c" gives "c".
            final int leftIndex = res.lastIndexOf('/', index - 1);
            System.out.println(leftIndex + "-" + index);
            res = res.substring(0, leftIndex + 1) + res.substring(index + STEP.length());
        }

        //Fix double slashes
        final int pos = res.indexOf("://");

        res = res.replaceAll("//", "/");

        //Reset main slash
        if (pos >= 0)
            res = res.replaceFirst(":/", "://");

        return res;
    }
    public static int indexOf(final String pInString, final String pFindString, final int pStartIndex) {
        return indexOf(pInString, pFindString, pStartIndex, true);
    }
    public static int indexOf(final String pInString, final String pFindString, final int pStartIndex, boolean pCaseSensitive) {
        // When case is ignored, both strings are lowercased with the default locale, and the
        // returned index refers to the lowercased text.
        String inString = pCaseSensitive ? pInString : pInString.toLowerCase();
        String find = pCaseSensitive ? pFindString : pFindString.toLowerCase();

        return inString.indexOf(find, pStartIndex);

    }

    public static int countSubstrings(final String pHaystack, final String pNeedle) {
        int pos = -1;
        int count = 0;
        str: for (;;) {
            // Restarting at pos+1 counts overlapping matches: "aa" occurs twice in "aaa".
            pos = pHaystack.indexOf(pNeedle, pos+1);
            if(pos<0)
                break str;
            count++;
        }
        return count;
    }

    // ########################
    // ### Part 1 - To array ##
    // ########################

    public static int[] resolveToIntArray(final String pIntString) throws NumberFormatException {
        return resolveToIntArray(pIntString, ";");
    }

    public static int[] resolveToIntArray(final String pIntString, final String pSeparator) throws NumberFormatException {
        // Null or blank input gives null. The separator is a regex and a trailing separator adds
        // nothing, so "1;2;" gives {1, 2}. Any part that is not a plain integer, including one
        // with spaces, throws NumberFormatException.
        if (pIntString == null || pIntString.trim().length() < 1)
            return null;
        final String[] splits = pIntString.split(pSeparator);
        final int[] values = new int[splits.length];
        for (int c = 0; c < splits.length; c++) {
            values[c] = Integer.parseInt(splits[c]);
        }
        return values;
    }

    // ##########################
    // ### Part 2 - get right ##
    // ##########################

    public static String left(final String pString, int pLength) {
        if (pString == null)
            return null;
        // A length beyond the string is clipped, so left("ab", 5) is "ab".
        int len = Math.min(pLength, pString.length());
        return pString.substring( 0, len);
    }

    public static String right(final String pString, int pLength) {
        if (pString == null)
            return null;
        int len = Math.min(pLength, pString.length());
        return pString.substring(pString.length() - len, pString.length());
    }

    public static String left(final String pString, final String pSplitRegEx) {
        // Limit 0 splits at every match, so the first piece is the text before the first match.
        final String[] sa = getSplitArray(pString, pSplitRegEx, 0);
        if (sa == null)
            return null;
        return sa[0];
    }

    public static String right_first(final String pString, final String pSplitRegEx) {
        return right(pString, pSplitRegEx, 2);
    }

    /**
     * pRightIndex is passed as the split limit and the last piece is returned. On "a;b;c" with
     * ";", limits 0 and 3 give "c", 1 gives the whole text and 2 gives "b;c"; right_first is the
     * limit-2 case.
     */
    public static String right(final String pString, final String pSplitRegEx, final int pRightIndex) {
        final String[] sa = getSplitArray(pString, pSplitRegEx, pRightIndex);
        if (sa == null)
            return null;
        return sa[sa.length - 1];
    }

    /**
     * Null or empty text gives null, and a null or empty pattern gives the text alone. A split
     * that yields no pieces, as ";;" on ";" with limit 0, also gives null.
     */
    public static String[] getSplitArray(final String pString, final String pSplitRegEx, final int pSplitLimit) {
        if (pString == null || pString.length() < 1)
            return null;
        if (pSplitRegEx == null || pSplitRegEx.length() < 1)
            return new String[] { pString };
        final String[] sa = pString.split(pSplitRegEx, pSplitLimit);
        if (sa.length < 1)
            return null;
        return sa;
    }
}
