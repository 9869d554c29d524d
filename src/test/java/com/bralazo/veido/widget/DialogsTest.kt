/*
 * Shows the app's dialogs and its drawable button on a bare AppCompatActivity, without the
 * MainActivity start sequence. show() adds a dialog and drains the main looper so its view exists,
 * and idle() moves Robolectric's clock forward for countdowns and delayed dismissals. Each test
 * queues ApiServer replies before the action that needs them and reads received() to check what
 * was sent.
 */
package com.bralazo.veido.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ShapeDrawable
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.bralazo.veido.R
import com.bralazo.veido.widget.dialog.ExtractListDialog
import com.bralazo.veido.widget.dialog.MysteryDialog
import com.bralazo.veido.widget.dialog.RankingLuckyDrawDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ApiServer
import support.TestSupport
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private lateinit var server: ApiServer
    /**
     * A plain host that supplies the fragment manager the dialogs are shown with.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        server = TestSupport.serve(ApplicationProvider.getApplicationContext())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = server.close()

    private fun show(dialog: DialogFragment, tag: String): DialogFragment {
        dialog.show(activity.supportFragmentManager, tag)
        // show() only schedules the transaction; draining the looper runs it so requireView()
        // works right after.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Advances the main looper clock and runs whatever falls due, so timed steps pass without real
     * waiting.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun mysteryDialogCashesOutWithTheDeviceId() {
        // Two identical replies, one for loading the dialog's info and one for the cash-out.
        server.enqueue("""{"taskId":2,"cash":"1.0"}""").enqueue("""{"taskId":2,"cash":"1.0"}""")
        val dialog = show(MysteryDialog(), "mystery")
        val info = dialog.requireView().findViewById<TextView>(R.id.mystery_info)!!
        TestSupport.await { info.text.isNotEmpty() }
        dialog.requireView().findViewById<View>(R.id.mystery_cash_out)!!.performClick()
        TestSupport.await { info.text.toString() == "提现成功 1.0" }
        // The cash-out request carries the device id under "did".
        assertEquals("a1b2c3d4", server.received().last().data.get("did").asString)
    }

    @Test
    fun extractListShowsTheHistoryAndCloses() {
        server.enqueue("""[{"cash":"0.3","time":"12-01"}]""")
        val dialog = show(ExtractListDialog(), "extract")
        val items = dialog.requireView().findViewById<LinearLayout>(R.id.extract_items)!!
        TestSupport.await { items.childCount == 1 }
        // Each history row is the time, two spaces, then the cash.
        assertEquals("12-01  0.3", (items.getChildAt(0) as TextView).text.toString())
        dialog.requireView().findViewById<View>(R.id.extract_close)!!.performClick()
        // The close button dismisses through a transaction, so the looper must run before the tag
        // disappears.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("extract"))
    }

    @Test
    fun luckyDrawCountsDownDrawsAndShowsTheWithdrawal() {
        val dialog = show(RankingLuckyDrawDialog.newInstance("0.3"), "lucky") as RankingLuckyDrawDialog
        val countDown = dialog.requireView().findViewById<TextView>(R.id.lucky_draw)!!
        // The countdown starts at 3 seconds as soon as the dialog is shown.
        assertEquals("3s之后开始本轮开奖，祝你好运！", countDown.text.toString())
        // Two seconds of clock take the countdown from 3s to 1s; one more second starts the draw.
        idle(2000)
        assertEquals("1s之后开始本轮开奖，祝你好运！", countDown.text.toString())
        idle(1000)
        assertEquals("开奖中…", countDown.text.toString())

        // the draw opens the prize; withdrawing it tells the user, closes it and withdraws
        val prize = activity.supportFragmentManager.findFragmentByTag("ranking_reward") as DialogFragment
        // The draw opened a dialog tagged ranking_reward that shows the amount given to
        // newInstance.
        assertEquals("0.3", prize.requireView().findViewById<TextView>(R.id.reward_amount)!!.text.toString())
        server.enqueue("""{"cash":"0.3"}""")
        prize.requireView().findViewById<View>(R.id.reward_withdraw)!!.performClick()
        // The toast appears on the click itself, before any reply is handled.
        assertEquals("提现申请发起，请耐心等待！！", ShadowToast.getTextOfLatestToast())
        // The prize dialog closes after a short delay; 200 ms of clock is enough.
        idle(200)
        assertNull(activity.supportFragmentManager.findFragmentByTag("ranking_reward"))
        // The result comes from the withdrawal reply's cash, so it is awaited.
        TestSupport.await { dialog.drawResult == "0.3" }
        assertEquals("0.3", dialog.requireView().findViewById<TextView>(R.id.draw_result)!!.text.toString())
        // The withdrawal request sends the prize amount.
        assertEquals("0.3", server.received().last().data.get("amount").asString)

        // a withdrawal that fails leaves an empty result
        RankingLuckyDrawDialog.showDrawResult(dialog, "-")
        // The result is reset to "-" first, then a withdrawal is submitted with no reply queued;
        // its failure has to set the result to empty.
        com.bralazo.veido.widget.dialog.WithdrawHost(com.bralazo.veido.widget.dialog.LuckyDrawHost(dialog)).submit("0.3")
        TestSupport.await { dialog.drawResult == "" }
    }

    @Test
    fun buttonCentresItsDrawableAndText() {
        val button = DrawableHorizontalButton(activity)
        val drawable = ShapeDrawable().apply {
            intrinsicWidth = 40
            intrinsicHeight = 40
        }
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        button.compoundDrawablePadding = 10
        button.text = "Go"
        button.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        button.layout(0, 0, 400, 100)
        // The right padding is only set while drawing, so a draw must happen before it is checked.
        button.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
        // Content width is the 40 px drawable, the 10 px gap and the text width; the right padding
        // must be 400 minus that sum.
        val content = 40 + 10 + button.paint.measureText("Go")
        assertEquals((400 - content).toInt(), button.paddingRight)
        assertTrue(button.paddingRight > 0)

        // without a drawable it draws as a plain button
        button.setCompoundDrawables(null, null, null, null)
        // With no drawable the draw only has to finish without throwing.
        button.draw(Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)))
    }
}
