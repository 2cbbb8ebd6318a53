/*
 * Shows emoji from hex code-point strings such as "0x41" or "0x41_0x42". The constructor decodes
 * each string once into an int array and drops any entry that holds an undefined code point.
 * Binding joins each array back into display text. Each cell's click listener receives the shared
 * array list and its own position, so the list order must match the item positions.
 */
package app.color

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlara.bnkeyboard.R

class EmojiRecyclerAdapter(val mContext: Context, val aDataList: Array<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Aligned with adapter positions, and getItemCount reads its size rather than that of
     * aDataList.
     */
    var codePoints: ArrayList<IntArray> = ArrayList()

    init {
        Log.e("Dev4821-----------", "${codePoints.size} ?")
        for (each in aDataList) {
            if (each.contains("_")) {
                // "0x41_0x42" splits to ["0x41", "0x42"], and empty parts left by a trailing '_'
                // are removed.
                val jointEmojiList: List<String> = each.split("_").dropLastWhile { it.isEmpty() }
                // the sequence is kept only if every code point in it is defined
                var validCodePoint = true
                val unicodeIntArray = jointEmojiList.toTypedArray().mapIndexed { index, it ->
                    val decodedInt = Integer.decode(it)
                    // Once a code point fails this check the flag stays false, but the remaining
                    // parts are still decoded.
                    if (validCodePoint) validCodePoint = Character.isDefined(decodedInt)
                    decodedInt
                }.toIntArray()
                if (validCodePoint) codePoints.add(unicodeIntArray)
            } else {
                val singleCodeInt = Integer.decode(each)
                if (Character.isDefined(singleCodeInt)) codePoints.add(intArrayOf(singleCodeInt))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return EmojiViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as EmojiViewHolder
        var realEmoji = ""
        var tempEmoji: String
        codePoints[position].forEach { unicode ->
            tempEmoji = realEmoji
            tempEmoji += String(Character.toChars(unicode))
            realEmoji = tempEmoji
        }
        myHolder.text.text = realEmoji
        // The listener is replaced on every bind because a recycled holder may now show a
        // different position.
        myHolder.text.setOnClickListener(
            EmojiClickListener(
                codePoints,
                position,
                mContext
            )
        )
    }

    override fun getItemCount(): Int {
        return codePoints.size
    }

    class EmojiViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.row_emoji_icon, parent, false)) {
        var text: TextView = itemView.findViewById(R.id.tv_emoji)
    }
}
