/*
 * Shows two information pages, with page 0 the about fragment and every other position the legal
 * one. Because of the behaviour flag, only the visible page is resumed, while the other stays
 * started.
 */
package tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lorvonix.tools.information.legal.LegalFragment

/** The information screen's pages: about, then the licences. */
class InformationPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = if (position == 0) AboutFragment() else LegalFragment()
}
