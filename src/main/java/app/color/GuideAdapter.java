/*
 * Drives the keyboard guide list from GuideContent.entries plus one trailing footer row.
 * getItemViewType maps each position to one of five row kinds by fixed index ranges,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder copies the entry at that
 * position into it. The ranges are tied to the current layout of entries, so inserting or removing
 * an entry means updating the numbers here as well.
 */
package app.color;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1)
        {
            return new HeadlineViewHolder(inflater, viewGroup);
        }
        else if (viewType == 2)
        {
            return new ClassicViewHolder(inflater, viewGroup);
        }
        else if (viewType == 3)
        {
            return new PhoneticViewHolder(inflater, viewGroup);
        }
        else if (viewType == 4)
        {
            return new ExampleViewHolder(inflater, viewGroup);
        }

        // Any other type, which in practice is 5 for the footer, gets the empty last row.
        return new LastViewHolder(inflater, viewGroup);
    }

    @Override
    public int getItemViewType(int position) {

        // Headers sit at 0, 6 and 32, the three section-title entries.
        if (position == 0 || position == 6 || position == 32)
            return 1;

        if (1 <= position && 5 >= position)
            return 2;
        if (7 <= position && 31 >= position)
            return 3;
        // With 53 entries the extra row at 53 is the footer; what remains, positions 33 through
        // 52, are example rows.
        if (position == GuideContent.entries.length)
            return 5;

        return 4;
    }

    @Override
    public int getItemCount() {
        // One more than the entry count, to make room for the footer, which has no entry of its
        // own.
        return GuideContent.entries.length + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type 5 falls through every branch, so the footer position, which has no entry, is never
        // used as an index.
        int viewType = holder.getItemViewType();
        if (viewType == 1)
        {
            HeadlineViewHolder headlineHolder = (HeadlineViewHolder) holder;
            String headlineText = GuideContent.entries[position].text1;
            TextView tvHeadline = headlineHolder.headlineText;
            tvHeadline.setText(headlineText);
            return;
        }
        if (viewType == 2)
        {
            ClassicViewHolder classicHolder = (ClassicViewHolder) holder;
            // Positions 1 and 2 fill text1 and text2, while 3 to 5 show a single line in text3.
            // Visibility is set in both branches because a recycled holder may still carry the
            // other branch's state.
            if (1 <= position && 2 >= position)
            {
                TextView tvText1 = classicHolder.text1;
                tvText1.setVisibility(View.VISIBLE);
                TextView tvText2 = classicHolder.text2;
                tvText2.setVisibility(View.VISIBLE);
                TextView tvText3 = classicHolder.text3;
                tvText3.setVisibility(View.GONE);
                TextView tvText1Value = classicHolder.text1;
                tvText1Value.setText(GuideContent.entries[position].text1);
                TextView tvText2Value = classicHolder.text2;
                tvText2Value.setText(GuideContent.entries[position].text2);
                return;
            }
            else
            {
                TextView tvText1 = classicHolder.text1;
                tvText1.setVisibility(View.GONE);
                TextView tvText2 = classicHolder.text2;
                tvText2.setVisibility(View.GONE);
                TextView tvText3 = classicHolder.text3;
                tvText3.setVisibility(View.VISIBLE);
                TextView tvText3Value = classicHolder.text3;
                // The single-line rows keep their content in the entry's text1 even though it is
                // shown in text3.
                tvText3Value.setText(GuideContent.entries[position].text1);
                return;
            }
        }
        else if (viewType == 3)
        {
            PhoneticViewHolder phoneticHolder = (PhoneticViewHolder) holder;
            TextView viewTopSpace = phoneticHolder.viewTopSpace;
            // Entries flagged with hasGap (13, 18, 23 and 28) show the spacer above the row,
            // splitting the table into groups.
            viewTopSpace.setVisibility(GuideContent.entries[position].hasGap ? View.VISIBLE : View.GONE);
            TextView tvText1 = phoneticHolder.text1;
            tvText1.setText(GuideContent.entries[position].text1);
            TextView tvText2 = phoneticHolder.text2;
            tvText2.setText(GuideContent.entries[position].text2);
            TextView tvText3 = phoneticHolder.text3;
            tvText3.setText(GuideContent.entries[position].text3);
            TextView tvText4 = phoneticHolder.text4;
            tvText4.setText(GuideContent.entries[position].text4);
            return;
        }
        if (viewType == 4)
        {
            ExampleViewHolder exampleHolder = (ExampleViewHolder) holder;
            String exampleText = GuideContent.entries[position].text1;

            TextView tvHeadline = exampleHolder.exampleText;

            // Example strings carry <b> tags, so they are parsed as HTML; API 24 and up use the
            // overload that takes a flag, older versions use the single-argument one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                tvHeadline.setText(Html.fromHtml(exampleText, Html.FROM_HTML_MODE_LEGACY));
            else
                tvHeadline.setText(Html.fromHtml(exampleText));
        }
    }
}
