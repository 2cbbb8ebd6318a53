/*
 * Builds fixed suggestion lists of Word objects. A single Lambda class uses index to pick which
 * list invoke returns, and four shared instances cover indexes 0 to 3. KbLanguageRegistry wraps
 * these in Lazy fields, so each list is created on first use, and every invoke returns a fresh
 * fixed-size list.
 */
package app.keyboard;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@SuppressWarnings("ALL")
public final class WordLists extends Lambda implements Function0 {
	public static final WordLists domainSuffixes = new WordLists(0);
	public static final WordLists emailDomains = new WordLists(1);
	public static final WordLists commonWords = new WordLists(2);
	public static final WordLists english = new WordLists(3);
	public final int index;

	public WordLists(int i) {
		super(0);
		this.index = i;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0:
				return CollectionsKt.listOf(new Word[]{
					new Word(0, ".com", 0),
					new Word(0, ".net", 0),
					new Word(0, ".xyz", 0),
					new Word(0, ".org", 0),
					new Word(0, ".gov", 0),
					new Word(0, ".gov.bd", 0),
					new Word(0, ".com.bd", 0),
					new Word(0, ".in", 0),
					new Word(0, ".co", 0),
					new Word(0, ".edu", 0),
					new Word(0, ".info", 0)

				});
			case 1:
				return CollectionsKt.listOf(new Word[] {
					new Word(0, "yahoo.com", 0),
					new Word(0, "outlook.com", 0),
					new Word(0, "gmail.com", 0),
					new Word(0, "zoho.com", 0),
					new Word(0, "mail.com", 0),
				});
			case 2:
				return CollectionsKt.listOf(new Word[] {
						new Word(0, "তুমি", 0),
						new Word(0, "আমি", 0),
						new Word(0, "যাবো", 0),
				});
			case 3:

				return CollectionsKt.listOf(new Word[] {
						new Word(0, "the", 0),
						new Word(0, "yes", 0),
						new Word(0, "no", 0),
				});
			// Any other index reaches throw null, which throws a NullPointerException. The four
			// constants above are the only instances created here, and each has an index from 0 to
			// 3.
			default:
				throw null;
		}
	}
}
