/*
 * Turns Latin keystrokes into Bengali text one key at a time, keeping the state of the word being
 * typed in static fields that every method here shares. transliterateStep grows longestPending
 * while the rules table still has a matching key, picks a rule's standalone letter or its attached
 * sign from the text before the cursor, records a PhoneticToken, and returns the text to insert
 * with how many characters before the cursor it replaces. backtrack pops those tokens to undo a
 * step, and reset empties the state. combineWithLast reads no phonetic state; it only joins a
 * typed code with the character before the cursor. The code point lists are built lazily by
 * CodePointSetSupplier.
 */
package app.keyboard;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

/**
 * Latin-to-Bengali phonetic transliteration: the rule table and the state of the word being typed.
 */
public final class BanglaPhonetic {
    /**
     * Each Lazy builds its list on the first getValue through the CodePointSetSupplier selector it
     * is given: vowelSignCodes uses selector 3 and checkedCodes selector 2. Building selector 2
     * reads vowelSignCodes, so the first use of checkedCodes also builds the vowel sign list.
     */
    public static final Lazy vowelSignCodes = LazyKt.lazy(CodePointSetSupplier.VOWEL_SIGN_CODES);
    public static final Lazy checkedCodes = LazyKt.lazy(CodePointSetSupplier.CHECKED_CODES);
    /**
     * Consonant code point list, read through getConsonantCodes. Membership in it decides between
     * a rule's letter and its sign in most vowel branches of transliterateStep, and it also
     * decides whether combineWithLast joins anything.
     */
    public static final Lazy consonantCodes;
    public static final List<String> reservedLatinKeys;
    /**
     * Key currently being matched against rules. It grows by each normalized key while the grown
     * string is still a key, and otherwise restarts from that single key. With "k" then "h" it is
     * "kh"; a following "a" makes "kha", which has no rule, so it becomes "a".
     */
    public static String longestPending;
    /**
     * Normalized keys typed since the last reset, kept even when longestPending restarts, so after
     * the keys above it reads "kha". The "rre" branch rewinds it to a token's enFullValue and
     * backtrack trims it by one character, so it does not always hold every key typed.
     */
    public static String longestPendingRaw;
    /**
     * One PhoneticToken per step, built from longestPending, longestPendingRaw, the chosen letter,
     * the rule's trailer and its count. A step whose output equals the last token's bnValue adds
     * no token. backtrack reads and pops the last entry, so the list order is the order of the
     * steps.
     */
    public static final List<PhoneticToken> stack;
    /**
     * Maps a case-sensitive Latin key to a PhoneticRule of letter, sign, trailer and toDelete. A
     * non-empty sign sends the key through the vowel handling of transliterateStep. toDelete is
     * how many characters before the cursor the output replaces.
     */
    public static final Map<String, PhoneticRule> rules;

    static {
        LazyKt.lazy(CodePointSetSupplier.INDEPENDENT_VOWEL_CODES);
        consonantCodes = LazyKt.lazy(CodePointSetSupplier.CONSONANT_CODES);
        // Upper-case keys without a rule of their own are typed as their lower-case form
        reservedLatinKeys = CollectionsKt.listOf(new String[]{"A", "B", "F", "H", "K", "L", "M", "P", "Q", "V", "W"});
        longestPending = "";
        longestPendingRaw = "";
        stack = new ArrayList<>();
        // Filled by an anonymous HashMap subclass whose instance initializer runs each put once
        // when the class loads. Only o, a, A, i, I, u, U, rre, e, E, OI, O, OU, y, Y, z, Z and w
        // carry a sign. The other entries, the consonants and clusters, are used as found.
        rules = new HashMap<String, PhoneticRule>() {
            {
                // The "o" key has its own branch: it gives the letter at the start of a word,
                // nothing after a consonant, and its sign anywhere else.
                put("o", new PhoneticRule("\u0985", "\u0993", "", 0));
                put("a", new PhoneticRule("\u0986", "\u09be", "", 0));
                put("A", new PhoneticRule("\u0986", "\u09be", "", 0));
                put("i", new PhoneticRule("\u0987", "\u09bf", "", 0));
                put("I", new PhoneticRule("\u0988", "\u09c0", "", 0));
                put("u", new PhoneticRule("\u0989", "\u09c1", "", 0));
                put("U", new PhoneticRule("\u098a", "\u09c2", "", 0));
                // Reached through "r", "rr", then "e". The special branch for a raw text ending in
                // "rre" replaces this count with 0 and takes the deletion from the tokens it pops
                // instead.
                put("rre", new PhoneticRule("\u098b", "\u09c3", "", 3));
                put("e", new PhoneticRule("\u098f", "\u09c7", "", 0));
                put("E", new PhoneticRule("\u098f", "\u09c7", "", 0));
                put("OI", new PhoneticRule("\u0990", "\u09c8", "", 1));
                put("O", new PhoneticRule("\u0993", "\u09cb", "", 0));
                put("OU", new PhoneticRule("\u0994", "\u09cc", "", 1));
                // y, Y, z and Z have signs. After a consonant, y and z give the two-character sign
                // U+09CD U+09AF, and elsewhere they give their own letters. Y and Z give that sign
                // either way.
                put("y", new PhoneticRule("\u09df", "\u09cd\u09af", "", 0));
                put("Y", new PhoneticRule("\u09cd\u09af", "\u09cd\u09af", "", 0));
                put("z", new PhoneticRule("\u09af", "\u09cd\u09af", "", 0));
                put("Z", new PhoneticRule("\u09cd\u09af", "\u09cd\u09af", "", 0));
                // toDelete counts the characters of the shorter key's output that the new output
                // replaces. "k" writes one character, so "kk" has 1 and swaps that character for
                // its three-character cluster, and "kkh" has 3 to replace that cluster.
                put("k", new PhoneticRule("\u0995", "", "", 0));
                put("kk", new PhoneticRule("\u0995\u09cd\u0995", "", "", 1));
                put("kT", new PhoneticRule("\u0995\u09cd\u099f", "", "", 1));
                put("kTr", new PhoneticRule("\u0995\u09cd\u099f\u09cd\u09b0", "", "", 3));
                put("kt", new PhoneticRule("\u0995\u09cd\u09a4", "", "", 1));
                put("ktr", new PhoneticRule("\u0995\u09cd\u09a4\u09cd\u09b0", "", "", 3));
                put("kb", new PhoneticRule("\u0995\u09cd\u09ac", "", "", 1));
                put("kr", new PhoneticRule("\u0995\u09cd\u09b0", "", "", 1));
                put("kl", new PhoneticRule("\u0995\u09cd\u09b2", "", "", 1));
                put("kS", new PhoneticRule("\u0995\u09b6", "", "", 1));
                put("kSh", new PhoneticRule("\u0995\u09cd\u09b7", "", "", 2));
                put("kkh", new PhoneticRule("\u0995\u09cd\u09b7", "", "", 3));
                put("kkhm", new PhoneticRule("\u0995\u09cd\u09b7\u09cd\u09ae", "", "", 3));
                put("ks", new PhoneticRule("\u0995\u09cd\u09b8", "", "", 1));
                put("kh", new PhoneticRule("\u0996", "", "", 1));
                put("khr", new PhoneticRule("\u0996\u09cd\u09b0", "", "", 1));
                put("g", new PhoneticRule("\u0997", "", "", 0));
                put("gd", new PhoneticRule("\u0997\u09a6", "", "", 1));
                put("gdh", new PhoneticRule("\u0997\u09cd\u09a7", "", "", 2));
                put("gn", new PhoneticRule("\u0997\u09cd\u09a8", "", "", 1));
                put("gm", new PhoneticRule("\u0997\u09cd\u09ae", "", "", 1));
                put("gr", new PhoneticRule("\u0997\u09cd\u09b0", "", "", 1));
                put("gl", new PhoneticRule("\u0997\u09cd\u09b2", "", "", 1));
                put("G", new PhoneticRule("\u0998", "", "", 0));
                put("Gn", new PhoneticRule("\u0998\u09cd\u09a8", "", "", 1));
                put("Gr", new PhoneticRule("\u0998\u09cd\u09b0", "", "", 1));
                put("gh", new PhoneticRule("\u0998", "", "", 1));
                put("ghn", new PhoneticRule("\u0998\u09cd\u09a8", "", "", 1));
                put("ghr", new PhoneticRule("\u0998\u09cd\u09b0", "", "", 1));
                put("Ng", new PhoneticRule("\u0999", "", "", 1));
                put("Ngk", new PhoneticRule("\u0999\u09cd\u0995", "", "", 1));
                put("nk", new PhoneticRule("\u0999\u09cd\u0995", "", "", 1));
                put("Ngkh", new PhoneticRule("\u0999\u09cd\u0996", "", "", 3));
                put("Ngg", new PhoneticRule("\u0999\u09cd\u0997", "", "", 1));
                put("ng", new PhoneticRule("\u0999\u09cd\u0997", "", "", 1));
                put("Nggh", new PhoneticRule("\u0999\u09cd\u0998", "", "", 3));
                put("Ngm", new PhoneticRule("\u0999\u09cd\u09ae", "", "", 1));
                put("c", new PhoneticRule("\u099a", "", "", 0));
                put("cc", new PhoneticRule("\u099a\u09cd\u099a", "", "", 1));
                put("cch", new PhoneticRule("\u099a\u09cd\u099b", "", "", 3));
                put("cchb", new PhoneticRule("\u099a\u09cd\u099b\u09cd\u09ac", "", "", 3));
                put("cN", new PhoneticRule("\u099a\u09a3", "", "", 1));
                put("cNG", new PhoneticRule("\u099a\u09cd\u099e", "", "", 2));
                put("C", new PhoneticRule("\u099a", "", "", 0));
                put("CC", new PhoneticRule("\u099a\u09cd\u099a", "", "", 1));
                put("CCh", new PhoneticRule("\u099a\u09cd\u099b", "", "", 3));
                put("CChb", new PhoneticRule("\u099a\u09cd\u099b\u09cd\u09ac", "", "", 3));
                put("CN", new PhoneticRule("\u099a\u09a3", "", "", 1));
                put("CNG", new PhoneticRule("\u099a\u09cd\u099e", "", "", 2));
                put("ch", new PhoneticRule("\u099b", "", "", 1));
                put("Ch", new PhoneticRule("\u099b", "", "", 1));
                put("j", new PhoneticRule("\u099c", "", "", 0));
                put("jj", new PhoneticRule("\u099c\u09cd\u099c", "", "", 1));
                put("jjb", new PhoneticRule("\u099c\u09cd\u099c\u09cd\u09ac", "", "", 3));
                put("jjw", new PhoneticRule("\u099c\u09cd\u099c\u09cd\u09ac", "", "", 3));
                put("jjh", new PhoneticRule("\u099c\u09cd\u099d", "", "", 3));
                put("jN", new PhoneticRule("\u099c\u09a3", "", "", 1));
                put("jNG", new PhoneticRule("\u099c\u09cd\u099e", "", "", 2));
                put("gg", new PhoneticRule("\u099c\u09cd\u099e", "", "", 1));
                put("jb", new PhoneticRule("\u099c\u09cd\u09ac", "", "", 1));
                put("jw", new PhoneticRule("\u099c\u09cd\u09ac", "", "", 1));
                put("jr", new PhoneticRule("\u099c\u09cd\u09b0", "", "", 1));
                put("jo", new PhoneticRule("\u099c", "", "", 1));
                put("J", new PhoneticRule("\u099d", "", "", 0));
                put("Jh", new PhoneticRule("\u099d", "", "", 1));
                put("jh", new PhoneticRule("\u099d", "", "", 1));
                put("NG", new PhoneticRule("\u099e", "", "", 1));
                put("NGc", new PhoneticRule("\u099e\u09cd\u099a", "", "", 1));
                put("nc", new PhoneticRule("\u099e\u09cd\u099a", "", "", 1));
                put("NGch", new PhoneticRule("\u099e\u09cd\u099b", "", "", 3));
                put("nch", new PhoneticRule("\u099e\u09cd\u099b", "", "", 3));
                put("NGj", new PhoneticRule("\u099e\u09cd\u099c", "", "", 1));
                put("nj", new PhoneticRule("\u099e\u09cd\u099c", "", "", 1));
                put("NGjh", new PhoneticRule("\u099e\u09cd\u099d", "", "", 3));
                put("NGJ", new PhoneticRule("\u099e\u09cd\u099d", "", "", 1));
                put("NGJh", new PhoneticRule("\u099e\u09cd\u099d", "", "", 3));
                put("T", new PhoneticRule("\u099f", "", "", 0));
                put("TT", new PhoneticRule("\u099f\u09cd\u099f", "", "", 1));
                put("Tb", new PhoneticRule("\u099f\u09cd\u09ac", "", "", 1));
                put("Tr", new PhoneticRule("\u099f\u09cd\u09b0", "", "", 1));
                put("Th", new PhoneticRule("\u09a0", "", "", 1));
                put("D", new PhoneticRule("\u09a1", "", "", 0));
                put("DD", new PhoneticRule("\u09a1\u09cd\u09a1", "", "", 1));
                put("Dr", new PhoneticRule("\u09a1\u09cd\u09b0", "", "", 1));
                put("Dh", new PhoneticRule("\u09a2", "", "", 1));
                put("N", new PhoneticRule("\u09a3", "", "", 0));
                put("NT", new PhoneticRule("\u09a3\u09cd\u099f", "", "", 1));
                put("NTh", new PhoneticRule("\u09a3\u09cd\u09a0", "", "", 3));
                put("ND", new PhoneticRule("\u09a3\u09cd\u09a1", "", "", 1));
                put("NDh", new PhoneticRule("\u09a3\u09cd\u09a2", "", "", 3));
                put("NN", new PhoneticRule("\u09a3\u09cd\u09a3", "", "", 1));
                put("Nb", new PhoneticRule("\u09a3\u09cd\u09ac", "", "", 1));
                put("Nm", new PhoneticRule("\u09a3\u09cd\u09ae", "", "", 1));
                put("t", new PhoneticRule("\u09a4", "", "", 0));
                put("tt", new PhoneticRule("\u09a4\u09cd\u09a4", "", "", 1));
                put("ttb", new PhoneticRule("\u09a4\u09cd\u09a4\u09cd\u09ac", "", "", 3));
                put("tth", new PhoneticRule("\u09a4\u09cd\u09a5", "", "", 3));
                put("tn", new PhoneticRule("\u09a4\u09cd\u09a8", "", "", 1));
                put("tb", new PhoneticRule("\u09a4\u09cd\u09ac", "", "", 1));
                put("tr", new PhoneticRule("\u09a4\u09cd\u09b0", "", "", 1));
                put("tm", new PhoneticRule("\u09a4\u09cd\u09ae", "", "", 1));
                put("te", new PhoneticRule("\u09a4\u09c7", "", "", 1));
                put("th", new PhoneticRule("\u09a5", "", "", 1));
                put("thb", new PhoneticRule("\u09a5\u09cd\u09ac", "", "", 1));
                put("thr", new PhoneticRule("\u09a5\u09cd\u09b0", "", "", 1));
                put("d", new PhoneticRule("\u09a6", "", "", 0));
                put("dg", new PhoneticRule("\u09a6\u09cd\u0997", "", "", 1));
                put("dgh", new PhoneticRule("\u09a6\u09cd\u0998", "", "", 3));
                put("dG", new PhoneticRule("\u09a6\u09cd\u0998", "", "", 1));
                put("dd", new PhoneticRule("\u09a6\u09cd\u09a6", "", "", 1));
                put("ddb", new PhoneticRule("\u09a6\u09cd\u09a6\u09cd\u09ac", "", "", 3));
                put("ddh", new PhoneticRule("\u09a6\u09cd\u09a7", "", "", 3));
                put("db", new PhoneticRule("\u09a6\u09cd\u09ac", "", "", 1));
                put("dr", new PhoneticRule("\u09a6\u09cd\u09b0", "", "", 1));
                put("drz", new PhoneticRule("\u09a6\u09cd\u09b0\u09cd\u09af", "", "", 3));
                put("dm", new PhoneticRule("\u09a6\u09cd\u09ae", "", "", 1));
                put("dbh", new PhoneticRule("\u09a6\u09cd\u09ad", "", "", 3));
                put("dh", new PhoneticRule("\u09a7", "", "", 1));
                put("dhb", new PhoneticRule("\u09a7\u09cd\u09ac", "", "", 1));
                put("dhr", new PhoneticRule("\u09a7\u09cd\u09b0", "", "", 1));
                put("n", new PhoneticRule("\u09a8", "", "", 0));
                put("nT", new PhoneticRule("\u09a8\u09cd\u099f", "", "", 1));
                put("nTr", new PhoneticRule("\u09a8\u09cd\u099f\u09cd\u09b0", "", "", 3));
                put("nTh", new PhoneticRule("\u09a8\u09cd\u09a0", "", "", 3));
                put("nD", new PhoneticRule("\u09a8\u09cd\u09a1", "", "", 1));
                put("nDr", new PhoneticRule("\u09a8\u09cd\u09a1\u09cd\u09b0", "", "", 3));
                put("nt", new PhoneticRule("\u09a8\u09cd\u09a4", "", "", 1));
                put("ntb", new PhoneticRule("\u09a8\u09cd\u09a4\u09cd\u09ac", "", "", 3));
                put("ntr", new PhoneticRule("\u09a8\u09cd\u09a4\u09cd\u09b0", "", "", 3));
                // ntrz is reached as n, nt, ntr, ntrz. ntr writes five characters, so this entry
                // replaces 5.
                put("ntrz", new PhoneticRule("\u09a8\u09cd\u09a4\u09cd\u09b0\u09cd\u09af", "", "", 5));
                put("nth", new PhoneticRule("\u09a8\u09cd\u09a5", "", "", 3));
                put("nd", new PhoneticRule("\u09a8\u09cd\u09a6", "", "", 1));
                put("ndb", new PhoneticRule("\u09a8\u09cd\u09a6\u09cd\u09ac", "", "", 3));
                put("ndr", new PhoneticRule("\u09a8\u09cd\u09a6\u09cd\u09b0", "", "", 3));
                put("ndh", new PhoneticRule("\u09a8\u09cd\u09a7", "", "", 3));
                put("ndhr", new PhoneticRule("\u09a8\u09cd\u09a7\u09cd\u09b0", "", "", 3));
                put("nn", new PhoneticRule("\u09a8\u09cd\u09a8", "", "", 1));
                put("nb", new PhoneticRule("\u09a8\u09cd\u09ac", "", "", 1));
                put("nm", new PhoneticRule("\u09a8\u09cd\u09ae", "", "", 1));
                put("ns", new PhoneticRule("\u09a8\u09cd\u09b8", "", "", 1));
                put("p", new PhoneticRule("\u09aa", "", "", 0));
                put("pT", new PhoneticRule("\u09aa\u09cd\u099f", "", "", 1));
                put("pt", new PhoneticRule("\u09aa\u09cd\u09a4", "", "", 1));
                put("pn", new PhoneticRule("\u09aa\u09cd\u09a8", "", "", 1));
                put("pp", new PhoneticRule("\u09aa\u09cd\u09aa", "", "", 1));
                put("pr", new PhoneticRule("\u09aa\u09cd\u09b0", "", "", 1));
                put("pl", new PhoneticRule("\u09aa\u09cd\u09b2", "", "", 1));
                put("ps", new PhoneticRule("\u09aa\u09cd\u09b8", "", "", 1));
                put("ph", new PhoneticRule("\u09ab", "", "", 1));
                put("phr", new PhoneticRule("\u09ab\u09cd\u09b0", "", "", 1));
                put("phl", new PhoneticRule("\u09ab\u09cd\u09b2", "", "", 1));
                put("f", new PhoneticRule("\u09ab", "", "", 0));
                put("fe", new PhoneticRule("\u09ab\u09c7", "", "", 1));
                put("fr", new PhoneticRule("\u09ab\u09cd\u09b0", "", "", 1));
                put("fl", new PhoneticRule("\u09ab\u09cd\u09b2", "", "", 1));
                put("b", new PhoneticRule("\u09ac", "", "", 0));
                put("bj", new PhoneticRule("\u09ac\u09cd\u099c", "", "", 1));
                put("bd", new PhoneticRule("\u09ac\u09cd\u09a6", "", "", 1));
                put("bdh", new PhoneticRule("\u09ac\u09cd\u09a7", "", "", 3));
                put("bb", new PhoneticRule("\u09ac\u09cd\u09ac", "", "", 1));
                put("br", new PhoneticRule("\u09ac\u09cd\u09b0", "", "", 1));
                put("bl", new PhoneticRule("\u09ac\u09cd\u09b2", "", "", 1));
                put("v", new PhoneticRule("\u09ad", "", "", 0));
                put("vr", new PhoneticRule("\u09ad\u09cd\u09b0", "", "", 1));
                put("bh", new PhoneticRule("\u09ad", "", "", 1));
                put("bhr", new PhoneticRule("\u09ad\u09cd\u09b0", "", "", 1));
                put("m", new PhoneticRule("\u09ae", "", "", 0));
                put("mn", new PhoneticRule("\u09ae\u09cd\u09a8", "", "", 1));
                put("mp", new PhoneticRule("\u09ae\u09cd\u09aa", "", "", 1));
                put("mpr", new PhoneticRule("\u09ae\u09cd\u09aa\u09cd\u09b0", "", "", 3));
                put("mph", new PhoneticRule("\u09ae\u09cd\u09ab", "", "", 3));
                put("mbh", new PhoneticRule("\u09ae\u09cd\u09ad", "", "", 3));
                put("mv", new PhoneticRule("\u09ae\u09cd\u09ad", "", "", 1));
                put("mvr", new PhoneticRule("\u09ae\u09cd\u09ad\u09cd\u09b0", "", "", 3));
                put("mbhr", new PhoneticRule("\u09ae\u09cd\u09ad\u09cd\u09b0", "", "", 3));
                put("mm", new PhoneticRule("\u09ae\u09cd\u09ae", "", "", 1));
                put("mr", new PhoneticRule("\u09ae\u09cd\u09b0", "", "", 1));
                put("ml", new PhoneticRule("\u09ae\u09cd\u09b2", "", "", 1));
                put("r", new PhoneticRule("\u09b0", "", "", 0));
                put("rr", new PhoneticRule("\u09b0\u09b0", "", "", 1));
                put("rz", new PhoneticRule("\u09b0\u200d\u09cd\u09af", "", "", 1));
                put("ry", new PhoneticRule("\u09b0\u200d\u09cd\u09af", "", "", 1));
                // Clusters after "rr" replace 2 because "rr" writes two characters. The longer
                // ones count the output of their shorter prefix, so "rrkh" replaces the three
                // characters of "rrk".
                put("rrk", new PhoneticRule("\u09b0\u09cd\u0995", "", "", 2));
                put("rrkh", new PhoneticRule("\u09b0\u09cd\u0996", "", "", 3));
                put("rrg", new PhoneticRule("\u09b0\u09cd\u0997", "", "", 2));
                put("rrgr", new PhoneticRule("\u09b0\u09cd\u0997\u09cd\u09b0", "", "", 3));
                put("rrG", new PhoneticRule("\u09b0\u09cd\u0998", "", "", 2));
                put("rrgh", new PhoneticRule("\u09b0\u09cd\u0998", "", "", 3));
                put("rrc", new PhoneticRule("\u09b0\u09cd\u099a", "", "", 2));
                put("rrC", new PhoneticRule("\u09b0\u09cd\u099a", "", "", 2));
                put("rrch", new PhoneticRule("\u09b0\u09cd\u099b", "", "", 3));
                put("rrj", new PhoneticRule("\u09b0\u09cd\u099c", "", "", 2));
                put("rrJ", new PhoneticRule("\u09b0\u09cd\u099d", "", "", 2));
                put("rrT", new PhoneticRule("\u09b0\u09cd\u099f", "", "", 2));
                put("rrTh", new PhoneticRule("\u09b0\u09cd\u09a0", "", "", 3));
                put("rrD", new PhoneticRule("\u09b0\u09cd\u09a1", "", "", 2));
                put("rrDh", new PhoneticRule("\u09b0\u09cd\u09a2", "", "", 3));
                put("rrN", new PhoneticRule("\u09b0\u09cd\u09a3", "", "", 2));
                put("rrt", new PhoneticRule("\u09b0\u09cd\u09a4", "", "", 2));
                put("rrtr", new PhoneticRule("\u09b0\u09cd\u09a4\u09cd\u09b0", "", "", 3));
                put("rrth", new PhoneticRule("\u09b0\u09cd\u09a5", "", "", 3));
                put("rrd", new PhoneticRule("\u09b0\u09cd\u09a6", "", "", 2));
                put("rrdb", new PhoneticRule("\u09b0\u09cd\u09a6\u09cd\u09ac", "", "", 3));
                put("rrdr", new PhoneticRule("\u09b0\u09cd\u09a6\u09cd\u09b0", "", "", 3));
                put("rrdh", new PhoneticRule("\u09b0\u09cd\u09a7", "", "", 3));
                put("rrdhb", new PhoneticRule("\u09b0\u09cd\u09a7\u09cd\u09ac", "", "", 3));
                put("rrdhw", new PhoneticRule("\u09b0\u09cd\u09a7\u09cd\u09ac", "", "", 3));
                put("rrn", new PhoneticRule("\u09b0\u09cd\u09a8", "", "", 2));
                put("rrp", new PhoneticRule("\u09b0\u09cd\u09aa", "", "", 2));
                put("rrph", new PhoneticRule("\u09b0\u09cd\u09ab", "", "", 3));
                put("rrf", new PhoneticRule("\u09b0\u09cd\u09ab", "", "", 2));
                put("rrb", new PhoneticRule("\u09b0\u09cd\u09ac", "", "", 2));
                put("rrbh", new PhoneticRule("\u09b0\u09cd\u09ad", "", "", 3));
                put("rrv", new PhoneticRule("\u09b0\u09cd\u09ad", "", "", 2));
                put("rrm", new PhoneticRule("\u09b0\u09cd\u09ae", "", "", 2));
                put("rrz", new PhoneticRule("\u09b0\u09cd\u09af", "", "", 2));
                put("rrZ", new PhoneticRule("\u09b0\u09cd\u09af", "", "", 2));
                put("rrl", new PhoneticRule("\u09b0\u09cd\u09b2", "", "", 2));
                put("rrS", new PhoneticRule("\u09b0\u09cd\u09b6", "", "", 2));
                put("rrsh", new PhoneticRule("\u09b0\u09cd\u09b6", "", "", 3));
                put("rrSb", new PhoneticRule("\u09b0\u09cd\u09b6\u09cd\u09ac", "", "", 3));
                put("rrshb", new PhoneticRule("\u09b0\u09cd\u09b6\u09cd\u09ac", "", "", 3));
                put("rrSw", new PhoneticRule("\u09b0\u09cd\u09b6\u09cd\u09ac", "", "", 3));
                put("rrshw", new PhoneticRule("\u09b0\u09cd\u09b6\u09cd\u09ac", "", "", 3));
                put("rrSh", new PhoneticRule("\u09b0\u09cd\u09b7", "", "", 3));
                put("rrs", new PhoneticRule("\u09b0\u09cd\u09b8", "", "", 2));
                put("rrh", new PhoneticRule("\u09b0\u09cd\u09b9", "", "", 2));
                put("l", new PhoneticRule("\u09b2", "", "", 0));
                put("lk", new PhoneticRule("\u09b2\u09cd\u0995", "", "", 1));
                put("lkz", new PhoneticRule("\u09b2\u09cd\u0995\u09cd\u09af", "", "", 3));
                put("lg", new PhoneticRule("\u09b2\u09cd\u0997", "", "", 1));
                put("lT", new PhoneticRule("\u09b2\u09cd\u099f", "", "", 1));
                put("lD", new PhoneticRule("\u09b2\u09cd\u09a1", "", "", 1));
                put("lp", new PhoneticRule("\u09b2\u09cd\u09aa", "", "", 1));
                put("lb", new PhoneticRule("\u09b2\u09cd\u09ac", "", "", 1));
                put("lm", new PhoneticRule("\u09b2\u09cd\u09ae", "", "", 1));
                put("ll", new PhoneticRule("\u09b2\u09cd\u09b2", "", "", 1));
                put("S", new PhoneticRule("\u09b6", "", "", 0));
                put("Sc", new PhoneticRule("\u09b6\u09cd\u099a", "", "", 1));
                put("Sch", new PhoneticRule("\u09b6\u09cd\u099b", "", "", 3));
                put("Sn", new PhoneticRule("\u09b6\u09cd\u09a8", "", "", 1));
                put("Sb", new PhoneticRule("\u09b6\u09cd\u09ac", "", "", 1));
                put("Sw", new PhoneticRule("\u09b6\u09cd\u09ac", "", "", 1));
                put("Sr", new PhoneticRule("\u09b6\u09cd\u09b0", "", "", 1));
                put("Sm", new PhoneticRule("\u09b6\u09cd\u09ae", "", "", 1));
                put("Sl", new PhoneticRule("\u09b6\u09cd\u09b2", "", "", 1));
                put("sh", new PhoneticRule("\u09b6", "", "", 1));
                put("shc", new PhoneticRule("\u09b6\u09cd\u099a", "", "", 1));
                put("shch", new PhoneticRule("\u09b6\u09cd\u099b", "", "", 3));
                put("shn", new PhoneticRule("\u09b6\u09cd\u09a8", "", "", 1));
                put("shb", new PhoneticRule("\u09b6\u09cd\u09ac", "", "", 1));
                put("shw", new PhoneticRule("\u09b6\u09cd\u09ac", "", "", 1));
                put("shr", new PhoneticRule("\u09b6\u09cd\u09b0", "", "", 1));
                put("shm", new PhoneticRule("\u09b6\u09cd\u09ae", "", "", 1));
                put("shl", new PhoneticRule("\u09b6\u09cd\u09b2", "", "", 1));
                put("Sh", new PhoneticRule("\u09b7", "", "", 1));
                put("Shk", new PhoneticRule("\u09b7\u09cd\u0995", "", "", 1));
                put("Shkr", new PhoneticRule("\u09b7\u09cd\u0995\u09cd\u09b0", "", "", 3));
                put("ShT", new PhoneticRule("\u09b7\u09cd\u099f", "", "", 1));
                put("ShTz", new PhoneticRule("\u09b7\u09cd\u099f\u09cd\u09af", "", "", 3));
                put("ShTr", new PhoneticRule("\u09b7\u09cd\u099f\u09cd\u09b0", "", "", 3));
                put("ShTh", new PhoneticRule("\u09b7\u09cd\u09a0", "", "", 3));
                put("ShThz", new PhoneticRule("\u09b7\u09cd\u09a0\u09cd\u09af", "", "", 3));
                put("ShN", new PhoneticRule("\u09b7\u09cd\u09a3", "", "", 1));
                put("Shp", new PhoneticRule("\u09b7\u09cd\u09aa", "", "", 1));
                put("Shpr", new PhoneticRule("\u09b7\u09cd\u09aa\u09cd\u09b0", "", "", 3));
                put("Shph", new PhoneticRule("\u09b7\u09cd\u09ab", "", "", 3));
                put("Shm", new PhoneticRule("\u09b7\u09cd\u09ae", "", "", 1));
                put("s", new PhoneticRule("\u09b8", "", "", 0));
                put("sk", new PhoneticRule("\u09b8\u09cd\u0995", "", "", 1));
                put("skr", new PhoneticRule("\u09b8\u09cd\u0995\u09cd\u09b0", "", "", 3));
                put("skh", new PhoneticRule("\u09b8\u09cd\u0996", "", "", 3));
                put("sT", new PhoneticRule("\u09b8\u09cd\u099f", "", "", 1));
                put("sTr", new PhoneticRule("\u09b8\u09cd\u099f\u09cd\u09b0", "", "", 3));
                put("st", new PhoneticRule("\u09b8\u09cd\u09a4", "", "", 1));
                put("stb", new PhoneticRule("\u09b8\u09cd\u09a4\u09cd\u09ac", "", "", 3));
                put("stw", new PhoneticRule("\u09b8\u09cd\u09a4\u09cd\u09ac", "", "", 3));
                put("stz", new PhoneticRule("\u09b8\u09cd\u09a4\u09cd\u09af", "", "", 3));
                put("stZ", new PhoneticRule("\u09b8\u09cd\u09a4\u09cd\u09af", "", "", 3));
                put("str", new PhoneticRule("\u09b8\u09cd\u09a4\u09cd\u09b0", "", "", 3));
                put("sth", new PhoneticRule("\u09b8\u09cd\u09a5", "", "", 3));
                put("sthz", new PhoneticRule("\u09b8\u09cd\u09a5\u09cd\u09af", "", "", 3));
                put("sthZ", new PhoneticRule("\u09b8\u09cd\u09a5\u09cd\u09af", "", "", 3));
                put("sn", new PhoneticRule("\u09b8\u09cd\u09a8", "", "", 1));
                put("sp", new PhoneticRule("\u09b8\u09cd\u09aa", "", "", 1));
                put("spr", new PhoneticRule("\u09b8\u09cd\u09aa\u09cd\u09b0", "", "", 3));
                put("sph", new PhoneticRule("\u09b8\u09cd\u09ab", "", "", 3));
                put("sb", new PhoneticRule("\u09b8\u09cd\u09ac", "", "", 1));
                put("sm", new PhoneticRule("\u09b8\u09cd\u09ae", "", "", 1));
                put("sr", new PhoneticRule("\u09b8\u09cd\u09b0", "", "", 1));
                put("sl", new PhoneticRule("\u09b8\u09cd\u09b2", "", "", 1));
                put("sj", new PhoneticRule("\u09b8\u099c", "", "", 1));
                put("sjz", new PhoneticRule("\u09b8\u09b9\u09cd\u09af", "", "", 2));
                put("h", new PhoneticRule("\u09b9", "", "", 0));
                put("hN", new PhoneticRule("\u09b9\u09cd\u09a3", "", "", 1));
                put("hn", new PhoneticRule("\u09b9\u09cd\u09a8", "", "", 1));
                put("hb", new PhoneticRule("\u09b9\u09cd\u09ac", "", "", 1));
                put("hm", new PhoneticRule("\u09b9\u09cd\u09ae", "", "", 1));
                put("hr", new PhoneticRule("\u09b9\u09cd\u09b0", "", "", 1));
                put("hl", new PhoneticRule("\u09b9\u09cd\u09b2", "", "", 1));
                put("R", new PhoneticRule("\u09dc", "", "", 0));
                put("RR", new PhoneticRule("\u09dd", "", "", 1));
                put("Tt", new PhoneticRule("\u09ce", "", "", 1));
                put("ng", new PhoneticRule("\u0982", "", "", 1));
                put("Cn", new PhoneticRule("\u0981", "", "", 1));
                // w has a sign, so the generic vowel branch gives U+09CD U+09AC after a consonant
                // and the letter elsewhere.
                put("w", new PhoneticRule("\u0993", "\u09cd\u09ac", "", 0));
                put("ww", new PhoneticRule("\u09cd", "", "", 1));
                // x is the only key that starts with "x". The "rre" branch relies on this when it
                // parks longestPending at "x", because no typed key can then extend it.
                put("x", new PhoneticRule("\u0995\u09cd\u09b8", "", "", 0));
                put("cr", new PhoneticRule("\u0995\u09cd\u09b0", "", "", 1));
                put("CR", new PhoneticRule("\u0995\u09cd\u09b0", "", "", 1));
            }
        };
    }

    /**
     * Joins a typed Bengali code with the character before the cursor where needed
     * (ya-phala after ro, candrabindu after a vowel sign).
     */
    public static final Pair<String, Integer> combineWithLast(int code, CharSequence keyValue, CharSequence last4Char) {
        // Returns the text to insert and how many characters before the cursor it replaces. It
        // uses only its arguments and the shared code lists. Code 2479 is handled by the final
        // return; other codes go through the branches below and end with the key text and 0 when
        // nothing is joined.
        if (code != 2479) {
            if (code != 56002) {
                // When code is in the vowel sign list and the character before the cursor has code
                // point 2433, the result is keyValue followed by that character, replacing 1, so
                // the typed text ends up in front of it.
                if (getVowelSignCodes().contains(code)) {
                    CharSequence lastChar = StringsKt.takeLast(last4Char, 1);
                    // An empty last4Char yields 0 here and in the 56002 branch. 0 is in neither
                    // code list, so nothing is joined.
                    if ((lastChar.length() > 0 ? Character.codePointAt(lastChar, 0) : 0) == 2433) {
                        return new Pair<>(keyValue.toString() + lastChar, 1);
                    }
                }
            } else {
                // For code 56002, when the character before the cursor is a consonant, the key
                // text followed by that consonant replaces it, which places the key text first.
                CharSequence lastChar = StringsKt.takeLast(last4Char, 1);
                int lastCode = lastChar.length() > 0 ? Character.codePointAt(lastChar, 0) : 0;
                if (getConsonantCodes().contains(lastCode)) {
                    return new Pair<>(keyValue.toString() + lastChar, 1);
                }
            }
            // Every other case inserts the key as typed and deletes nothing.
            return new Pair<>(keyValue.toString(), 0);
        }
        // For code 2479, a keyValue equal to the string U+09AF is returned unchanged.
        // Objects.equals uses keyValue's own equals, so a non-String CharSequence with the same
        // text falls to the next test. After U+09B0 the result retypes it followed by U+200D
        // U+09CD U+09AF and replaces 1; otherwise that three-character join is inserted and
        // nothing is deleted.
        return Objects.equals(keyValue, "\u09af") ? new Pair<>(keyValue.toString(), Integer.valueOf(0))
                : Objects.equals(StringsKt.takeLast(last4Char, 1), "\u09b0")
                ? new Pair<>("\u09b0\u200d\u09cd\u09af", Integer.valueOf(1))
                : new Pair<>("\u200d\u09cd\u09af", Integer.valueOf(0));
    }

    /**
     * Undoes the last phonetic step; returns how many characters to delete and the text to insert.
     */
    public static final Pair<Integer, String> backtrack() {
        // Each branch returns a delete count and the text to insert. Except for the trailer case,
        // each branch also rolls longestPending and stack back to the previous token, so the next
        // transliterateStep grows the key from there.
        int size = stack.size();
        boolean trailerPending = false;
        // A last token with empty output, such as an "o" after a consonant, put nothing on screen.
        // It is dropped first, so the undo applies to the token before it. The first token is
        // never dropped here.
        if (size > 1 && CollectionsKt.last(stack).bnValue.length() == 0) {
            stack.remove(CollectionsKt.getLastIndex(stack));
        }
        // Last token from a key of two or more letters, as with "kh" after "k". That step replaced
        // earlier output, so undoing it restores that output instead of only deleting.
        if (stack.size() > 1 && CollectionsKt.last(stack).enPartValue.length() > 1) {
            // The trailer case applies only while longestPending still equals the whole raw text
            // and the last token has a non-empty exValue.
            if (CollectionsKt.last(stack).exValue.length() > 0 && Objects.equals(longestPending, longestPendingRaw)) {
                trailerPending = true;
            }
            if (trailerPending) {
                int deleteOnLetter = CollectionsKt.last(stack).exValue.length();
                PhoneticToken match = null;
                // The backward search begins with the last token, which matches its own
                // enPartValue, so that token's exValue is cleared. A second backspace then takes
                // the branch below.
                ListIterator<PhoneticToken> iterator = stack.listIterator(stack.size());
                while (iterator.hasPrevious()) {
                    PhoneticToken token = iterator.previous();
                    if (Objects.equals(token.enPartValue, CollectionsKt.last(stack).enPartValue)) {
                        match = token;
                        break;
                    }
                }
                if (match != null) {
                    match.exValue = "";
                }
                // Deletes exValue's length and writes the last token's output back.
                String finalChar = CollectionsKt.last(stack).bnValue;
                return new Pair<>(deleteOnLetter, finalChar);
            }
            // Normal multi-letter undo, when no trailer case applies. With stack [k, kh] it
            // deletes the one character of kh, pops it, resets both pending strings to "k" from
            // the new last token, and inserts k's output. With [n, nt, ntr] it deletes 5 and
            // inserts the three characters of nt.
            int deleteOnLetter = CollectionsKt.last(stack).bnValue.length();
            stack.remove(CollectionsKt.getLastIndex(stack));
            longestPending = CollectionsKt.last(stack).enPartValue;
            longestPendingRaw = CollectionsKt.last(stack).enFullValue;
            String finalChar = CollectionsKt.last(stack).bnValue;
            return new Pair<>(deleteOnLetter, finalChar);
        }
        // Last token from a single letter. The single-letter table entries replace nothing, so
        // usually only this token's own characters are deleted.
        if (stack.size() > 1 && CollectionsKt.last(stack).enPartValue.length() == 1) {
            String comingChar = CollectionsKt.last(stack).bnValue;
            stack.remove(CollectionsKt.getLastIndex(stack));
            // longestPending comes from the remaining token, but the raw text is only shortened by
            // one character, clamped at empty, instead of being taken from the token.
            longestPending = CollectionsKt.last(stack).enPartValue;
            // drop the last raw character
            int keep = longestPendingRaw.length() - 1;
            longestPendingRaw = StringsKt.take(longestPendingRaw, keep < 0 ? 0 : keep);
            // The early return deletes only the undone output when that output is not the
            // two-character sign U+09CD U+09AF and does not end in a vowel sign code. An empty
            // output returns 0 and deletes nothing.
            if (!StringsKt.equals(comingChar, "\u09cd\u09af", false) && !StringsKt.equals(comingChar, "\u09cd\u09af", false)
                    && (comingChar.length() == 0
                    || !getVowelSignCodes().contains(Character.codePointAt(StringsKt.takeLast(comingChar, 1), 0)))) {
                return new Pair<>(comingChar.length(), "");
            }
            // After a sign, the previous token's output and the sign are both deleted, and the
            // previous output is inserted again. With [k, i], typed as k and its sign, this
            // deletes 2 and inserts k's letter.
            int deleteOnLetter = CollectionsKt.last(stack).bnValue.length() + comingChar.length();
            String finalChar = CollectionsKt.last(stack).bnValue;
            return new Pair<>(deleteOnLetter, finalChar);
        }
        // Otherwise, as when at most one token remains, all state is cleared and one character
        // before the cursor is deleted.
        longestPending = "";
        longestPendingRaw = "";
        stack.clear();
        return new Pair<>(1, "");
    }

    /**
     * Feeds one typed key; returns the Bengali text to insert and how many characters it replaces.
     */
    public static final Pair<String, Integer> transliterateStep(CharSequence keyValue, CharSequence last5Char) {
        int lastCode;
        // lastCode is the code point before the cursor, or 0 when last5Char is empty. 0 is in no
        // code list, so an empty field counts as not following a consonant.
        if (StringsKt.takeLast(last5Char, 1).length() > 0) {
            lastCode = Character.codePointAt(StringsKt.takeLast(last5Char, 1), 0);
        } else {
            lastCode = 0;
        }
        String inputString = keyValue.toString();
        // Keys in reservedLatinKeys are lowered before matching, so "K" behaves as "k". "q",
        // including one lowered from "Q", is then typed as "k". Both pending strings receive this
        // normalized key.
        if (reservedLatinKeys.contains(inputString)) {
            inputString = inputString.toLowerCase(Locale.getDefault());
        }
        if (Objects.equals(inputString, "q")) {
            inputString = "k";
        }
        longestPending = longestPending + inputString;
        longestPendingRaw = longestPendingRaw + inputString;
        // The raw text always grows. longestPending grows only while the grown string is a key;
        // otherwise it restarts at this key, which may itself have no rule.
        if (!rules.containsKey(longestPending)) {
            longestPending = inputString;
        }
        PhoneticRule found = rules.get(longestPending);
        String junction = "";
        // A key with no rule, such as a digit, becomes a rule whose letter is the key itself, with
        // no sign and count 0, so it is typed unchanged.
        PhoneticRule activeRule = found == null ? new PhoneticRule(longestPending, "", "", 0) : found;
        int extraConsumed;
        // A non-empty sign marks a vowel-like key, which picks its letter or sign from context.
        // Other keys keep the table entry and replace only toDelete characters.
        if (activeRule.sign.length() > 0) {
            String chosen;
            // The comparisons use ignoreCase false, so "o" and "O" take different paths. "o" goes
            // to the last branch, "OU" and "OI" retype the preceding token, a raw text ending in
            // "rre" is special, and every other vowel-like key shares the generic choice.
            if (!StringsKt.equals(longestPending, "o", false)) {
                if (StringsKt.equals(longestPending, "OU", false)) {
                    // For OU the token pushed for "O" is popped, and the token before it supplies
                    // junction, which is retyped in front of the new output. With k, O, U: the O
                    // after k left the O sign; U pops it, junction is k's letter, the sign form is
                    // chosen, and the step returns k plus the OU sign, replacing 1 + 1 = 2
                    // characters.
                    stack.remove(CollectionsKt.getLastIndex(stack));
                    if (!stack.isEmpty()) {
                        junction = CollectionsKt.last(stack).bnValue;
                    }
                    extraConsumed = junction.length();
                    // The sign is chosen only when junction starts with a consonant. An empty
                    // stack leaves junction empty, so the letter is picked.
                    if (extraConsumed <= 0 || !getConsonantCodes().contains(Character.codePointAt(junction, 0))) {
                        chosen = activeRule.letter;
                    } else {
                        chosen = activeRule.sign;
                    }
                    activeRule = new PhoneticRule(chosen, activeRule.sign, activeRule.trailer, activeRule.toDelete);
                } else if (!StringsKt.equals(longestPending, "OI", false)) {
                    // Reached by r, r, e even when the keys in between made no longer key. For k,
                    // r, r, e the stack is [k, kr, r], the pending key is just "e", and the raw
                    // text ends in "rre".
                    if (StringsKt.equals(StringsKt.takeLast(longestPendingRaw, 3), "rre", false)) {
                        int beforeLastCode;
                        // The output of the token before the "r" tokens decides between the
                        // attached sign and the standalone letter. 0 is used when there are too
                        // few tokens.
                        // It is also used when that token typed nothing, as an inherent "o" does.
                        if (stack.size() > 2 && stack.get(CollectionsKt.getLastIndex(stack) - 2).bnValue.length() > 0) {
                            beforeLastCode = Character.codePointAt(stack.get(CollectionsKt.getLastIndex(stack) - 2).bnValue, 0);
                        } else {
                            beforeLastCode = 0;
                        }
                        // 4 is used when the last token is a lone "r", matching k, r, r, e, where
                        // kr wrote three characters and r wrote one. Otherwise it is 2, matching
                        // the two characters of "rr".
                        extraConsumed = StringsKt.equals(CollectionsKt.last(stack).enPartValue, "r", false) ? 4 : 2;
                        // Both r tokens are removed, so for k, r, r, e only [k] remains and the
                        // raw text is rewound to "k".
                        stack.remove(CollectionsKt.getLastIndex(stack));
                        stack.remove(CollectionsKt.getLastIndex(stack));
                        // Because no key extends "x", the next key starts a fresh match.
                        longestPending = "x";
                        longestPendingRaw = stack.size() > 0 ? CollectionsKt.last(stack).enFullValue : "";
                        boolean afterConsonant = getConsonantCodes().contains(beforeLastCode);
                        String vowelSign = "\u09c3";
                        if (afterConsonant) {
                            // The vowel sign comes from the rule below. With 4 replaced, the
                            // consonant went with the "r" tokens and is typed again before it.
                            junction = extraConsumed == 4 ? CollectionsKt.last(stack).bnValue : "";
                        }
                        // After a consonant the result is the sign, otherwise the letter. The
                        // count is 0, so the deletion is extraConsumed alone. For k, r, r, e the
                        // step returns k's letter plus the sign and replaces 4. For r, r, e at the
                        // start of a word it returns the letter and replaces 2.
                        activeRule = new PhoneticRule(!getConsonantCodes().contains(Integer.valueOf(beforeLastCode)) ? "\u098b" : vowelSign,
                                activeRule.sign, activeRule.trailer, 0);
                    } else {
                        // Generic vowel choice: the sign is used when the character before the
                        // cursor is a consonant and the raw character before this key is not "o".
                        // So k then i gives the sign, while k, o, i gives the standalone letter,
                        // because the "o" typed nothing yet still sits in the raw text.
                        if (getConsonantCodes().contains(lastCode)
                                && !StringsKt.equals(StringsKt.take(StringsKt.takeLast(longestPendingRaw, 2), 1), "o", false)) {
                            chosen = activeRule.sign;
                        } else {
                            chosen = activeRule.letter;
                        }
                        activeRule = new PhoneticRule(chosen, activeRule.sign, activeRule.trailer, activeRule.toDelete);
                        extraConsumed = 0;
                    }
                } else {
                    stack.remove(CollectionsKt.getLastIndex(stack));
                    if (!stack.isEmpty()) {
                        junction = CollectionsKt.last(stack).bnValue;
                    }
                    extraConsumed = junction.length();
                    if (extraConsumed <= 0 || !getConsonantCodes().contains(Character.codePointAt(junction, 0))) {
                        chosen = activeRule.letter;
                    } else {
                        chosen = activeRule.sign;
                    }
                    activeRule = new PhoneticRule(chosen, activeRule.sign, activeRule.trailer, activeRule.toDelete);
                }
            } else {
                // With an empty stack the letter is used whatever text is before the cursor;
                // otherwise lastCode decides.
                if (stack.isEmpty()) {
                    chosen = activeRule.letter;
                } else if (getConsonantCodes().contains(lastCode)) {
                    // inherent vowel after a consonant adds nothing
                    chosen = "";
                } else {
                    chosen = activeRule.sign;
                }
                activeRule = new PhoneticRule(chosen, activeRule.sign, activeRule.trailer, activeRule.toDelete);
                extraConsumed = 0;
            }
        } else {
            extraConsumed = 0;
        }
        PhoneticToken previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // No token is added when the last token already wrote the same text. So repeated empty
        // output, as from o, o after a consonant, leaves a single token, and the output below
        // comes from the earlier token.
        if (!Objects.equals(previous != null ? previous.bnValue : null, activeRule.letter)) {
            stack.add(new PhoneticToken(longestPending, longestPendingRaw, activeRule.letter,
                    activeRule.trailer, activeRule.toDelete));
        }
        String outputString = activeRule.trailer.length() > 0
                && stack.size() == CollectionsKt.last(stack).enPartValue.length()
                ? activeRule.trailer : CollectionsKt.last(stack).bnValue;
        // junction, when set by OI, OU or the four-character rre case, is retyped before the
        // output. extraConsumed adds the length it deleted to the rule's count.
        return new Pair<>(junction + outputString, activeRule.toDelete + extraConsumed);
    }

    /**
     * Clears the matched key, the raw text and the tokens, so the next transliterateStep starts a
     * new word with an empty stack, and a first "o" then gives its letter. Unlike the fallback in
     * backtrack, it deletes nothing. It also writes an error-level log line.
     */
    public static final void reset() {
        longestPending = "";
        longestPendingRaw = "";
        stack.clear();
        Log.e("Devon0------", "phonetic data cleared!");
    }

    /**
     * The list is built on the first call by the consonant supplier and then reused. The raw List
     * cast is unchecked, so the element type depends on CodePointSetSupplier returning lists of
     * Integer.
     */
    public static final List<Integer> getConsonantCodes() {
        return (List) consonantCodes.getValue();
    }

    /**
     * Same lazy pattern over selector 3. contains on it is a linear scan of the list.
     */
    public static final List<Integer> getVowelSignCodes() {
        return (List) vowelSignCodes.getValue();
    }
}
