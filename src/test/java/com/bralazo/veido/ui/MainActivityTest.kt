/*
 * Drives MainActivity under Robolectric against an ApiServer, queuing canned JSON replies before
 * each step and waiting with TestSupport.await until the UI reflects them. start() queues the
 * device check, the user-safety check (blackType 0 passes), the login reply under its action name,
 * two videos and the points. It then returns once both the video list and the points label are
 * filled. Every test except the failed-check one begins with start() and queues more replies
 * before the click that needs them. A new server is made before each test and closed after it.
 */
package com.bralazo.veido.ui

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.ReceiveRedPacketDialogViewModel
import com.bralazo.veido.model.viewmodel.ReceiveRedPacketState
import com.bralazo.veido.ui.fragment.HomeFragment
import com.bralazo.veido.ui.fragment.MeFragment
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.utils.manager.RewardManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import server.ApiServer
import support.TestSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// the ad wrapper's clock reads then follow Robolectric's clock, as the framework's do
@Config(instrumentedPackages = ["com.rallevio.tt"])
class MainActivityTest {
    /**
     * Recreated in setUp for every test; tests read received() from it to count or inspect the
     * requests the app sent.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // useAsProxy hands back the same ApiServer type, so the chained call can be stored
        // directly.
        server = TestSupport.serve(ApplicationProvider.getApplicationContext()).useAsProxy()
    }

    @After
    fun tearDown() = server.close()

    /** Starts the app with a clean device and a safe user; the home page asks for its videos, then the points. */
    private fun start(): MainActivity {
        // The reply order follows the start path; the final points 10 and cash 0.1 are what the
        // first test expects rendered as "10 金币 ≈ 0.10 元".
        server.enqueueDeviceCheck("""{"code":0,"data":{"check":true}}""")
            .enqueue("""{"blackType":0}""")
            .enqueue("account.login", """{"openid":"wx-1"}""")
            .enqueue("""[{"id":1,"url":"v1"},{"id":2,"url":"v2"}]""")
            .enqueue("""{"points":10,"cash":0.1}""")
        // setup() takes the activity through create, start, resume and layout, so the safety
        // checks start here rather than at a later call.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home fragment is only added once the checks pass, so every step is a safe call and
        // the wait keeps polling until two item views exist.
        TestSupport.await { home(activity)?.view?.findViewById<RecyclerView>(R.id.video_list)?.childCount == 2 }
        // The points reply is consumed after the videos, so this needs its own wait before the
        // label can be read.
        TestSupport.await { text(activity, R.id.home_points).isNotEmpty() }
        return activity
    }

    /**
     * as? yields null rather than throwing while the container is empty or holds another page such
     * as MeFragment.
     */
    private fun home(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_container) as? HomeFragment

    /**
     * The !! makes a missing view fail the test at once instead of returning empty text.
     */
    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * A dialog is only added after its reply arrives, so the tag is awaited first; the cast throws
     * if that tag names a fragment that is not a DialogFragment.
     */
    private fun dialog(activity: MainActivity, tag: String): DialogFragment {
        TestSupport.await { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun click(activity: MainActivity, id: Int) = activity.findViewById<View>(id)!!.performClick()

    @Test
    fun startPassesTheChecksAndShowsTheVideos() {
        val activity = start()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_tabs)!!.visibility)
        // After start the first video, position 0, is the one playing.
        assertEquals(0, home(activity)!!.playingPosition)
        // Cash 0.1 is shown with two decimals, which gives 0.10.
        assertEquals("10 金币 ≈ 0.10 元", text(activity, R.id.home_points))
    }

    @Test
    fun failedCheckEndsInTheAlert() {
        // An emulator-like fingerprint makes the device check fail locally, so no replies are
        // queued; the empty container shows the start goes no further than the alert.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/emulator")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.await { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.main_container))
    }

    @Test
    fun homeActions() {
        val activity = start()
        val home = home(activity)!!
        val list = home.requireView().findViewById<RecyclerView>(R.id.video_list)!!
        // answer the first video: the next plays, and the rewarded video pays for the answer
        server.enqueue("""{"points":5,"cash":0.05}""")
            .enqueue("""{"points":9,"cash":0.5}""")
            .enqueue("""{"points":9,"cash":0.5}""")
        list.getChildAt(0)!!.findViewById<View>(R.id.video_answer)!!.performClick()
        TestSupport.await { home.playingPosition == 1 }
        // The loading dialog opened for the rewarded video must close before the points are
        // checked.
        TestSupport.await { !home.loadingDialog.isShowing }
        // After the reward the label shows the amount earned instead of the totals.
        TestSupport.await { text(activity, R.id.home_points) == "获得 9 金币" }

        // one-click withdraw with the cash the reward left (the reward also reloads the user and the points)
        TestSupport.await { server.received().size == 8 && RewardManager.points?.cash == 0.5 }
        // The withdrawal reply is a bare JSON string.
        server.enqueue("\"ok\"")
        click(activity, R.id.one_click_withdraw)
        val dialog = dialog(activity, "OneClickWithdrawalDialog")
        // The dialog's root view is a TextView, filled only when the reply arrives, so it is
        // awaited before the assertion.
        TestSupport.await { (dialog.view as TextView).text.isNotEmpty() }
        assertEquals("提现成功", (dialog.view as TextView).text.toString())
        dialog.dismiss()

        // the points open the user's page
        click(activity, R.id.home_points)
        // Not awaited: the click swaps the container fragment before performClick returns.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_container) is MeFragment)
    }

    @Test
    fun oneClickWithdrawRightAfterTheStartTakesTheUsersCash() {
        val activity = start()
        // Only the withdrawal reply is queued, so this withdrawal runs on the cash the start
        // sequence loaded.
        server.enqueue("\"ok\"")
        click(activity, R.id.one_click_withdraw)
        val dialog = dialog(activity, "OneClickWithdrawalDialog")
        TestSupport.await { (dialog.view as TextView).text.isNotEmpty() }
        assertEquals("提现成功", (dialog.view as TextView).text.toString())
    }

    @Test
    fun rewardedVideoThatFailsToShowClosesTheLoading() {
        val activity = start()
        val home = home(activity)!!
        // Switching to an emulator fingerprint and running the env probe again with a fresh Result
        // makes the ad wrapper refuse the rewarded video after the start has passed.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/emulator")
        com.rp.una.RxInit.with(activity).env(support.Result<String>())
        server.enqueue("""{"points":5,"cash":0.05}""")
        home.requireView().findViewById<RecyclerView>(R.id.video_list)!!.getChildAt(0)!!
            .findViewById<View>(R.id.video_answer)!!.performClick()
        // The answer request must be sent before the dialog checks, even though the video then
        // fails.
        TestSupport.await { server.received().size == 5 }
        // Identity check: the newest dialog must be the loading one, so no other dialog opened
        // after it, and it then has to close.
        TestSupport.await { ShadowDialog.getLatestDialog() === home.loadingDialog }
        TestSupport.await { !home.loadingDialog.isShowing }
    }

    @Test
    fun finishedTaskOpensTheRedPacketAndItsRewardReachesTheViewModel() {
        val activity = start()
        // One 30-point task, answered when the task tab loads its list.
        server.enqueue("""[{"taskId":4,"title":"watch","points":30}]""")
        click(activity, R.id.tab_task)
        // A lambda so the page is looked up again on each poll; it only exists after the tab
        // click.
        val items = { activity.findViewById<LinearLayout>(R.id.page_items)!! }
        TestSupport.await { items().childCount == 1 }
        // The reply to finishing the task, which should reach the red-packet view model as a
        // DailyTaskReward of 30 points and 0.3 cash.
        server.enqueue("""{"points":30,"cash":0.3}""")
        (items().getChildAt(0) as Button).performClick()
        val dialog = dialog(activity, "task_finish")
        // With the dialog as owner this reads the view model from the dialog's own store, the
        // instance its state is posted to.
        val viewModel = ViewModelProvider(dialog).get(ReceiveRedPacketDialogViewModel::class.java)
        TestSupport.await { viewModel.viewState.value != null }
        assertEquals(ReceiveRedPacketState.DailyTaskReward(AnswerResponse(30, 0.3)), viewModel.viewState.value)
        // The last request carries the id of the task whose button was clicked.
        assertEquals(4, server.received().last().data.get("taskId").asInt)
    }
}
