/*
 * Row holder for one stored message that caches its number label, text label and edit button once,
 * so binding code never searches the view tree again.
 */
package app.color

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlara.bnkeyboard.R

class ClipViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_pre_messages, parent, false)) {

    /**
     * Declared val, so unlike the other two views it cannot be reassigned.
     */
    @JvmField
    val clipNumber: TextView = itemView.findViewById(R.id.tv_clip_num)
    @JvmField
    var clipText: TextView = itemView.findViewById(R.id.tv_clip_text)

    @JvmField
    var editButton: ImageButton = itemView.findViewById(R.id.ibtn_edit_clip)
}
