/*
 * Static table of guide rows that GuideAdapter reads by list position. Index 0 opens the classic
 * section, 1 to 5 are its rules, 6 opens the phonetic section, 7 to 31 are phonetic rows with two
 * pairs each, 32 opens the examples, and 33 to 52 are example lines with <b> markup. The adapter
 * hard-codes these boundaries, so the entries must keep this order and count.
 */
package app.color;

public final class GuideContent {
    /**
     * Each row sets only the texts its view reads: headers, the rules at 3 to 5 and the example
     * lines set text1 alone with the rest null, positions 1 and 2 set two texts, and phonetic rows
     * set all four. Because every view type reads just the fields its rows set, no null text
     * reaches a TextView. The rows built with the five-argument form, 13, 18, 23 and 28, pass true
     * where the others pass false, and they are the rows whose hasGap spacer the adapter shows.
     * The trailing int (30, 28 or 16) on the other rows is not read by GuideAdapter. Example
     * strings are parsed as HTML, so a literal < or & in them would need escaping.
     */
    public static final PhraseEntry[] entries = {
            new PhraseEntry("\u09ac\u09be\u0982\u09b2\u09be classic \u09b8\u09cd\u099f\u09be\u0987\u09b2:", null, null, null, false, 30),
            new PhraseEntry("\u0995 + \u09cd + \u0995 = \u0995\u09cd\u0995", "\u0995 + \u09cd + \u09bf = \u0995\u09bf", null, null, false, 28),
            new PhraseEntry("\u0995 + \u09cd + \u09b2 = \u0995\u09cd\u09b2", "\u09b7 + \u09cd + \u09a3 = \u09b7\u09cd\u09a3", null, null, false, 28),
            new PhraseEntry("long press \"\u0995\"  =  \u0995\u09cd\u09b8, \u0995\u09cd\u09b0, \u0995\u09cd\u09a4, \u0995\u09cd\u09b7\u2026", null, null, null, false, 30),
            new PhraseEntry("long press \"\u09aa\"  =  \u09aa\u09cd\u09a4, \u09aa\u09cd\u099f, \u09aa\u09cd\u09aa, \u09aa\u09cd\u09b2\u2026", null, null, null, false, 30),
            new PhraseEntry("long press \"\u09a6\u09be\u09dc\u09bf(\u0964)\"  =  \u0983,  \u0981, \u0982", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09be\u0982\u09b2\u09be phonetic \u09b8\u09cd\u099f\u09be\u0987\u09b2:", null, null, null, false, 30),
            new PhraseEntry("\u0985", "o", "\u098f, \u09c7", "e", false, 16),
            new PhraseEntry("\u0986, \u09be", "a", "\u0990, \u09c8", "OI", false, 16),
            new PhraseEntry("\u0987, \u09bf", "i", "\u0993, \u09cb", "O", false, 16),
            new PhraseEntry("\u0988, \u09c0", "I", "\u0994, \u09cc", "OU", false, 16),
            new PhraseEntry("\u0989, \u09c1", "u", "\u098b, \u09c3", "rre", false, 16),
            new PhraseEntry("\u098a, \u09c2", "U", "\u09cd", "ww", false, 16),
            new PhraseEntry("\u0995", "k, q", "\u099a", "c", true),
            new PhraseEntry("\u0996", "kh", "\u099b", "ch", false, 16),
            new PhraseEntry("\u0997", "g", "\u099c", "j", false, 16),
            new PhraseEntry("\u0998", "gh", "\u099d", "jh", false, 16),
            new PhraseEntry("\u0999", "ng", "\u099e", "NG", false, 16),
            new PhraseEntry("\u099f", "T", "\u09a4", "t", true),
            new PhraseEntry("\u09a0", "Th", "\u09a5", "th", false, 16),
            new PhraseEntry("\u09a1", "D", "\u09a6", "d", false, 16),
            new PhraseEntry("\u09a2", "Dh", "\u09a7", "dh", false, 16),
            new PhraseEntry("\u09a3", "N", "\u09a8", "n", false, 16),
            new PhraseEntry("\u09aa", "p", "\u09af", "z", true),
            new PhraseEntry("\u09ab", "ph, f", "\u09b0", "r", false, 16),
            new PhraseEntry("\u09ac", "b", "\u09b2", "l", false, 16),
            new PhraseEntry("\u09ad", "bh, v", "\u09b6", "sh, S", false, 16),
            new PhraseEntry("\u09ae", "m", "\u09b7", "Sh", false, 16),
            new PhraseEntry("\u09b8", "s", "\u09af\u09bc", "y", true),
            new PhraseEntry("\u09b9", "h", "\u09ce", "Tt", false, 16),
            new PhraseEntry("\u09a1\u09bc", "R", "\u0982", "ng", false, 16),
            new PhraseEntry("\u09a2\u09bc", "RR", " \u0981", "Cn", false, 16),
            new PhraseEntry("\u0995\u09bf\u099b\u09c1 \u0989\u09a6\u09be\u09b9\u09b0\u09a3:", null, null, null, false, 30),
            new PhraseEntry("\u0986\u09b7\u09be<b>\u09a2\u09bc</b> = aSha<b>RR</b>", null, null, null, false, 30),
            new PhraseEntry("\u099a\u09be\u0981\u09a6 = ca<b>Cn</b>d", null, null, null, false, 30),
            new PhraseEntry("\u09b9\u099f\u09be<b>\u09ce</b> = hoTa<b>Tt</b>", null, null, null, false, 30),
            new PhraseEntry("\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u09cd = allah<b>ww</b>", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09be<b>\u0982</b>\u09b2\u09be = ba<b>ng</b>la", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09cd\u09af\u09be<b>\u0999</b> = bza<b>Ng</b>", null, null, null, false, 30),
            new PhraseEntry("\u09af\u09be<b>\u099e</b> = za<b>NG</b>", null, null, null, false, 30),
            new PhraseEntry("\u09ac<b>\u09cd\u09af</b>\u09ac\u09b9\u09be\u09b0 = b<b>z</b>bohar", null, null, null, false, 30),
            new PhraseEntry("\u09b8\u09cd\u09ac\u09aa\u09a8 = s<b>w</b>pon", null, null, null, false, 30),
            new PhraseEntry("\u09b6\u09cd\u09ac\u09be\u09b6\u09cd\u09ac\u09a4 = S<b>w</b>aS<b>w</b>ot", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09c3\u09a4\u09cd\u09a4 = b<b>rre</b>tto", null, null, null, false, 30),
            new PhraseEntry("\u0995\u09c3\u09b7\u0995 = k<b>rre</b>Shok", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09be<b>\u0995\u09cd\u09b8</b> = ba<b>ks</b>", null, null, null, false, 30),
            new PhraseEntry("<b>\u098b</b>\u09a3 = <b>rre</b>N", null, null, null, false, 30),
            new PhraseEntry("\u0995\u09b0\u09cd\u09ae = ko<b>rr</b>mo", null, null, null, false, 30),
            new PhraseEntry("\u09a8\u09bf\u09b0\u09cd\u09ae\u09b2 = ni<b>rr</b>mol", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09c8<b>\u09b7\u09cd\u09a3</b>\u09ac = bOI<b>ShN</b>ob", null, null, null, false, 30),
            new PhraseEntry("\u09b6\u09bf<b>\u0995\u09cd\u09b7</b>\u0995 = shi<b>kkh</b>ok", null, null, null, false, 30),
            new PhraseEntry("\u099b\u09be<b>\u09a4\u09cd\u09b0</b> = cha<b>tr</b>o", null, null, null, false, 30),
            new PhraseEntry("\u09ac\u09bf<b>\u099c\u09cd\u099e</b> = bi<b>gg</b>", null, null, null, false, 30)
    };
}
