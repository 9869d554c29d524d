/*
 * Hosts the four bottom tabs in one container. onCreate sets up the network clients and ad SDKs,
 * then hands control to SafetyDialogs.checkEnv. Its callback calls showPages, the only place here
 * that makes the tab bar visible and wires the tabs. navigate maps a tab index to a new fragment
 * and swaps it in.
 */
package com.bralazo.veido.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.MainActViewModel
import com.bralazo.veido.ui.fragment.ClockFragment
import com.bralazo.veido.ui.fragment.HomeFragment
import com.bralazo.veido.ui.fragment.MeFragment
import com.bralazo.veido.ui.fragment.TaskFragment
import com.galmera.clibrary.navigation.PageNavigator
import com.galmera.clibrary.net.okcore.ApiRequestService
import com.galmera.clibrary.safety.SafetyDialogs
import com.galmera.clibrary.utils.manager.UserManager
import com.rallevio.tt.bi.wz.FAdsBattery
import com.rallevio.tt.ui.FAdsRewardedVideo
import com.rp.una.RxInit

/**
 * The start: sets the SDKs up, checks the device and the user, then shows the pages.
 */
class MainActivity : AppCompatActivity(), PageNavigator {
    lateinit var viewModel: MainActViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this).get(MainActViewModel::class.java)
        // Set before RxInit and the SDKs start, so network code has a context when first used.
        ApiRequestService.appContext = applicationContext
        RxInit.with(applicationContext)
            .setURL(System.getProperty(URL_SETTING) ?: getString(R.string.api_url))
            .setLog(true)
        FAdsBattery.getInstance(application)
        FAdsRewardedVideo.init(resources.getStringArray(R.array.reward_placements).toList())
        SafetyDialogs.checkEnv(this, true) { showPages() }
    }

    override fun onDestroy() {
        // The rewarded-video SDK is released before the activity's own teardown.
        FAdsRewardedVideo.onDestroy()
        super.onDestroy()
    }

    private fun showPages() {
        // Starts a user refresh as soon as the environment check passes.
        UserManager.refreshUserInfo()
        findViewById<View>(R.id.main_tabs)!!.visibility = View.VISIBLE
        // The list order fixes the indices: home 0, task 1, clock 2, me 3, matching navigate.
        listOf(R.id.tab_home, R.id.tab_task, R.id.tab_clock, R.id.tab_me).forEachIndexed { page, id ->
            findViewById<View>(id)!!.setOnClickListener { navigate(page) }
        }
        navigate(0)
    }

    override fun navigate(page: Int) {
        // Any index other than 0 to 2 opens MeFragment; for example navigate(7) shows the Me page.
        val fragment = when (page) {
            0 -> HomeFragment()
            1 -> TaskFragment()
            2 -> ClockFragment()
            else -> MeFragment()
        }
        // Each call builds a new fragment, so switching tabs drops the old page's state. commitNow
        // applies the swap before returning.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, fragment).commitNow()
    }

    companion object {
        /** System property that points the app at its API server. */
        const val URL_SETTING = "veido.api.url"
    }
}
