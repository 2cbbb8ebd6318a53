/*
 * Row holder inflated from its own layout; it looks up the add-clip button once, when built, so
 * binding code reuses that reference.
 */
package app.color

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.torlara.bnkeyboard.R

class AddClipViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.row_pre_messages_last, parent, false)) {

    @JvmField
    var addClipButton: Button = itemView.findViewById(R.id.btn_add_clip)
}
