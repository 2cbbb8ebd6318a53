/*
 * Row holder for the phonetic table in the guide list, caching a spacer view and four text views
 * that GuideAdapter fills from an entry's text1 to text4.
 */
package app.color;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

public final class PhoneticViewHolder extends RecyclerView.ViewHolder {

    public final TextView viewTopSpace;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView text4;

    public PhoneticViewHolder(LayoutInflater inflater,
                              ViewGroup parent) {

        super(inflater.inflate(R.layout.row_nirdeshika_phonetic, parent, false));
        // The spacer is looked up as a TextView; GuideAdapter only toggles its visibility from the
        // entry's hasGap flag.
        this.viewTopSpace = (TextView) this.itemView.findViewById(R.id.view_top_space);
        this.text1 = (TextView) this.itemView.findViewById(R.id.tv_normal_1);
        this.text2 = (TextView) this.itemView.findViewById(R.id.tv_normal_2);
        this.text3 = (TextView) this.itemView.findViewById(R.id.tv_normal_3);
        this.text4 = (TextView) this.itemView.findViewById(R.id.tv_normal_4);
    }
}
