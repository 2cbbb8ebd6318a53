package app.keyboard;

import android.view.View;
import android.widget.PopupWindow;

public final class RateNoListener implements View.OnClickListener {
   public final l.d popupLazy;
   public final l.s.e property;

   /**
    * Each click dismisses the value from popupLazy. That value must be a PopupWindow, or the cast
    * fails.
    */
   @Override
   public final void onClick(View view) {
      ((PopupWindow)this.popupLazy.getValue()).dismiss();
   }

   public RateNoListener(l.d popupLazy, l.s.e property) {
	   this.popupLazy = popupLazy;
	   this.property = property;
   }
}
