/*
 * One-argument callback that, when a TaskResult arrives, shows a red-packet dialog for the stored
 * task on the host fragment's parent fragment manager. The result itself is only null-checked. The
 * dialog is built with the DAILY_TASK_RED_PACKET type, 0, the task's id and its points, and it is
 * shown under the tag task_finish.
 */
package com.bralazo.veido.ui.fragment;

import androidx.fragment.app.FragmentManager;

import com.bralazo.veido.core.result.TaskResult;
import com.bralazo.veido.widget.dialog.ReceiveRedPacketDialog;
import com.galmera.clibrary.net.model.response.TaskItem;
import com.utils.library.widget.dialogPop.BaseDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TaskRewardDialogAction extends Lambda implements Function1 {
   final TaskRewardHost host;
   final TaskItem task;

   TaskRewardDialogAction(TaskRewardHost taskRewardHost, TaskItem task) {
      super(1);
      this.host = taskRewardHost;
      this.task = task;
   }

   public final void showRewardDialog(TaskResult it) {
      Intrinsics.checkNotNullParameter(it, "");
      BaseDialogFragment fragment = ReceiveRedPacketDialog.Companion.newInstance(ReceiveRedPacketDialog.DAILY_TASK_RED_PACKET, 0, this.task.getTaskId(), this.task.getPoints());
      FragmentManager fragmentManager = this.host.outer.getParentFragmentManager();
      Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
      fragment.show(fragmentManager, "task_finish");
   }

   @Override
   public Object invoke(Object it) {
      // An argument that is not a TaskResult fails this cast with a ClassCastException.
      this.showRewardDialog((TaskResult)it);
      return Unit.INSTANCE;
   }
}
