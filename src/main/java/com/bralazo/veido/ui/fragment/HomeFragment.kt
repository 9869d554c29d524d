/*
 * Shows the video list and the user's points, and turns HomeFragmentViewModel states into UI
 * changes. onViewCreated wires the list, its layout manager and the click handlers, then collects
 * viewState into render. Clicking an item marks it as playing and records when; answering it sends
 * the whole seconds since then. An Answer state advances to the next item and shows a rewarded
 * video for the answered one. Every VideoList state triggers a user-info request, so points
 * refresh after each list load. Code outside the class reaches private fields through the
 * companion accessors.
 */
package com.bralazo.veido.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralazo.veido.R
import com.bralazo.veido.model.viewmodel.HomeFragmentState
import com.bralazo.veido.model.viewmodel.HomeFragmentViewModel
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.util.ErrorReporter
import kotlinx.coroutines.launch

/**
 * The home page: the video list, answering a video, its rewarded video, one-click withdraw.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {
    private lateinit var viewModel: HomeFragmentViewModel
    private var layoutManager: LinearLayoutManager? = null
    private var videoList: List<VideoResponse> = emptyList()
    /**
     * Written only through setLoadingState in the companion.
     */
    private var loadingState = false
    private var rewardPending = false
    /**
     * Remembered from refreshVideos until the next VideoList arrives, which decides whether to
     * scroll to the top.
     */
    private var scrollToFirst = false
    /**
     * A one-shot action, run once after the next completed layout.
     */
    private var afterLayout: Runnable? = null
    /**
     * Set when an answer is sent and read when the Answer state arrives, so the state is matched
     * to the item answered.
     */
    private var answeredPosition = -1
    private lateinit var recyclerView: RecyclerView
    private lateinit var pointsView: TextView
    private val listHost = HomeFragmentListHost(this)
    private val dialogHost = HomeFragmentDialogHost(this)

    /** The video being played. */
    var playingPosition = -1
        /**
         * Only Presenter changes it, so outside code can read the playing item but not set it.
         */
        private set

    /** When the playing video started playing. */
    private var playingSince = 0L

    val presenter = Presenter()

    /**
     * Built on first use, since it needs a context; it cannot be dismissed by the user.
     */
    val loadingDialog: Dialog by lazy {
        AlertDialog.Builder(requireContext()).setMessage(R.string.loading).setCancelable(false).create()
    }

    inner class Presenter {
        /** Plays the video of this item. */
        fun onItemClicked(view: View, position: Int) {
            // Clears the old item's highlight when its holder is on screen; off-screen or -1 finds
            // no holder, and the rebind check in onBindViewHolder handles those.
            recyclerView.findViewHolderForAdapterPosition(playingPosition)?.itemView?.isSelected = false
            playingPosition = position
            // Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes, so
            // watched time is not skewed by them.
            playingSince = SystemClock.elapsedRealtime()
            view.isSelected = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(HomeFragmentViewModel::class.java)
        recyclerView = view.findViewById(R.id.video_list)!!
        layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                // Posted rather than run inline, so it runs after the layout pass ends, and then
                // cleared so it runs once.
                afterLayout?.let { recyclerView.post(it) }
                afterLayout = null
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = VideoAdapter()
        pointsView = view.findViewById(R.id.home_points)!!
        pointsView.setOnClickListener { ActivityHost(this).openActivity() }
        view.findViewById<View>(R.id.one_click_withdraw)!!.setOnClickListener { HomeFragmentMenuHost(this).oneClickWithdraw() }
        // Collected on the view's lifecycle, so collection stops when the view is destroyed, even
        // though the fragment lives on.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.viewState.collect { render(it) } }
        RefreshHost(this).refresh(view)
    }

    fun refreshVideos(scrollToFirst: Boolean) {
        this.scrollToFirst = scrollToFirst
        viewModel.getVideoList()
    }

    private fun render(state: HomeFragmentState?) {
        when (state) {
            is HomeFragmentState.VideoList -> {
                videoList = state.videos
                recyclerView.adapter?.notifyDataSetChanged()
                // The scroll waits for the layout of the new data, because item positions are not
                // laid out until then.
                if (scrollToFirst) afterLayout = Runnable { listHost.scrollToFirstItem() }
                // Chains a points refresh after each list load.
                viewModel.getUserInfo()
            }
            is HomeFragmentState.UserInfo ->
                pointsView.text = getString(R.string.points, state.points.points, state.points.cash)
            is HomeFragmentState.Answer -> {
                // Copied first, so a later answer click cannot change which item this state refers
                // to before the posted step runs.
                val position = answeredPosition
                // Moves on to the following item: answering item 3 clicks item 4.
                recyclerView.post { listHost.answerItemClick(position + 1) }
                dialogHost.showRewardedVideo(videoList[position])
            }
            is HomeFragmentState.PlayVideoReward ->
                pointsView.text = getString(R.string.reward_points, state.result.points)
            HomeFragmentState.UserInfoError -> ErrorReporter.report(requireContext(), getString(R.string.user_info_failed))
            HomeFragmentState.AnswerError -> ErrorReporter.report(requireContext(), getString(R.string.answer_failed))
            HomeFragmentState.PlayVideoRewardError -> ErrorReporter.report(requireContext(), getString(R.string.reward_failed))
            // A null state, before any value, renders nothing.
            null -> Unit
        }
    }

    private inner class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val video = videoList[position]
            holder.itemView.findViewById<TextView>(R.id.video_title)!!.text = video.url
            // Rebinding restores the highlight that onItemClicked cannot set on recycled or
            // off-screen holders.
            holder.itemView.isSelected = position == playingPosition
            // bindingAdapterPosition is read at click time, so the position stays right after
            // items move.
            holder.itemView.setOnClickListener { presenter.onItemClicked(it, holder.bindingAdapterPosition) }
            holder.itemView.findViewById<View>(R.id.video_answer)!!.setOnClickListener {
                answeredPosition = holder.bindingAdapterPosition
                // Sends whole seconds since the last item click: 12,500 ms since playingSince
                // gives 12.
                viewModel.answer(video.id, ((SystemClock.elapsedRealtime() - playingSince) / 1000).toInt(), 0, false)
            }
        }

        override fun getItemCount() = videoList.size
    }

    companion object {
        @JvmStatic
        fun getLayoutManager(fragment: HomeFragment) = fragment.layoutManager

        @JvmStatic
        fun getVideoList(fragment: HomeFragment) = fragment.videoList

        @JvmStatic
        fun setLoadingState(fragment: HomeFragment, loading: Boolean) {
            fragment.loadingState = loading
        }

        @JvmStatic
        fun setRewardPending(fragment: HomeFragment, pending: Boolean) {
            fragment.rewardPending = pending
        }

        /** Sends the rewarded video's reward through the view model. */
        @JvmStatic
        fun submitVideoReward(fragment: HomeFragment, videoId: Int, rewarded: Boolean, fromVideo: Boolean) {
            // The reward is requested only when the video was both rewarded and came from a video;
            // any other combination does nothing.
            if (rewarded && fromVideo) fragment.viewModel.getPlayVideoReward(videoId)
        }
    }
}
