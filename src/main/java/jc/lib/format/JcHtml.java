/*
 * Converts text between plain characters and HTML entities using one table enum. Each entry in the
 * table pairs a character with its entity, a direction and a type. Every conversion walks the
 * table in declaration order and calls String.replace for each entry whose direction allows it.
 * Decoding can also be limited to chosen types. Two further helpers wrap content in minimal page
 * markup.
 */
package jc.lib.format;

public class JcHtml {

    public static final String LINEBREAK = "<br />\n";

    /**
     * Decides when an entry is used: TO_HTML entries only when encoding, FROM_HTML entries only
     * when decoding, and BOTH entries in either direction.
     */
    public static enum EDirection {
        TO_HTML, FROM_HTML, BOTH
    }

    /**
     * Groups entries so that decoding can be limited; asking only for LETTER leaves &lt; and &gt;
     * encoded.
     */
    public static enum EType {
        LETTER, SPECIAL
    }

    public static enum EHtmlCodes {
        ae("ä", "&auml;", EDirection.BOTH, EType.LETTER),
        oe("ö", "&ouml;", EDirection.BOTH, EType.LETTER),
        ue("ü", "&uuml;", EDirection.BOTH, EType.LETTER),
        sz("ß", "&szlig;", EDirection.BOTH, EType.LETTER),
        Ae("Ä", "&Auml;", EDirection.BOTH, EType.LETTER),
        Oe("Ö", "&Ouml;", EDirection.BOTH, EType.LETTER),
        Ue("Ü", "&Uuml;", EDirection.BOTH, EType.LETTER),
        /**
         * FROM_HTML only: "&nbsp;" becomes a space when reading HTML, but spaces are never turned
         * into "&nbsp;".
         */
        Nbsp(" ", "&nbsp;", EDirection.FROM_HTML, EType.LETTER),

        GT(">", "&gt;", EDirection.BOTH, EType.SPECIAL),
        LT("<", "&lt;", EDirection.BOTH, EType.SPECIAL);

        /**
         * UTF8 holds the plain character and HTML holds its entity; each conversion replaces one
         * with the other.
         */
        public final String UTF8;
        public final String HTML;
        public final EDirection DIRECTION;
        public final EType TYPE;

        private EHtmlCodes(final String pUtf8, final String pHtml, final EDirection pDirection, final EType pType) {
            this.UTF8 = pUtf8;
            this.HTML = pHtml;
            this.DIRECTION = pDirection;
            this.TYPE = pType;
        }
    }

    /**
     * Builds a page in which the title and app title are inserted as given. The literal %body%
     * marker is left in the body for the caller to replace.
     */
    public static String createStdPage(final String pTitle, final String pAppTitle) {
        return "<html>"
                + "<head>"
                + "<title>" + pTitle + " - " + pAppTitle + "</title>"
                + "</head>"
                + "<body>%body%</body>"
                + "</html>";
    }

    public static String addHtmlBodyTags(final String pOriginal) {
        return "<html><body>" + pOriginal + "</body></html>";
    }

    public static String convertUtf8ToHtml(final String pOriginal) {
        return convertUtf8ToHtml(pOriginal, true);
    }

    /**
     * Line breaks become "<br />\n" only after the entity pass, so the "<" of the inserted tag is
     * not itself turned into &lt;. A null input throws from the first replace.
     */
    public static String convertUtf8ToHtml(final String pOriginal, final boolean pConvertLineBreaksEtc) {
        String s = pOriginal;
        for (final EHtmlCodes c : EHtmlCodes.values()) {
            if (c.DIRECTION == EDirection.TO_HTML || c.DIRECTION == EDirection.BOTH) {
                s = s.replace(c.UTF8, c.HTML);
            }
        }
        if (pConvertLineBreaksEtc) {
            s = s.replace("\n", "<br />\n");
        }
        return s;
    }

    /**
     * @param pLimitTo converts only indicated codes
     */
    public static String convertUtf8ToHtml_limitTo(final String pOriginal, final String pLimitTo) {
        String s = pOriginal;
        for (final EHtmlCodes c : EHtmlCodes.values()) {
            if (c.DIRECTION == EDirection.TO_HTML || c.DIRECTION == EDirection.BOTH) {
                // An entry is applied only if its character occurs in pLimitTo. With "<>", only >
                // and < become entities and umlauts stay as they are. Line breaks are never
                // converted here.
                if (pLimitTo.contains(c.UTF8))
                    s = s.replace(c.UTF8, c.HTML);
            }
        }
        return s;
    }

    public static String convertHtmlToUtf8(final String pOriginal) {
        return convertHtmlToUtf8Extended(pOriginal, EType.values());
    }

    /**
     * Returns null for null input. If no types are given, contains never matches and the text
     * comes back unchanged. Nbsp is a FROM_HTML LETTER entry, so it is decoded whenever LETTER is
     * requested.
     */
    public static String convertHtmlToUtf8Extended(final String pOriginal, final EType... pUseTypes) {
        final String resp;
        if (pOriginal == null)
            resp = null;
        else {
            String s = pOriginal;
            for (final EHtmlCodes c : EHtmlCodes.values()) {
                if (contains(pUseTypes, c.TYPE))
                    if (c.DIRECTION == EDirection.FROM_HTML || c.DIRECTION == EDirection.BOTH) {
                        s = s.replace(c.HTML, c.UTF8);
                    }
            }
            resp = s;
        }
        return resp;
    }

    /**
     * Linear identity search; enum constants are singletons, so == matches equal values.
     */
    private static boolean contains(EType[] pList, EType pItem) {
        for (EType type : pList) {
            if(type==pItem)
                return true;
        }
        return false;
    }
}
