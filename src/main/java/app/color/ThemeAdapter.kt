/*
 * Lists themes from an array, one row each, with a numbered name, a preview image and a mark on
 * the row whose 1-based number equals ThemeRegistry.currentTheme. Tapping a preview passes the
 * holder and that number to PreviewClickListener.
 */
package app.color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.color.ThemeRegistry.currentTheme
import com.torlara.bnkeyboard.R

class ThemeAdapter(val mDataList: Array<Theme>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ThemeViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as ThemeViewHolder
        // Theme numbers are 1-based and positions are 0-based, so position 0 is theme 1 and index
        // maps back to the position.
        val themeNumber = position + 1
        val index = themeNumber - 1
        myHolder.name.text = myHolder.mContext.resources.getString(
            R.string.theme_name,
            themeNumber,
            mDataList[index].tmName
        )
        myHolder.image.setImageResource(mDataList[index].bgImage)
        // Visibility is set in both branches so that a recycled row never keeps a stale mark.
        myHolder.selectedMark.visibility =
            if (themeNumber != currentTheme) View.GONE else View.VISIBLE
        myHolder.image.setOnClickListener(PreviewClickListener(myHolder, themeNumber))
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    inner class ThemeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_item_themes, parent, false)) {
        var name: TextView = itemView.findViewById(R.id.tv_theme_name)
        var image: ImageView = itemView.findViewById(R.id.iv_themes)
        var selectedMark: ImageView = itemView.findViewById(R.id.iv_selected_mark)
        /**
         * The parent's context, used to format the theme-name string resource.
         */
        var mContext = parent.context
    }
}
