/*
 * Click handler that dismisses the PopupWindow held by popupLazy; if the popup does not exist yet,
 * getValue runs its initializer first.
 */
package app.keyboard;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

import android.view.View;
import android.widget.PopupWindow;

public final class RateNoListener implements View.OnClickListener {
   public final Lazy popupLazy;
   public final KProperty property;

   @Override
   public final void onClick(View view) {
      ((PopupWindow)this.popupLazy.getValue()).dismiss();
   }

   public RateNoListener(Lazy popupLazy, KProperty property) {
	   this.popupLazy = popupLazy;
	   this.property = property;
   }
}
