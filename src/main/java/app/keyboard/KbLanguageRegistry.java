/*
 * Holds the keyboard's static layout data and shared lookup tables. It defines key rows for the
 * Latin letter, number, symbol and Bangla pages, each a KeyModel array built once at class load.
 * It also holds word lists and the language map in Lazy fields. Each Lazy wraps a WordLists or
 * LanguageTable function object, so its list or map is built only on the first getValue call and
 * then reused. getLanguageMap reads the languages Lazy and casts its value. The two keyboard id
 * fields are the only fields that are not final, and currentKeyboardId is read from the data
 * manager during class initialization, so that lookup must already work before any field of this
 * class is first touched.
 */
package app.keyboard;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

@SuppressWarnings("ALL")
public final class KbLanguageRegistry {
	/**
	 * Evaluated in the static initializer, so if getDataManager or getKeyboardId throws, class
	 * initialization fails with ExceptionInInitializerError and every later access to this class
	 * fails too. It is a plain mutable static with no synchronization, so writes from one thread
	 * have no guaranteed visibility in another.
	 */
	public static int currentKeyboardId = AppContainer.getDataManager().getKeyboardId();
	/**
	 * Starts at 101, which is the English entry in LanguageTable and the first entry of
	 * supportedLanguages, so it names a valid map key before anything assigns it.
	 */
	public static int previousKeyboardId = 101;

	/**
	 * Both ids, 101 and 111, are keys in the LanguageTable map (English and বাংলা). The table's
	 * other ids, 102, 103, 116, 117 and 121, are not listed here.
	 */
	public static final Integer[] supportedLanguages = new Integer[]{
		101, 111
	};

	/**
	 * The values are Unicode code points: '.' is 46, the danda '।' is U+0964 = 2404, ',' is 44,
	 * '?' is 63 and '!' is 33. The period key in bottomRow sends 46, and the danda keys in the
	 * Bangla rows send 2404. listOf over an array gives a fixed-size list.
	 */
	public static final List<Integer> punctuationCodes = CollectionsKt.listOf(new Integer[]{46, 2404, 44, 63, 33});
	/**
	 * These Lazy fields are raw-typed, so a caller must cast getValue to a list. The first call
	 * runs WordLists.invoke with that instance's index, and later calls return the same list
	 * object.
	 */
	public static final Lazy commonWords = LazyKt.lazy(WordLists.commonWords);
	public static final Lazy englishWords = LazyKt.lazy(WordLists.english);
	public static final Lazy domainSuffixes = LazyKt.lazy(WordLists.domainSuffixes);
	public static final Lazy emailDomains = LazyKt.lazy(WordLists.emailDomains);

	/**
	 * Every code given to a FUNCTION key in the rows below appears here: 55011, 55012, 55014,
	 * 55015, 55016, 55017, 55021 and 50000 to 50003. So do the backspace code -5, the enter code
	 * 10 and the shift code 31. Space (32) and the Bangla codes 56002 and 56003 are not in this
	 * list.
	 */
	public static final Integer[] specialKeyCodes = new Integer[]{
		-5, 10, 31, 55021, 55015, 55016, 55017, 55014, 50000, 55012, 55011, 50001, 50002, 50003,
	};

	/**
	 * Holds the LanguageTable singleton as its initializer. Kotlin's lazy(initializer) uses
	 * synchronized mode, so concurrent first reads still run invoke only once.
	 */
	public static final Lazy languages = LazyKt.lazy(LanguageTable.instance);

	/**
	 * A shared zero-length array. Returning it instead of new empty arrays costs nothing because a
	 * zero-length array has no elements to change.
	 */
	public static final KeyModel[] emptyKeys = new KeyModel[]{};

	/**
	 * Each key passes its digit as label, NUMBER as type, 29 as third argument, a popup list of
	 * superscripts and fractions, and width 10.0. Ten keys of 10.0 give 100, the same total as
	 * bottomRow (13+13+14+32+12+16 = 100). The key "6" uses the single-element listOf overload
	 * rather than an array.
	 */
	public static final KeyModel[] numberRow = new KeyModel[]{
		new KeyModel("1", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"¹", "½", "⅓", "¼", "⅕", "⅙", "⅛"}), 10.0F, null, 32),
		new KeyModel("2", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"²", "⅖"}), 10.0F, null, 32),
		new KeyModel("3", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"³", "¾", "⅗", "⅜"}), 10.0F, null, 32),
		new KeyModel("4", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"⁴", "⅘"}), 10.0F, null, 32),
		new KeyModel("5", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"⁵", "⅚", "⅝"}), 10.0F, null, 32),
		new KeyModel("6", KeyType.NUMBER, 29, CollectionsKt.listOf("⁶"), 10.0F, null, 32),
		new KeyModel("7", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"⁷", "⅞"}), 10.0F, null, 32),
		new KeyModel("8", KeyType.NUMBER, 29, CollectionsKt.listOf("⁸"), 10.0F, null, 32),
		new KeyModel("9", KeyType.NUMBER, 29, CollectionsKt.listOf("⁹"), 10.0F, null, 32),
		new KeyModel("0", KeyType.NUMBER, 29, CollectionsKt.listOf(new String[]{"⁰", "ⁿ"}), 10.0F, null, 32),
	};

	/**
	 * These keys use the six-argument constructor, and the sixth argument is a four-string list.
	 * Its second and third entries repeat the digit in the same column of numberRow (q gives "1",
	 * w gives "2", and so on to p, which gives "0"). The first entry is a symbol and the fourth is
	 * empty. Keys with no accents, such as q and p, pass an empty popup list rather than null.
	 */
	public static final KeyModel[] letterRow1 = new KeyModel[]{
		new KeyModel("q", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"৳", "1", "1", ""})),
		new KeyModel("w", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"₹", "2", "2", ""})),
		new KeyModel("e", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"é", "è", "ê", "ë", "ē", "ė", "ę", "ě", "ĕ", "\u0259"}), 10.0F, CollectionsKt.listOf(new String[]{"$", "3", "3", ""})),
		new KeyModel("r", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"ŕ", "ř"}), 10.0F, CollectionsKt.listOf(new String[]{"%", "4", "4", ""})),
		new KeyModel("t", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"Þ", "ť", "\u021b", "\u0163"}), 10.0F, CollectionsKt.listOf(new String[]{"_", "5", "5", ""})),
		new KeyModel("y", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"ψ", "ý"}), 10.0F, CollectionsKt.listOf(new String[]{";", "6", "6", ""})),
		new KeyModel("u", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"ù", "ú", "û", "ü", "ū", "ů", "ű", "ų"}), 10.0F, CollectionsKt.listOf(new String[]{"+", "7", "7", ""})),
		new KeyModel("i", KeyType.NORMAL, 29, CollectionsKt.listOf(new String[]{"ì", "í", "î", "ï", "ī", "į", "ı"}), 10.0F, CollectionsKt.listOf(new String[]{"=", "8", "8", ""})),
		new KeyModel("o", KeyType.NORMAL, 111, CollectionsKt.listOf(new String[]{"ò", "ó", "ô", "õ", "ö", "ø", "ő", "œ"}), 10.0F, CollectionsKt.listOf(new String[]{"[", "9", "9", ""})),
		new KeyModel("p", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"]", "0", "0", ""})),
	};

	/**
	 * A 5.0 BLANK key at each end plus nine 10.0 letters also sums to 100. This shifts the nine
	 * letters half a key inward compared with the ten-key rows. In each four-string sixth argument
	 * the first two entries are the same symbol and the last two are empty, unlike letterRow1
	 * where the middle entries are digits.
	 */
	public static final KeyModel[] letterRow2 = new KeyModel[]{
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 5.0F, null, 32),
		new KeyModel("a", KeyType.NORMAL, 56, CollectionsKt.listOf(new String[]{"à", "á", "â", "ã", "ä", "å", "æ", "ā", "ă", "ą"}), 10.0F, CollectionsKt.listOf(new String[]{"@", "@", "", ""})),
		new KeyModel("s", KeyType.NORMAL, 57, CollectionsKt.listOf(new String[]{"ß", "§", "ś", "š", "\u015f"}), 10.0F, CollectionsKt.listOf(new String[]{"#", "#", "", ""})),
		new KeyModel("d", KeyType.NORMAL, 58, CollectionsKt.listOf(new String[]{"ď", "đ"}), 10.0F, CollectionsKt.listOf(new String[]{"&", "&", "", ""})),
		new KeyModel("f", KeyType.NORMAL, 0, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"*", "*", "", ""})),
		new KeyModel("g", KeyType.NORMAL, 0, CollectionsKt.listOf(new String[]{"ģ", "ğ"}), 10.0F, CollectionsKt.listOf(new String[]{"\"", "\"", "", ""})),
		new KeyModel("h", KeyType.NORMAL, 0, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"(", "(", "", ""})),
		new KeyModel("j", KeyType.NORMAL, 0, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{")", ")", "", ""})),
		new KeyModel("k", KeyType.NORMAL, 0, CollectionsKt.listOf("ķ"), 10.0F, CollectionsKt.listOf(new String[]{"'", "'", "", ""})),
		new KeyModel("l", KeyType.NORMAL, 0, CollectionsKt.listOf(new String[]{"ĺ", "ļ", "ľ", "ł"}), 10.0F, CollectionsKt.listOf(new String[]{":", ":", "", ""})),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 5.0F, null, 32),
	};

	/**
	 * SHIFT sends 31 and BACKSPACE sends -5, and both codes are in specialKeyCodes. The two 11.5
	 * outer keys are the same width, and each is separated from the letters by a 1.0 BLANK, so the
	 * row stays symmetric.
	 */
	public static final KeyModel[] letterRow3 = new KeyModel[]{
		new KeyModel("", KeyType.SHIFT, 31, CollectionsKt.emptyList(), 11.5F, null, 32),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("z", KeyType.NORMAL, 0, CollectionsKt.listOf(new String[]{"ź", "ż", "ž"}), 10.0F, CollectionsKt.listOf(new String[]{"/", "/", "", ""})),
		new KeyModel("x", KeyType.NORMAL, 120, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("c", KeyType.NORMAL, 0, CollectionsKt.listOf(new String[]{"ç", "ć", "č"}), 10.0F, CollectionsKt.listOf(new String[]{"^", "^", "", ""})),
		new KeyModel("v", KeyType.NORMAL, 118, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("b", KeyType.NORMAL, 0, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"-", "-", "", ""})),
		new KeyModel("n", KeyType.NORMAL, 0, CollectionsKt.listOf(new String[]{"ñ", "ń", "ņ", "ň"}), 10.0F, CollectionsKt.listOf(new String[]{"!", "!", "", ""})),
		new KeyModel("m", KeyType.NORMAL, 0, CollectionsKt.emptyList(), 10.0F, CollectionsKt.listOf(new String[]{"?", "?", "", ""})),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("", KeyType.BACKSPACE, -5, CollectionsKt.emptyList(), 11.5F, null, 32),
	};
	/**
	 * Widths 13+13+14+32+12+16 sum to 100. The first three FUNCTION codes are all in
	 * specialKeyCodes. The period key sends 46, the first entry of punctuationCodes, and offers
	 * fourteen punctuation alternatives in its popup list.
	 */
	public static final KeyModel[] bottomRow = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55015, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55021, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55011, CollectionsKt.emptyList(), 14.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 32.0F, null, 32),
		new KeyModel(".", KeyType.FUNCTION, 46, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", ":", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * Ten NORMAL keys of width 10.0 summing to 100, with no popup list and a null sixth argument.
	 * Every key passes 29, so the label is the only per-key value that differs.
	 */
	public static final KeyModel[] currencySymbolRow = new KeyModel[]{
		new KeyModel("+", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("×", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("÷", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("=", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("%", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("_", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("$", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("€", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("₹", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৳", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32)
	};

	/**
	 * Same shape as currencySymbolRow: ten keys at 10.0 each, code 29, and no popups, so only the
	 * labels differ. The backslash label is written as the escaped "\\".
	 */
	public static final KeyModel[] symbolRow1 = new KeyModel[]{
		new KeyModel("!", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("@", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("#", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("/", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("\\", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("^", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("&", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("*", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("(", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel(")", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
	};

	/**
	 * The FUNCTION key 55016 on the left is 11.5 wide, mirroring the 11.5 backspace on the right.
	 * With two 1.0 gaps and seven 10.0 symbols the row sums to 95, not 100.
	 */
	public static final KeyModel[] symbolRow2 = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55016, CollectionsKt.emptyList(), 11.5F, null, 32),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("-", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("\"", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("'", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel(":", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel(";", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel(",", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("?", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("", KeyType.BACKSPACE, -5, CollectionsKt.emptyList(), 11.5F, null, 32),
	};

	/**
	 * Replaces the first three FUNCTION keys of bottomRow with 50000 and 55014 at 16.0 each and
	 * widens space from 32 to 40. The total stays 16+16+40+12+16 = 100, and the period and enter
	 * keys are unchanged.
	 */
	public static final KeyModel[] bottomRowWide = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 50000, CollectionsKt.emptyList(), 16.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55014, CollectionsKt.emptyList(), 16.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 40.0F, null, 32),
		new KeyModel(".", KeyType.FUNCTION, 46, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", ":", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * Mirrors numberRow with Bengali digits in the same order, 1 through 9 and then 0, matching
	 * toBengaliDigit. These keys have empty popup lists, unlike numberRow.
	 */
	public static final KeyModel[] bengaliDigitRow = new KeyModel[]{
		new KeyModel("১", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("২", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৩", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৪", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৫", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৬", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৭", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৮", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("৯", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("০", KeyType.NUMBER, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
	};

	/**
	 * Ten single-symbol keys at 10.0 each summing to 100, all with code 29 and no popups.
	 */
	public static final KeyModel[] symbolRow3 = new KeyModel[]{
		new KeyModel("~", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("`", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("|", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("√", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("π", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("¶", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("<", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel(">", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("[", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("]", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
	};

	/**
	 * Same shape as symbolRow3: ten keys at 10.0 each, code 29, empty popup lists and null sixth
	 * argument.
	 */
	public static final KeyModel[] symbolRow4 = new KeyModel[]{
		new KeyModel("©", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("®", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("™", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("℅", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("¢", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("£", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("¥", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("¡", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("{", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("}", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
	};

	/**
	 * Uses the same widths, gaps and backspace as symbolRow2 and also sums to 95. Only the left
	 * FUNCTION code, 55017 instead of 55016, and the seven symbols differ.
	 */
	public static final KeyModel[] symbolRow5 = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55017, CollectionsKt.emptyList(), 11.5F, null, 32),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("°", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("•", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("\u25aa", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("\u25c6", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("☆", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("\u2206", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("¿", KeyType.NORMAL, 29, CollectionsKt.emptyList(), 10.0F, null, 32),
		new KeyModel("", KeyType.BLANK, 0, CollectionsKt.emptyList(), 1.0F, null, 32),
		new KeyModel("", KeyType.BACKSPACE, -5, CollectionsKt.emptyList(), 11.5F, null, 32),
	};

	/**
	 * Holds the same keys, codes, widths and order as bottomRowWide, but as a separate array of
	 * separate KeyModel objects.
	 */
	public static final KeyModel[] bottomRowAlt = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 50000, CollectionsKt.emptyList(), 16.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55014, CollectionsKt.emptyList(), 16.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 40.0F, null, 32),
		new KeyModel(".", KeyType.FUNCTION, 46, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", ":", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	public static final KeyModel[] banglaVowels = new KeyModel[]{
		new KeyModel("\u09dc", KeyType.SPECIAL, 2524, CollectionsKt.listOf("\u09dc\u09cd\u0997"), 0.0F, null, 48),
		new KeyModel("অ", KeyType.SPECIAL, 2437, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("আ", KeyType.SPECIAL, 2438, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ই", KeyType.SPECIAL, 2439, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঈ", KeyType.SPECIAL, 2440, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ক", KeyType.NORMAL, 2453, CollectionsKt.listOf(new String[]{"ক্ল", "ক্স", "ক্র", "ক্ত", "ক্ষ", "ক্ট্র", "ক্ব", "ক্ষ্ম", "ক্ক", "ক্ট"}), 0.0F, null, 48),
		new KeyModel("খ", KeyType.NORMAL, 2454, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("গ", KeyType.NORMAL, 2455, CollectionsKt.listOf(new String[]{"গ্ন", "গ্ম", "গ্ল", "গ্ব", "গ্গ", "গ্ধ"}), 0.0F, null, 48),
		new KeyModel("ঘ", KeyType.NORMAL, 2456, CollectionsKt.listOf(new String[]{"ঘ্র", "ঘ্য", "ঘ্ন"}), 0.0F, null, 48),
		new KeyModel("ঙ", KeyType.NORMAL, 2457, CollectionsKt.listOf(new String[]{"ঙ্ম", "ঙ্ঘ", "ঙ্খ", "ঙ্ক", "ঙ্গ"}), 0.0F, null, 48),
	};

	public static final KeyModel[] banglaConsonants1 = new KeyModel[]{
		new KeyModel("\u09dd", KeyType.SPECIAL, 2525, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("উ", KeyType.SPECIAL, 2441, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঊ", KeyType.SPECIAL, 2441, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("এ", KeyType.SPECIAL, 2447, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঐ", KeyType.SPECIAL, 2448, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("চ", KeyType.NORMAL, 2458, CollectionsKt.listOf(new String[]{"চ্ছ্র", "চ্ছ্ব", "চ্ছ", "চ্চ"}), 0.0F, null, 48),
		new KeyModel("ছ", KeyType.NORMAL, 2459, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("জ", KeyType.NORMAL, 2460, CollectionsKt.listOf(new String[]{"জ্জ্ব", "জ্ব", "জ্জ", "জ্ঞ"}), 0.0F, null, 48),
		new KeyModel("ঝ", KeyType.NORMAL, 2461, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঞ", KeyType.NORMAL, 2462, CollectionsKt.listOf(new String[]{"ঞ্ঝ", "ঞ্ছ", "ঞ্চ", "ঞ্জ"}), 0.0F, null, 48),
	};

	public static final KeyModel[] banglaConsonants2 = new KeyModel[]{
		new KeyModel("\u09df", KeyType.SPECIAL, 2527, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঋ", KeyType.SPECIAL, 2443, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ৎ", KeyType.SPECIAL, 2510, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ও", KeyType.SPECIAL, 2451, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঔ", KeyType.SPECIAL, 2452, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ট", KeyType.NORMAL, 2463, CollectionsKt.listOf(new String[]{"ট্র্য", "ট্র", "ট্ট"}), 0.0F, null, 48),
		new KeyModel("ঠ", KeyType.NORMAL, 2464, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ড", KeyType.NORMAL, 2465, CollectionsKt.listOf(new String[]{"ড্র", "ড্ড"}), 0.0F, null, 48),
		new KeyModel("ঢ", KeyType.NORMAL, 2466, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ণ", KeyType.NORMAL, 2467, CollectionsKt.listOf(new String[]{"ণ্ণ", "ণ্ঠ", "ণ্ট", "ণ্ড", "ণ্ব", "ণ্ড্র", "ণ্ম"}), 0.0F, null, 48),
	};

	/**
	 * All ten keys are NORMAL consonants, with no SPECIAL keys. The codes skip 2473 between ন
	 * (2472) and প (2474), following the labels' code points.
	 */
	public static final KeyModel[] banglaConsonants3 = new KeyModel[]{
		new KeyModel("ত", KeyType.NORMAL, 2468, CollectionsKt.listOf(new String[]{"ত্র", "ত্ত", "ত্ব", "ত্ত্ব", "ত্ম", "ত্ন", "ত্থ"}), 0.0F, null, 48),
		new KeyModel("থ", KeyType.NORMAL, 2469, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("দ", KeyType.NORMAL, 2470, CollectionsKt.listOf(new String[]{"দ্ধ", "দ্ব", "দ্দ", "দ্ভ", "দ্ম"}), 0.0F, null, 48),
		new KeyModel("ধ", KeyType.NORMAL, 2471, CollectionsKt.listOf("ধ্ব"), 0.0F, null, 48),
		new KeyModel("ন", KeyType.NORMAL, 2472, CollectionsKt.listOf(new String[]{"ন্ত", "ন্দ", "ন্ন", "ন্ধ", "ন্ট", "ন্ত্র", "ন্ড", "ন্স", "ন্ম", "ন্থ", "ন্ব", "ন্ঠ", "ন্দ্ব", "ন্দ্র"}), 0.0F, null, 48),
		new KeyModel("প", KeyType.NORMAL, 2474, CollectionsKt.listOf(new String[]{"প্ল", "প্প", "প্ট", "প্ত", "প্ল্য", "প্র্য", "প্স", "প্ন"}), 0.0F, null, 48),
		new KeyModel("ফ", KeyType.NORMAL, 2475, CollectionsKt.listOf(new String[]{"ফ্ট", "ফ্ল"}), 0.0F, null, 48),
		new KeyModel("ব", KeyType.NORMAL, 2476, CollectionsKt.listOf(new String[]{"ব্দ্য", "ব্ধ", "ব্দ", "ব্ব", "ব্ল"}), 0.0F, null, 48),
		new KeyModel("ভ", KeyType.NORMAL, 2477, CollectionsKt.listOf(new String[]{"ভ্র", "ভ্য", "ভ্ল"}), 0.0F, null, 48),
		new KeyModel("ম", KeyType.NORMAL, 2478, CollectionsKt.listOf(new String[]{"ম্প্র", "ম্ব", "ম্ভ", "ম্ম", "ম্প", "ম্ফ", "ম্ল", "ম্ভ্র", "ম্ন"}), 0.0F, null, 48),
	};

	/**
	 * The BLANK keys here pass -1 rather than 0 and have widths 4.0 and 2.0, and backspace is 14.0
	 * rather than 11.5. The danda key sends 2404, which is in punctuationCodes, and its popup
	 * lists six extra marks and letters.
	 */
	public static final KeyModel[] banglaConsonants4 = new KeyModel[]{
		new KeyModel("", KeyType.BLANK, -1, CollectionsKt.emptyList(), 4.0F, null, 32),
		new KeyModel("য", KeyType.NORMAL, 2479, CollectionsKt.listOf("য্ব"), 0.0F, null, 48),
		new KeyModel("র", KeyType.NORMAL, 2480, CollectionsKt.listOf(new String[]{"র্ত", "র্ম", "র্ক", "র্থ", "র্ব", "র্ষ", "র্শ", "র্ট", "র্জ", "র্ড", "র্দ", "র্ন"}), 0.0F, null, 48),
		new KeyModel("ল", KeyType.NORMAL, 2482, CollectionsKt.listOf(new String[]{"ল্ল", "ল্প", "ল্ট", "ল্ড", "ল্ক", "ল্ম", "ল্ব", "ল্গ", "ল্ট্র", "ল্ড্র"}), 0.0F, null, 48),
		new KeyModel("শ", KeyType.NORMAL, 2486, CollectionsKt.listOf(new String[]{"শ্ব", "শ্চ", "শ্ন", "শ্ল", "শ্ম", "শ্ত"}), 0.0F, null, 48),
		new KeyModel("ষ", KeyType.NORMAL, 2487, CollectionsKt.listOf(new String[]{"ষ্ট", "ষ্ঠ", "ষ্ট্র", "ষ্ক", "ষ্ণ", "ষ্ট্য", "ষ্প", "ষ্ম", "ষ্ক্র"}), 0.0F, null, 48),
		new KeyModel("স", KeyType.NORMAL, 2488, CollectionsKt.listOf(new String[]{"স্ক", "স্ট", "স্ব", "স্থ", "স্ত", "স্ন", "স্ম", "স্ত্র", "স্প"}), 0.0F, null, 48),
		new KeyModel("হ", KeyType.NORMAL, 2489, CollectionsKt.listOf(new String[]{"হ্র", "হ্ল", "হ্ব", "হ্ম", "হ্ন"}), 0.0F, null, 48),
		new KeyModel("।", KeyType.NORMAL, 2404, CollectionsKt.listOf(new String[]{"ঃ", "ঁ", "ং", "\u09dc", "\u09dd", "\u09df"}), 0.0F, null, 48),
		new KeyModel("", KeyType.BLANK, -1, CollectionsKt.emptyList(), 2.0F, null, 32),
		new KeyModel("", KeyType.BACKSPACE, -5, CollectionsKt.emptyList(), 14.0F, null, 32),
	};

	/**
	 * The widths match bottomRow and sum to 100. The third key sends 55012 instead of 55011. The
	 * fifth key has an empty label and code 50001 instead of the period and 46. Its popup list is
	 * bottomRow's with ":" replaced by "ঃ".
	 */
	public static final KeyModel[] bottomRowBangla = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55015, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55021, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55012, CollectionsKt.emptyList(), 14.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 32.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 50001, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", "ঃ", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * The last five keys repeat banglaVowels' last five with the same codes and popups; only the
	 * five SPECIAL keys differ. "র্" has a two-character label and passes 56002, which lies
	 * outside the Bengali block (2432 to 2559), while the single-character signs pass their own
	 * code points, such as া = 2494.
	 */
	public static final KeyModel[] banglaVowelSigns1 = new KeyModel[]{
		new KeyModel("ং", KeyType.SPECIAL, 2434, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("র্", KeyType.SPECIAL, 56002, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("া", KeyType.SPECIAL, 2494, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ি", KeyType.SPECIAL, 2495, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ী", KeyType.SPECIAL, 2496, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ক", KeyType.NORMAL, 2453, CollectionsKt.listOf(new String[]{"ক্ল", "ক্স", "ক্র", "ক্ত", "ক্ষ", "ক্ট্র", "ক্ব", "ক্ষ্ম", "ক্ক", "ক্ট"}), 0.0F, null, 48),
		new KeyModel("খ", KeyType.NORMAL, 2454, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("গ", KeyType.NORMAL, 2455, CollectionsKt.listOf(new String[]{"গ্ন", "গ্ম", "গ্ল", "গ্ব", "গ্গ", "গ্ধ"}), 0.0F, null, 48),
		new KeyModel("ঘ", KeyType.NORMAL, 2456, CollectionsKt.listOf(new String[]{"ঘ্র", "ঘ্য", "ঘ্ন"}), 0.0F, null, 48),
		new KeyModel("ঙ", KeyType.NORMAL, 2457, CollectionsKt.listOf(new String[]{"ঙ্ম", "ঙ্ঘ", "ঙ্খ", "ঙ্ক", "ঙ্গ"}), 0.0F, null, 48),
	};

	/**
	 * The five SPECIAL vowel signs pass their code points, from ু = 2497 to ৈ = 2504. The five
	 * consonants after them repeat banglaConsonants1's, popups included.
	 */
	public static final KeyModel[] banglaVowelSigns2 = new KeyModel[]{
		new KeyModel("ু", KeyType.SPECIAL, 2497, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ূ", KeyType.SPECIAL, 2498, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ৃ", KeyType.SPECIAL, 2499, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ে", KeyType.SPECIAL, 2503, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ৈ", KeyType.SPECIAL, 2504, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("চ", KeyType.NORMAL, 2458, CollectionsKt.listOf(new String[]{"চ্ছ্র", "চ্ছ্ব", "চ্ছ", "চ্চ"}), 0.0F, null, 48),
		new KeyModel("ছ", KeyType.NORMAL, 2459, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("জ", KeyType.NORMAL, 2460, CollectionsKt.listOf(new String[]{"জ্জ্ব", "জ্ব", "জ্জ", "জ্ঞ"}), 0.0F, null, 48),
		new KeyModel("ঝ", KeyType.NORMAL, 2461, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ঞ", KeyType.NORMAL, 2462, CollectionsKt.listOf(new String[]{"ঞ্ঝ", "ঞ্ছ", "ঞ্চ", "ঞ্জ"}), 0.0F, null, 48),
	};

	/**
	 * "্য" passes 2479, the code point of its second character য, and "্" passes 2509 (U+09CD).
	 * "্র" uses 56003 beside 56002 in banglaVowelSigns1. The last five keys repeat
	 * banglaConsonants2's.
	 */
	public static final KeyModel[] banglaConsonants5 = new KeyModel[]{
		new KeyModel("ো", KeyType.SPECIAL, 2507, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ৌ", KeyType.SPECIAL, 2508, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("্য", KeyType.SPECIAL, 2479, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("্র", KeyType.SPECIAL, 56003, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("্", KeyType.SPECIAL, 2509, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ট", KeyType.NORMAL, 2463, CollectionsKt.listOf(new String[]{"ট্র্য", "ট্র", "ট্ট"}), 0.0F, null, 48),
		new KeyModel("ঠ", KeyType.NORMAL, 2464, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ড", KeyType.NORMAL, 2465, CollectionsKt.listOf(new String[]{"ড্র", "ড্ড"}), 0.0F, null, 48),
		new KeyModel("ঢ", KeyType.NORMAL, 2466, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ণ", KeyType.NORMAL, 2467, CollectionsKt.listOf(new String[]{"ণ্ণ", "ণ্ঠ", "ণ্ট", "ণ্ড", "ণ্ব", "ণ্ড্র", "ণ্ম"}), 0.0F, null, 48),
	};

	/**
	 * Identical to bottomRowBangla except that the fifth key sends 50002 instead of 50001.
	 */
	public static final KeyModel[] bottomRowAlt2 = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55015, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55021, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55012, CollectionsKt.emptyList(), 14.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 32.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 50002, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", "ঃ", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * The first five keys repeat banglaVowelSigns1's SPECIAL keys. The remaining five are
	 * multi-character conjuncts or marks that all pass 1 as the third argument rather than a code
	 * point, and they have no popups.
	 */
	public static final KeyModel[] banglaMarks = new KeyModel[]{
			new KeyModel("ং", KeyType.SPECIAL, 2434, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("র্", KeyType.SPECIAL, 56002, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("া", KeyType.SPECIAL, 2494, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ি", KeyType.SPECIAL, 2495, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ী", KeyType.SPECIAL, 2496, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঃ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঁ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ক্ষ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ক্র", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ক্ত", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
	};

	/**
	 * The first five keys repeat banglaVowelSigns2's SPECIAL vowel signs. The next five conjunct
	 * keys all pass 1 and have no popup lists.
	 */
	public static final KeyModel[] banglaVowelSigns5 = new KeyModel[]{
			new KeyModel("ু", KeyType.SPECIAL, 2497, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ূ", KeyType.SPECIAL, 2498, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ৃ", KeyType.SPECIAL, 2499, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ে", KeyType.SPECIAL, 2503, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ৈ", KeyType.SPECIAL, 2504, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ক্স", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঙ্ক", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঙ্গ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("চ্চ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("চ্ছ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
	};

	/**
	 * The first five keys repeat banglaConsonants5's SPECIAL keys, including "্র" at 56003. The
	 * five conjuncts after them all pass 1.
	 */
	public static final KeyModel[] banglaConsonantClusters = new KeyModel[]{
			new KeyModel("ো", KeyType.SPECIAL, 2507, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ৌ", KeyType.SPECIAL, 2508, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("্য", KeyType.SPECIAL, 2479, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("্র", KeyType.SPECIAL, 56003, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("্", KeyType.SPECIAL, 2509, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("জ্ঞ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঞ্চ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ঞ্জ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ণ্ট", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ণ্ঠ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
	};

	/**
	 * Ten conjunct keys, all NORMAL with third argument 1 and no popups. Unlike the three arrays
	 * above, there are no SPECIAL keys in front.
	 */
	public static final KeyModel[] banglaConjuncts = new KeyModel[]{
			new KeyModel("ত্ত", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ত্র", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("দ্ধ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("দ্ভ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ন্ট", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ন্ত", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ন্ধ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("প্ত", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("প্ন", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
			new KeyModel("ম্ভ", KeyType.NORMAL, 1, CollectionsKt.emptyList(), 0.0F, null, 48),
	};

	/**
	 * The outer keys match banglaConsonants4: a 4.0 BLANK, then the danda with the same popup
	 * list, a 2.0 BLANK and a 14.0 backspace. The seven middle letters are replaced by seven
	 * conjunct keys with empty popups.
	 */
	public static final KeyModel[] banglaLetters = new KeyModel[]{
		new KeyModel("", KeyType.BLANK, -1, CollectionsKt.emptyList(), 4.0F, null, 32),

		new KeyModel("শ্চ", KeyType.NORMAL, 2479, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("শ্ম", KeyType.NORMAL, 2480, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("ষ্ণ", KeyType.NORMAL, 2482, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("স্ত্র", KeyType.NORMAL, 2486, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("স্থ", KeyType.NORMAL, 2487, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("হ্ন", KeyType.NORMAL, 2488, CollectionsKt.emptyList(), 0.0F, null, 48),
		new KeyModel("হ্ম", KeyType.NORMAL, 2489, CollectionsKt.emptyList(), 0.0F, null, 48),

		new KeyModel("।", KeyType.NORMAL, 2404, CollectionsKt.listOf(new String[]{"ঃ", "ঁ", "ং", "\u09dc", "\u09dd", "\u09df"}), 0.0F, null, 48),
		new KeyModel("", KeyType.BLANK, -1, CollectionsKt.emptyList(), 2.0F, null, 32),
		new KeyModel("", KeyType.BACKSPACE, -5, CollectionsKt.emptyList(), 14.0F, null, 32),
	};

	/**
	 * Identical to bottomRowBangla apart from the fifth key's code, 50003, which makes the third
	 * of 50001 to 50003 used by otherwise matching Bangla bottom rows.
	 */
	public static final KeyModel[] bottomRowBangla2 = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55015, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55021, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55012, CollectionsKt.emptyList(), 14.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 32.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 50003, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", "ঃ", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * Keeps bottomRow's third code, 55011. The fifth key is labelled "।" and sends 2404, like the
	 * danda in banglaConsonants4, with the Bangla punctuation popup list.
	 */
	public static final KeyModel[] bottomRowBangla3 = new KeyModel[]{
		new KeyModel("", KeyType.FUNCTION, 55015, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55021, CollectionsKt.emptyList(), 13.0F, null, 32),
		new KeyModel("", KeyType.FUNCTION, 55011, CollectionsKt.emptyList(), 14.0F, null, 32),
		new KeyModel("", KeyType.SPACEBAR, 32, CollectionsKt.emptyList(), 32.0F, null, 32),
		new KeyModel("।", KeyType.FUNCTION, 2404, CollectionsKt.listOf(new String[]{"/", "(", ")", "#", "!", "?", ",", "&", "%", "\"", "-", "ঃ", "'", "@"}), 12.0F, null, 32),
		new KeyModel("", KeyType.ENTER, 10, CollectionsKt.emptyList(), 16.0F, null, 32),
	};

	/**
	 * Maps one decimal digit to its Bengali digit string, for example 7 to "৭". A multi-digit
	 * value must be split first, because the switch only matches 1 to 9.
	 */
	public static final String toBengaliDigit(int digit) {
		switch (digit) {
			case 1: return "১";
			case 2: return "২";
			case 3: return "৩";
			case 4: return "৪";
			case 5: return "৫";
			case 6: return "৬";
			case 7: return "৭";
			case 8: return "৮";
			case 9: return "৯";
			// Covers 0 and every value outside 1 to 9, so toBengaliDigit(0), toBengaliDigit(12)
			// and toBengaliDigit(-3) all return "০" rather than failing.
			default: return "০";
		}
	}

	/**
	 * The first call runs LanguageTable.invoke through the lazy, and every call returns that same
	 * HashMap instance without copying it. A put or remove through the result is therefore seen by
	 * all later callers.
	 */
	public static final HashMap<Integer, KbLanguage> getLanguageMap() {
		// The unchecked cast holds because LanguageTable.invoke builds a HashMap with Integer keys
		// and KbLanguage values.
		return (HashMap<Integer, KbLanguage>) languages.getValue();
	}
}
