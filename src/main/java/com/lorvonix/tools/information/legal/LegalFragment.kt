/*
 * Fills the legal screen each time its view is created. For every entry of a fixed licence list,
 * it adds a padded TextView showing the title to the layout's legalList container. A tap on that
 * row starts LicenseTextActivity with the entry's notice and text raw-resource ids as extras.
 * Nothing is kept between view creations, because each call inflates a fresh binding and adds the
 * rows again.
 */
package com.lorvonix.tools.information.legal

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import bindings.FragmentInformationLegalBinding
import com.lorvonix.mirror2.R

/** The licences of the libraries the app ships; a tap shows the licence's text. */
class LegalFragment : Fragment() {
    /**
     * Holds resource ids only: a string id for the title and two raw-resource ids that are handed
     * to the started activity.
     */
    private class License(val title: Int, val notice: Int, val text: Int)

    private val licenses = listOf(
        License(R.string.license_androidx, R.raw.license_androidx_notice, R.raw.license_apache_2_0),
        License(R.string.license_kotlin, R.raw.license_kotlin_notice, R.raw.license_apache_2_0),
        License(R.string.license_koin, R.raw.license_koin_notice, R.raw.license_apache_2_0),
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        /**
         * attachToParent is false because the fragment manager attaches the returned root itself.
         */
        val binding = DataBindingUtil.inflate<FragmentInformationLegalBinding>(
            inflater, R.layout.fragment_information_legal, container, false
        )
        val padding = resources.getDimensionPixelOffset(R.dimen.license_padding)
        /**
         * Rows appear in list order, and several entries share the same licence-text resource.
         */
        for (license in licenses) {
            binding.legalList.addView(TextView(requireContext()).apply {
                setText(license.title)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The receiving activity must read the same two extra keys, since the ids
                    // travel only under these names.
                    startActivity(
                        Intent(requireContext(), LicenseTextActivity::class.java)
                            .putExtra("licenseNoticeRawResourceId", license.notice)
                            .putExtra("licenseTextRawResourceId", license.text)
                    )
                }
            })
        }
        return binding.root
    }
}
