/*
 * Footer row of the guide list: it only inflates its layout, and GuideAdapter binds nothing into
 * it.
 */
package app.color;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

public final class LastViewHolder extends RecyclerView.ViewHolder {

    public LastViewHolder(LayoutInflater inflater,
                          ViewGroup parent) {

        super(inflater.inflate(R.layout.row_nirdeshika_last, parent, false));
    }
}
