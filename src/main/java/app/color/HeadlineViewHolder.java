/*
 * Row holder for section titles in the guide list; it inflates the headline layout without
 * attaching it and keeps the one text view that GuideAdapter sets to the entry's text1.
 */
package app.color;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

public final class HeadlineViewHolder extends RecyclerView.ViewHolder {

    public final TextView headlineText;

    public HeadlineViewHolder(LayoutInflater inflater,
                              ViewGroup parent) {

        super(inflater.inflate(R.layout.row_nirdeshika_headline, parent, false));
        this.headlineText = (TextView) this.itemView.findViewById(R.id.tv_headline);
    }
}
