package com.bralazo.veido.core.result

/** A task the user has finished. */
data class TaskResult(val taskId: Int)
