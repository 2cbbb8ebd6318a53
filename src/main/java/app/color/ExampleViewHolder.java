/*
 * Row holder for guide example lines; it inflates the example layout without attaching it and
 * keeps the single text view that GuideAdapter fills with HTML-rendered text.
 */
package app.color;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlara.bnkeyboard.R;

public final class ExampleViewHolder extends RecyclerView.ViewHolder {

    public final TextView exampleText;

    public ExampleViewHolder(LayoutInflater inflater,
                             ViewGroup parent)
    {
        super(inflater.inflate(R.layout.row_nirdeshika_example, parent, false));
        this.exampleText = (TextView) this.itemView.findViewById(R.id.tv_normal_example);
    }
}
