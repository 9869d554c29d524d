package com.bralazo.veido.widget.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Sealed-style base: only the singleton states in this package extend it.
public abstract class DialogStateBase {
   private DialogStateBase() {
   }

   public DialogStateBase(DefaultConstructorMarker marker) {
      this();
   }
}
