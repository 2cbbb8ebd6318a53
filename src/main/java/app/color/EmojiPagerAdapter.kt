package app.color

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.keyboard.AppContainer
import com.torlara.bnkeyboard.SmartKeyboard

/**
 * The pages of the emoji panel, one per tab shown: the recents first, then one category each. Each
 * page is a grid of EmojiRecyclerAdapter over its code points.
 */
class EmojiPagerAdapter(val keyboard: SmartKeyboard) : PagerAdapter() {

    companion object {
        // Code points in the "0x…" form EmojiRecyclerAdapter decodes, a dozen per category
        val categories: Array<Array<String>> = arrayOf(
            arrayOf("0x1F600", "0x1F602", "0x1F60A", "0x1F60D", "0x1F618", "0x1F60E", "0x1F622", "0x1F621", "0x1F631", "0x1F634", "0x1F914", "0x1F607"),
            arrayOf("0x1F44D", "0x1F44E", "0x1F44F", "0x1F64F", "0x1F44B", "0x270C", "0x1F4AA", "0x1F44C", "0x1F91D", "0x1F446", "0x1F447", "0x1F44D_0x1F3FD"),
            arrayOf("0x1F436", "0x1F431", "0x1F42D", "0x1F430", "0x1F43B", "0x1F43C", "0x1F981", "0x1F42F", "0x1F338", "0x1F33B", "0x1F333", "0x1F30D"),
            arrayOf("0x1F34E", "0x1F34C", "0x1F349", "0x1F347", "0x1F353", "0x1F35E", "0x1F354", "0x1F355", "0x1F35A", "0x1F370", "0x2615", "0x1F37A"),
            arrayOf("0x2764", "0x1F494", "0x1F496", "0x2B50", "0x1F525", "0x1F389", "0x1F381", "0x26BD", "0x1F4F1", "0x1F4BB", "0x1F4A1", "0x2705")
        )
    }

    // The recents, saved by EmojiClickListener, then the categories
    override fun getCount(): Int = categories.size + 1

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val codes = if (position == 0) AppContainer.getDataManager().getSmileyCodes() else categories[position - 1]
        val page = RecyclerView(keyboard)
        page.layoutManager = GridLayoutManager(keyboard, 8)
        page.adapter = EmojiRecyclerAdapter(keyboard, codes)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
