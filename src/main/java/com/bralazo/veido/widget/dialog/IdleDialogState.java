/*
 * Singleton state with no fields; the private constructor makes INSTANCE its only value.
 */
package com.bralazo.veido.widget.dialog;

public final class IdleDialogState extends DialogStateBase {
   public static final IdleDialogState INSTANCE = new IdleDialogState();

   private IdleDialogState() {
      super(null);
   }
}
