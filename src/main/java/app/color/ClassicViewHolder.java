/*
 * Holds one inflated classic-row layout for the guide list and caches its three text views, which
 * GuideAdapter shows or hides by position before filling them.
 */
package app.color;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

public final class ClassicViewHolder extends RecyclerView.ViewHolder {

    public final TextView text1;
    public final TextView text2;
    public final TextView text3;

    public ClassicViewHolder(LayoutInflater inflater,
                             ViewGroup parent) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the layout params resolve against it.
        super(inflater.inflate(R.layout.row_nirdeshika_classic, parent, false));
        this.text1 = (TextView) this.itemView.findViewById(R.id.tv_normal_1);
        this.text2 = (TextView) this.itemView.findViewById(R.id.tv_normal_2);
        this.text3 = (TextView) this.itemView.findViewById(R.id.tv_normal_3);
    }
}
