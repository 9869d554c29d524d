/*
 * Function objects passed to requests as their success or error handlers. Each one maps a result
 * onto one case of its view model's sealed state class and hands it to setState. Success callbacks
 * carry the payload into the state. Most error callbacks take no argument and drop the error
 * detail, while WithDrawError and ExtractCashListError keep the message. UserInfoSuccessCallback
 * is the only one with a side effect beyond setState.
 */
package com.bralazo.veido.model.viewmodel

import com.galmera.clibrary.util.Logger
import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.ExtractCashHistoryResponse
import com.galmera.clibrary.net.model.response.MysteryTask
import com.galmera.clibrary.net.model.response.PointsPrivewResponse
import com.galmera.clibrary.net.model.response.TaskItem
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.net.model.response.WithDrawResultEntity
import com.galmera.clibrary.net.model.response.WithDrawalsItemEntity
import com.galmera.clibrary.utils.manager.RewardManager

// Each callback turns one request's result into its view model's state.

class UserInfoSuccessCallback(private val vm: HomeFragmentViewModel) : (PointsPrivewResponse) -> Unit {
    override fun invoke(p: PointsPrivewResponse) {
        // The shared RewardManager points are updated before the state changes, so they are
        // already current by the time the state is set.
        RewardManager.points = p
        vm.setState(HomeFragmentState.UserInfo(p))
    }
}

class UserInfoErrorCallback(private val vm: HomeFragmentViewModel) : () -> Unit {
    /**
     * The error carries no detail; the state only says that the request failed.
     */
    override fun invoke() = vm.setState(HomeFragmentState.UserInfoError)
}

class VideoListCallback(private val vm: HomeFragmentViewModel) : (List<VideoResponse>) -> Unit {
    override fun invoke(videos: List<VideoResponse>) = vm.setState(HomeFragmentState.VideoList(videos))
}

class AnswerSuccessCallback(private val vm: HomeFragmentViewModel) : (AnswerResponse) -> Unit {
    override fun invoke(result: AnswerResponse) = vm.setState(HomeFragmentState.Answer(result))
}

class AnswerErrorCallback(private val vm: HomeFragmentViewModel) : () -> Unit {
    override fun invoke() = vm.setState(HomeFragmentState.AnswerError)
}

/**
 * Uses the same AnswerResponse as an answer but a separate state, so HomeFragment shows the reward
 * instead of advancing the list.
 */
class PlayVideoRewardSuccessCallback(private val vm: HomeFragmentViewModel) : (AnswerResponse) -> Unit {
    override fun invoke(result: AnswerResponse) = vm.setState(HomeFragmentState.PlayVideoReward(result))
}

class PlayVideoRewardErrorCallback(private val vm: HomeFragmentViewModel) : () -> Unit {
    override fun invoke() = vm.setState(HomeFragmentState.PlayVideoRewardError)
}

class WithDrawTaskListSuccessCallback(private val vm: MeFragmentViewModel) : (List<WithDrawalsItemEntity>) -> Unit {
    override fun invoke(items: List<WithDrawalsItemEntity>) = vm.setState(MeFragmentState.WithDrawTaskList(items))
}

/** Holds no view model, so a failed list can only be logged. */
object WithDrawTaskListErrorCallback : (String) -> Unit {
    /**
     * An object rather than a class: it needs no view model, so one instance serves all callers.
     */
    override fun invoke(message: String) = Logger.debug("withdraw task list: $message", null, 2, null)
}

class WithDrawSuccessCallback(private val vm: MeFragmentViewModel) : (WithDrawResultEntity) -> Unit {
    override fun invoke(result: WithDrawResultEntity) = vm.setState(MeFragmentState.WithDraw(result))
}

class WithDrawErrorCallback(private val vm: MeFragmentViewModel) : (String) -> Unit {
    /**
     * The server message is kept so the Me page can show why the withdrawal failed.
     */
    override fun invoke(message: String) = vm.setState(MeFragmentState.WithDrawError(message))
}

/**
 * The private primary constructor holds the target lambda, and the two public constructors choose
 * it. With a MeFragmentViewModel a task becomes SurpriseTask; with a MysteryDialogViewModel it
 * becomes TaskInfo.
 */
class SurpriseTaskSuccessCallback private constructor(private val onTask: (MysteryTask) -> Unit) : (MysteryTask) -> Unit {
    constructor(vm: MeFragmentViewModel) : this({ vm.setState(MeFragmentState.SurpriseTask(it)) })
    constructor(vm: MysteryDialogViewModel) : this({ vm.setState(MysteryDialogState.TaskInfo(it)) })

    override fun invoke(task: MysteryTask) = onTask(task)
}

/**
 * Same pattern as SurpriseTaskSuccessCallback: the constructor chosen decides whether a failure
 * becomes SurpriseTaskError or TaskInfoError.
 */
class SurpriseTaskErrorCallback private constructor(private val onError: () -> Unit) : () -> Unit {
    constructor(vm: MeFragmentViewModel) : this({ vm.setState(MeFragmentState.SurpriseTaskError) })
    constructor(vm: MysteryDialogViewModel) : this({ vm.setState(MysteryDialogState.TaskInfoError) })

    override fun invoke() = onError()
}

/**
 * Receiving and withdrawing a mystery task both report the updated task, and their states differ
 * only so that the dialog can tell the two actions apart.
 */
class ReceiveSurpriseSuccessCallback(private val vm: MysteryDialogViewModel) : (MysteryTask) -> Unit {
    override fun invoke(task: MysteryTask) = vm.setState(MysteryDialogState.Received(task))
}

class ReceiveSurpriseErrorCallback(private val vm: MysteryDialogViewModel) : () -> Unit {
    override fun invoke() = vm.setState(MysteryDialogState.ReceiveError)
}

class WithdrawSurpriseSuccessCallback(private val vm: MysteryDialogViewModel) : (MysteryTask) -> Unit {
    override fun invoke(task: MysteryTask) = vm.setState(MysteryDialogState.Withdrawn(task))
}

class WithdrawSurpriseErrorCallback(private val vm: MysteryDialogViewModel) : () -> Unit {
    override fun invoke() = vm.setState(MysteryDialogState.WithdrawError)
}

/**
 * Daily task, punch and plain rewards share AnswerResponse; each has its own success and error
 * state so the red-packet dialog knows which action finished.
 */
class DailyTaskRewardSuccessCallback(private val vm: ReceiveRedPacketDialogViewModel) : (AnswerResponse) -> Unit {
    override fun invoke(result: AnswerResponse) = vm.setState(ReceiveRedPacketState.DailyTaskReward(result))
}

class DailyTaskRewardErrorCallback(private val vm: ReceiveRedPacketDialogViewModel) : () -> Unit {
    override fun invoke() = vm.setState(ReceiveRedPacketState.DailyTaskRewardError)
}

class PunchRewardSuccessCallback(private val vm: ReceiveRedPacketDialogViewModel) : (AnswerResponse) -> Unit {
    override fun invoke(result: AnswerResponse) = vm.setState(ReceiveRedPacketState.PunchReward(result))
}

class PunchRewardErrorCallback(private val vm: ReceiveRedPacketDialogViewModel) : () -> Unit {
    override fun invoke() = vm.setState(ReceiveRedPacketState.PunchRewardError)
}

class RewardSuccessCallback(private val vm: ReceiveRedPacketDialogViewModel) : (AnswerResponse) -> Unit {
    override fun invoke(result: AnswerResponse) = vm.setState(ReceiveRedPacketState.Reward(result))
}

class RewardErrorCallback(private val vm: ReceiveRedPacketDialogViewModel) : () -> Unit {
    override fun invoke() = vm.setState(ReceiveRedPacketState.RewardError)
}

/**
 * Delivers the list as received, without filtering or sorting.
 */
class TaskListSuccessCallback(private val vm: TaskFragmentViewModel) : (List<TaskItem>) -> Unit {
    override fun invoke(tasks: List<TaskItem>) = vm.setState(TaskFragmentState.TaskList(tasks))
}

class TaskListErrorCallback(private val vm: TaskFragmentViewModel) : () -> Unit {
    override fun invoke() = vm.setState(TaskFragmentState.TaskListError)
}

class ExtractCashListSuccessCallback(private val vm: ExtractListDialogViewModel) : (List<ExtractCashHistoryResponse>) -> Unit {
    override fun invoke(items: List<ExtractCashHistoryResponse>) = vm.setState(ExtractListDialogState.ExtractCashList(items))
}

class ExtractCashListErrorCallback(private val vm: ExtractListDialogViewModel) : (String) -> Unit {
    /**
     * As with WithDrawError, the message is carried into the dialog state.
     */
    override fun invoke(message: String) = vm.setState(ExtractListDialogState.ExtractCashListError(message))
}
