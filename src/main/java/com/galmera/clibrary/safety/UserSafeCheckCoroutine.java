/*
 * Coroutine body that runs the user-safety request for EnvCallback after a passing env code when
 * needCheck is set. invokeSuspend is a state machine on label. State 0 builds the response and
 * error handlers and calls checkUserSafe, returning the suspended marker if that call suspends.
 * State 1 is the resume point and only rethrows a failed result. Both handlers reach the env
 * action's context and callback through outer.
 */
package com.galmera.clibrary.safety;

import com.galmera.clibrary.StringLookup;
import com.galmera.clibrary.model.connector.UserConnector;
import com.galmera.clibrary.net.okcore.ApiRequestService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.galmera.clibrary.global.GlobalActivityExtKt$checkEnv$1$1$success$1", f = "GlobalActivityExt.kt", l = {46}, m = "invokeSuspend")
final class UserSafeCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds 0 before the request and 1 once it is issued; any other value throws
    // IllegalStateException.
    int label;
    final EnvCallback outer;

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(result);
            UserConnector userConnector = ApiRequestService.Companion.getINSTANCES().getUserConnector();
            UserSafeResponseAction userSafeResponseAction = new UserSafeResponseAction(this);
            UserSafeErrorAction userSafeErrorAction = new UserSafeErrorAction(this);
            // Set before the call so that a resume after suspension enters the state-1 branch
            // instead of sending the request again.
            this.label = 1;
            if (userConnector.checkUserSafe(userSafeResponseAction, userSafeErrorAction, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (state == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(StringLookup.decode(""));
        }
        return Unit.INSTANCE;
    }

    UserSafeCheckCoroutine(EnvCallback envCallback, Continuation continuation) {
        super(2, continuation);
        this.outer = envCallback;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        Intrinsics.checkNotNullParameter(continuation, StringLookup.decode(""));
        return (Continuation<Unit>) (Continuation) new UserSafeCheckCoroutine(this.outer, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for each launch and starts it with Unit as the first result.
        return ((UserSafeCheckCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
