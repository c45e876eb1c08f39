/*
 * Shows one card per key in theme_keys and binds each card from ThemeSettings.resolveColors. The
 * colours follow the current Day/Night choice, and the check mark follows a prefix comparison with
 * the chosen key. A tap writes the card's key into the settings. That fires the property callback,
 * which rebinds every card, so the check mark moves. With null settings, the cards show Day
 * colours, none is checked and taps do nothing.
 */
package themesettings

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import bindings.PreferenceThemeCardBinding
import com.lorvonix.mirror2.R
import com.lorvonix.tools.BR
import com.lorvonix.tools.themes.settings.ThemeItem
import utils.ThemeKeyUtils

/**
 * The grid of the themes the app offers (string-array theme_keys). A card shows the theme's
 * colours and title, the chosen one is checked, and a tap makes it [ThemeSettings.themeKey].
 */
class ColorRecyclerAdapter(private val context: Context, private val settings: ThemeSettings?) :
    RecyclerView.Adapter<ColorRecyclerAdapter.Holder>() {

    /**
     * The keys are read once, so the grid's order and size are fixed for the adapter's life.
     */
    private val themeKeys: Array<String> = context.resources.getStringArray(R.array.theme_keys)

    init {
        settings?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // A new key moves the check mark, and a new light/dark mode changes every card's
                // colours, so all cards are rebound.
                if (propertyId == BR.themeKey || propertyId == BR.lightOrDark) notifyDataSetChanged()
            }
        })
    }

    class Holder(val binding: PreferenceThemeCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = themeKeys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.preference_theme_card, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val key = themeKeys[position]
        val item = ThemeItem(key)
        // The indices follow COLOR_ATTRS: 0 primary, 3 accent, 4 primary text over primary, 7
        // primary text over accent.
        val colors = ThemeSettings.resolveColors(context, key, settings?.isNight ?: false)
        // Keys are compared by their style prefix, so a stored key that differs only in the other
        // fields still checks its card.
        val checked = ThemeKeyUtils.isSameThemeKey(key, settings?.themeKey)
        holder.binding.themeTitle.apply {
            setBackgroundColor(colors[0])
            setTextColor(colors[4])
            text = if (item.hasTitle()) context.getString(item.getTitleResId(context)) else ""
        }
        holder.binding.themeAccent.apply {
            setBackgroundColor(colors[3])
            setTextColor(colors[7])
            text = if (checked) "\u2713" else ""
        }
        // Setting the key in the settings triggers the callback above, which rebinds the grid.
        holder.binding.root.setOnClickListener { settings?.themeKey = key }
    }
}
