/*
 * Prints a text picture of the start screen instead of asserting. It queues the same start replies
 * as the activity tests but with three videos and 1280 points, and waits until all three rows and
 * the points label are shown. It then prints the app name, the points, the withdraw button, one
 * line per video with ▶ on the selected row, and the tab labels separated by bars. The use block
 * closes the server when printing ends. It fails only if a wait times out or a view is missing.
 */
package com.bralazo.veido.ui

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralazo.veido.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.TestSupport

/**
 * Starts the app on Robolectric against the API server stand-in and prints its start screen.
 * Run: mvn -q test -Dtest=StartScreenRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartScreenRun {
    @Test
    fun run() {
        TestSupport.serve(ApplicationProvider.getApplicationContext()).useAsProxy()
            .enqueueDeviceCheck("""{"code":0,"data":{"check":true}}""")
            .enqueue("""{"blackType":0}""")
            .enqueue("account.login", """{"openid":"wx-demo"}""")
            .enqueue("""[{"id":1,"url":"video one"},{"id":2,"url":"video two"},{"id":3,"url":"video three"}]""")
            .enqueue("""{"points":1280,"cash":1.28}""")
            .use {
                // setup() starts the device and user checks, which consume the first queued
                // replies.
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                // A lambda because the list only exists after the home fragment is added.
                val list = { activity.findViewById<RecyclerView>(R.id.video_list) }
                // The elvis 0 keeps the wait polling while the list is still absent.
                TestSupport.await { (list()?.childCount ?: 0) == 3 }
                TestSupport.await { activity.findViewById<TextView>(R.id.home_points)!!.text.isNotEmpty() }
                println("== " + activity.getString(R.string.app_name) + " ==")
                println(activity.findViewById<TextView>(R.id.home_points)!!.text)
                println("[" + activity.findViewById<Button>(R.id.one_click_withdraw)!!.text + "]")
                for (i in 0 until list()!!.childCount) {
                    val item = list()!!.getChildAt(i)!!
                    // The selected row is marked with ▶ and the others with a space.
                    val mark = if (item.isSelected) "▶" else " "
                    println("$mark " + item.findViewById<TextView>(R.id.video_title)!!.text + "  [" + item.findViewById<Button>(R.id.video_answer)!!.text + "]")
                }
                val tabs = activity.findViewById<LinearLayout>(R.id.main_tabs)!!
                // Every child of the tab bar is cast to Button, so any other child type makes this
                // throw.
                println((0 until tabs.childCount).joinToString(" | ") { (tabs.getChildAt(it) as Button).text })
            }
    }
}
