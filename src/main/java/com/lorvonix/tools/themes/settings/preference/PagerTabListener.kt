/*
 * Moves a ViewPager, with animation, to the page whose index matches a newly selected tab;
 * unselect and reselect events are ignored.
 */
package com.lorvonix.tools.themes.settings.preference

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/*
 * Helper listener class for common pager with tabs handling.
 */
internal class PagerTabListener(private val pager: ViewPager) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.setCurrentItem(tab.position, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
