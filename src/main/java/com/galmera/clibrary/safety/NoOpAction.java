/*
 * Shared zero-argument function that does nothing and returns Unit; handleBlackType$default
 * substitutes it when onBlocked is omitted, so that callback is never null.
 */
package com.galmera.clibrary.safety;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
