/*
 * Lets the user pick a theme and related display options, then applies and reports the choice.
 * onCreate loads the current values from default shared preferences and launch extras into one
 * observable ThemeSettings, which the color grid, the appearance page binding and the optional
 * preview view all read and write. Changes to the theme key or light/dark mode are debounced
 * through applyThemeRunnable, which saves them and recreates the activity so the new theme takes
 * effect. On back or up, sendThemeChangedBroadcast compares the final settings with the initial
 * values that createIntent put in the intent and sends a local broadcast of whatever differs.
 */
package com.lorvonix.tools.themes.settings.preference

import insets.WindowInsetsUtils
import screen.InsetsProvider
import com.lorvonix.tools.BR
import app.prompts.DimenIds
import app.prompts.IntegerIds
import app.prompts.LayoutIds
import app.prompts.SdkCheck
import app.prompts.TextIds
import app.prompts.ViewIdsExtra
import choices.ChoiceCounter
import bindings.ActivityThemePreferenceBinding
import bindings.ActivityThemePreferenceAppearanceTabBinding
import dialogs.ThemeDialogManager
import dialogs.ThemeDialogs
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import utils.ThemeKeyUtils
import androidx.core.app.ActivityCompat
import themesettings.ColorRecyclerAdapter
import themesettings.GridSpacingDecoration
import themesettings.ThemeDialog
import themesettings.ThemeSettings
import themedview.IThemedView
import preview.DefaultPreviewView
import theme.ThemeFixedActivity
import pro.ProFeatureDialog
import highlight.TextHighlighter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ThemePreferenceActivity : ThemeFixedActivity(),
    ThemeDialogs.Listener {

    /**
     * Set once in onCreate and read with !! everywhere after, so nothing may touch it before
     * setContentView runs.
     */
    private var binding: ActivityThemePreferenceBinding? = null
    /**
     * Reassigned every time createColorRecycler runs, including each time the pager re-creates its
     * first page; onSaveInstanceState reads its layout manager state.
     */
    private lateinit var mColorRecycler: RecyclerView

    /**
     * Created in onCreate before any view that uses it; the same instance is handed to the color
     * adapter, the activity binding and the appearance tab binding, so a change made anywhere is
     * seen by all.
     */
    private var settings: ThemeSettings? = null

    /**
     * Saved layout manager state; it is applied to the next color recycler that
     * createColorRecycler builds.
     */
    private var colorRecyclerState: Parcelable? = null
    private var appearanceScroll = 0

    /**
     * Becomes true only inside the delayed highlight task, so the preview hint is shown again if
     * the activity is recreated within the first two seconds.
     */
    private var previewOverlayShown = false

    private val handler = Handler()
    /**
     * themeKey and lightOrDarkMode keep the values this instance was created with; the runnable
     * and the callbacks compare the live settings against them.
     */
    private var themeKey: String? = null
    private var lightOrDarkMode = 0
    private var themeUpdateDelay: Long = 0
    /**
     * Runs only when the theme key or the light/dark mode still differs from the values at
     * creation. It saves both and recreates, and the new instance then reads them back as its
     * baseline. If the user has switched back to the starting values, nothing is written.
     */
    private val applyThemeRunnable = Runnable {
        if (!ThemeKeyUtils.isSameThemeKey(settings!!.themeKey, themeKey) || settings!!.lightOrDarkMode != lightOrDarkMode) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            preferences
                .edit()
                .putString("pref_theme", settings!!.themeKey)
                .putInt("pref_theme_ld", settings!!.lightOrDarkMode)
                .apply()
            ActivityCompat.recreate(this)
        }
    }

    //region Creation

    override fun onCreate(savedInstanceState: Bundle?) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        super.onCreate(savedInstanceState)
        registerBackCallback()
        setTitle(TextIds.activityTitle)
        setReceiverSuppressed(true)
        // Bind activity
        binding = DataBindingUtil.setContentView<ActivityThemePreferenceBinding>(this, LayoutIds.activity_theme_preference)
        val toolbar = findViewById<Toolbar>(ViewIdsExtra.toolbar)
        setSupportActionBar(toolbar)
        WindowInsetsUtils.applyInsets(toolbar!!, true, false, true, false)
        val headerText = findViewById<TextView>(ViewIdsExtra.headerText)
        WindowInsetsUtils.applyInsets(
            headerText!!,
            true,
            false,
            InsetsProvider.instance.getTopInset(this),
            InsetsProvider.instance.getBottomInset(this)
        )
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        // Setup settings
        settings = ThemeSettings(this)
        settings!!.lightOrDarkAvailability = intent.getIntExtra("lightOrDarkAvailability", 0)
        settings!!.windowBackgroundAvailability = intent.getIntExtra("windowBackgroundAvailability", 1)
        settings!!.mainViewPrefsAvailability = intent.getIntExtra("mainViewPrefsAvailability", 0)
        // Default 2 matches the default createIntent uses for initialLightOrDark, so an unset
        // preference is not reported as a change.
        lightOrDarkMode = preferences.getInt("pref_theme_ld", 2)
        settings!!.lightOrDarkMode = lightOrDarkMode
        settings!!.windowBackground = preferences.getInt("pref_theme_wnd_bkg", 0)
        settings!!.swapColors = preferences.getBoolean("pref_theme_mv_swap_colors", false)
        // The caller must have stored a theme key before launching; without one the activity
        // cannot start.
        themeKey = preferences.getString("pref_theme", null) ?: throw RuntimeException("Theme preference not set.")
        settings!!.themeKey = themeKey
        // Restored before setupPreview and addContentView, because those read previewOverlayShown
        // and colorRecyclerState.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        setupPreview()
        themeUpdateDelay = themeUpdateDelayExtra
        // Debounces theme changes: each change of key or mode cancels the pending apply and posts
        // it again, so only the last choice within the delay is applied. For example, with a 1000
        // ms delay and three color taps 300 ms apart, one recreate happens 1000 ms after the third
        // tap. If both key and mode are back at their starting values, the pending apply is
        // cancelled.
        settings!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.themeKey) {
                    if (!ThemeKeyUtils.isSameThemeKey(settings!!.themeKey, themeKey)) {
                        handler.removeCallbacks(applyThemeRunnable)
                        handler.postDelayed(applyThemeRunnable, themeUpdateDelay)
                    } else if (settings!!.lightOrDarkMode == lightOrDarkMode) {
                        if (ThemeKeyUtils.isSameThemeKey(settings!!.themeKey, themeKey)) {
                            handler.removeCallbacks(applyThemeRunnable)
                        }
                    }
                } else if (propertyId == BR.lightOrDark) {
                    // Same rule for a light/dark change: a new mode restarts the delay, and a
                    // return to the starting mode with the starting key cancels it.
                    if (settings!!.lightOrDarkMode != lightOrDarkMode) {
                        handler.removeCallbacks(applyThemeRunnable)
                        handler.postDelayed(applyThemeRunnable, themeUpdateDelay)
                    } else if (ThemeKeyUtils.isSameThemeKey(settings!!.themeKey, themeKey)) {
                        if (settings!!.lightOrDarkMode == lightOrDarkMode) {
                            handler.removeCallbacks(applyThemeRunnable)
                        }
                    }
                }
            }
        })
        // Built after the settings are complete, because the adapter and the bindings take the
        // settings instance as it is now.
        addContentView()
        binding!!.settings = settings
    }

    private val themeUpdateDelayExtra: Long
        get() {
            // Falls back to 1000 ms when the extra is absent or the intent has no extras.
            return intent.extras?.getLong("themeUpdateDelay", 1000L) ?: 1000L
        }

    //endregion

    //region Content View

    private fun addContentView() {
        val contentView = createContentView()
        binding!!.contentContainer.addView(contentView)
    }

    private fun createContentView(): View {
        // With no real choice beyond colors, the grid alone is shown; otherwise colors and
        // appearance go into two tabs.
        val contentView: View = if (!hasThemeChoices()) {
            createColorRecycler(false)
        } else {
            createTabbedContent()
        }
        applyPreviewLayoutParams(contentView)
        return contentView
    }

    private fun applyPreviewLayoutParams(contentView: View) {
        // The zero size on the split axis lets weight decide it: side by side in landscape,
        // stacked in portrait. With a preview, 60 here against the preview's 40 gives the content
        // 60 percent.
        val params: LinearLayout.LayoutParams = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
        }
        if (hasPreview()) {
            params.weight = 60f
        } else {
            params.weight = 100f
        }
        contentView.layoutParams = params
    }

    //region Simple Content View (no theme choices)

    private fun createColorRecycler(padTop: Boolean): View {
        mColorRecycler = RecyclerView(this)
        mColorRecycler.clipToPadding = false
        // The pager page passes true and the single-grid layout passes false; the two branches
        // give WindowInsetsUtils different inset arguments.
        if (padTop) {
            WindowInsetsUtils.applyInsets(mColorRecycler, false, false, false, true)
        } else {
            WindowInsetsUtils.applyInsets(
                mColorRecycler,
                InsetsProvider.instance.getTopInset(this),
                false,
                true,
                true
            )
        }
        mColorRecycler.id = ViewIdsExtra.colorRecycler
        mColorRecycler.setHasFixedSize(true)
        // The same column count feeds both the grid and the spacing decoration, so the gaps line
        // up with the columns.
        val columnCount = gridColumnCount
        mColorRecycler.layoutManager = GridLayoutManager(this, columnCount)
        val gridSpacing = resources.getDimensionPixelSize(DimenIds.gridSpacing)
        mColorRecycler.addItemDecoration(GridSpacingDecoration(columnCount, gridSpacing, false))
        mColorRecycler.adapter = ColorRecyclerAdapter(this, settings)
        // Restores the scroll position of a grid that existed before recreation.
        if (colorRecyclerState != null) {
            mColorRecycler.layoutManager!!.onRestoreInstanceState(colorRecyclerState)
        }
        return mColorRecycler
    }

    //endregion

    //region Preview

    fun hasPreview(): Boolean {
        // Defaults to false when the extra is missing or the intent has no extras.
        return intent.extras?.getBoolean("hasPreview", false) ?: false
    }

    private fun setupPreview() {
        if (!hasPreview()) return
        val previewLayout = binding!!.previewLayout
        val layoutParams = previewLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = 40f
        val textPreviewText = binding!!.textPreview
        // Header position 1, the default, moves the hint text from the top of the preview area to
        // its bottom; both branches below clear the top rule before the bottom rule is added.
        var headerPosition = intent.getIntExtra("previewHeaderPosition", 1)
        if (headerPosition == 1) {
            val textParams = textPreviewText.layoutParams as RelativeLayout.LayoutParams
            if (SdkCheck.isLegacySdk) {
                textParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            } else {
                textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
            }
            textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
        // The hint is shown at once; two seconds later it is either animated by TextHighlighter or
        // hidden, depending on what the SDK supports.
        if (!previewOverlayShown) {
            textPreviewText.visibility = View.VISIBLE
            handler.postDelayed({
                previewOverlayShown = true
                if (SdkCheck.supportsTextHighlight) {
                    val highlightRepeat = resources.getInteger(IntegerIds.highlightRepeat)
                    val highlighter = TextHighlighter(textPreviewText, true, highlightRepeat)
                    highlighter.start(TextHighlighter.Callback())
                } else {
                    textPreviewText.visibility = View.GONE
                }
            }, 2000)
        }
        // These params stretch the preview between the top and bottom of the preview layout; they
        // replace the LinearLayout params set a few lines below before the view is added.
        val previewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        previewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        previewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        val view = createPreviewView()
        view.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val padH = resources.getDimensionPixelSize(DimenIds.previewPadding)
        val padV = resources.getDimensionPixelSize(DimenIds.previewPadding)
        view.setPadding(padH, padV, padH, padV)
        val insets = InsetsProvider.instance
        WindowInsetsUtils.applyInsets(view, true, false, insets.getTopInset(this), insets.getBottomInset(this))
        // createPreviewView has already checked the IThemedView type.
        val themedView = view as IThemedView
        // Recolors the preview whenever the theme key, the colors or the window background change,
        // so it follows the user's choices live.
        settings!!.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (propertyId == BR.themeKey || propertyId == BR.colors || propertyId == BR.windowBackground) {
                    applyThemeColors(themedView)
                }
            }
        })
        applyThemeColors(themedView)
        previewLayout.visibility = View.VISIBLE
        view.setLayoutParams(previewParams)
        // Index 0 puts the preview first among the preview layout's children, so the hint text
        // added in the layout draws over it.
        previewLayout.addView(view, 0)
    }

    /**
     * With no previewClass extra, the default preview is used. Otherwise the named class is loaded
     * and built through its public (Context) constructor. Every reflection failure is rethrown as
     * IllegalArgumentException, as is a result that does not implement IThemedView.
     */
    fun createPreviewView(): View {
        var view: View
        val className = intent.extras?.getString("previewClass")
        if (className == null) {
            view = DefaultPreviewView(this)
        } else {
            var viewClass: Class<*>
            try {
                viewClass = Class.forName(className)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
                throw IllegalArgumentException("Class $className not found.")
            }

            var constructor: Constructor<*> = try {
                viewClass.getConstructor(Context::class.java)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
                throw IllegalArgumentException("Not found appropriate constructor in class $className.")
            }
            try {
                view = constructor.newInstance(this) as View
            } catch (e: InstantiationException) {
                e.printStackTrace()
                throw IllegalArgumentException(e.message)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
                throw IllegalArgumentException(e.message)
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
                throw IllegalArgumentException(e.message)
            }

        }
        if (view !is IThemedView) {
            throw IllegalArgumentException("${view.javaClass.name} is not implementing IThemedView interface.")
        }
        return view
    }

    //endregion

    //region Options

    private fun createTabbedContent(): View {
        // The tabs are added in the same order as the adapter's pages (colors at 0, appearance at
        // 1), so a tab's position is also its page index for PagerTabListener.
        val layout = RelativeLayout(this)
        // Setup tabs
        val tabLayout = TabLayout(this)
        val insets = InsetsProvider.instance
        WindowInsetsUtils.applyInsets(tabLayout, insets.getTopInset(this), false, true, false)
        tabLayout.id = ViewIdsExtra.tabLayout
        var tab = tabLayout.newTab()
        tab.text = getString(TextIds.tabColors)
        tabLayout.addTab(tab)
        tab = tabLayout.newTab()
        tab.text = getString(TextIds.tabAppearance)
        tabLayout.addTab(tab)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.tabMode = TabLayout.MODE_FIXED
        tabLayout.layoutParams = params
        layout.addView(tabLayout)
        // Setup pager
        val pager: ViewPager = createThemePager() as ViewPager
        pager.id = ViewIdsExtra.pager
        val pagerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        pagerParams.addRule(RelativeLayout.BELOW, ViewIdsExtra.tabLayout)
        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        pager.layoutParams = pagerParams
        WindowInsetsUtils.applyInsets(pager, insets.getTopInset(this), false, true, false)
        layout.addView(pager)
        // Setup listeners
        tabLayout.addOnTabSelectedListener(PagerTabListener(pager))
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        return layout
    }

    private fun createThemePager(): View {
        val pager = ViewPager(this)
        pager.id = ViewIdsExtra.appearancePager
        pager.currentItem = 0
        pager.adapter = ThemePagerAdapter()
        return pager
    }

    /**
     * True when light/dark or window background offers more than one option, or when
     * mainViewPrefsAvailability is positive. With the launch defaults (0, 1 and 0) the result
     * depends only on how ChoiceCounter counts 0 and 1, and with a positive
     * mainViewPrefsAvailability it is always true.
     */
    private fun hasThemeChoices(): Boolean {
        if (ChoiceCounter.countOptions(settings!!.lightOrDarkAvailability) > 1) {
            return true
        }
        if (ChoiceCounter.countOptions(settings!!.windowBackgroundAvailability) > 1) {
            return true
        }
        return settings!!.mainViewPrefsAvailability > 0
    }

    /**
     * Always two pages; each page's view also serves as its key object, which is why
     * isViewFromObject compares by identity.
     */
    private inner class ThemePagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) {
                getString(TextIds.tabColors)
            } else {
                getString(TextIds.tabAppearance)
            }
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            var view: View
            if (position == 0) {
                // Page 0 builds a fresh color grid each time the pager instantiates it.
                view = createColorRecycler(true)
            } else {
                val appearanceBinding = DataBindingUtil.inflate<ActivityThemePreferenceAppearanceTabBinding>(LayoutInflater.from(this@ThemePreferenceActivity),
                        LayoutIds.activity_theme_preference_appearance_tab, collection, false)
                // executePendingBindings pushes the settings into the views at once, not on the
                // next frame.
                appearanceBinding.lifecycleOwner = this@ThemePreferenceActivity
                appearanceBinding.settings = settings
                appearanceBinding.executePendingBindings()
                val scrollView = appearanceBinding.scrollAppearance
                scrollView.clipToPadding = false
                WindowInsetsUtils.applyInsets(scrollView, false, false, false, true)
                // Posted so the saved scroll offset is applied after the page has been added and
                // laid out.
                handler.post {
                    val scroll = appearanceBinding.root.findViewById<View>(ViewIdsExtra.appearanceScroll)
                    scroll!!.scrollY = appearanceScroll
                }
                view = scrollView
            }
            collection.addView(view)
            return view
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

    }

    //endregion

    //endregion

    //region State

    private fun restoreState(state: Bundle) {
        // The keys must match those written in onSaveInstanceState; a missing appearanceScroll
        // reads as 0.
        previewOverlayShown = state.getBoolean("previewOverlayShown", false)
        colorRecyclerState = state.getParcelable("colorRecycler")
        appearanceScroll = state.getInt("appearanceScroll")
    }

    /**
     * Adds to the intent only the values that differ from the initial extras and sends it only if
     * at least one does. For example, if only swap colors went from false to true, the broadcast
     * carries just pref_theme_mv_swap_colors=true.
     */
    private fun sendThemeChangedBroadcast() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val intent = Intent("com.lorvonix.tools.themes.intent.action.THEME_CHANGED")
        var notify = false
        if (!ThemeKeyUtils.isSameThemeKey(this.intent.getStringExtra("initialThemeKey"), settings!!.themeKey)) {
            notify = true
            intent.putExtra("pref_theme", settings!!.themeKey)
        }

        if (this.intent.getIntExtra("initialLightOrDark", 0) != settings!!.lightOrDarkMode) {
            notify = true
            intent.putExtra("pref_theme_ld", settings!!.lightOrDarkMode)
        }

        if (this.intent.getIntExtra("initialWindowBackground", 0) != settings!!.windowBackground) {
            notify = true
            intent.putExtra("pref_theme_wnd_bkg", settings!!.windowBackground)
        }

        if (this.intent.getBooleanExtra("initialViewSwapColors", false) != settings!!.swapColors) {
            notify = true
            intent.putExtra("pref_theme_mv_swap_colors", settings!!.swapColors)
        }

        if (notify) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Runs after onCreate has already built the views, so this only reloads the same fields.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        restoreState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Defaults to 2 columns when the extra is missing.
     */
    private val gridColumnCount: Int
        get() {
            return intent.extras?.getInt("gridColumnCount", 2) ?: 2
        }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("previewOverlayShown", previewOverlayShown)
        // The appearance scroll is read by id, so the lookup finds nothing and the value is
        // skipped when there is no appearance page.
        outState.putParcelable("colorRecycler", mColorRecycler.layoutManager!!.onSaveInstanceState())
        // The appearance page exists only in the tabbed layout.
        val scroll = findViewById<View>(ViewIdsExtra.appearanceScroll) as NestedScrollView?
        if (scroll != null) outState.putInt("appearanceScroll", scroll.scrollY)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back and the up button share the same exit: clear the hint flag, report changes, finish.
     */
    fun registerBackCallback() {
        val onBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    previewOverlayShown = false
                    sendThemeChangedBroadcast()
                    finish()
                }
            }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    //endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                previewOverlayShown = false
                sendThemeChangedBroadcast()
                finish()
            }
        }
        // The superclass result is returned for every item, the home button included.
        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()
        // A change still waiting out the debounce delay is dropped when the activity stops and is
        // not saved by the runnable.
        handler.removeCallbacks(applyThemeRunnable)
    }

    /**
     * Only tags with the tpd_ prefix, as built by showThemeDialog, open the pro feature dialog;
     * the tag is passed on to it.
     */
    override fun onProThemeRequested(tag: String) {
        if (tag.startsWith("tpd_")) {
            val dialog = ProFeatureDialog()
            dialog.show(this, "tpProTheme", tag)
        }
    }

    override fun onThemeDialogDismissed(tag: String) {}

    override fun onDialogAction(tag: String) {}

    override fun onThemeDialogCancelled(tag: String) {}

    //region Theme Settings changing routines

    private fun applyThemeColors(view: IThemedView) {
        view.colorPrimary = settings!!.colorPrimary
        view.colorPrimaryDark = settings!!.colorPrimaryDark
        view.colorPrimaryLight = settings!!.colorPrimaryLight
        view.colorAccent = settings!!.colorAccent
        view.textColorPrimaryOverPrimary = settings!!.textPrimaryOverPrimary
        view.textColorPrimaryOverPrimaryDark = settings!!.textPrimaryOverPrimaryDark
        view.textColorPrimaryOverPrimaryLight = settings!!.textPrimaryOverPrimaryLight
        view.textColorPrimaryOverAccent = settings!!.textPrimaryOverAccent
        view.backgroundColorId = settings!!.windowBackground
        view.textColorSecondaryOverPrimary = settings!!.textSecondaryOverPrimary
        view.textColorSecondaryOverPrimaryDark = settings!!.textSecondaryOverPrimaryDark
        view.textColorSecondaryOverPrimaryLight = settings!!.textSecondaryOverPrimaryLight
        view.textColorSecondaryOverAccent = settings!!.textSecondaryOverAccent
        view.setSwapColors(settings!!.swapColors)
    }

    /**
     * Nothing happens when apply is false. When true, the mode is set, which can schedule a
     * recreate through the light/dark callback, and it is saved to preferences at once.
     */
    fun setLightOrDarkMode(apply: Boolean, mode: Int) {
        if (apply) {
            settings!!.lightOrDarkMode = mode
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            preferences.edit().putInt("pref_theme_ld", mode).apply()
        }
    }

    /**
     * Changes only the in-memory settings, but the light/dark callback can still save and apply it
     * once the delay passes.
     */
    fun setLightOrDarkModePreview(mode: Int) {
        settings!!.lightOrDarkMode = mode
    }

    /**
     * When apply is true, the background is saved right away; the change also recolors the preview
     * through its callback.
     */
    fun setWindowBackground(apply: Boolean, color: Int) {
        if (apply) {
            settings!!.windowBackground = color
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            preferences.edit().putInt("pref_theme_wnd_bkg", color).apply()
        }
    }

    /**
     * Updates settings only and saves nothing, so the value lives in memory unless something else
     * stores it.
     */
    fun setWindowBackgroundPreview(color: Int) {
        settings!!.windowBackground = color
    }

    /**
     * Saves at once, unlike toggleSwapColors, which changes only the in-memory value.
     */
    fun setSwapColors(swap: Boolean) {
        settings!!.swapColors = swap
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        preferences.edit().putBoolean("pref_theme_mv_swap_colors", swap).apply()
    }

    fun toggleSwapColors() {
        settings!!.swapColors = !settings!!.swapColors
    }

    /**
     * The tpd_ prefix on the dialog tag is what onProThemeRequested checks for.
     */
    fun showThemeDialog(mode: Int, themeKey: String) {
        val dialogManager = ThemeDialogManager(this)
        val title = getString(TextIds.dialogTitle)
        val message = getString(TextIds.dialogMessage)
        val positiveAction = getString(TextIds.dialogPositive)
        val negativeAction = getString(TextIds.dialogNegative)
        val windowBackground = settings!!.windowBackground
        val swapColors = settings!!.swapColors
        val dialog = ThemeDialog.newInstance(
            title, message, positiveAction, negativeAction, mode,
            windowBackground, swapColors
        )
        dialogManager.showDialog("tpd_" + themeKey, dialog)
    }

    //endregion

    companion object IntentFactory {

        /**
         * Puts the preference's display options and availabilities into the intent, together with
         * the current preference values as initial extras, which sendThemeChangedBroadcast uses to
         * detect changes. A null context fails at the preferences lookup.
         */
        fun createIntent(context: Context?, preference: ThemePreference): Intent {
            val intent = Intent(context, ThemePreferenceActivity::class.java)
            // Preferences
            intent.putExtra("gridColumnCount", preference.gridColumnCount)
            intent.putExtra("hasPreview", preference.hasPreview)
            intent.putExtra("previewClass", preference.previewClass)
            intent.putExtra("previewHeaderPosition", preference.previewHeaderPosition)
            intent.putExtra("themeUpdateDelay", preference.themeUpdateDelay)
            // Availabilities
            intent.putExtra("lightOrDarkAvailability", preference.lightOrDarkAvailability)
            intent.putExtra("windowBackgroundAvailability", preference.windowBackgroundAvailability)
            intent.putExtra("mainViewPrefsAvailability", preference.mainViewPrefsAvailability)
            // Current net values
            val preferences = PreferenceManager.getDefaultSharedPreferences(context!!)
            // Null if no theme is stored yet; onCreate refuses to start in that case anyway.
            intent.putExtra("initialThemeKey", preferences.getString("pref_theme", null))
            // Defaults to 2, as in onCreate.
            intent.putExtra("initialLightOrDark", preferences.getInt("pref_theme_ld", 2))
            intent.putExtra("initialWindowBackground", preferences.getInt("pref_theme_wnd_bkg", 0))
            intent.putExtra("initialViewSwapColors", preferences.getBoolean("pref_theme_mv_swap_colors", false))
            return intent
        }

    }

}
