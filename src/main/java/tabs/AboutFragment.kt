/*
 * Builds the About screen: onCreateView inflates the data-bound layout, makes the fragment its
 * click listener, fills an AboutAdapter with values read from ThemeStorage and hands it to the
 * binding. The about layout gets window-inset padding plus a fixed extra, and equal side margins.
 * onClick matches the clicked view against three binding buttons and calls show on the rate,
 * feedback or share dialog, so it relies on onCreateView having set mBinding first.
 */
package tabs

import insets.addWindowInsetsToPadding

import com.lorvonix.mirror2.R

import bindings.FragmentInformationAboutBinding

import adapters.AboutAdapter

import storage.ThemeStorage

import dialogs.FeedbackDialog
import dialogs.RateDialog
import dialogs.ShareDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

open class AboutFragment : Fragment(), View.OnClickListener {
    protected lateinit var mBinding: FragmentInformationAboutBinding

    //region Variable

    private var adapter: AboutAdapter? = null

    //endregion

    // Applies the window insets and uses the larger horizontal inset as both side margins.
    private fun applyHorizontalInsets(view: View) {
        view.addWindowInsetsToPadding(
            extraPadding = view.context.resources.getDimensionPixelOffset(R.dimen.about_padding)
        ) { bars ->
            val max = Math.max(bars.left, bars.right)
            // Both margins take the larger inset, so a left inset of 0 and a right inset of 48
            // give margins of 48 on each side.
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = max
                rightMargin = max
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_information_about, container, false
        )
        mBinding.setClickListener(this)
        adapter = AboutAdapter()
        ThemeStorage(requireContext()).run {
            adapter!!.setAppName(appName())
            adapter!!.setVersionName(versionName())
            adapter!!.setDeveloperName(developerName())
            adapter!!.setWebsiteUrl(websiteUrl())
            adapter!!.setContactEmail(contactEmail())
        }
        mBinding.setAdapter(adapter)
        applyHorizontalInsets(mBinding.layoutAbout)
        return mBinding.root
    }

    override fun onClick(v: View) {
        // Clicks on any other view fall through and do nothing.
        when (v) {
            mBinding.rateButton -> RateDialog().show(requireContext())
            mBinding.feedbackButton -> FeedbackDialog().show(requireContext())
            mBinding.shareButton -> ShareDialog().show(requireContext(), "abRateButton", "abRateButton")
        }
    }
}
