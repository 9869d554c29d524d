/*
 * Wraps a HomeFragment or a plain Fragment in small holder objects, each of which builds an action
 * object with itself as the argument and runs it at once, so the action reaches the page through
 * the holder's outer field. The dialog holder first shows the loading dialog and marks the page as
 * loading, then starts a rewarded video. It sends the ad's showed, failed and rewarded callbacks
 * to their actions and ignores every other callback. The refresh holder posts its work to the view
 * instead of running it directly.
 */
package com.bralazo.veido.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.bralazo.veido.R
import com.bralazo.veido.core.result.TaskResult
import com.galmera.clibrary.net.model.response.TaskItem
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.util.Logger
import com.rallevio.tt.ui.FAdsRewardedVideo
import com.rallevio.tt.ui.FAdsRewardedVideoListenerImpl

// The hosts create the home and task pages' actions where they happen.

class HomeFragmentListHost(@JvmField val outer: HomeFragment) {
    /** After a list load: the first video plays. */
    fun scrollToFirstItem() = ScrollToFirstItemAction(this).invoke()

    /** After an answer: the video at this position plays unless it was answered. */
    fun answerItemClick(position: Int) {
        // Positions at or past the end of the video list are dropped. For example, position 5 on a
        // list of 5 videos runs no action.
        if (position < HomeFragment.getVideoList(outer).size) AnswerItemClickAction(this, position).invoke()
    }
}

class HomeFragmentDialogHost(@JvmField val outer: HomeFragment) {
    /**
     * One callback, shared by the failure action and the reward action, that only logs the boolean
     * it is given.
     */
    private val callback: (Boolean) -> Unit = { Logger.debug("reward video finished: $it", null, 2, null) }

    /** Shows the rewarded video that pays for an answered video. */
    fun showRewardedVideo(video: VideoResponse) {
        // The dialog and the loading flag are both set before the ad is requested, so they stay up
        // while the ad loads.
        outer.loadingDialog.show()
        HomeFragment.setLoadingState(outer, true)
        // Always takes the first entry of the placement array, so an empty array throws here
        // before any ad is requested.
        val placement = outer.resources.getStringArray(R.array.reward_placements)[0]
        FAdsRewardedVideo.show(outer.requireActivity(), placement, object : FAdsRewardedVideoListenerImpl() {
            override fun onRewardedVideoAdShowed() {
                // On a successful show, only the dialog action runs; the reward is left to the
                // rewarded callback.
                DismissDialogAction(this@HomeFragmentDialogHost).invoke()
            }

            override fun onRewardedVideoAdShowFailed(errorInfo: String?) {
                DismissDialogCallbackAction(this@HomeFragmentDialogHost, callback).invoke()
            }

            override fun onRewardedVideoAdRewarded() {
                // Only the rewarded callback carries the video on, so any reward is tied to the
                // single video passed to showRewardedVideo.
                ReceiveVideoRewardAction(this@HomeFragmentDialogHost, video, true, callback).invoke()
            }

            override fun onRewardedVideoAdClosed() = Unit
            override fun onRewardedVideoAdClicked() = Unit
            override fun onRewardedVideoAdStarted() = Unit
            override fun onRewardedVideoAdEnded() = Unit
            override fun onRewardedVideoAvailabilityChanged(available: Boolean) = Unit
        })
    }
}

class HomeFragmentMenuHost(@JvmField val outer: HomeFragment) {
    fun oneClickWithdraw() = OneClickWithdrawAction(this).invoke()
}

class RefreshHost(@JvmField val outer: HomeFragment) {
    /**
     * Posted rather than run directly, so the refresh happens on a later turn of the main message
     * loop, after the current work finishes.
     */
    fun refresh(view: View) = view.post(RefreshRunnable(this))
}

class ActivityHost(@JvmField val outer: Fragment) {
    fun openActivity() = OpenActivityAction(this).invoke()
}

class TaskRewardHost(@JvmField val outer: Fragment) {
    /** The task is done: its red packet opens. */
    fun finish(task: TaskItem) = TaskRewardDialogAction(this, task).invoke(TaskResult(task.taskId))
}
