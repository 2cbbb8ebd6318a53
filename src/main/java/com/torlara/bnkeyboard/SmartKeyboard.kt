/*
 * Runs an on-screen keyboard as an InputMethodService: it fills six key rows from KeyModel arrays,
 * turns touches into text sent through the current InputConnection, and swaps panels for emoji,
 * voice, navigation, numbers, saved messages and extra suggestions into two containers. A touch
 * goes from onKeyTouch to handleKeyPress, or through a 300 ms long press to handleKeyTouch and its
 * symbol popup, and ends in commitKeyText, which refreshes suggestions and shift. Touch handlers
 * and coroutines share flags such as popupShowing, keyHandled and isDeleteKeyPressed, and every
 * coroutine is launched on the main dispatcher under job. onStartInputView resets per-field state
 * for each new editor.
 */
package com.torlara.bnkeyboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PointF
import android.graphics.PorterDuff
import android.inputmethodservice.InputMethodService
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.keyboard.AppContainer
import app.keyboard.BanglaPhonetic
import app.keyboard.DirectionRepeatThread
import app.keyboard.Direction
import app.keyboard.EmojiEraseTouchListener
import app.keyboard.TabPageChangeListener
import app.keyboard.EmojiTabClickListener
import app.keyboard.KbLanguageRegistry
import app.keyboard.KeyBackgroundUpdater
import app.keyboard.KeyModel
import app.keyboard.KeyType
import app.keyboard.KeyUpRunnable
import app.keyboard.KeyboardDimens
import app.keyboard.EmojiButtonClickListener
import app.keyboard.PreMessageCloseListener
import app.keyboard.KeyBackgroundRefresher
import app.keyboard.VoiceBackspaceTouchListener
import app.keyboard.EmojiKeyListener
import app.keyboard.VoiceLanguageClickListener
import app.keyboard.VoiceListener
import app.keyboard.Word
import app.color.EmojiPagerAdapter
import app.color.TextListAdapter
import app.color.ThemeResources
import app.color.ThemeRegistry
import app.keyboard.DataManager
import app.keyboard.KbLanguage
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class SmartKeyboard : InputMethodService(), CoroutineScope {

    /**
     * Position in popupKeys of the symbol now highlighted in the long-press popup. forwardKeyTouch
     * sets it as the finger moves, and handleKeyTouch reads it on release. It carries over between
     * popups, so the reader checks it against popupKeys.size before using it.
     */
    var selectedPopupIndex = 0
    /**
     * Selection start from the previous cursor update. onUpdateCursorAnchorInfo compares each new
     * position with it, and a value of 0 counts as "not known yet", so the first update never
     * resets the phonetic state.
     */
    var lastCursorPosition = 0
    /**
     * Must be assigned before vibrate runs, which includes playKeyFeedback with vibration turned
     * on. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mVibrator: Vibrator
    /**
     * Must be assigned before playKeyFeedback plays a sound, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAudioManager: AudioManager
    var lastKeyCode = 0
    /**
     * Holds at most one recognizer. toggleSpeechRecognition destroys the old one before it creates
     * a new one, stopSpeechRecognition only cancels it, and onDestroy destroys it.
     */
    var speechRecognizer: SpeechRecognizer? = null
    /**
     * Recognition errors in a row; VoiceListener retries until it reaches three, then stops.
     */
    var errorCount = 0
    /**
     * True from the moment handleKeyTouch opens the symbol popup until 20 ms after release. While
     * it is set, onKeyTouch passes every event of the gesture to handleKeyTouch, so moves change
     * the highlighted symbol and release commits it.
     */
    var popupShowing = false
    /**
     * Set in onStartInputView from the input type's variation. commitSuggestionText uses it to
     * replace the part after the last dot with a domain suffix.
     */
    var isUrlField = false
    /**
     * Becomes true once a space-bar drag or hold opens the language popup. Until then, move events
     * do not slide the popup strip. Cleared on release.
     */
    var spacePopupActive = false
    /**
     * Set in onStartInputView for email variations. commitSuggestionText uses it to replace the
     * part after '@' with a domain.
     */
    var isEmailField = false
    /**
     * Cleared on every key press and set by handleKeyTouch. When a long press has already acted,
     * the tap commit on ACTION_UP is skipped, so the key is not typed twice.
     */
    var keyHandled = false
    /**
     * A shared "held" flag. Key presses, the navigation backspace and arrows, and the number-pad
     * delete set it; releases clear it. The repeat loop in handleBackspace keeps deleting only
     * while it stays true.
     */
    var isDeleteKeyPressed = false
    /**
     * Time of the last space-bar press. If a move comes more than 200 ms after it, the language
     * popup opens even without any drag distance.
     */
    var lastSpaceDownTime: Long = 0L
    /**
     * Set by the navigation panel's middle toggle. sendCursorKey then holds shift around each
     * arrow key, so the selection grows instead of the cursor moving.
     */
    var isSelectionMode = false
    /**
     * True while the more-words panel is open. handleBackspace then closes the panel instead of
     * deleting.
     */
    var isSuggestionsVisible = false
    /**
     * The row of language names inside the space popup. Its x follows the finger, scaled by
     * spaceSwipeFactor.
     */
    var popupTextHolder: LinearLayout? = null
    /**
     * Captured by applyKeyLayout from the key with id 10. It stays null until a layout has been
     * applied, which is why updateEnterKeyIcon uses safe calls.
     */
    var enterKeyView: CustomKeyView? = null
    /**
     * Captured by applyKeyLayout from the key with id 32. It anchors the tooltip in handleKeyPress
     * and shows the current language name after a swipe.
     */
    var spaceKeyView: CustomKeyView? = null
    /**
     * Created anew each time the emoji panel opens.
     */
    var emojiPagerAdapter: EmojiPagerAdapter? = null
    /**
     * Which language a space-bar swipe will pick. 0 means no switch, 1 means the next language in
     * languageOrder, and languageOrder.lastIndex means the last one. It is reset to 0 when the
     * switch is applied.
     */
    var spaceSwipeIndex = 0

    /**
     * Parent of every coroutine launched through this scope. Cancelling it in onDestroy also
     * cancels any suggestion, delete or long-press job that was launched from it.
     */
    val job: Job = Job()
    /**
     * Only the newest suggestion lookup is kept. updateSuggestions cancels the previous one first,
     * so results for an older word cannot overwrite newer ones.
     */
    var suggestionJob: Job = Job()
    /**
     * The backspace auto-repeat loop. It is cancelled when another key or an arrow goes down, and
     * again before each new backspace starts.
     */
    var deleteJob: Job = Job()

    val database: AppDatabase by lazy { AppDatabase.getInstance(this) }
    /**
     * Reset to true at each onStartInputView and turned off for password variations. When false,
     * updateSuggestions does nothing.
     */
    var isSuggestionsEnabled = true
    /**
     * Read from preferences at each onStartInputView. It only controls the small preview bubble on
     * key press; long-press popups still appear.
     */
    var popupEnabled = true
    /**
     * setKeyboardLayout turns it off on every call and back on only for layout 102 and the default
     * branch. updateCapsMode skips automatic capitals while it is off.
     */
    var isAutoShiftEnabled = true

    /**
     * The panel layouts are inflated once without a parent and reused. Every show first empties
     * its container, so only one panel at a time sits in a container.
     */
    val layoutMoreWords: View by lazy { layoutInflater.inflate(R.layout.layout_more_words, null) }
    val layoutEmojiView: View by lazy { layoutInflater.inflate(R.layout.layout_emoji_view, null) }
    val layoutVoiceInput: View by lazy { layoutInflater.inflate(R.layout.layout_voice_input, null) }
    val layoutNavigation: View by lazy { layoutInflater.inflate(R.layout.layout_navigation, null) }
    val layoutPreMessages: View by lazy { layoutInflater.inflate(R.layout.layout_pre_messages, null) }
    val layoutNumber: View by lazy { layoutInflater.inflate(R.layout.layout_number, null) }
    /**
     * Its top edge sets both insets in onComputeInsets, so app content is laid out above the
     * keyboard from this border down.
     */
    val kbTopBorder: View by lazy { AppContainer.keyboardInputView().findViewById<View>(R.id.kb_top_border) }
    val kbBGImageView: AppCompatImageView by lazy {
        AppContainer.keyboardInputView().findViewById<AppCompatImageView>(R.id.kb_bg_image_view)
    }
    /**
     * Container for panels that fit over the keys: the number pad and the more-words list.
     */
    val kbDynamicContentFit: ViewGroup by lazy {
        AppContainer.keyboardInputView().findViewById<ViewGroup>(R.id.kb_dynamic_content_fit)
    }
    /**
     * Container for full panels: emoji, voice, navigation, saved messages and the permission
     * message.
     */
    val kbDynamicContentFull: ViewGroup by lazy {
        AppContainer.keyboardInputView().findViewById<ViewGroup>(R.id.kb_dynamic_content_full)
    }
    val groupOfSettings: View by lazy { AppContainer.keyboardInputView().findViewById<View>(R.id.group_of_settings) }
    val groupOfFixedSuggestions: View by lazy {
        AppContainer.keyboardInputView().findViewById<View>(R.id.group_of_fixed_suggestions)
    }
    /**
     * In the emoji panel, its width is set to one sixth of the screen, one share for each of the
     * six visible tabs.
     */
    val ivIndicator: View by lazy { layoutEmojiView.findViewById<View>(R.id.iv_indicator) }

    // code points of the quick emojis on the voice and navigation panels
    val voiceNaviEmojiPack: Array<Int> = arrayOf(128522, 128514, 128557, 128525, 128150, 128540)

    val vPager: ViewPager by lazy { layoutEmojiView.findViewById<ViewPager>(R.id.layout_viewpager) }
    val preferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    var isFirstRun = true
    /**
     * Off while NightModeListener applies a theme, so the switch changes that causes are ignored.
     */
    var nightModeListening = true

    /**
     * Each row is resolved lazily on first use. Every child of the row must be a CustomKeyView, or
     * the cast in keyRowViews throws.
     */
    val keyRow1: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_1) }
    val keyRow2: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_2) }
    val keyRow3: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_3) }
    val keyRow4: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_4) }
    val keyRow5: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_5) }
    val keyRow6: Array<CustomKeyView> by lazy { keyRowViews(R.id.kb_row_6) }

    /**
     * Show suggestions 0 to 2. moreSuggestionsButton holds the next eight, so at most eleven words
     * can be shown.
     */
    val fixedSuggestionButtons: Array<TextView> by lazy {
        intArrayOf(R.id.btn_suggestion1, R.id.btn_suggestion2, R.id.btn_suggestion3)
            .map { AppContainer.keyboardInputView().findViewById<TextView>(it) }.toTypedArray()
    }
    val moreSuggestionsButton: Array<TextView> by lazy {
        intArrayOf(
            R.id.btn_suggestion4, R.id.btn_suggestion5, R.id.btn_suggestion6, R.id.btn_suggestion7,
            R.id.btn_suggestion8, R.id.btn_suggestion9, R.id.btn_suggestion10, R.id.btn_suggestion11
        ).map { layoutMoreWords.findViewById<TextView>(it) }.toTypedArray()
    }
    /**
     * Eight tabs are looked up, but selectEmojiTab keeps only the first six visible.
     */
    val emojiViewTopTabs: Array<ImageView> by lazy {
        arrayOf(
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab1),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab2),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab3),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab4),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab5),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab6),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab7),
            layoutEmojiView.findViewById<ImageView>(R.id.iv_tab8)
        )
    }
    /**
     * Each of these fourteen buttons types its own label. The close, delete and enter buttons of
     * the number pad are bound separately in showNumberLayout.
     */
    val numberButtons: Array<TextView> by lazy {
        intArrayOf(
            R.id.number_r1_1, R.id.number_r1_2, R.id.number_r1_3, R.id.number_r1_4,
            R.id.number_r2_1, R.id.number_r2_2, R.id.number_r2_3, R.id.number_r2_4,
            R.id.number_r3_1, R.id.number_r3_2, R.id.number_r3_3,
            R.id.number_r4_1, R.id.number_r4_2, R.id.number_r4_3
        ).map { layoutNumber.findViewById<TextView>(it) }.toTypedArray()
    }
    /**
     * Six buttons, one for each code point in voiceNaviEmojiPack.
     */
    val voiceCmojiButtons: Array<TextView> by lazy {
        intArrayOf(
            R.id.btn_voice_cmoji_1, R.id.btn_voice_cmoji_2, R.id.btn_voice_cmoji_3,
            R.id.btn_voice_cmoji_4, R.id.btn_voice_cmoji_5, R.id.btn_voice_cmoji_6
        ).map { layoutVoiceInput.findViewById<TextView>(it) }.toTypedArray()
    }
    val naviCmojiButtons: Array<TextView> by lazy {
        intArrayOf(
            R.id.btn_navi_cmoji_1, R.id.btn_navi_cmoji_2, R.id.btn_navi_cmoji_3,
            R.id.btn_navi_cmoji_4, R.id.btn_navi_cmoji_5, R.id.btn_navi_cmoji_6
        ).map { layoutNavigation.findViewById<TextView>(it) }.toTypedArray()
    }

    /**
     * Sound effect volume from 0.0 to 1.0, taken from a percent preference. A value of 50 gives
     * 0.5.
     */
    var soundVolume = 0.5f
    /**
     * The latest lookup result. The fixed buttons show entries 0 to 2, and showMoreSuggestions
     * shows entries 3 and up.
     */
    var suggestions: List<Word> = emptyList()

    /**
     * Ordered so that revealing the first n views uncovers the extra words one by one, each with
     * its divider or row holder. btn_suggestion4 is not in the list and stays visible. With 6
     * words, the first 4 views show divider 3, suggestion 5, divider 4 and suggestion 6.
     */
    val moreWordViews: Array<View> by lazy {
        arrayOf<View>(
            layoutMoreWords.findViewById<TextView>(R.id.tv_divider_3),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion5),
            layoutMoreWords.findViewById<TextView>(R.id.tv_divider_4),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion6),
            layoutMoreWords.findViewById<LinearLayout>(R.id.sugg_row_2),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion7),
            layoutMoreWords.findViewById<TextView>(R.id.tv_divider_5),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion8),
            layoutMoreWords.findViewById<TextView>(R.id.tv_divider_6),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion9),
            layoutMoreWords.findViewById<LinearLayout>(R.id.sugg_row_3),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion10),
            layoutMoreWords.findViewById<TextView>(R.id.tv_divider_7),
            layoutMoreWords.findViewById<TextView>(R.id.btn_suggestion11)
        )
    }
    val popLayoutMenu: View by lazy { layoutInflater.inflate(R.layout.popup_menu, null) }
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window takes the size of its content.
     */
    val popupWindowMenu: PopupWindow by lazy { PopupWindow(popLayoutMenu, -2, -2) }
    val popTooltipView: View by lazy { layoutInflater.inflate(R.layout.layout_tooltip, null) }
    val popupWindowTooltip: PopupWindow by lazy { PopupWindow(popTooltipView, -2, -2) }
    /**
     * The voice-language popup: its view, its four buttons and its window.
     */
    val voiceLangPopupView: View by lazy { layoutInflater.inflate(R.layout.popup_voice_lang, null) }
    val voiceLangButtons: Array<TextView> by lazy { TextViewArrayProvider(5, this).invoke() }
    val voiceLangPopup: PopupWindow by lazy { PopupFactory(4, this).invoke() }
    /**
     * The 300 ms long-press timer started on key down. ACTION_UP cancels it, so a short tap never
     * reaches handleKeyTouch.
     */
    var longPressJob: Job = Job()
    /**
     * Finger position when the space bar went down. Drag distance is measured from it.
     */
    val spaceTouchStart = PointF()
    val spacePopupOrigin = PointF()
    /**
     * An 8 dp gap, in pixels, between a key and the popups shown above it.
     */
    val popupOffset: Int by lazy { AppContainer.getDataManager().dpToPx(8f).toInt() }
    /**
     * The popup strip moves half as far as the finger. A 200 px drag moves it 100 px.
     */
    val spaceSwipeFactor: Float by lazy { 0.5f }
    val popLayoutShort: View by lazy { layoutInflater.inflate(R.layout.popup_key_short, null) }
    val popLayoutFull: View by lazy { layoutInflater.inflate(R.layout.popup_key_full, null) }
    val popLayoutSpaceBar: View by lazy { layoutInflater.inflate(R.layout.popup_space_bar, null) }
    /**
     * Created without content. setupPopupWindows attaches each layout, background and elevation,
     * so it must run before these windows are shown.
     */
    val popupWindowFull: PopupWindow by lazy { PopupWindow(-2, -2) }
    val popupWindowShort: PopupWindow by lazy { PopupWindow(-2, -2) }
    val popupWindowSpaceBar: PopupWindow by lazy { PopupWindow(-2, -2) }
    /**
     * Fourteen popup slots. handleKeyTouch treats slot % 7 as the column, so slots 0–6 form one
     * row and 7–13 the other.
     */
    val popupAllButtons: Array<TextView> by lazy {
        intArrayOf(
            R.id.pop_key_1, R.id.pop_key_2, R.id.pop_key_3, R.id.pop_key_4, R.id.pop_key_5,
            R.id.pop_key_6, R.id.pop_key_7, R.id.pop_key_8, R.id.pop_key_9, R.id.pop_key_10,
            R.id.pop_key_11, R.id.pop_key_12, R.id.pop_key_13, R.id.pop_key_14
        ).map { popLayoutFull.findViewById<TextView>(it) }.toTypedArray()
    }
    /**
     * The user's language ids in order, with index 0 as the active one. It is read again on every
     * space-bar press, so a swipe works on current data.
     */
    var languageOrder: Array<Int> = AppContainer.getDataManager().getLanguageIds()
    /**
     * Slot numbers in popupAllButtons used by the current popup. Entry i holds symbol i.
     */
    var popKeyIds: IntArray = getPopupKeyIds(14, true)
    /**
     * One entry per shown popup slot, with its horizontal center. Rebuilt each time a popup opens.
     */
    val popupKeys = ArrayList<PopKey>()

    /**
     * Launched blocks run on the main thread, so they may touch views directly. Work elsewhere
     * goes through withContext.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Wraps each child of the row, in layout order, as one key view.
     */
    fun keyRowViews(rowId: Int): Array<CustomKeyView> {
        val row = AppContainer.keyboardInputView().findViewById<ViewGroup>(rowId)
        return Array(row.childCount) { row.getChildAt(it) as CustomKeyView }
    }

    /**
     * Switches between the emoji group and the editor group, so exactly one of them is visible
     * after each call.
     */
    fun toggleVoiceCmojiGroup() {
        if (layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_cmoji).visibility != View.VISIBLE) {
            layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_cmoji).visibility = View.VISIBLE
            layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_editor).visibility = View.GONE
        } else {
            layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_cmoji).visibility = View.GONE
            layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_editor).visibility = View.VISIBLE
        }
    }

    /**
     * Same switch as the voice panel's, but for the navigation panel's emoji and editor groups.
     */
    fun toggleNaviCmojiGroup() {
        if (layoutNavigation.findViewById<LinearLayout>(R.id.group_navi_cmoji).visibility != View.VISIBLE) {
            layoutNavigation.findViewById<LinearLayout>(R.id.group_navi_cmoji).visibility = View.VISIBLE
            layoutNavigation.findViewById<ConstraintLayout>(R.id.group_navi_editor).visibility = View.GONE
        } else {
            layoutNavigation.findViewById<LinearLayout>(R.id.group_navi_cmoji).visibility = View.GONE
            layoutNavigation.findViewById<ConstraintLayout>(R.id.group_navi_editor).visibility = View.VISIBLE
        }
    }

    /**
     * Looks through the installed input methods for an id containing that package name. If several
     * match, the last one wins. If none match, nothing happens.
     */
    fun switchToVoiceInputMethod() {
        val imeManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        var voiceInputId = ""
        for (info in imeManager.inputMethodList) {
            if (info.id.contains("googlequicksearchbox")) voiceInputId = info.id
        }
        if (voiceInputId.isNotEmpty()) {
            switchInputMethod(voiceInputId)
        }
    }

    fun updateBackground() {
        // In theme 0 the user's own picture is used, darkened by a black overlay. A
        // dim of 40 gives alpha 100; values up to 102 stay within the 0–255 alpha range.
        if (ThemeRegistry.currentTheme == 0) {
            kbBGImageView.setImageBitmap(AppContainer.getDataManager().getBackgroundImage())
            val filterColor = Color.argb((AppContainer.getDataManager().getThemeBgTint() * 2.5).toInt(), 0, 0, 0)
            kbBGImageView.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(filterColor, BlendModeCompat.SRC_ATOP)
        } else {
            // Other themes use the theme's own bitmap and remove the tint, so dimming set for
            // theme 0 does not carry over.
            kbBGImageView.setImageBitmap(AppContainer.getTheme().themeBackground)
            kbBGImageView.clearColorFilter()
        }
    }

    /**
     * Called after the toggle has already flipped its checked state. A checked toggle starts
     * recognition and an unchecked one stops it. When the recognizer package or microphone
     * permission is missing, the toggle is unchecked again and recognition does not start.
     */
    fun toggleSpeechRecognition() {
        if (!KeyboardDimens.isPackageEnabled("com.google.android.googlequicksearchbox", packageManager) &&
            !KeyboardDimens.isPackageEnabled("com.google.android.apps.searchlite", packageManager)
        ) {
            layoutVoiceInput.findViewById<ToggleButton>(R.id.btn_speech_start_stop).isChecked = false
            Toast.makeText(applicationContext, "You don't have Google Voice installed!", Toast.LENGTH_SHORT).show()
            // A store listing is opened from the service, so FLAG_ACTIVITY_NEW_TASK is needed;
            // starting an activity from a context that is not an activity requires it.
            startActivity(
                Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.googlequicksearchbox"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            layoutVoiceInput.findViewById<ToggleButton>(R.id.btn_speech_start_stop).isChecked = false
            // Opens an activity to ask for the microphone permission. showPermissionHint then
            // checks whether it came to the front.
            val intent = Intent(this, ActivityLessPermission::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            startActivity(intent)
            showPermissionHint()
        } else if (layoutVoiceInput.findViewById<ToggleButton>(R.id.btn_speech_start_stop).isChecked) {
            // The stored id must be a key in KbLanguageRegistry.getLanguageMap(), or the !! throws; 111
            // is the default.
            val voiceLang = KbLanguageRegistry.getLanguageMap()[
                    AppContainer.getDataManager().prefs.getInt("voice_language", 111)]!!.speechLang
            val speechIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
            speechIntent.putExtra("android.speech.extra.LANGUAGE", voiceLang)
            speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
            speechIntent.putExtra("calling_package", packageName)
            speechIntent.putExtra("android.speech.extra.PARTIAL_RESULTS", true)
            // Partial results on, at most one result per utterance.
            speechIntent.putExtra("android.speech.extra.MAX_RESULTS", 1)
            // Only one recognizer exists at a time: the old one is released before a new one is
            // created.
            speechRecognizer?.destroy()
            val recognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)
            speechRecognizer = recognizer
            // The listener gets the same intent, so it can start listening again with the same
            // settings.
            recognizer?.setRecognitionListener(VoiceListener(this, speechIntent))
            speechRecognizer?.startListening(speechIntent)
            // Tints the indicator while listening. stopSpeechRecognition removes the tint.
            layoutVoiceInput.findViewById<ImageView>(R.id.dancing_with_speech)
                .setColorFilter(ContextCompat.getColor(this, R.color.colorNumberTextDone), PorterDuff.Mode.SRC_ATOP)
        } else {
            stopSpeechRecognition()
        }
    }

    /**
     * Handles every key except space (id 32) in the first block, and space in the last. For other
     * keys, the first when shows the preview and arms the long press, or commits the tap on
     * release. Then events go on to the popup if it is open, and the second when plays feedback
     * and swaps the key background.
     */
    fun onKeyTouch(view: CustomKeyView, event: MotionEvent) {
        if (view.getID() != 32) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    keyHandled = false
                    // Keys in specialKeyCodes get no preview bubble.
                    if (!KbLanguageRegistry.specialKeyCodes.contains(view.getID())) {
                        popLayoutShort.findViewById<TextView>(R.id.popupKey).text = view.actualText
                        // measure(0, 0) asks for the bubble's natural size before it is placed.
                        // With a 100 px key at left 300 and a 60 px bubble, x = 20 + 300 = 320,
                        // centered over the key.
                        popLayoutShort.measure(0, 0)
                        val x = (view.width - popLayoutShort.measuredWidth) / 2 + view.left
                        val y = view.top - popLayoutShort.measuredHeight - popupOffset
                        if (popupEnabled) {
                            popupWindowShort.showAtLocation(view, 0, x, y)
                        }
                    }
                    // Only keys that have something to show on long press arm the timer: sub
                    // symbols, a subscript, copy (120), paste (118) and the voice keys 55012 and
                    // 55011.
                    if (view.subSymbol.isNotEmpty() || view.theKeySubscriptValue.isNotEmpty() ||
                        view.getID() == 120 || view.getID() == 118 || view.getID() == 55012 || view.getID() == 55011
                    ) {
                        // If the finger is still down after 300 ms, handleKeyTouch runs with the
                        // press event. It sets keyHandled and opens the popup or does the key's
                        // long-press action.
                        longPressJob = launch {
                            delay(300)
                            handleKeyTouch(view, event)
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    longPressJob.cancel()
                    if (!keyHandled) {
                        handleKeyPress(view.getID(), view.actualText, true)
                    }
                    Handler().postDelayed(KeyUpRunnable(this), 20L)
                }
            }
            // Once a popup is open, move and release events also go to handleKeyTouch. On release,
            // keyHandled is already true, so the tap commit above is skipped.
            if (popupShowing) {
                handleKeyTouch(view, event)
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Any key press sets the held flag. Pressing a key other than backspace also
                    // stops a running backspace repeat.
                    isDeleteKeyPressed = true
                    // Another key held now must not keep an earlier backspace repeating.
                    if (view.getID() != -5) deleteJob.cancel()
                    playKeyFeedback(view.getID())
                    view.setKeyBackground(AppContainer.getTheme().getKeyBackgroundPressed(view.keyType))
                    // Backspace and enter act on press, not release. handleKeyPress returns early
                    // for ids -5 and 10, so they do not fire again on ACTION_UP.
                    when (view.getID()) {
                        -5 -> handleBackspace(true)
                        10 -> performEditorAction()
                    }
                }
                MotionEvent.ACTION_UP -> {
                    isDeleteKeyPressed = false
                    // The normal background comes back 60 ms after release, so the pressed look
                    // stays visible briefly.
                    Handler().postDelayed(KeyBackgroundUpdater(view), 60L)
                }
            }
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastSpaceDownTime = System.currentTimeMillis()
                playKeyFeedback(32)
                spaceTouchStart.set(event.x, event.y)
                spacePopupOrigin.set(
                    popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_2).x,
                    popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_2).y
                )
                // The latest language order is read on each press, so the popup and the swipe use
                // the current ids.
                languageOrder = AppContainer.getDataManager().getLanguageIds()
                view.setKeyBackground(AppContainer.getTheme().getKeyBackgroundPressed(view.keyType))
            }
            MotionEvent.ACTION_UP -> {
                spacePopupActive = false
                popupWindowSpaceBar.dismiss()
                val newList = ArrayList<Int>()
                // Example with order [A, B, C]: index 1 gives [B, C, A], and index 2 (the last)
                // gives [C, A, B]. With only two languages, index 1 is also the last index, and
                // the first branch gives [B, A].
                if (spaceSwipeIndex == 1) {
                    // next language first, the current one moves to the end
                    newList.add(languageOrder[1])
                    newList.addAll(languageOrder.drop(2))
                    newList.add(languageOrder[0])
                } else if (spaceSwipeIndex == languageOrder.lastIndex) {
                    // last language first, the rest follow in order
                    newList.add(languageOrder.last())
                    newList.addAll(languageOrder.dropLast(1))
                }
                // A swipe stores the new order as a count plus one langValue_i entry per id,
                // updates the space label, and switches to the first id. Without a swipe, the
                // release types a space.
                if (spaceSwipeIndex != 0) {
                    spaceSwipeIndex = 0
                    val ids = newList.toTypedArray()
                    val editor = AppContainer.getDataManager().prefs.edit()
                    editor.putInt("langCount_", ids.size)
                    for (i in ids.indices) {
                        editor.putInt("langValue_$i", ids[i])
                    }
                    editor.apply()
                    spaceKeyView?.setKeyText(KbLanguageRegistry.getLanguageMap()[newList[0]]!!.inKbName)
                    updateSuggestions(true)
                    setKeyboardLayout(newList[0])
                } else {
                    commitKeyText(32, 32, " ", 0)
                }
                Handler().postDelayed(KeyBackgroundRefresher(view), 60L)
            }
            MotionEvent.ACTION_MOVE -> {
                // The strip moves by half of the finger's offset. It may go no further than half
                // the popup width minus half of the side label, so that label never passes the
                // center.
                val dx = event.x - spaceTouchStart.x
                val shift = spaceSwipeFactor * dx
                val absShift = abs(shift)
                if (spacePopupActive) {
                    if (shift < 0) {
                        if (absShift < popLayoutSpaceBar.width / 2 -
                            popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_3).width / 2
                        ) {
                            popupTextHolder?.x = shift
                            // The 50 dp threshold applies to the scaled shift, so the finger must
                            // travel about 100 dp. A 120 dp drag gives a 60 dp shift and selects
                            // the language.
                            spaceSwipeIndex = if (absShift > AppContainer.getDataManager().dpToPx(50.0f)) 1 else 0
                        }
                    } else {
                        if (absShift < popLayoutSpaceBar.width / 2 -
                            popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_1).width / 2
                        ) {
                            popupTextHolder?.x = shift
                            spaceSwipeIndex = if (absShift > AppContainer.getDataManager().dpToPx(50.0f)) languageOrder.lastIndex else 0
                        }
                    }
                }
                // The popup opens when the finger moves more than screenDensity × 4 pixels, or on
                // any move more than 200 ms after the press. languageOrder needs at least two ids,
                // because the right-hand label reads index 1.
                if (!spacePopupActive &&
                    (abs(dx) > KeyboardDimens.screenDensity * 4 || lastSpaceDownTime < System.currentTimeMillis() - 200)
                ) {
                    spacePopupActive = true
                    popupTextHolder = popLayoutSpaceBar.findViewById<LinearLayout>(R.id.popup_text_holder)
                    popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_1).text =
                        KbLanguageRegistry.getLanguageMap()[languageOrder.last()]!!.displayName
                    popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_2).text =
                        KbLanguageRegistry.getLanguageMap()[languageOrder[0]]!!.displayName
                    popLayoutSpaceBar.findViewById<TextView>(R.id.tv_popup_3).text =
                        KbLanguageRegistry.getLanguageMap()[languageOrder[1]]!!.displayName
                    popLayoutSpaceBar.measure(0, 0)
                    val x = (view.width - popLayoutSpaceBar.measuredWidth) / 2 + view.left
                    // Placed 1.2 times the usual gap above the space bar, so it sits a little
                    // higher than the letter previews.
                    val y = view.top - popLayoutSpaceBar.measuredHeight - popupOffset * 1.2f
                    popupWindowSpaceBar.showAtLocation(view, 0, x, y.toInt())
                }
            }
        }
    }

    /**
     * Rising elevations stack the windows: the space popup sits above the long-press popup, which
     * sits above the preview. Only the preview and the long-press popup animate.
     */
    fun setupPopupWindows() {
        popupWindowShort.contentView = popLayoutShort
        popupWindowShort.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_border))
        popupWindowShort.animationStyle = R.style.popup_window_animation
        popupWindowShort.elevation = 9.0f
        popupWindowFull.contentView = popLayoutFull
        popupWindowFull.setBackgroundDrawable(getDrawable(R.drawable.my_border))
        popupWindowFull.animationStyle = R.style.popup_window_animation
        popupWindowFull.elevation = 10.0f
        popupWindowSpaceBar.contentView = popLayoutSpaceBar
        popupWindowSpaceBar.setBackgroundDrawable(getDrawable(R.drawable.my_border))
        popupWindowSpaceBar.elevation = 20.0f
    }

    /**
     * Each opening resets the panel to its editor group and binds every listener again. Each set
     * call replaces the previous listener, so they do not pile up.
     */
    fun setupNaviLayout() {
        layoutNavigation.findViewById<ConstraintLayout>(R.id.group_navi_editor).visibility = View.VISIBLE
        layoutNavigation.findViewById<LinearLayout>(R.id.group_navi_cmoji).visibility = View.GONE
        layoutNavigation.layoutParams = ViewGroup.LayoutParams(-1, -1)
        kbDynamicContentFull.removeAllViewsInLayout()
        kbDynamicContentFull.addView(layoutNavigation)
        KeyboardDimens.showWithAnimation(kbDynamicContentFull)
        for (i in naviCmojiButtons.indices) {
            if (i < voiceNaviEmojiPack.size) {
                naviCmojiButtons[i].text = String(Character.toChars(voiceNaviEmojiPack[i]))
            }
            naviCmojiButtons[i].setOnClickListener(EmojiButtonClickListener(this, i))
        }
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_close).setOnClickListener {
            KeyboardDimens.hideWithAnimation(kbDynamicContentFull)
        }
        layoutNavigation.findViewById<Button>(R.id.btn_navi_copy).setOnClickListener { copySelection() }
        layoutNavigation.findViewById<Button>(R.id.btn_navi_paste).setOnClickListener { pasteFromClipboard() }
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_enter).setOnClickListener { performEditorAction() }
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_symbol).setOnClickListener { toggleNaviCmojiGroup() }
        // Deletes once per press and does not repeat. fromKey is false, so the number pad or
        // more-words panel is not closed. Returning false lets the button go on handling the
        // event.
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_backspace).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDeleteKeyPressed = true
                    handleBackspace(false)
                }
                MotionEvent.ACTION_UP -> isDeleteKeyPressed = false
            }
            false
        }
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_space_bar).setOnClickListener {
            commitKeyText(32, 32, " ")
        }
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_right).setOnTouchListener(arrowKeyTouch(Direction.RIGHT))
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_left).setOnTouchListener(arrowKeyTouch(Direction.LEFT))
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_top).setOnTouchListener(arrowKeyTouch(Direction.UP))
        layoutNavigation.findViewById<ImageButton>(R.id.btn_navi_bottom).setOnTouchListener(arrowKeyTouch(Direction.DOWN))
        layoutNavigation.findViewById<ToggleButton>(R.id.btn_navi_middle).setOnClickListener {
            isSelectionMode = (it as ToggleButton).isChecked
        }
    }

    /**
     * Sets the held flag on press and clears it on release. startCursorMove moves once right away,
     * then starts DirectionRepeatThread.
     */
    fun arrowKeyTouch(direction: Direction) = View.OnTouchListener { _, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDeleteKeyPressed = true
                // Stops any backspace repeat, so holding an arrow does not also delete text.
                deleteJob.cancel()
                startCursorMove(direction)
            }
            MotionEvent.ACTION_UP -> isDeleteKeyPressed = false
        }
        false
    }

    fun setupPreMessages() {
        // When no messages are stored yet, twelve default strings from resources are saved first,
        // so the list never opens empty on first use.
        if (AppContainer.getDataManager().getPreMessageCount() == 0) {
            AppContainer.getDataManager().saveClipMessages(
                arrayListOf(
                    getString(R.string.pre_msg_0),
                    getString(R.string.pre_msg_1),
                    getString(R.string.pre_msg_2),
                    getString(R.string.pre_msg_3),
                    getString(R.string.pre_msg_4),
                    getString(R.string.pre_msg_5),
                    getString(R.string.pre_msg_6),
                    getString(R.string.pre_msg_7),
                    getString(R.string.pre_msg_8),
                    getString(R.string.pre_msg_9),
                    getString(R.string.pre_msg_10),
                    getString(R.string.pre_msg_11)
                )
            )
        }
        layoutPreMessages.layoutParams = ViewGroup.LayoutParams(-1, -1)
        kbDynamicContentFull.removeAllViewsInLayout()
        kbDynamicContentFull.addView(layoutPreMessages)
        KeyboardDimens.showWithAnimation(kbDynamicContentFull)
        layoutPreMessages.findViewById<ImageView>(R.id.ibtn_pre_msg_close)
            .setOnClickListener(PreMessageCloseListener(this))
        // A new adapter is built on each opening, so messages edited since the last opening
        // appear.
        layoutPreMessages.findViewById<RecyclerView>(R.id.pre_message_recycle_view).adapter =
            TextListAdapter(this, AppContainer.getDataManager().getClipMessages())
    }

    fun copySelection() {
        val selectedText = currentInputConnection?.getSelectedText(0)
        val toastMsg: String
        if (!TextUtils.isEmpty(selectedText)) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("Label", selectedText.toString()))
            // Layout 112 uses string resources for the message; every other layout shows fixed
            // English text.
            toastMsg = if (KbLanguageRegistry.currentKeyboardId == 112) getString(R.string.msg_copy_done) else "Copied to Clipboard"
        } else {
            toastMsg = if (KbLanguageRegistry.currentKeyboardId == 112) getString(R.string.msg_selected_nothing) else "Select text to copy"
        }
        Toast.makeText(applicationContext, toastMsg, Toast.LENGTH_SHORT).show()
    }

    fun pasteFromClipboard() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip

        // Only the first clip item is used. A clip whose first item has no text counts as empty.
        if (clip != null && clip.itemCount > 0 && clip.getItemAt(0).text != null) {
            val clipText = clip.getItemAt(0).text.toString()
            currentInputConnection?.commitText(clipText, 1)
        } else if (kbDynamicContentFull.visibility != View.VISIBLE) {
            val clipboardEmptyMsg = if (KbLanguageRegistry.currentKeyboardId == 112) getString(R.string.msg_clipboard_empty) else "Clipboard Empty!"
            Toast.makeText(applicationContext, clipboardEmptyMsg, Toast.LENGTH_SHORT).show()
        } else {
            currentInputConnection?.commitText("Copy any text and paste ", 1)
        }
    }

    /**
     * Switches between the two Bangla layouts based on the character before the cursor. On 112, a
     * consonant before the cursor brings up 113. On 113, a code listed in checkedCodes brings back
     * 112. Other layouts are left alone.
     */
    fun updateAutoShift() {
        when (KbLanguageRegistry.currentKeyboardId) {
            112 -> {
                if (BanglaPhonetic.getConsonantCodes().contains(getCodePointBeforeCursor())) {
                    setKeyboardLayout(113)
                }
            }
            113 -> {
                if ((BanglaPhonetic.checkedCodes.value as List<*>).contains(getCodePointBeforeCursor())) {
                    setKeyboardLayout(112)
                }
            }
        }
    }

    /**
     * The pad appears at once but closes with an animation. Its listeners are bound again on every
     * call.
     */
    fun showNumberLayout() {
        layoutNumber.layoutParams = ViewGroup.LayoutParams(-1, -1)
        kbDynamicContentFit.removeAllViewsInLayout()
        kbDynamicContentFit.addView(layoutNumber)
        kbDynamicContentFit.visibility = View.VISIBLE
        for (each in numberButtons) {
            each.setOnClickListener { commitKeyText(-1, -1, each.text) }
        }
        layoutNumber.findViewById<ImageButton>(R.id.btn_number_close).setOnClickListener {
            KeyboardDimens.hideWithAnimation(kbDynamicContentFit)
        }
        layoutNumber.findViewById<TextView>(R.id.number_r4_4).setOnClickListener { performEditorAction() }
        layoutNumber.findViewById<ImageButton>(R.id.number_r3_4).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isDeleteKeyPressed = true
                    // The delete button sends one DEL press and release per touch, with no repeat.
                    currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                }
                MotionEvent.ACTION_UP -> isDeleteKeyPressed = false
            }
            false
        }
    }

    /**
     * shiftState 0 is lower case, 1 is one capital, 2 is caps lock. Layouts 111 and 116 drop a
     * single capital back to 0 and leave caps lock alone. Other layouts follow the editor's caps
     * mode, but only between 0 and 1. The layout is rebuilt only when the state actually changes.
     */
    fun updateCapsMode() {
        val keyboardId = KbLanguageRegistry.currentKeyboardId
        if (keyboardId == 111 || keyboardId == 116) {
            if (KeyboardDimens.shiftState == 1) {
                KeyboardDimens.shiftState = 0
                setKeyboardLayout(KbLanguageRegistry.currentKeyboardId)
            }
            return
        }
        if (!isAutoShiftEnabled) return
        val capsMode = currentInputConnection?.getCursorCapsMode(currentInputEditorInfo.inputType)
        // A missing connection counts as caps wanted. Caps lock (2) is never changed here, because
        // both branches only act from 0 or 1.
        if (capsMode == null || capsMode != 0) {
            if (KeyboardDimens.shiftState != 0) return
            KeyboardDimens.shiftState = 1
        } else {
            if (KeyboardDimens.shiftState != 1) return
            KeyboardDimens.shiftState = 0
        }
        setKeyboardLayout(KbLanguageRegistry.currentKeyboardId)
    }

    fun updateEnterKeyIcon(imeOptions: Int) {
        // 0xff is EditorInfo.IME_MASK_ACTION, and 0x40000000 is IME_FLAG_NO_ENTER_ACTION.
        // 0x10000006 masks to 6 and shows "Done", but 0x40000006 keeps the flag bit and falls
        // through to the plain enter icon.
        when (imeOptions and 0x400000ff) {
            2 -> {
                enterKeyView?.setKeyText("GO")
                // Text labels use a transparent image, so the label is what shows.
                enterKeyView?.setKeyImage(AppContainer.getTheme().getTransparentImage(), KeyType.ENTER)
            }
            3 -> {
                enterKeyView?.setKeyText("")
                enterKeyView?.setKeyImage(AppContainer.getTheme().searchIcon, KeyType.ENTER)
            }
            4 -> {
                enterKeyView?.setKeyText("Send")
                enterKeyView?.setKeyImage(AppContainer.getTheme().getTransparentImage(), KeyType.ENTER)
            }
            5 -> {
                enterKeyView?.setKeyText("Next")
                enterKeyView?.setKeyImage(AppContainer.getTheme().getTransparentImage(), KeyType.ENTER)
            }
            6 -> {
                enterKeyView?.setKeyText("Done")
                enterKeyView?.setKeyImage(AppContainer.getTheme().getTransparentImage(), KeyType.ENTER)
            }
            else -> {
                enterKeyView?.setKeyText("")
                enterKeyView?.setKeyImage(AppContainer.getTheme().enterIcon, KeyType.ENTER)
            }
        }
    }

    override fun onComputeInsets(outInsets: InputMethodService.Insets) {
        super.onComputeInsets(outInsets)
        // Both insets start at the top border, so the app lays out its content above the whole
        // keyboard.
        outInsets.visibleTopInsets = kbTopBorder.top
        outInsets.contentTopInsets = kbTopBorder.top
    }

    override fun onCreateInputView(): View {
        AppContainer.createViewStartTime = System.nanoTime()
        // Runs once: the flag defaults to true, so the first call reloads the theme, turns the
        // number-row and extra-keys preferences off, and stores false.
        if (AppContainer.getDataManager().cachePrefs.getBoolean("force_update_v2", true)) {
            AppContainer.getDataManager().cachePrefs.edit().putBoolean("force_update_v2", false).apply()
            AppContainer.getTheme().loadTheme(applicationContext)
            preferences.edit().putBoolean("pref_number_row", false).apply()
            preferences.edit().putBoolean("pref_extra_keys_enabled", false).apply()
        }
        // Makes the next onStartInputView apply the layout and background again, once.
        KeyboardDimens.needsRefresh = true
        // The view object is shared and may still sit in an old parent. The framework throws
        // IllegalStateException when it is given a child that already has a parent.
        if (AppContainer.keyboardInputView().parent != null) {
            (AppContainer.keyboardInputView().parent as ViewGroup).removeView(AppContainer.keyboardInputView())
        }
        // Dispatchers.Main posts the block, so setup runs after this method has returned the view.
        launch {
            InitViewsCoroutine(this@SmartKeyboard).invokeSuspend()
        }
        AppContainer.createViewEndTime = System.nanoTime()
        return AppContainer.keyboardInputView()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        // Only when the view hides but input goes on: listening stops and a usage counter goes up
        // by one.
        if (!finishingInput) {
            speechRecognizer?.cancel()
            val dataManager = AppContainer.getDataManager()
            val usedCount = dataManager.prefs.getInt("kb_used_num", 0) + 1
            dataManager.prefs.edit().putInt("kb_used_num", usedCount).apply()
            System.currentTimeMillis()
        }
    }

    override fun onStartInputView(attribute: EditorInfo, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)
        AppContainer.startInputTime = System.nanoTime()
        // The per-field setup is posted to the main thread, so it runs after the framework's own
        // start-input work.
        launch {
            isSuggestionsEnabled = true
            isUrlField = false
            isEmailField = false
            isSuggestionsVisible = false
            // A stored 50 gives a volume of 0.5.
            soundVolume = preferences.getInt("pref_key_sound_in_percent", 50) / 100.0f
            popupEnabled = preferences.getBoolean("pref_pop_key_enabled", true)
            BanglaPhonetic.reset()
            updateCapsMode()
            groupOfSettings.visibility = View.VISIBLE
            groupOfFixedSuggestions.visibility = View.GONE
            kbDynamicContentFit.visibility = View.GONE
            kbDynamicContentFull.visibility = View.GONE
            AppContainer.keyboardInputView().findViewById<Switch>(R.id.swt_night_mode).isChecked = ThemeRegistry.currentTheme == 2
            if (KeyboardDimens.needsRefresh) {
                KeyboardDimens.needsRefresh = false
                setKeyboardLayout(KbLanguageRegistry.currentKeyboardId)
                updateBackground()
            }
            val inputType = attribute.inputType
            // The low four bits are the input class, where 2, 3 and 4 are number, phone and
            // date-time; these open the number pad. Masking with 0xff0 gives the variation.
            val inputClass = inputType and 0xf
            if (inputClass != 2 && inputClass != 3 && inputClass != 4) {
                val variation = inputType and 0xff0
                // Password variations (128, 144, 224) turn suggestions off. 16 is the URI
                // variation: it is turned off here and back on in the next check, so URL fields
                // keep suggestions and set isUrlField. 32 and 176 are the email variations.
                if (variation == 128 || variation == 144 || variation == 224 || variation == 16) {
                    isSuggestionsEnabled = false
                }
                if (variation == 32 || variation == 16 || variation == 176) {
                    isSuggestionsEnabled = true
                    if (variation == 16) isUrlField = true else isEmailField = true
                }
            } else {
                showNumberLayout()
            }
            updateEnterKeyIcon(attribute.imeOptions)
            // 2 is CURSOR_UPDATE_MONITOR, which keeps onUpdateCursorAnchorInfo getting cursor
            // positions.
            currentInputConnection?.requestCursorUpdates(2)
        }
        val nanoTime = System.nanoTime()
        // Logs the time between startup and view stamps kept in AppContainer.
        Log.e(
            "KbTimer05------",
            KeyboardDimens.elapsed(AppContainer.appCreatedTime, AppContainer.appStartTime).toString() + " : appli->onCr " +
                    KeyboardDimens.elapsed(AppContainer.createViewStartTime, AppContainer.appCreatedTime) + " : onCrTotal " +
                    KeyboardDimens.elapsed(AppContainer.createViewEndTime, AppContainer.createViewStartTime) + " : onCr->onVi " +
                    KeyboardDimens.elapsed(AppContainer.startInputTime, AppContainer.createViewStartTime) + " : " +
                    KeyboardDimens.elapsed(nanoTime, AppContainer.startInputTime)
        )
    }

    // last word before the cursor
    fun getContextText(): String {
        // Reads at most 12 characters, so longer words come back cut to their last 12. "hello wor"
        // gives "wor", "ab\ncd" gives "cd", and a trailing space gives "".
        val textBeforeCursor = (currentInputConnection?.getTextBeforeCursor(12, 0) ?: "").toString()
        val afterSpace = textBeforeCursor.substringAfterLast(" ", textBeforeCursor)
        return afterSpace.substringAfterLast("\n", afterSpace)
    }

    /**
     * Opening needs at least four suggestions. Closing always works and restores the "more" icon.
     */
    fun showMoreSuggestions(show: Boolean) {
        playKeyFeedback(55021)
        // With three words or fewer the fixed buttons hold them all, so the panel stays closed.
        if (show && suggestions.size < 4) return
        if (show) {
            isSuggestionsVisible = true
            kbDynamicContentFit.removeAllViewsInLayout()
            kbDynamicContentFit.addView(layoutMoreWords)
            KeyboardDimens.showWithAnimation(kbDynamicContentFit)
            AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_more)
                .setImageResource(R.mipmap.img_btn_sugg_close)
            // Button i shows suggestion i + 3. Buttons past the end of the list keep old text, but
            // updateMoreWordsVisibility hides them. A click commits whatever text the button shows
            // at that moment.
            for (i in moreSuggestionsButton.indices) {
                if (i + 3 < suggestions.size) {
                    moreSuggestionsButton[i].text = suggestions[i + 3].word
                    moreSuggestionsButton[i].setOnClickListener {
                        commitSuggestionText(moreSuggestionsButton[i].text.toString())
                    }
                }
            }
            // Each word past the fourth reveals two views, a button and its divider or row holder,
            // so n words give 2 × (n − 4). Seven words show six views, and eleven or more show all
            // fourteen.
            val visibleCount = when (suggestions.size) {
                4 -> 0
                5 -> 2
                6 -> 4
                7 -> 6
                8 -> 8
                9 -> 10
                10 -> 12
                else -> 14
            }
            updateMoreWordsVisibility(visibleCount)
        } else {
            KeyboardDimens.hideWithAnimation(kbDynamicContentFit)
            isSuggestionsVisible = false
            AppContainer.keyboardInputView().findViewById<ImageButton>(R.id.btn_kb_suggestions_more)
                .setImageResource(R.mipmap.img_btn_sugg_more)
        }
    }

    /**
     * Moves once right away, then DirectionRepeatThread takes over for repeats.
     */
    fun startCursorMove(direction: Direction) {
        handleCursorMove(direction)
        playKeyFeedback(55021)
        DirectionRepeatThread(this, direction).start()
    }

    fun commitSuggestionText(suggestion: String) {
        var finalText = suggestion
        val deleteCount: Int
        // An email domain replaces what follows the last '@' in the last four characters. For
        // "a@gm", "gm" (2 characters) is deleted. Without an '@' there, nothing is deleted.
        if (isEmailField && (KbLanguageRegistry.emailDomains.value as List<Word>).any { it.word == suggestion }) {
            deleteCount = getTextBeforeCursor().toString().substringAfterLast("@", "").length
        } else if (isUrlField && (KbLanguageRegistry.domainSuffixes.value as List<Word>).any { it.word == suggestion }) {
            // A URL suffix also removes the dot. For "x.co", ".co" (3 characters) is deleted.
            deleteCount = getTextBeforeCursor().toString().substringAfterLast(".", "").length + 1
        } else {
            val typedWord = getContextText()
            // A capital first letter carries over: typed "Hel" and suggestion "hello" become
            // "Hello ". The typed word is replaced, and a space follows.
            if (typedWord.isNotEmpty() && Character.isUpperCase(typedWord[0])) {
                finalText = finalText.replaceFirstChar { if (it.isLowerCase()) it.uppercase() else it.toString() }
            }
            finalText = "$finalText "
            deleteCount = typedWord.length
        }
        currentInputConnection?.deleteSurroundingText(deleteCount, 0)
        currentInputConnection?.commitText(finalText, 1)
        // Afterwards the toolbar shows settings again, the more-words panel closes, and phonetic
        // state starts over for the next word.
        groupOfSettings.visibility = View.VISIBLE
        groupOfFixedSuggestions.visibility = View.GONE
        showMoreSuggestions(false)
        BanglaPhonetic.reset()
    }

    fun setKeyboardLayout(layout: Int) {
        // A stored 80 gives 0.8. The factor scales every row height below.
        val kbSizePercent = if (preferences.getBoolean("pref_kb_resize_enabled", false)) {
            preferences.getInt("pref_kb_size_in_percent", 100) / 100.0f
        } else {
            1.0f
        }
        isAutoShiftEnabled = false
        var keyboard = layout
        // 55012 and ids 101 to 104 become the first id in the language order. So the 102 branch
        // runs only when that first id is itself 102.
        if (keyboard == 55012 || keyboard in 101..104) {
            keyboard = AppContainer.getDataManager().getLanguageIds()[0]
        }
        when (keyboard) {
            95 -> {
                KbLanguageRegistry.currentKeyboardId = 95
                // Height factor 0 hides a row. Row height is screenWidth / 10 × factor, so 1080 px
                // and 1.3 give 140 px.
                applyKeyLayout(keyRow1, KbLanguageRegistry.emptyKeys, 0.0f)
                applyKeyLayout(keyRow2, KbLanguageRegistry.numberRow, 1.0f * kbSizePercent)
                val rowHeight = 1.3f * kbSizePercent
                applyKeyLayout(keyRow3, KbLanguageRegistry.currencySymbolRow, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.symbolRow1, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.symbolRow2, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowWide, kbSizePercent * 1.25f)
            }
            96 -> {
                KbLanguageRegistry.currentKeyboardId = 96
                applyKeyLayout(keyRow1, KbLanguageRegistry.emptyKeys, 0.0f)
                applyKeyLayout(keyRow2, KbLanguageRegistry.bengaliDigitRow, 1.0f * kbSizePercent)
                val rowHeight = 1.3f * kbSizePercent
                applyKeyLayout(keyRow3, KbLanguageRegistry.symbolRow3, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.symbolRow4, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.symbolRow5, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowAlt, kbSizePercent * 1.25f)
            }
            102 -> {
                KbLanguageRegistry.currentKeyboardId = 102
                isAutoShiftEnabled = true
                applyKeyLayout(keyRow1, KbLanguageRegistry.emptyKeys, 0.0f)
                applyKeyLayout(
                    keyRow2,
                    if (preferences.getBoolean("pref_number_row", false)) KbLanguageRegistry.numberRow else KbLanguageRegistry.emptyKeys,
                    1.0f * kbSizePercent
                )
                val rowHeight = 1.3f * kbSizePercent
                applyKeyLayout(keyRow3, KbLanguageRegistry.letterRow1, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.letterRow2, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.letterRow3, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRow, kbSizePercent * 1.25f)
            }
            // Shows the number pad without changing currentKeyboardId.
            55014 -> showNumberLayout()
            111 -> {
                KbLanguageRegistry.currentKeyboardId = 111
                applyKeyLayout(keyRow1, KbLanguageRegistry.emptyKeys, 0.0f)
                applyKeyLayout(
                    keyRow2,
                    if (preferences.getBoolean("pref_number_row", false)) KbLanguageRegistry.numberRow else KbLanguageRegistry.emptyKeys,
                    1.0f * kbSizePercent
                )
                val rowHeight = 1.3f * kbSizePercent
                applyKeyLayout(keyRow3, KbLanguageRegistry.letterRow1, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.letterRow2, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.letterRow3, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowBangla3, kbSizePercent * 1.25f)
            }
            // 55011 shows the same rows as 112 and records 112 as the current id.
            112, 55011 -> {
                KbLanguageRegistry.currentKeyboardId = 112
                val rowHeight = 1.1f * kbSizePercent
                applyKeyLayout(keyRow1, KbLanguageRegistry.banglaVowels, rowHeight)
                applyKeyLayout(keyRow2, KbLanguageRegistry.banglaConsonants1, rowHeight)
                applyKeyLayout(keyRow3, KbLanguageRegistry.banglaConsonants2, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.banglaConsonants3, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.banglaConsonants4, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowBangla, kbSizePercent * 1.2f)
            }
            113 -> {
                KbLanguageRegistry.currentKeyboardId = 113
                val rowHeight = 1.1f * kbSizePercent
                applyKeyLayout(keyRow1, KbLanguageRegistry.banglaVowelSigns1, rowHeight)
                applyKeyLayout(keyRow2, KbLanguageRegistry.banglaVowelSigns2, rowHeight)
                applyKeyLayout(keyRow3, KbLanguageRegistry.banglaConsonants5, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.banglaConsonants3, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.banglaConsonants4, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowAlt2, kbSizePercent * 1.2f)
            }
            114 -> {
                KbLanguageRegistry.currentKeyboardId = 114
                val rowHeight = 1.1f * kbSizePercent
                applyKeyLayout(keyRow1, KbLanguageRegistry.banglaMarks, rowHeight)
                applyKeyLayout(keyRow2, KbLanguageRegistry.banglaVowelSigns5, rowHeight)
                applyKeyLayout(keyRow3, KbLanguageRegistry.banglaConsonantClusters, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.banglaConjuncts, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.banglaLetters, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRowBangla2, kbSizePercent * 1.2f)
            }
            else -> {
                // Any id not matched above, and anything that maps to 101, gets the default letter
                // layout and records 101.
                KbLanguageRegistry.currentKeyboardId = 101
                isAutoShiftEnabled = true
                applyKeyLayout(keyRow1, KbLanguageRegistry.emptyKeys, 0.0f)
                applyKeyLayout(
                    keyRow2,
                    if (preferences.getBoolean("pref_number_row", false)) KbLanguageRegistry.numberRow else KbLanguageRegistry.emptyKeys,
                    1.0f * kbSizePercent
                )
                val rowHeight = 1.3f * kbSizePercent
                applyKeyLayout(keyRow3, KbLanguageRegistry.letterRow1, rowHeight)
                applyKeyLayout(keyRow4, KbLanguageRegistry.letterRow2, rowHeight)
                applyKeyLayout(keyRow5, KbLanguageRegistry.letterRow3, rowHeight)
                applyKeyLayout(keyRow6, KbLanguageRegistry.bottomRow, kbSizePercent * 1.25f)
            }
        }
        // Saves the id that was actually applied, so the default branch stores 101 even for
        // unknown input.
        AppContainer.getDataManager().prefs.edit().putInt("sPref_kb_id", KbLanguageRegistry.currentKeyboardId).apply()
        // The enter key view may have changed during layout, so its label is set again.
        updateEnterKeyIcon(currentInputEditorInfo.imeOptions)
        popupWindowTooltip.dismiss()
    }

    /**
     * Checks run in order: an open more-words panel just closes; selected text, or an emoji stored
     * as a surrogate pair before the cursor, is removed with one DEL key event. Otherwise,
     * BanglaPhonetic.backtrack decides how many characters to delete and what text to put back.
     */
    fun handleBackspace(fromKey: Boolean) {
        if (isSuggestionsVisible) {
            showMoreSuggestions(false)
            return
        }
        val selectedText = currentInputConnection?.getSelectedText(0)
        if (!selectedText.isNullOrEmpty()) {
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            return
        }
        val text2char = currentInputConnection?.getTextBeforeCursor(2, 0) ?: ""
        // A DEL key event removes the whole pair, while a plain count could split the pair.
        if (text2char.length > 1 && Character.isSurrogatePair(text2char[0], text2char[1])) {
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            return
        }
        val backtrackedText = BanglaPhonetic.backtrack()
        currentInputConnection?.deleteSurroundingText(backtrackedText.first, 0)
        if (backtrackedText.second.isNotEmpty()) {
            currentInputConnection?.commitText(backtrackedText.second, 1)
        }
        updateAutoShift()
        updateSuggestions(false)
        updateCapsMode()
        deleteJob.cancel()
        // On a background thread the loop waits 200 ms, then deletes again every 40 ms while the
        // key is held. Holding for one second gives about (1000 − 200) / 40 = 20 repeats. Phonetic
        // state is cleared when the character before the cursor is blank.
        deleteJob = launch {
            var repeated = false
            withContext(Dispatchers.Default) {
                val lastChar = currentInputConnection?.getTextBeforeCursor(1, 0)?.trim()
                if (lastChar.isNullOrEmpty()) {
                    BanglaPhonetic.reset()
                }
                delay(200)
                // keep deleting while the key is held
                while (isDeleteKeyPressed) {
                    repeated = true
                    val backtracked = BanglaPhonetic.backtrack()
                    currentInputConnection?.deleteSurroundingText(backtracked.first, 0)
                    if (backtracked.second.isNotEmpty()) {
                        currentInputConnection?.commitText(backtracked.second, 1)
                    }
                    delay(40)
                }
            }
            // Suggestions, shift and layout are refreshed once after the repeats, not after each
            // one.
            if (repeated) {
                updateAutoShift()
                updateSuggestions()
                updateCapsMode()
                val lastChar = currentInputConnection?.getTextBeforeCursor(1, 0)?.trim()
                if (lastChar.isNullOrEmpty()) {
                    BanglaPhonetic.reset()
                }
            }
        }
        // A backspace key press also closes whatever sits in the fitted container.
        if (fromKey && kbDynamicContentFit.visibility == View.VISIBLE) {
            showMoreSuggestions(false)
        }
    }

    fun commitKeyText(keyCode: Int, codePoint: Int, text: CharSequence, deleteCount: Int = 0) {
        // Punctuation typed right after a space replaces that space: "hi " plus "." gives "hi.".
        if (KbLanguageRegistry.punctuationCodes.contains(codePoint) && getCodePointBeforeCursor() == 32) {
            currentInputConnection?.deleteSurroundingText(1, 0)
        }
        // deleteCount removes the characters that the phonetic engine replaces before the new text
        // goes in.
        currentInputConnection?.deleteSurroundingText(deleteCount, 0)
        currentInputConnection?.commitText(text, 1)
        // Space and enter end the current phonetic word.
        if (keyCode == 32 || keyCode == 10) {
            updateAutoShift()
            BanglaPhonetic.reset()
        }
        updateSuggestions(false)
        updateCapsMode()
    }

    fun handleKeyPress(keyCode: Int, text: CharSequence, isTap: Boolean) {
        // Backspace and enter are handled on press in onKeyTouch, so they are ignored here.
        if (keyCode == -5 || keyCode == 10) return
        when (keyCode) {
            31 -> {
                val shiftState = KeyboardDimens.shiftState
                // Each shift tap cycles 0 → 1 → 2 → 0.
                KeyboardDimens.shiftState = if (shiftState < 2) shiftState + 1 else 0
                setKeyboardLayout(KbLanguageRegistry.currentKeyboardId)
            }
            55021 -> {
                layoutEmojiView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                kbDynamicContentFull.removeAllViewsInLayout()
                kbDynamicContentFull.addView(layoutEmojiView)
                KeyboardDimens.showWithAnimation(kbDynamicContentFull)
                // The emoji panel builds a new adapter each time, starts on tab 0, and removes old
                // page listeners before adding one, so listeners do not pile up across openings.
                for (i in emojiViewTopTabs.indices) {
                    emojiViewTopTabs[i].setOnClickListener(EmojiTabClickListener(this, i))
                }
                emojiPagerAdapter = EmojiPagerAdapter(this)
                vPager.adapter = emojiPagerAdapter
                selectEmojiTab(0)
                ivIndicator.layoutParams.width = KeyboardDimens.screenWidth / 6
                vPager.clearOnPageChangeListeners()
                vPager.addOnPageChangeListener(TabPageChangeListener(this))
                layoutEmojiView.findViewById<ImageButton>(R.id.btn_emoji_space_bar).setOnClickListener {
                    commitKeyText(32, 32, " ")
                }
                layoutEmojiView.findViewById<ImageButton>(R.id.btn_emoji_close).setOnClickListener {
                    KeyboardDimens.hideWithAnimation(kbDynamicContentFull)
                }
                layoutEmojiView.findViewById<ImageButton>(R.id.btn_emoji_earse).setOnTouchListener(EmojiEraseTouchListener(this))
            }
            50000 -> setKeyboardLayout(KbLanguageRegistry.previousKeyboardId)
            // 50001 and 50002 act only on a tap, not when chosen from a popup.
            50001 -> if (isTap) setKeyboardLayout(114)
            50002 -> if (isTap) setKeyboardLayout(112)
            50003 -> {
                if (isTap) {
                    setKeyboardLayout(112)
                    // The hint shows until kb_instruction_swa is set to false. handleKeyTouch does
                    // that when a symbol is chosen from key 2488's popup.
                    if (AppContainer.getDataManager().cachePrefs.getBoolean("kb_instruction_swa", true)) {
                        val anchor = spaceKeyView
                        if (anchor != null) {
                            // Popup enter transitions exist from API 23 on.
                            if (Build.VERSION.SDK_INT >= 23) {
                                val slide = Slide()
                                slide.slideEdge = Gravity.TOP
                                popupWindowTooltip.enterTransition = slide
                            }
                            popTooltipView.measure(0, 0)
                            // Centers the tooltip over the space bar, shifted left by a fifth of
                            // its width and raised one key height, then 10 dp lower.
                            val offsetX = -anchor.width / 5
                            val offsetY = -anchor.height
                            val x = (anchor.width - popTooltipView.measuredWidth) / 2 + (anchor.left + offsetX)
                            val y = anchor.top + offsetY - popTooltipView.measuredHeight +
                                    AppContainer.getDataManager().dpToPx(10.0f).toInt()
                            popupWindowTooltip.showAtLocation(anchor, 0, x, y)
                        }
                    }
                }
            }
            55011 -> {
                // Remembers the layout before the jump, so key 50000 can go back to it. 55016 and
                // 55017 do not update it.
                KbLanguageRegistry.previousKeyboardId = KbLanguageRegistry.currentKeyboardId
                setKeyboardLayout(55011)
            }
            55012 -> setKeyboardLayout(55012)
            55014 -> showNumberLayout()
            55015 -> {
                KbLanguageRegistry.previousKeyboardId = KbLanguageRegistry.currentKeyboardId
                setKeyboardLayout(95)
            }
            55016 -> setKeyboardLayout(96)
            55017 -> setKeyboardLayout(95)
            else -> {
                var typedText = text
                var deleteCount = 0
                // The first code point of the text decides which Bangla layout comes next.
                val codePoint = Character.codePointAt(text.take(1), 0)
                when (KbLanguageRegistry.currentKeyboardId) {
                    111 -> {
                        // Layout 111 gets the last four characters and returns the text to commit
                        // plus how many characters before the cursor to replace.
                        val result = BanglaPhonetic.transliterateStep(text, getTextBeforeCursor())
                        typedText = result.first
                        deleteCount = result.second
                    }
                    112, 113, 114 -> {
                        val textBeforeCursor = currentInputConnection?.getTextBeforeCursor(12, 0) ?: ""
                        // The Bangla layouts join the key with up to 12 characters before the
                        // cursor. A consonant then brings up 113 and a vowel sign brings back 112.
                        // Other layouts commit the key text unchanged.
                        val result = BanglaPhonetic.combineWithLast(keyCode, text, textBeforeCursor)
                        typedText = result.first
                        deleteCount = result.second
                        if (BanglaPhonetic.getConsonantCodes().contains(codePoint)) {
                            if (KbLanguageRegistry.currentKeyboardId != 113) {
                                setKeyboardLayout(113)
                            }
                        } else if (BanglaPhonetic.getVowelSignCodes().contains(codePoint)) {
                            setKeyboardLayout(112)
                        }
                    }
                }
                commitKeyText(keyCode, codePoint, typedText, deleteCount)
            }
        }
    }

    /**
     * Fits the row to the models. Views past the model count are GONE and take no space; BLANK
     * keys are INVISIBLE and keep their slot. Labels are uppercased whenever shiftState is 1 or
     * more.
     */
    fun applyKeyLayout(keyRow: Array<CustomKeyView>, keyModels: Array<KeyModel>, heightFactor: Float) {
        val showNumberRow = preferences.getBoolean("pref_number_row", false)
        val showExtraRow = preferences.getBoolean("pref_extra_keys_enabled", false)
        // Picks one of four subscript variants from the two preferences: number row only 3, both
        // 0, extra keys only 1, neither 2. Every model's keySubscript needs at least four entries.
        val subscriptIndex = if (showNumberRow && !showExtraRow) 3
        else if (showNumberRow && showExtraRow) 0
        else if (!showNumberRow && showExtraRow) 1
        else 2
        val modelCount = keyModels.size
        for (i in keyRow.indices) {
            if (i < modelCount) {
                val layoutParams = keyRow[i].layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = (KeyboardDimens.screenWidth / 10 * heightFactor).toInt()
                layoutParams.horizontalWeight = keyModels[i].keyWeight
                keyRow[i].layoutParams = layoutParams
                if (keyModels[i].keyType != KeyType.BLANK) {
                    if (keyModels[i].keyId == 10) enterKeyView = keyRow[i]
                    if (keyModels[i].keyId == 32) spaceKeyView = keyRow[i]
                    val theKeyChar = if (KeyboardDimens.shiftState < 1) keyModels[i].keyMain
                    else keyModels[i].keyMain.uppercase(Locale.getDefault())
                    keyRow[i].visibility = View.VISIBLE
                    keyRow[i].setKeyInfo(keyModels[i].keyId, keyModels[i].keyType)
                    keyRow[i].setKeyText(theKeyChar, keyModels[i].keySubscript[subscriptIndex])
                    keyRow[i].setSubSymbol(keyModels[i].keySubSymbol)
                    // Returning true keeps the whole gesture on this key.
                    keyRow[i].setOnTouchListener { _, event ->
                        onKeyTouch(keyRow[i], event)
                        true
                    }
                    continue
                }
                keyRow[i].setKeyText("")
                keyRow[i].visibility = View.INVISIBLE
            } else {
                keyRow[i].visibility = View.GONE
            }
        }
    }

    /**
     * Finds the popup slot nearest the finger and highlights it. Entries are replaced because
     * PopKey is immutable.
     */
    fun forwardKeyTouch(event: MotionEvent) {
        if (!popupShowing) return
        for (i in 0 until popupKeys.size) {
            val pk = popupKeys[i]
            val distance = abs(event.rawX - popupKeys[i].position).toInt()
            popupKeys[i] = PopKey(pk.name, pk.serial, pk.id, pk.position, distance)
        }
        // with two popup rows, a finger above the upper half picks from the second candidate
        val startIndex = if (popupKeys.size > 5) {
            // Example: a 200 px tall popup with a 21 px gap gives 71. A finger at y = −80 over the
            // key then picks the second-nearest slot.
            val rowOffset = (popLayoutFull.measuredHeight / 4 + popupOffset).toFloat()
            if (event.y + rowOffset < 0) 1 else 0
        } else {
            0
        }
        // sortedBy is stable, so on a tie the slot that comes first in popupKeys wins.
        val selectedKey = popupKeys.sortedBy { it.fingerDX }[startIndex]
        for (id in popKeyIds) {
            if (id == selectedKey.id) {
                selectedPopupIndex = selectedKey.serial
                popupAllButtons[id].setBackgroundColor(ContextCompat.getColor(this, R.color.pop_text_select))
            } else {
                popupAllButtons[id].setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
            }
        }
    }

    /**
     * Sets keyHandled first so the tap commit on release is skipped. Copy and paste act at once.
     * The voice keys open the voice panel. Every other key builds the popup once per gesture, then
     * follows moves and commits on release.
     */
    fun handleKeyTouch(view: CustomKeyView, event: MotionEvent) {
        keyHandled = true
        if (view.getID() == 120) {
            vibrate()
            copySelection()
            return
        }
        if (view.getID() == 118) {
            vibrate()
            pasteFromClipboard()
            return
        }
        if (view.getID() != 55012 && view.getID() != 55011) {
            if (!popupShowing) {
                popupShowing = true
                popupWindowFull.dismiss()
                // Keys in the left half open the popup to the right of the key, and keys in the
                // right half open it to the left.
                val popupLeft = view.left < KeyboardDimens.screenWidth / 2
                val theKeyPopSymbol = view.subSymbol.toMutableList()
                if (view.theKeySubscriptValue.isNotEmpty()) {
                    // A one-digit subscript adds both its Bengali digit and the digit itself.
                    // single() throws when the subscript has more than one character.
                    if (Character.isDigit(view.theKeySubscriptValue.single())) {
                        theKeyPopSymbol.add(
                            mapPopupColumn(theKeyPopSymbol.size, popupLeft),
                            KbLanguageRegistry.toBengaliDigit(Integer.parseInt(view.theKeySubscriptValue))
                        )
                    }
                    theKeyPopSymbol.add(mapPopupColumn(theKeyPopSymbol.size, popupLeft), view.theKeySubscriptValue)
                }
                // Number keys outside layout 96 also offer the Bengali digit. Their actualText
                // must parse as an integer.
                if (KbLanguageRegistry.currentKeyboardId != 96 && view.keyType == KeyType.NUMBER) {
                    theKeyPopSymbol.add(
                        mapPopupColumn(theKeyPopSymbol.size, popupLeft),
                        KbLanguageRegistry.toBengaliDigit(Integer.parseInt(view.actualText.toString()))
                    )
                }
                // More than five symbols need the second row, aligned to the side the popup opens
                // on.
                if (theKeyPopSymbol.size <= 5) {
                    popLayoutFull.findViewById<ViewGroup>(R.id.group_8_14).visibility = View.GONE
                } else {
                    popLayoutFull.findViewById<ViewGroup>(R.id.group_8_14).visibility = View.VISIBLE
                    val kbPopupGroup14 = popLayoutFull.findViewById<View>(R.id.group_8_14) as LinearLayout
                    kbPopupGroup14.gravity = if (popupLeft) Gravity.START else Gravity.END
                }
                popKeyIds = getPopupKeyIds(theKeyPopSymbol.size, popupLeft)
                for (textView in popupAllButtons) {
                    textView.visibility = View.GONE
                }
                for (i in popKeyIds.indices) {
                    popupAllButtons[popKeyIds[i]].text = if (KeyboardDimens.shiftState > 0) {
                        theKeyPopSymbol[i].uppercase(Locale.getDefault())
                    } else {
                        theKeyPopSymbol[i]
                    }
                    popupAllButtons[popKeyIds[i]].visibility = View.VISIBLE
                    popupAllButtons[popKeyIds[i]].setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
                }
                popLayoutFull.measure(0, 0)
                // Left-half popups start at the key's left edge. If they would run past the screen
                // edge, they start two key widths further left. Right-half popups end at the key's
                // right edge.
                var x = if (popupLeft) view.left else view.right - popLayoutFull.measuredWidth
                if (popupLeft && popLayoutFull.measuredWidth > KeyboardDimens.screenWidth - x) {
                    x = view.left - view.width * 2
                }
                val y = view.top - popLayoutFull.measuredHeight - popupOffset
                popupWindowFull.showAtLocation(view, 0, x, y)

                popupKeys.clear()
                for (i in popKeyIds.indices) {
                    val textView = popupAllButtons[popKeyIds[i]]
                    // Center = column × slot width + half a slot + popup x. With 90 px slots, x =
                    // 100 and slot 9 (column 2): 180 + 45 + 100 = 325.
                    val popPosition = popKeyIds[i] % 7 * textView.measuredWidth + (textView.measuredWidth / 2 + x)
                    popupKeys.add(PopKey(textView.text, i, popKeyIds[i], popPosition, 0))
                }
                // Highlights a first slot for the press event right away.
                forwardKeyTouch(event)
            }

            when (event.action) {
                MotionEvent.ACTION_MOVE -> forwardKeyTouch(event)
                MotionEvent.ACTION_UP -> {
                    if (selectedPopupIndex < popupKeys.size) {
                        // The chosen symbol goes through handleKeyPress with isTap false, keyed by
                        // its first code point.
                        handleKeyPress(
                            Character.codePointAt(popupKeys[selectedPopupIndex].name.take(1), 0),
                            popupKeys[selectedPopupIndex].name,
                            false
                        )
                    }
                    // Choosing from key 2488 or key 46 stops that key's hint for good.
                    if (view.getID() == 2488) {
                        popupWindowTooltip.dismiss()
                        AppContainer.getDataManager().cachePrefs.edit().putBoolean("kb_instruction_swa", false).apply()
                    }
                    if (view.getID() == 46) {
                        popupWindowTooltip.dismiss()
                        AppContainer.getDataManager().prefs.edit().putBoolean("kb_instruction_fulstop", false).apply()
                    }
                    // popupShowing stays true until 20 ms after release, then the popup closes.
                    Handler().postDelayed({
                        popupShowing = false
                        popupWindowFull.dismiss()
                    }, 20L)
                }
            }
            return
        }
        startVoiceInput()
    }

    /**
     * Opens the voice panel: the long press on 55012 and 55011 ends here, and so does the toolbar's
     * mic button.
     */
    fun startVoiceInput() {
        layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_cmoji).visibility = View.GONE
        layoutVoiceInput.findViewById<ConstraintLayout>(R.id.group_voice_editor).visibility = View.VISIBLE
        layoutVoiceInput.layoutParams = ViewGroup.LayoutParams(-1, -1)
        kbDynamicContentFull.removeAllViewsInLayout()
        kbDynamicContentFull.addView(layoutVoiceInput)
        KeyboardDimens.showWithAnimation(kbDynamicContentFull)
        for (i in voiceCmojiButtons.indices) {
            if (i < voiceNaviEmojiPack.size) {
                voiceCmojiButtons[i].text = String(Character.toChars(voiceNaviEmojiPack[i]))
            }
            voiceCmojiButtons[i].setOnClickListener(EmojiKeyListener(this, i))
        }
        layoutVoiceInput.findViewById<ImageButton>(R.id.btn_speech_close).setOnClickListener {
            stopSpeechRecognition()
            KeyboardDimens.hideWithAnimation(kbDynamicContentFull)
        }
        layoutVoiceInput.findViewById<ImageButton>(R.id.btn_voice_symbol).setOnClickListener { toggleVoiceCmojiGroup() }
        layoutVoiceInput.findViewById<ImageButton>(R.id.btn_voice_enter).setOnClickListener { performEditorAction() }
        layoutVoiceInput.findViewById<ImageButton>(R.id.btn_voice_space_bar).setOnClickListener {
            commitKeyText(32, 32, " ")
        }
        layoutVoiceInput.findViewById<ImageButton>(R.id.btn_voice_backspace).setOnTouchListener(VoiceBackspaceTouchListener(this))
        // The stored voice language id, 111 by default, must be a key in the language map, or the
        // !! throws.
        layoutVoiceInput.findViewById<Button>(R.id.btn_speech_more_lang).text =
            KbLanguageRegistry.getLanguageMap()[AppContainer.getDataManager().prefs.getInt("voice_language", 111)]!!.displayName
        layoutVoiceInput.findViewById<Button>(R.id.btn_speech_more_lang).setOnClickListener(VoiceLanguageClickListener(this))
        layoutVoiceInput.findViewById<ToggleButton>(R.id.btn_speech_start_stop).setOnClickListener { toggleSpeechRecognition() }
    }

    /**
     * Starts the message editor from the service with the message's index and text, then checks
     * whether it came to the front.
     */
    fun openPreMsgEditor(index: Int, currentMsg: String) {
        val intent = Intent(this, ActivityPreMsgEditor::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("clip_id", index)
        intent.putExtra("clip_msg", currentMsg)
        startActivity(intent)
        showPermissionHint()
    }

    fun performEditorAction() {
        val ic = currentInputConnection
        if (ic != null) {
            val editorInfo = currentInputEditorInfo
            // Actions 2 to 7 go to the editor; anything else types a newline. With no EditorInfo,
            // −77 masks to 0x400000B3, which gives a newline. Set IME_FLAG_NO_ENTER_ACTION has the
            // same effect.
            when (val action = (editorInfo?.imeOptions ?: -77) and 0x400000ff) {
                2, 3, 4, 5, 6, 7 -> ic.performEditorAction(action)
                else -> ic.commitText("\n", 1)
            }
            // Only auto-shift runs afterwards; suggestions and caps mode are not refreshed.
            updateAutoShift()
        }
    }

    fun vibrate() {
        if (Build.VERSION.SDK_INT > 25) {
            // A 30 ms pulse. From API 26 it uses VibrationEffect with the default amplitude (−1).
            mVibrator.vibrate(VibrationEffect.createOneShot(30L, -1))
        } else {
            mVibrator.vibrate(30L)
        }
    }

    fun showPermissionHint() {
        // Runs 700 ms later. If KeyboardDimens.isAppInForeground reports false, a flag is stored
        // and an info panel replaces the full panel content.
        Handler().postDelayed({
            if (!KeyboardDimens.isAppInForeground(this, packageName)) {
                AppContainer.getDataManager().cachePrefs.edit().putBoolean("need_chinese_permission", true).apply()
                val layoutInfoMsg = layoutInflater.inflate(R.layout.layout_info_msg, LinearLayout(applicationContext), false)
                layoutInfoMsg.layoutParams = ViewGroup.LayoutParams(-1, -1)
                kbDynamicContentFull.removeAllViewsInLayout()
                kbDynamicContentFull.addView(layoutInfoMsg)
                KeyboardDimens.showWithAnimation(kbDynamicContentFull)
                // The message names the device maker, with its first letter capitalized, and the
                // app name.
                layoutInfoMsg.findViewById<TextView>(R.id.info_text).text = resources.getString(
                    R.string.setup_permission_1,
                    Build.MANUFACTURER.replaceFirstChar { if (it.isLowerCase()) it.uppercase() else it.toString() },
                    resources.getString(R.string.app_name)
                )
                layoutInfoMsg.findViewById<ImageView>(R.id.ibtn_info_msg_close).setOnClickListener {
                    KeyboardDimens.hideWithAnimation(kbDynamicContentFull)
                }
            }
        }, 700L)
    }

    /**
     * Only cancels. The recognizer stays allocated until the next start or onDestroy.
     */
    fun stopSpeechRecognition() {
        layoutVoiceInput.findViewById<ToggleButton>(R.id.btn_speech_start_stop).isChecked = false
        layoutVoiceInput.findViewById<ImageView>(R.id.dancing_with_speech).clearColorFilter()
        speechRecognizer?.cancel()
    }

    /**
     * Where to insert an extra symbol. Left popups put it at the front, next to the key. Right
     * popups map sizes 4–13 to positions 2–6, so a list of 5 gets it at index 2, and smaller lists
     * append it.
     */
    fun mapPopupColumn(index: Int, isLeft: Boolean): Int {
        return if (isLeft) 0
        else when (index) {
            4, 5 -> 2
            6, 7 -> 3
            8, 9 -> 4
            10, 11 -> 5
            12, 13 -> 6
            else -> index
        }
    }

    fun getTextBeforeCursor(): CharSequence {
        // Only four characters before the cursor, or "" without a connection.
        return currentInputConnection?.getTextBeforeCursor(4, 0) ?: ""
    }

    fun handleCursorMove(direction: Direction) {
        val keyCode: Int
        when (direction) {
            Direction.LEFT -> {
                // Flag 1 is InputConnection.GET_TEXT_WITH_STYLES. A move that has no text on that
                // side is dropped, unless text is selected.
                if (currentInputConnection?.getTextBeforeCursor(1, 1).isNullOrEmpty() &&
                    currentInputConnection?.getSelectedText(0).isNullOrEmpty()
                ) return
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT
            }
            Direction.RIGHT -> {
                if (currentInputConnection?.getTextAfterCursor(1, 1).isNullOrEmpty() &&
                    currentInputConnection?.getSelectedText(0).isNullOrEmpty()
                ) return
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT
            }
            Direction.UP -> {
                if (currentInputConnection?.getTextBeforeCursor(1, 1).isNullOrEmpty() &&
                    currentInputConnection?.getSelectedText(0).isNullOrEmpty()
                ) return
                keyCode = KeyEvent.KEYCODE_DPAD_UP
            }
            Direction.DOWN -> {
                if (currentInputConnection?.getTextAfterCursor(1, 1).isNullOrEmpty() &&
                    currentInputConnection?.getSelectedText(0).isNullOrEmpty()
                ) return
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN
            }
            else -> return
        }
        sendCursorKey(keyCode)
    }

    /**
     * Maps a symbol count to popup slots. Up to five fill the first row. More are split between
     * slots 0–6 and 7–13, and right-side odd counts move the lower row one slot right. For 7: left
     * gives 0–3 and 7–9, right gives 0–3 and 8–10. Other counts, 0 and 1 included, give slot 0
     * alone.
     */
    fun getPopupKeyIds(index: Int, isLeft: Boolean): IntArray {
        return when (index) {
            2 -> intArrayOf(0, 1)
            3 -> intArrayOf(0, 1, 2)
            4 -> intArrayOf(0, 1, 2, 3)
            5 -> intArrayOf(0, 1, 2, 3, 4)
            6 -> intArrayOf(0, 1, 2, 7, 8, 9)
            7 -> if (isLeft) intArrayOf(0, 1, 2, 3, 7, 8, 9) else intArrayOf(0, 1, 2, 3, 8, 9, 10)
            8 -> intArrayOf(0, 1, 2, 3, 7, 8, 9, 10)
            9 -> if (isLeft) intArrayOf(0, 1, 2, 3, 4, 7, 8, 9, 10) else intArrayOf(0, 1, 2, 3, 4, 8, 9, 10, 11)
            10 -> intArrayOf(0, 1, 2, 3, 4, 7, 8, 9, 10, 11)
            11 -> if (isLeft) intArrayOf(0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11) else intArrayOf(0, 1, 2, 3, 4, 5, 8, 9, 10, 11, 12)
            12 -> intArrayOf(0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12)
            13 -> if (isLeft) intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12) else intArrayOf(0, 1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13)
            14 -> intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
            else -> intArrayOf(0)
        }
    }

    // in selection mode the key is sent with shift held to extend the selection
    fun sendCursorKey(keyCode: Int) {
        if (isSelectionMode) {
            // Shift goes down before the arrow and up after it, so the editor sees a shifted
            // arrow.
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT))
        } else {
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
            currentInputConnection?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        }
    }

    /**
     * With an empty word, the toolbar shows settings unless forceShow is set. Otherwise the
     * suggestion strip shows and a new lookup replaces any running one.
     */
    fun updateSuggestions(forceShow: Boolean = false) {
        if (!isSuggestionsEnabled) return
        val contextText = getContextText()
        if (contextText.isEmpty() && !forceShow) {
            groupOfSettings.visibility = View.VISIBLE
            groupOfFixedSuggestions.visibility = View.GONE
        } else {
            groupOfFixedSuggestions.visibility = View.VISIBLE
            groupOfSettings.visibility = View.GONE
            suggestionJob.cancel()
            suggestionJob = launch {
                // The query runs on the IO dispatcher. The block returns the suggestions field as
                // it stands after the query.
                val words = withContext(Dispatchers.IO) { SuggestionQueryCoroutine(this@SmartKeyboard, false, contextText).invokeSuspend(); suggestions }
                suggestions = words
                // Buttons with no matching word get empty text.
                for (i in fixedSuggestionButtons.indices) {
                    if (i < words.size) {
                        fixedSuggestionButtons[i].text = words[i].word
                        fixedSuggestionButtons[i].setOnClickListener { commitSuggestionText(words[i].word) }
                    } else {
                        fixedSuggestionButtons[i].text = ""
                    }
                }
            }
        }
    }

    fun playKeyFeedback(keyCode: Int) {
        if (preferences.getBoolean("pref_key_sound", false)) {
            // Backspace, enter and space get their own system sounds; every other key gets the
            // standard one, at soundVolume.
            val effect = when (keyCode) {
                -5 -> AudioManager.FX_KEYPRESS_DELETE
                10 -> AudioManager.FX_KEYPRESS_RETURN
                32 -> AudioManager.FX_KEYPRESS_SPACEBAR
                else -> AudioManager.FX_KEYPRESS_STANDARD
            }
            mAudioManager.playSoundEffect(effect, soundVolume)
        }
        if (preferences.getBoolean("pref_key_vibration", false)) {
            vibrate()
        }
    }

    fun updateMoreWordsVisibility(wordCount: Int) {
        // The first wordCount views show and the rest are GONE, so hidden ones take no space.
        for (i in moreWordViews.indices) {
            moreWordViews[i].visibility = if (i < wordCount) View.VISIBLE else View.GONE
        }
    }

    fun selectEmojiTab(index: Int) {
        vPager.currentItem = index
        for (i in emojiViewTopTabs.indices) {
            // Tabs 0 to 5 show, with the selected one fully opaque (255) and the others at 120;
            // tabs 6 and 7 are hidden.
            if (i < 6) {
                emojiViewTopTabs[i].visibility = View.VISIBLE
                emojiViewTopTabs[i].imageAlpha = if (i == index) 255 else 120
            } else {
                emojiViewTopTabs[i].visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling job also cancels the children launched from it. The other jobs are cancelled
        // directly as well.
        job.cancel()
        suggestionJob.cancel()
        deleteJob.cancel()
        longPressJob.cancel()
        speechRecognizer?.destroy()
    }

    override fun onUpdateCursorAnchorInfo(cursorAnchorInfo: CursorAnchorInfo?) {
        super.onUpdateCursorAnchorInfo(cursorAnchorInfo)
        val newCursorPosition = cursorAnchorInfo?.selectionStart ?: 0
        // A jump of more than two positions, from 10 to 15 for example, starts a new phonetic
        // word, while 10 to 11 does not. A null info counts as position 0.
        if (lastCursorPosition != 0 && abs(lastCursorPosition - newCursorPosition) > 2) {
            BanglaPhonetic.reset()
        }
        lastCursorPosition = newCursorPosition
    }

    /**
     * Reads one character before the cursor and returns its code point, or 0 when there is no text
     * or no connection.
     */
    fun getCodePointBeforeCursor(): Int {
        val textBeforeCursor = currentInputConnection?.getTextBeforeCursor(1, 0) ?: ""
        return if (textBeforeCursor.isNotEmpty()) Character.codePointAt(textBeforeCursor, 0) else 0
    }

    /**
     * One shown popup slot: its text, its index in popupKeys, its slot in popupAllButtons, its
     * center x, and the finger's distance from it at the last move.
     */
    data class PopKey(
        val name: CharSequence,
        val serial: Int,
        val id: Int,
        val position: Int,
        val fingerDX: Int
    )
}
