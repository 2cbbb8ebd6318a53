/*
 * Stateless long-click listener shared as a single instance; returning true consumes the long
 * press so nothing else reacts to it.
 */
package app.color;

import android.view.View;

public final class ConsumingLongClickListener implements View.OnLongClickListener {

    public static final ConsumingLongClickListener INSTANCE = new ConsumingLongClickListener();

    @Override
    public final boolean onLongClick(View it) {
        return true;
    }
}
