/*
 * Hosts a tabbed information screen: a pager filled by InformationPagerAdapter, a TabLayout kept
 * in step with it, and an InformationViewModel bound to the layout. Tab taps move the pager, and
 * page changes update both the tab indicator and the view model, so the two views and the model
 * follow one selected index.
 */
package com.lorvonix.tools.information

import insets.applyWindowInsets
import tabs.InformationPagerAdapter
import tabs.InformationViewModel
import bindings.ActivityInformationBinding
import app.prompts.LayoutIds
import app.prompts.ViewIdsExtra
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import theme.ThemeFixedActivity
import android.os.Bundle
import android.view.MenuItem
import android.view.View

class InformationActivity : ThemeFixedActivity() {
    private var viewModel: InformationViewModel? = null
    private lateinit var mBinding: ActivityInformationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is created before the binding below, so the layout is bound to a non-null
        // instance; selectTab later relies on it.
        viewModel = InformationViewModel()

        mBinding = DataBindingUtil.setContentView(this, LayoutIds.activity_information)
        mBinding.viewModel = viewModel

        val toolbar = findViewById<View>(
            ViewIdsExtra.toolbar
        ) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.applyWindowInsets(left = true, right = true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupTabs()
    }

    private fun setupTabs() {
        val tabLayout = mBinding.tabLayout
        val viewPager = findViewById<View>(
            ViewIdsExtra.pager
        ) as ViewPager
        val adapter = InformationPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        // This links the pager to the tabs and the view model: a swipe to page 2 highlights tab 2
        // and calls selectTab(2).
        viewPager.addOnPageChangeListener(object : TabLayout.TabLayoutOnPageChangeListener(
            tabLayout
        ) {
            override fun onPageSelected(position: Int) {
                try {
                    super.onPageSelected(position)
                } catch (ex: Exception) {
                    // a failing tab indicator update must not prevent the selection below
                } finally {
                    viewModel!!.selectTab(position)
                }
            }
        })
        // This links the tabs to the pager: tapping a tab sets the pager's current item, which
        // fires onPageSelected above when the page actually changes.
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and the item is still passed to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
