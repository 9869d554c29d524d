/*
 * Holds the server's answers as plain data classes. Every field has a default, so a field missing
 * from an answer keeps it: a video sent without a url compares equal to VideoResponse(7, "",
 * false).
 */
package com.galmera.clibrary.net.model.response

/** The user's points and the cash they are worth. */
data class PointsPrivewResponse(val points: Int = 0, val cash: Double = 0.0)

/** Points and cash gained by an answer or a reward. */
data class AnswerResponse(val points: Int = 0, val cash: Double = 0.0)

/**
 * Cash is a String here, unlike the Double in the points and answer classes.
 */
data class ExtractCashHistoryResponse(val cash: String = "", val time: String = "")

data class MysteryTask(val taskId: Int = 0, val cash: String = "", val status: Int = 0)

data class VideoResponse(val id: Int = 0, val url: String = "", val isAnswer: Boolean = false)

data class TaskItem(val taskId: Int = 0, val title: String = "", val points: Int = 0)

data class WithDrawalsItemEntity(val taskId: Int = 0, val cash: String = "")

data class WithDrawResultEntity(val cash: String = "")

data class CheckUserSafeResponse(val blackType: Int = 0, val interType: String = "", val interName: String = "")
