/*
 * Click handler for one theme row: it marks the row selected, records the chosen theme index in
 * ThemeRegistry and the data manager, flags keyboard dimensions for refresh, and then opens the
 * preview loading screen.
 */
package app.color;

import android.content.Intent;
import android.view.View;

import com.torlara.bnkeyboard.ActivityPreviewLoading;

import app.keyboard.AppContainer;
import app.keyboard.KeyboardDimens;

public final class PreviewClickListener implements View.OnClickListener
{
    public final int position;
    public final ThemeAdapter.ThemeViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.getSelectedMark().setVisibility(View.VISIBLE);
        ThemeRegistry.currentTheme = this.position;
        AppContainer.getDataManager().setThemeId(this.position);
        KeyboardDimens.needsRefresh = true;

        // Rebinds every row of the holder's adapter after the new theme index has been stored.
        this.holder.getBindingAdapter().notifyDataSetChanged();
        int pos = this.position;
        // Only indices 0 to 11 have their assets cached; other positions skip this step.
        if (0 <= pos && 11 >= pos)
            AppContainer.getDataManager().cacheThemeAssets(this.position);

        this.holder.getMContext().startActivity(new Intent(this.holder.getMContext(), ActivityPreviewLoading.class));
    }

    public PreviewClickListener(ThemeAdapter.ThemeViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
