/*
 * Singleton state with no fields; the private constructor makes INSTANCE its only value.
 */
package com.bralazo.veido.widget.dialog;

public final class PendingDialogState extends DialogStateBase {
   public static final PendingDialogState INSTANCE = new PendingDialogState();

   private PendingDialogState() {
      super(null);
   }
}
