/*
 * Singleton state with no fields; the private constructor makes INSTANCE its only value.
 */
package com.bralazo.veido.widget.dialog;

public final class DoneDialogState extends DialogStateBase {
   public static final DoneDialogState INSTANCE = new DoneDialogState();

   private DoneDialogState() {
      super(null);
   }
}
