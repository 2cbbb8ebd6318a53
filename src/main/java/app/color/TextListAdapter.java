/*
 * Lists saved text snippets with an optional trailing add row. getItemViewType marks the position
 * just past the data as the add row, onCreateViewHolder picks the holder by that type, and
 * onBindViewHolder wires up click listeners that receive the shared list and the position.
 * getItemCount decides whether the add row exists at all.
 */
package app.color;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.keyboard.AppContainer;
import unnamed.ClipClickListener;

public final class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set once in the constructor: true when more than 49 messages are stored, which drops the add
     * row.
     */
    public boolean compact;
    public final Context context;

    public final List<String> dataList;

    public TextListAdapter(Context mContext, List<String> aDataList) {

        this.context = mContext;
        this.dataList = aDataList;
        this.compact = AppContainer.getDataManager().getPreMessageCount() > 49;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1)
        {
            return new AddClipViewHolder(inflater, parent);
        }
        if (viewType == 2)
        {
            return new ClipViewHolder(inflater, parent);
        }

        return new ClipViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();
        if (viewType == 1)
        {
            AddClipViewHolder addClipHolder = (AddClipViewHolder) holder;
            Context mContext = this.context;
            List<String> aDataList = this.dataList;
            // Example: with a limit of 10 and 10 items, the add row sits at position 10 and its
            // button is hidden.
            if (position >= AppContainer.getDataManager().getMaxMessages())
                addClipHolder.addClipButton.setVisibility(View.GONE);
            addClipHolder.addClipButton.setOnClickListener(new PreMessageClickListener(position, aDataList, mContext));
        }
        else if (viewType == 2)
        {
            ClipViewHolder clipHolder = (ClipViewHolder) holder;
            Context mContext = this.context;
            List<String> aDataList = this.dataList;
            // Numbers are shown 1-based, so position 0 reads 1.
            clipHolder.clipNumber.setText(String.valueOf(position + 1));
            clipHolder.clipText.setText(aDataList.get(position));
            // The two listeners differ only in the first argument: 0 for the edit button and 1 for
            // the whole row.
            clipHolder.editButton.setOnClickListener(new ClipClickListener(0, position, mContext, aDataList));
            clipHolder.itemView.setOnClickListener(new ClipClickListener(1, position, mContext, aDataList));
            // Consuming the long press keeps it from triggering anything else on the row.
            clipHolder.itemView.setOnLongClickListener(ConsumingLongClickListener.INSTANCE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == this.dataList.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // In compact mode the count equals the list size, so no position reaches dataList.size()
        // and type 1 is never produced.
        return this.compact ? this.dataList.size() : this.dataList.size() + 1;
    }
}
