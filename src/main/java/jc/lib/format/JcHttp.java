/*
 * Translates between plain characters and percent-escaped forms using a table enum of
 * character/escape pairs. Encoding walks the table from last to first, and decoding walks it from
 * first to last. The Percent entry is declared last, so it is the first step of encoding and the
 * last step of decoding.
 */
package jc.lib.format;

public class JcHttp {

    public static final String LINEBREAK = "<br />\n";

    public static enum EDirection {
        TO_HTTP, FROM_HTTP, BOTH
    }

    public static enum EHtmlCodes {
        Ae2("ä", "%E4", EDirection.BOTH),
        Oe2("ö", "%F6", EDirection.BOTH),
        Ue2("ü", "%FC", EDirection.BOTH),

        AmpersAnd("&", "%26", EDirection.BOTH),
        Space(" ", "%20", EDirection.BOTH),
        Slash("/", "%2F", EDirection.BOTH),
        QuesionMark("?", "%3F", EDirection.BOTH),
        Equals("=", "%3D", EDirection.BOTH),
        Percent("%", "%25", EDirection.BOTH)
        ;

        public final String UTF8;
        /**
         * Holds the percent-escaped form of UTF8.
         */
        public final String HTML;
        public final EDirection DIRECTION;

        private EHtmlCodes(final String pUtf8, final String pHtml, final EDirection pDirection) {
            this.UTF8 = pUtf8;
            this.HTML = pHtml;
            this.DIRECTION = pDirection;
        }
    }

    public static String convertUtf8ToHttp(final String pOriginal) {
        String s = pOriginal;
        final EHtmlCodes[] codes = EHtmlCodes.values();
        // reverse order, so '%' is escaped before the other codes introduce new ones
        for (int i = codes.length - 1; i >= 0; i--) {
            final EHtmlCodes c = codes[i];
            if (c.DIRECTION == EDirection.TO_HTTP || c.DIRECTION == EDirection.BOTH) {
                s = s.replace(c.UTF8, c.HTML);
            }
        }
        return s;
    }

    public static String convertHttpToUtf8(final String pOriginal) {
        String s = pOriginal;
        for (final EHtmlCodes c : EHtmlCodes.values()) {
            if (c.DIRECTION == EDirection.FROM_HTTP || c.DIRECTION == EDirection.BOTH) {
                // Percent is decoded last, so a "%" it produces is not decoded again: "%2520"
                // becomes "%20", not a space.
                s = s.replace(c.HTML, c.UTF8);
            }
        }
        return s;
    }
}
