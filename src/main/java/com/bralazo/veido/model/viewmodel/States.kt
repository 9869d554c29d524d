/*
 * The sealed state types that the view models publish and their screens render. Being sealed lets
 * a when over a state be exhaustive, which is why HomeFragment's render needs no else branch.
 * Data-class cases compare by content, so two VideoList states holding equal lists are equal.
 * Error cases without payload are singleton objects and compare by identity.
 * OneClickWithdrawalEvent has only two singleton cases, success and error, with no payload.
 */
package com.bralazo.veido.model.viewmodel

import com.galmera.clibrary.net.model.response.AnswerResponse
import com.galmera.clibrary.net.model.response.ExtractCashHistoryResponse
import com.galmera.clibrary.net.model.response.MysteryTask
import com.galmera.clibrary.net.model.response.PointsPrivewResponse
import com.galmera.clibrary.net.model.response.TaskItem
import com.galmera.clibrary.net.model.response.VideoResponse
import com.galmera.clibrary.net.model.response.WithDrawResultEntity
import com.galmera.clibrary.net.model.response.WithDrawalsItemEntity

sealed class HomeFragmentState {
    /**
     * Carries the full points response; HomeFragment reads its points and cash fields.
     */
    data class UserInfo(val points: PointsPrivewResponse) : HomeFragmentState()
    object UserInfoError : HomeFragmentState()
    /**
     * Equality follows the list's equals, so an unchanged list yields an equal state.
     */
    data class VideoList(val videos: List<VideoResponse>) : HomeFragmentState()
    /** Not a data class: each answer is a new state, even one equal to the last. */
    class Answer(val result: AnswerResponse) : HomeFragmentState()
    object AnswerError : HomeFragmentState()
    /**
     * Unlike Answer, this is a data class, so equal reward results make equal states.
     */
    data class PlayVideoReward(val result: AnswerResponse) : HomeFragmentState()
    object PlayVideoRewardError : HomeFragmentState()
}

sealed class MeFragmentState {
    data class WithDrawTaskList(val items: List<WithDrawalsItemEntity>) : MeFragmentState()
    data class SurpriseTask(val task: MysteryTask) : MeFragmentState()
    object SurpriseTaskError : MeFragmentState()
    data class WithDraw(val result: WithDrawResultEntity) : MeFragmentState()
    /**
     * The only MeFragmentState error that carries the server's message.
     */
    data class WithDrawError(val message: String) : MeFragmentState()
}

sealed class MysteryDialogState {
    data class TaskInfo(val task: MysteryTask) : MysteryDialogState()
    object TaskInfoError : MysteryDialogState()
    data class Received(val task: MysteryTask) : MysteryDialogState()
    object ReceiveError : MysteryDialogState()
    data class Withdrawn(val task: MysteryTask) : MysteryDialogState()
    object WithdrawError : MysteryDialogState()
}

sealed class ReceiveRedPacketState {
    data class DailyTaskReward(val result: AnswerResponse) : ReceiveRedPacketState()
    object DailyTaskRewardError : ReceiveRedPacketState()
    data class PunchReward(val result: AnswerResponse) : ReceiveRedPacketState()
    object PunchRewardError : ReceiveRedPacketState()
    data class Reward(val result: AnswerResponse) : ReceiveRedPacketState()
    object RewardError : ReceiveRedPacketState()
}

sealed class TaskFragmentState {
    data class TaskList(val tasks: List<TaskItem>) : TaskFragmentState()
    /**
     * A singleton, so every list failure is the same object.
     */
    object TaskListError : TaskFragmentState()
}

/**
 * A separate hierarchy from the page states, for one-off results of a one-click withdrawal.
 */
sealed class OneClickWithdrawalEvent

object ShowVideoCashSuccessEvent : OneClickWithdrawalEvent()

object ShowVideoCashErrorEvent : OneClickWithdrawalEvent()

/** ExtractListDialogViewModel's state: the withdrawal history, or why it could not be had. */
sealed class ExtractListDialogState {
    data class ExtractCashList(val items: List<ExtractCashHistoryResponse>) : ExtractListDialogState()
    data class ExtractCashListError(val message: String) : ExtractListDialogState()
}
