/*
 * Wraps the app's SharedPreferences stores to read and write keyboard settings, clipboard history,
 * smiley codes and language ids, and also serves as a bitmap cache for themes. cacheThemeAssets
 * decodes each image in a theme's asset folder, scales it to the screen width, and stores it as
 * Base64 PNG in a preferences file named after the theme. loadThemeBitmap reads from the file of
 * ThemeRegistry.currentTheme and falls back to the packaged resource. makeNinePatch builds on
 * loadThemeBitmap, turning a bitmap with a one-pixel marker frame into a NinePatchDrawable. List
 * values are stored as a count key plus one key per index, and readers loop up to that stored
 * count.
 */
package app.keyboard

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.util.Base64
import android.util.Log
import app.color.IntPair
import app.color.ThemeRegistry
import com.torlara.bnkeyboard.R
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class DataManager(val context: Context) {

    /**
     * Main settings store; list values here are saved as a count key plus indexed keys such as
     * sValue_0, msg_clip_0 and langValue_0.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("my_sPrefs", Context.MODE_PRIVATE)

    /**
     * Separate store; initSplash keeps db_version here to decide whether theme caching and
     * database seeding must run again.
     */
    val cachePrefs: SharedPreferences =
        context.getSharedPreferences("my_sPrefs_no_backup", Context.MODE_PRIVATE)

    /**
     * Upper bound on the clipboard entries returned by getClipMessages and on the count saved by
     * saveClipMessages.
     */
    val maxMessages = 50

    /**
     * Scales by display density, e.g. 8dp at density 2.0 gives 16px.
     */
    fun dpToPx(dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Reads sCount_ indexed entries; when none are stored it returns two built-in defaults, and it
     * never returns more than 45 codes.
     */
    fun getSmileyCodes(): Array<String> {
        val size = prefs.getInt("sCount_", 0)
        val smileyCodes = ArrayList<String>()

        for (j in 0 until size) {
            smileyCodes.add(prefs!!.getString("sValue_" + j, "a")!!)
        }
        if (smileyCodes.isEmpty()) {
            smileyCodes.add("0x1F604")
            smileyCodes.add("0x1F496")
        }
        return (smileyCodes.take(45).toTypedArray() as Array<String>)
    }

    fun getThemeBgTint(): Int {
        return prefs.getInt("theme_bg_tint", 40)
    }

    fun setThemeId(id: Int) {
        prefs.edit().putInt("sPref_theme_id", id).apply()
    }

    fun getKeyboardId(): Int {
        return prefs.getInt("sPref_kb_id", 112)
    }

    fun getPreMessageCount(): Int {
        return prefs.getInt("pre_message_count", 0)
    }

    /**
     * Missing keys read as "no item", and an empty history yields a one-element list holding "no
     * item" rather than an empty list.
     */
    fun getClipMessages(): List<String> {
        val finItems = ArrayList<String>()
        val previousMessageCount: Int = getPreMessageCount()
        for (i in 0 until previousMessageCount) {
            finItems.add(prefs!!.getString("msg_clip_$i", "no item")!!)
        }
        if (finItems.isEmpty()) {
            finItems.add("no item")
        }
        return finItems.take(maxMessages)
    }

    fun saveClipMessages(message: List<String>) {
        val editor = prefs.edit()

        // The stored count is clamped to maxMessages, so with 60 messages the count is 50 and only
        // msg_clip_0 to msg_clip_49 are read back.
        val count = minOf(message.size, maxMessages)
        prefs.edit().putInt("pre_message_count", count).apply()

        for (i in 0 until message.size) {
            editor.putString("msg_clip_$i", message[i])
        }
        editor.apply()
    }

    /**
     * When no langCount_ is stored, the full KbLanguageRegistry.supportedLanguages array is
     * returned instead of an empty one.
     */
    fun getLanguageIds(): Array<Int> {
        val itemCount = prefs!!.getInt("langCount_", 0)
        val codeList = Array(itemCount) {
            prefs!!.getInt("langValue_$it", 0)
        }
        return if (itemCount == 0) KbLanguageRegistry.supportedLanguages else codeList
    }


    // Cache all bitmaps of a theme's asset folder in that theme's preferences
    fun cacheThemeAssets(i: Int) {
        val themeFolderName = "theme_$i"
        Log.e("Dev--21---" , themeFolderName)

        val assetFiles = context.assets.list(themeFolderName)
        assetFiles?.forEach { fileName ->
            val resourceName = fileName.substringBeforeLast(".")
            val inputStream: InputStream = context.assets.open("$themeFolderName/$fileName")
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            val prefs = context.getSharedPreferences(themeFolderName, Context.MODE_PRIVATE)
            Log.e("Dev23------" , "$themeFolderName : $resourceName")

            // Scale by screen width: below 720 shrinks to 55%, exactly 720 shrinks to 72%, and
            // wider screens keep full size, so a 200px-wide asset becomes 110px or 144px.
            val scaleFactor = when {
                KeyboardDimens.screenWidth < 720 -> 0.55f
                KeyboardDimens.screenWidth == 720 -> 0.72f
                else -> 1.0f
            }
            val newWidth = Math.round(bitmap.width * scaleFactor)
            val newHeight = Math.round(bitmap.height * scaleFactor)
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)

            // The key is the file name without its extension, which must match the resource entry
            // name that loadThemeBitmap looks up.
            prefs.edit()
                .putString(resourceName, encodeBitmap(resizedBitmap))
                .apply()
        }
    }

    /**
     * Takes a resource id; the cached copy for the current theme wins, and an absent or empty
     * cache entry falls back to decoding the resource itself.
     */
    fun loadThemeBitmap(i: Int): Bitmap {
        val name = context.resources.getResourceEntryName(i)
        val resourceName = name.substringBeforeLast(".")
        val cachePrefs = context.getSharedPreferences("theme_${ThemeRegistry.currentTheme}", Context.MODE_PRIVATE)

        return cachePrefs.getString(resourceName, "")?.let { encodedBitmap ->
            if (encodedBitmap.isNotEmpty()) {
                val bytes = Base64.decode(encodedBitmap, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                BitmapFactory.decodeResource(context.resources, i)
            }
        }
            ?: BitmapFactory.decodeResource(context.resources, i)
    }

    /**
     * Lossless PNG then Base64, the format that loadThemeBitmap decodes.
     */
    fun encodeBitmap(bitmap: Bitmap): String {
        val outputStream = java.io.ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        return Base64.encodeToString(
            outputStream.toByteArray(),
            Base64.DEFAULT
        )
    }

    /**
     * Expects the outer one-pixel frame to carry markers: opaque black pixels on the top row mark
     * horizontal stretch regions and those on the left column mark vertical ones; any other colour
     * counts as unmarked.
     */
    fun makeNinePatch(i: Int): NinePatchDrawable {
        val bitmap = loadThemeBitmap(i)
        val resources = context.resources

        val w = bitmap.width
        val h = bitmap.height
        var xStart = -1
        val xDivs = ArrayList<IntPair?>()
        // Corners are skipped, and positions are shifted back by one to match the cropped bitmap,
        // with each run saved as an inclusive start and exclusive end; e.g. black at x=3..5 yields
        // (2,5).
        for (x in 1..<w - 1) {
            val color = bitmap.getPixel(x, 0)
            val a = Color.alpha(color)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            // Black pixel detected
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                if (xStart == -1) {
                    xStart = x - 1
                }
            } else {
                if (xStart != -1) {
                    val pair = IntPair()
                    pair.first = xStart
                    pair.second = x - 1
                    xDivs.add(pair)
                    xStart = -1
                }
            }
        }
        // If the last pixel is black
        if (xStart != -1) {
            // A run reaching the last inner pixel ends at w-2, which is the cropped width.
            val pair = IntPair()
            pair.first = xStart
            pair.second = w - 2
            xDivs.add(pair)
        }

        for (pair in xDivs!!) {
            println("(${pair!!.first},${pair.second})")
        }
        // The same scan down the left column gives the vertical regions.
        var yStart = -1
        val yDivs = ArrayList<IntPair?>()
        for (y in 1..<h - 1) {
            val color = bitmap.getPixel(0, y)
            val a = Color.alpha(color)
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)
            // Black pixel detected
            if (a == 255 && r == 0 && g == 0 && b == 0) {
                if (yStart == -1) {
                    yStart = y - 1
                }
            } else {
                if (yStart != -1) {
                    val pair = IntPair()
                    pair.first = yStart
                    pair.second = y - 1
                    yDivs.add(pair)
                    yStart = -1
                }
            }
        }
        if (yStart != -1) {
            val pair = IntPair()
            pair.first = yStart
            pair.second = h - 2
            yDivs.add(pair)
        }
        for (pair in yDivs!!) {
            println("(${pair!!.first},${pair.second})")
        }

        // Drops the marker frame so the drawable's bitmap holds only the content.
        val finalBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.width - 2, bitmap.height - 2)
        // Serialized nine-patch chunk: header, zeroed fields, divs, then nine region colors
        val buffer =
            ByteBuffer.allocate(32 + 8 * xDivs.size + 8 * yDivs.size + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + 4).order(
                ByteOrder.nativeOrder()
            )
        // The buffer holds 32 header bytes, 8 per div pair and 36 for nine color ints; with two
        // x-runs and one y-run that is 32+16+8+36 = 92 bytes. The header starts with the byte 1,
        // then the div counts (two ints per pair), then the color count 9.
        buffer.put(1.toByte())
        buffer.put((xDivs.size * 2).toByte())
        buffer.put((yDivs.size * 2).toByte())
        buffer.put(9.toByte())
        // Seven zeroed ints complete the 32-byte header.
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(0)
        for (pair in xDivs) {
            buffer.putInt(pair!!.first)
            buffer.putInt(pair.second)
        }
        for (pair in yDivs) {
            buffer.putInt(pair!!.first)
            buffer.putInt(pair.second)
        }
        // Nine color entries, matching the count of 9 written in the header, each set to 1.
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        buffer.putInt(1)
        // An empty Rect gives the drawable zero padding.
        return NinePatchDrawable(resources, finalBitmap, buffer.array(), Rect(), null)
    }

    /**
     * Decodes Base64 image_data when it is present; otherwise decodes the packaged default photo.
     */
    fun getBackgroundImage(): Bitmap {
        // Load the image saved in preferences or use a default image
        return prefs!!.getString("image_data", "")!!.let { encodedImage ->
            if (encodedImage.isNotEmpty()) {
                val bytes = Base64.decode(prefs!!.getString("image_data", ""), Base64.DEFAULT)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                // Use default image if no image is saved
                BitmapFactory.decodeResource(context.resources, R.mipmap.tm_zbg_photo)
            }
        }
    }
}
