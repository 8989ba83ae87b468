/*
 * Coroutine body that loads keys into the given SrmKeysCache. When run, it throws any failure
 * passed in, calls SrmKeysCache.loadKeys once and finishes with Unit, without ever suspending.
 * invoke makes a fresh instance bound to the same cache and the given completion and runs it at
 * once.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.contentsquare.android.internal.features.srm.SrmKeysCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(
        f = "SrmKeysCache.kt", l = {}, i = {}, s = {}, n = {}, m = "invokeSuspend", c = "com.contentsquare.android.internal.features.srm.SrmKeysCache$load$1"
)

public final class SrmKeysCacheLoadAction extends SuspendLambda implements Function2 {
    public final SrmKeysCache cache;

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object $result) {
        // The suspension marker is fetched but not used, because this body has no suspension
        // point.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed incoming result is thrown here, before any keys are loaded.
        ResultKt.throwOnFailure($result);
        SrmKeysCache.loadKeys(this.cache);
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(@Nullable Object value, @NotNull Continuation<?> completion) {
        return new SrmKeysCacheLoadAction(cache, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SrmKeysCacheLoadAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    public SrmKeysCacheLoadAction(final SrmKeysCache cache, final Continuation continuation) {
        super(2, continuation);
        this.cache = cache;
    }
}
