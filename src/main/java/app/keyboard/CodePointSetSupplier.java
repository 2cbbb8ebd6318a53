/*
 * Supplies, through one Function0 whose selector field picks the branch, the code point lists that
 * BanglaPhonetic wraps in Kotlin lazies. Each of the four shared instances holds one selector from
 * 0 to 3. Kotlin's default lazy runs invoke at most once per Lazy. Selector 2 reads
 * BanglaPhonetic.getVowelSignCodes, so building it forces the selector 3 list first.
 */
package app.keyboard;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds one of the Bengali code point lists used by {@link BanglaPhonetic}.
 */
public final class CodePointSetSupplier extends Lambda implements Function0 {
    /**
     * Shared instances passed to LazyKt.lazy by BanglaPhonetic; only the selector distinguishes
     * them.
     */
    public static final CodePointSetSupplier INDEPENDENT_VOWEL_CODES = new CodePointSetSupplier(0);
    public static final CodePointSetSupplier CONSONANT_CODES = new CodePointSetSupplier(1);
    public static final CodePointSetSupplier CHECKED_CODES = new CodePointSetSupplier(2);
    public static final CodePointSetSupplier VOWEL_SIGN_CODES = new CodePointSetSupplier(3);
    public final int selector;

    @Override
    public final Object invoke() {
        int kind = selector;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        throw null;
                    }
                    return CollectionsKt.listOf(new Integer[]{Integer.valueOf(2434), Integer.valueOf(2494), Integer.valueOf(2495),
                            Integer.valueOf(2496), Integer.valueOf(2497), Integer.valueOf(2498), Integer.valueOf(2499),
                            Integer.valueOf(2503), Integer.valueOf(2504), Integer.valueOf(2507), Integer.valueOf(2508),
                            Integer.valueOf(56003)});
                }
                // vowel signs plus NUL, newline and space
                Collection vowelSigns = BanglaPhonetic.getVowelSignCodes();
                Collection separators = CollectionsKt.listOf(new Integer[]{Integer.valueOf(0), Integer.valueOf(10),
                        Integer.valueOf(32)});
                // Sized to hold both lists exactly, so addAll never has to grow it. The vowel
                // signs come first, then 0, 10 and 32.
                int size = vowelSigns.size();
                int capacity = separators.size() + size;
                ArrayList list = new ArrayList<>(capacity);
                list.addAll(vowelSigns);
                list.addAll(separators);
                return list;
            }
            // The consonant list read by getConsonantCodes. Order does not matter to the shown
            // callers, which only test membership.
            return CollectionsKt.listOf(new Integer[]{Integer.valueOf(2453), Integer.valueOf(2454), Integer.valueOf(2455),
                    Integer.valueOf(2456), Integer.valueOf(2457), Integer.valueOf(2458), Integer.valueOf(2459),
                    Integer.valueOf(2460), Integer.valueOf(2461), Integer.valueOf(2462), Integer.valueOf(2463),
                    Integer.valueOf(2464), Integer.valueOf(2465), Integer.valueOf(2466), Integer.valueOf(2467),
                    Integer.valueOf(2468), Integer.valueOf(2469), Integer.valueOf(2470), Integer.valueOf(2471),
                    Integer.valueOf(2472), Integer.valueOf(2474), Integer.valueOf(2475), Integer.valueOf(2476),
                    Integer.valueOf(2477), Integer.valueOf(2478), Integer.valueOf(2479), Integer.valueOf(2480),
                    Integer.valueOf(2482), Integer.valueOf(2486), Integer.valueOf(2487), Integer.valueOf(2488),
                    Integer.valueOf(2489), Integer.valueOf(2524), Integer.valueOf(2525), Integer.valueOf(2527),
                    Integer.valueOf(2433), Integer.valueOf(2435)});
        }
        return CollectionsKt.listOf(new Integer[]{Integer.valueOf(2524), Integer.valueOf(2437), Integer.valueOf(2438),
                Integer.valueOf(2439), Integer.valueOf(2440), Integer.valueOf(2525), Integer.valueOf(2441),
                Integer.valueOf(2442), Integer.valueOf(2447), Integer.valueOf(2448), Integer.valueOf(2527),
                Integer.valueOf(2443), Integer.valueOf(2510), Integer.valueOf(2451), Integer.valueOf(2452)});
    }

    /**
     * super(0) gives the Lambda an arity of zero, matching the no-argument invoke of Function0.
     */
    public CodePointSetSupplier(int selector) {
        super(0);
        this.selector = selector;
    }
}
