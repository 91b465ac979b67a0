/*
 * Runs an Android input method that shows a keyboard under a row of font-style tabs, with an emoji
 * panel and overlays that help the user switch keyboards. onCreate loads the word separators and
 * the input method manager, and onInitializeInterface builds the three Keyboard layouts that
 * buildKeyboardView uses when onCreateInputView inflates the container. onStartInput picks the
 * alphabet or symbols layout from the editor's input class and refreshes shift state. Key input
 * arrives through onKey and onText, which commit text to the current input connection.
 * FontStyleManager holds the chosen style; while that style is upside down, commits and deletes
 * move the cursor so text grows leftward.
 */
package com.zalreren.keyboard.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.os.IBinder
import android.text.InputType
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.compat.util.EmojiAdapter
import androidx.compat.util.EmojiCategories
import androidx.compat.util.EmojiProcessor
import androidx.compat.util.FontStyle
import androidx.compat.util.FontStyleManager
import androidx.compat.util.ServiceSetup
import androidx.compat.util.StringUtils
import androidx.compat.util.ThemeManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.keyboard.cool.`fun`.theme.R

class FontsInputMethodService: InputMethodService(), KeyboardView.OnKeyboardActionListener {

  /**
   * Root view that buildKeyboardView inflates and onCreateInputView returns; it is null until
   * then, so the setup methods that reach into it either check it or assert it non-null.
   */
  var fontContainer   :ConstraintLayout         ? = null
  var keyboardView      :FontsKeyboardView              ? = null
  var shareButton       :Button                         ? = null
  /**
   * Filled from the word_separators string resource in onCreate; isWordSeparator checks key codes
   * against it.
   */
  lateinit var wordSeparators    :String
  lateinit var inputMethodManager:InputMethodManager
  /**
   * The three layouts are built in onInitializeInterface. currentKeyboard points at the one on
   * screen, or at the one onStartInput chose before the view exists.
   */
  var alphabetKeyboard  :Keyboard             ? = null
  var currentKeyboard   :Keyboard                       ? = null
  var symbolsKeyboard   :Keyboard                       ? = null
  var symbolsShiftKeyboard:Keyboard                     ? = null
  /**
   * One entry per FontStyleManager style, in tab order; selectFont walks the whole list to recolor
   * every tab.
   */
  var fontButtons       :ArrayList<Pair<FontStyle,Button>> = arrayListOf()
  lateinit var horizontalScrollView:HorizontalScrollView
  var emojiLayout          :LinearLayout?         = null
  lateinit var keyboardSwitchOverlay:ConstraintLayout
  lateinit var keyboardSwitchButton:Button
  /**
   * Time in milliseconds of the last single shift press; it is reset to 0 when caps lock toggles,
   * so the next press starts a new pair.
   */
  var lastShiftClickTime= 0L
  /**
   * While true, updateShiftState keeps the alphabet shifted whatever the cursor caps mode says.
   */
  var capsLock:Boolean = false

  // A second shift press within 400 ms (or any press while caps lock is on) toggles caps lock.
  fun toggleCapsLock() {
    // Example: a press at 1000 ms stores 1000; a press at 1300 ms passes 1400 > 1300, so caps lock
    // turns on and the time resets; a later press at 2000 ms turns it off because capsLock is
    // true.
    val time = System.currentTimeMillis()
    if (lastShiftClickTime + 400 > time || capsLock) {
      capsLock = !capsLock
      lastShiftClickTime = 0
    } else {
      lastShiftClickTime = time
    }
  }

  /**
   * Keeps the field and the view in step; before onCreateInputView the view is null and only the
   * field changes.
   */
  fun switchKeyboard(keyboard: Keyboard) {
    currentKeyboard = keyboard
    keyboardView?.keyboard = keyboard
  }

  /**
   * Acts only while the alphabet layout is the view's keyboard, so the symbol layouts are never
   * shifted here.
   */
  fun updateShiftState(editorInfo: EditorInfo?) {
    editorInfo?.also { attribute ->
      val latinKeyboard = alphabetKeyboard
      if (latinKeyboard != null && keyboardView != null && latinKeyboard === keyboardView?.keyboard) {
        // getCursorCapsMode returns non-zero where the editor wants a capital at the cursor, such
        // as the start of a field that capitalizes sentences; a TYPE_NULL editor gives 0.
        val caps =
            if (currentInputEditorInfo != null && currentInputEditorInfo.inputType != InputType.TYPE_NULL)
              currentInputConnection.getCursorCapsMode(attribute.inputType)
            else 0

        alphabetKeyboard?.setShifted(capsLock || caps != 0)
      }
    }
  }
  /**
   * Builds one five-column GridView page per emoji category and puts them on the ViewPager, then
   * shows the emoji layout with back hiding it and delete running handleBackspace; all pages are
   * rebuilt on every call.
   */
  fun buildEmojiPanel(inputConnection: InputConnection) {

    val pager = fontContainer!!.findViewById<ViewPager>(R.id.vp)
    val views = arrayOfNulls<GridView>(EmojiCategories.ARRAYS.size)

    val closeListener = View.OnClickListener {
        emojiLayout!!.visibility = View.GONE
    }
    for (i in EmojiCategories.ARRAYS.indices) {
      val emojiList = EmojiCategories.getEmoji(this,i)
      val gridView = GridView(this)
      val adapter = EmojiAdapter(this,emojiList)
      gridView.numColumns = 5
      gridView.verticalSpacing = 50
      gridView.stretchMode = GridView.STRETCH_COLUMN_WIDTH
      gridView.cacheColorHint = 0
      gridView.setPadding(2, 2, 2, 2)
      gridView.setBackgroundResource(android.R.color.transparent)
      gridView.setSelector(android.R.color.transparent)
      gridView.isVerticalScrollBarEnabled = false
      gridView.gravity = Gravity.CENTER
      gridView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
      gridView.adapter = adapter
      // Commits the chosen emoji through EmojiProcessor.process with the cursor placed after it.
      gridView.setOnItemClickListener { _, _, position, _ ->
        inputConnection.commitText(EmojiProcessor.process(emojiList[position]), 1)
      }
      views[i] = gridView
    }
    // Every index in EmojiCategories.ARRAYS.indices was filled by the loop, so requireNoNulls does
    // not throw here.
    pager.adapter = GridPagerAdapter(views.requireNoNulls())

    // The layout is made visible on each call; hideWindow sets it to GONE again.
    emojiLayout = fontContainer!!.findViewById(R.id.ll_emoji)
    emojiLayout!!.isClickable = true
    emojiLayout!!.visibility = View.VISIBLE
    fontContainer!!.findViewById<View>(R.id.iv_back).setOnClickListener(closeListener)
    fontContainer!!.findViewById<View>(R.id.iv_del).setOnClickListener{
      handleBackspace()
    }
  }
  /**
   * Highlights the tab whose font equals the argument, resets every other tab to the normal
   * colors, scrolls the highlighted tab into view, then makes the font current through
   * FontStyleManager.
   */
  fun selectFont(font:FontStyle,scrollToSelectedFont:Boolean){
    fontButtons.forEach {
      if(it.first == font) {
        it.second.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorKeySelected))
        it.second.setTextColor(resources.getColor(R.color.colorKeyTextSelected))
        // When the tab starts at or right of the scroll position, the row scrolls only if the
        // tab's right edge is past the visible end. Example: width 1000, scrollX 0, right edge
        // 1300 gives a difference of 300, so the row scrolls to 420 and leaves 120 px beyond the
        // tab.
        if(horizontalScrollView.scrollX <= it.second.left){
          if(horizontalScrollView.scrollX + horizontalScrollView.width < it.second.right) {
            val difference =
                it.second.right - horizontalScrollView.width
            if (scrollToSelectedFont) {
              horizontalScrollView.smoothScrollTo(difference + 120, 0)
            } else {
              horizontalScrollView.scrollTo(difference + 120, 0)
            }
          }
        }else{
          if(scrollToSelectedFont){
            horizontalScrollView.smoothScrollTo(it.second.left - 90, 0)
          }else{
            horizontalScrollView.scrollTo(it.second.left - 90, 0)
          }
        }
      }else{
        it.second.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorKeyBackground))
        it.second.setTextColor(resources.getColor(R.color.colorKeyText))
      }
    }
    FontStyleManager.choose(font)
  }
  // Expands or collapses the notification panel through the hidden StatusBarManager API.
  @SuppressLint("PrivateApi", "WrongConstant")
  fun toggleStatusBar(toggle: Boolean) {
    try {
      // From API 17 the panel methods are expandNotificationsPanel and collapsePanels; older
      // versions use expand and collapse. Any reflection failure is printed and ignored.
      val service = getSystemService("statusbar")
      var methodName: String
      if (toggle) {
        methodName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) "expandNotificationsPanel" else "expand"
      } else {
        methodName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) "collapsePanels" else "collapse"
      }

      val statusbarManager = Class.forName("android.app.StatusBarManager")
      val method = statusbarManager.getMethod(methodName)
      method.invoke(service)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  /**
   * Compares the key code as a single character; for example code 32 matches only if the resource
   * string contains a space.
   */
  fun isWordSeparator(primaryCode: Int): Boolean = wordSeparators.contains(primaryCode.toChar().toString())
  /**
   * Token of the input method's window, passed to the InputMethodManager calls in
   * switchInputMethod.
   */
  fun getWindowToken(): IBinder? = window?.window?.attributes?.token
  /**
   * Sends a down event and then an up event, so the editor sees one complete key press.
   */
  fun sendKeyPress(keyCode: Int) {
    currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
  }
  fun handleBackspace() {
    // In upside-down mode onKey leaves the cursor before the last typed character, so stepping
    // right first lets DEL remove that character.
    if(FontStyleManager.currentStyle.isUpsideDown){
      currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
      currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
    }
    sendKeyPress(KeyEvent.KEYCODE_DEL)
    currentInputEditorInfo.also { updateShiftState(it) }
  }
  /**
   * Tries four routes in order: the service's own switching on Android P and later, the
   * InputMethodManager when that route is unavailable, an on-screen hint overlay when a navigation
   * bar is shown, and otherwise a hint whose button opens the notification panel.
   */
  fun switchInputMethod() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && shouldOfferSwitchingToNextInputMethod()) {
        switchToNextInputMethod(false)
      }else if (inputMethodManager.shouldOfferSwitchingToNextInputMethod(getWindowToken())) {
        inputMethodManager.switchToNextInputMethod(getWindowToken(), false)
      }  else  if(hasNavigationBar()){
        setupKeyboardSwitchOverlay()
      }else{
        setupKeyboardSwitchNotification()
      }
  }
  fun toggleShift() {
    if (alphabetKeyboard != null && symbolsKeyboard != null && symbolsShiftKeyboard != null) {
      if (keyboardView?.keyboard == alphabetKeyboard) {
        toggleCapsLock()

        // Example: unshifted with one press gives capsLock false and !isShifted true, so the
        // keyboard shifts; a quick second press sets capsLock and it stays shifted; the next press
        // clears capsLock while isShifted is true, so it unshifts.
        keyboardView?.setShifted(capsLock || keyboardView != null && !keyboardView!!.isShifted)
      }else if (currentKeyboard === symbolsKeyboard) {
        // On the symbol layouts, shift swaps between the plain and the shifted page and sets both
        // pages' shifted flags to match.
        symbolsKeyboard?.setShifted(true)
        switchKeyboard(symbolsShiftKeyboard!!)
        symbolsShiftKeyboard?.setShifted(true)
      }else if (currentKeyboard === symbolsShiftKeyboard) {
        symbolsKeyboard?.setShifted(false)
        switchKeyboard(symbolsKeyboard!!)
        symbolsShiftKeyboard?.setShifted(false)
      }
    }
  }

  // A gap between the real and the usable display size means a navigation bar is shown.
  fun hasNavigationBar(): Boolean {
    // If the service is not a WindowManager, a bar is assumed, which sends switchInputMethod to
    // the overlay route.
    val systemService = getSystemService(Context.WINDOW_SERVICE)
    if (systemService !is WindowManager) {
      return true
    }
    val defaultDisplay = systemService.defaultDisplay
    val outRealSize = DisplayMetrics()
    defaultDisplay.getRealMetrics(outRealSize)
    val realHeight = outRealSize.heightPixels
    val realWidth = outRealSize.widthPixels
    val outSize = DisplayMetrics()
    defaultDisplay.getMetrics(outSize)
    // Example: a real height of 2340 and a usable height of 2210 differ by 130, which is over 125,
    // so the result is true; gaps of 125 px or less count as no bar.
    return realWidth - outSize.widthPixels > 125 || realHeight - outSize.heightPixels > 125
  }

  /**
   * Does nothing before the view exists; it runs on every view build and every onStartInput, so a
   * newly applied ThemeManager picture appears in the next field.
   */
  fun applyKeyboardBackground(){
    if(fontContainer != null){
      fontContainer!!.findViewById<LinearLayout>(R.id.container_keyboard_linear_layout).setBackgroundResource(ThemeManager.getAppliedPicture(this))
    }
  }

  fun buildKeyboardView(){
    // Inflated without a parent; the framework attaches it when onCreateInputView returns it.
    fontContainer = layoutInflater.inflate(R.layout.container, null) as ConstraintLayout
    keyboardView = fontContainer?.findViewById(R.id.keyboard_view)
    keyboardView?.setOnKeyboardActionListener(this)
    keyboardView?.isPreviewEnabled = false
    applyKeyboardBackground()
    val fontTabs = fontContainer?.findViewById<View>(R.id.fonts_tabs_linear_layout) as LinearLayout
    horizontalScrollView = fontContainer!!.findViewById(R.id.horizontal_scroll_view)
    // The share button is the first child of the tab row, ahead of the font tabs; setupShareButton
    // sets its text and action for the current editor.
    shareButton = Button(this)
    shareButton?.isAllCaps            = false
    shareButton?.backgroundTintList   = ColorStateList.valueOf(resources.getColor(R.color.colorKeyBackground))
    shareButton?.layoutParams         = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    shareButton?.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
    setupShareButton()
    fontTabs.addView(shareButton)
    // One tab per style, in FontStyleManager.styles order; a click selects the style and redraws
    // every key so the view repaints with it.
    for (font in FontStyleManager.styles){
      val button = Button(this)
      button.isAllCaps = false
      val padding = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,
              10f,
              resources.displayMetrics
      ).toInt()
      // Bottom padding is 10 dp scaled by font.paddingScale; a factor of 0.5 gives 5 dp.
      button.setPadding(padding,0,padding,(padding * font.paddingScale).toInt())
      button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT)
      // Text size is 16 sp scaled by font.textScale.
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP,font.textScale * 16f)
      button.text = font.label
      button.setOnClickListener {
        button.isSelected = true
        selectFont(font,true)
        keyboardView?.invalidateAllKeys()
      }
      fontButtons.add(Pair(font,button))
      fontTabs.addView(button)
    }
    // Needs onInitializeInterface to have run first; the framework calls it before
    // onCreateInputView. The layout that onStartInput picked for the editor comes first.
    switchKeyboard(currentKeyboard ?: alphabetKeyboard!!)
    // Scrolls without animation to the button for the font from FontStyleManager.savedStyle.
    selectFont(FontStyleManager.savedStyle,false)
  }

  /**
   * When the editor's package name matches one fixed package, the button commits a fixed handle;
   * otherwise it commits a fixed line of text. It runs again from onStartInput, so the choice
   * follows the editor in use.
   */
  fun setupShareButton(){
    if(shareButton != null) {
      if (StringUtils.equalsOptionalCase(currentInputEditorInfo.packageName, "com.instagram.android", true)) {
        shareButton?.text = "@sample_handle"
        shareButton?.setOnClickListener {
          currentInputConnection.commitText("@sample_handle", 1)
        }
      } else {
        shareButton?.text = "Share App"
        shareButton?.setTextColor(resources.getColor(R.color.colorKeyText))
        shareButton?.setOnClickListener {
          currentInputConnection.commitText(
              "Fonts for Android and iPhone  - www.sample-app.example",
              1
          )
        }
      }
    }
  }

  /**
   * Shows the hint overlay: tapping the overlay hides it, and its button expands the notification
   * panel through toggleStatusBar before hiding the overlay.
   */
  fun setupKeyboardSwitchNotification(){
    if(fontContainer != null) {
      keyboardSwitchOverlay =
          fontContainer!!.findViewById(R.id.keyboard_switch_notification_overlay)
      keyboardSwitchOverlay.visibility = View.VISIBLE
      keyboardSwitchOverlay.setOnClickListener {
        it.visibility = View.INVISIBLE
      }
      keyboardSwitchButton =
          fontContainer!!.findViewById(R.id.keyboard_switch_notification_button)
      keyboardSwitchButton.setOnClickListener {
        toggleStatusBar(true)
        keyboardSwitchOverlay.visibility = View.INVISIBLE
      }
    }
  }
  /**
   * Shows the navigation-bar hint, which a tap dismisses.
   */
  fun setupKeyboardSwitchOverlay(){
    if(fontContainer != null) {
      keyboardSwitchOverlay = fontContainer!!.findViewById(R.id.keyboard_switch_overlay)
      keyboardSwitchOverlay.visibility = View.VISIBLE
      keyboardSwitchOverlay.setOnClickListener {
        it.visibility = View.INVISIBLE
      }
    }
  }

  /**
   * Sends each key code to its handler: -101 switches input method, -102 opens the emoji panel,
   * and codes the branches do not match are committed as a character. Nothing happens without an
   * input connection.
   */
  override fun onKey(primaryCode: Int, keyCodes: IntArray?) {

    val inputConnection = currentInputConnection
    if(inputConnection == null){
      return
    }
    if (primaryCode == Keyboard.KEYCODE_DELETE) {
      handleBackspace()
    } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
      toggleShift()
    } else if (primaryCode == Keyboard.KEYCODE_DONE) {
      sendKeyPress(KeyEvent.KEYCODE_ENTER)
    } else if (primaryCode == -101) {
      switchInputMethod()
    } else if (primaryCode == -102) {
      buildEmojiPanel(inputConnection)
    } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
      // Mode change goes from either symbols layout back to the alphabet, and from any other
      // layout to the unshifted symbols page.
      val keyboard = keyboardView?.keyboard
      if (keyboard != null && (keyboard === symbolsKeyboard || keyboard === symbolsShiftKeyboard)) {
        val latinKeyboard = alphabetKeyboard
        if (latinKeyboard != null) {
          switchKeyboard(latinKeyboard)
          return
        }
      }
      if (symbolsKeyboard != null) {
        symbolsKeyboard?.setShifted(false)
        switchKeyboard(symbolsKeyboard!!)
      }
    } else if (primaryCode == 10) {
      // 10 is the newline character code.
      sendKeyPress(KeyEvent.KEYCODE_ENTER)
    } else {
      inputConnection.commitText(primaryCode.toChar().toString(), 1)
      // When the current style is upside down, the cursor steps back one place after each commit,
      // so the next character lands before the one just typed and the text builds up right to left.
      if(FontStyleManager.currentStyle.isUpsideDown){
        inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        inputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
      }
      // After a separator such as a space, shift state is refreshed so the editor's caps mode can
      // shift the alphabet again.
      if (isWordSeparator(primaryCode)) {
        updateShiftState(currentInputEditorInfo)
      }
    }
  }

  override fun onPress(primaryCode: Int) {
  }

  override fun onRelease(primaryCode: Int) {

  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    return super.onStartCommand(intent, flags, startId)
  }

  /**
   * The share button and the background are refreshed for every new field, even before the view
   * exists.
   */
  override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
    super.onStartInput(attribute, restarting)
    setupShareButton()
    applyKeyboardBackground()
    if (attribute != null) {
      // The input class picks the layout: date, number and phone fields start on the symbols layout.
      when (attribute.inputType and InputType.TYPE_MASK_CLASS) {
        InputType.TYPE_CLASS_TEXT -> {
          updateShiftState(attribute)
          // Only the field is set here; switchKeyboard below applies it, and if the view does not
          // exist yet buildKeyboardView picks it up later.
          currentKeyboard = alphabetKeyboard
        }
        InputType.TYPE_CLASS_DATETIME -> {
          currentKeyboard = symbolsKeyboard
        }
        InputType.TYPE_CLASS_NUMBER -> {
          currentKeyboard = symbolsKeyboard
        }
        InputType.TYPE_CLASS_PHONE -> {
          currentKeyboard = symbolsKeyboard
        }
        else -> {
          currentKeyboard = alphabetKeyboard
          updateShiftState(attribute)
        }
      }
      currentKeyboard?.let { switchKeyboard(it) }
      // Runs after the switch because updateShiftState only acts when the alphabet is the view's
      // keyboard, so the earlier calls do nothing when another layout was showing.
      updateShiftState(attribute)
    }
  }

  /**
   * Commits multi-character key output; in upside-down mode the cursor steps left once per chunk,
   * whatever its length.
   */
  override fun onText(text: CharSequence?) {
    val currentInputConnection = currentInputConnection ?: return

    currentInputConnection.commitText(text, 1)
    if(FontStyleManager.currentStyle.isUpsideDown){
      currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
      currentInputConnection.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
    }
    updateShiftState(currentInputEditorInfo)
  }

  override fun swipeDown() {

  }

  override fun swipeLeft() {

  }

  override fun swipeRight() {

  }

  override fun swipeUp() {
  }

  /**
   * Builds the layouts from XML resources; the framework runs this before onCreateInputView, which
   * depends on alphabetKeyboard being set.
   */
  override fun onInitializeInterface() {
    super.onInitializeInterface()
    alphabetKeyboard = Keyboard(this, R.layout.keyboard_layout)
    symbolsKeyboard = Keyboard(this, R.layout.symbols)
    symbolsShiftKeyboard = Keyboard(this, R.layout.symbols_shift)
  }
  /**
   * Each call inflates a fresh container through buildKeyboardView and returns it.
   */
  override fun onCreateInputView(): View {
    buildKeyboardView()
    return fontContainer!!
  }



  /**
   * The lateinit fields are set here, before super.onCreate, because onKey and switchInputMethod
   * read them.
   */
  override fun onCreate() {
    FontStyleManager.setup()
    wordSeparators          = resources.getString(R.string.word_separators)
    ServiceSetup(this)
    inputMethodManager      = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    super.onCreate()
  }

  /**
   * Hiding the window also closes the emoji panel, so the keyboard opens without it next time.
   */
  override fun hideWindow() {
    super.hideWindow()
    emojiLayout?.visibility = View.GONE
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
  }

  /**
   * Pages are fixed GridViews: instantiateItem adds the view and returns it as the page key, and
   * destroyItem removes it, so each view is kept and added again when its page returns.
   */
  inner class GridPagerAdapter(private val pageViews: Array<GridView>) : PagerAdapter(){
    override fun getCount(): Int {
      return pageViews.size
    }
    override fun getItemPosition(`object`: Any): Int {
      return super.getItemPosition(`object`)
    }
    /**
     * Uses the PagerAdapter overloads that take a plain View container, cast to the ViewPager.
     */
    override fun instantiateItem(container: View, position: Int): Any {
      (container as ViewPager).addView(pageViews[position])
      return pageViews[position]
    }
    override fun destroyItem(container: View, position: Int, `object`: Any) {
      (container as ViewPager).removeView(pageViews[position])
    }
    /**
     * The page object returned by instantiateItem is the GridView itself, so identity comparison
     * matches page to view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      return view === `object`
    }
  }
}
