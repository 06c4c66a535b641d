/*
 * Lets callers pass java.time.Duration to kotlinx.coroutines timing APIs that take millisecond
 * longs: flow sampling and debouncing, suspending delay, select timeouts, and
 * withTimeout/withTimeoutOrNull. Every adapter first converts the duration through getDelayMillis.
 * That method maps non-positive durations to 0, durations up to one millisecond to 1, and
 * durations too large for a long to Long.MAX_VALUE. The suspending adapters take an explicit
 * Continuation, which is how Java calls a Kotlin suspend function.
 */
package app.coroutines;

import java.time.Duration;
import java.time.temporal.ChronoUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.FlowPreview;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.selects.OnTimeoutKt;
import kotlinx.coroutines.selects.SelectBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeoutUtils {
    /**
     * Examples: Duration.ofMillis(-5) gives 0, and Duration.ofNanos(500000) gives 1 instead of
     * truncating to 0. Duration.ofMillis(1500) gives 1500, while Duration.ofNanos(1000001) passes
     * the second check and toMillis truncates it to 1.
     */
    private static final long getDelayMillis(Duration duration) {
        if (duration.compareTo(Duration.ZERO) <= 0) {
            return 0;
        }
        if (duration.compareTo(ChronoUnit.MILLIS.getDuration()) <= 0) {
            return 1;
        }
        // durations whose millisecond value does not fit in a long are clamped
        if (duration.getSeconds() >= 9223372036854775L
                && (duration.getSeconds() != 9223372036854775L || duration.getNano() >= 807000000)) {
            return Long.MAX_VALUE;
        }
        return duration.toMillis();
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> sampleFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.sample(flow, TimeoutUtils.getDelayMillis(duration));
    }

    @Nullable
    public static final Object delayFor(@NotNull Duration duration, @NotNull Continuation<? super Unit> continuation) {
        Object result = DelayKt.delay(getDelayMillis(duration), continuation);
        // delay either returns the suspension marker, which is passed back so the caller suspends,
        // or completes at once, in which case Unit is returned as the result.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public static final <R> void onTimeout(@NotNull SelectBuilder<? super R> selectBuilder, @NotNull Duration duration, @NotNull Function1<? super Continuation<? super R>, ? extends Object> block) {
        OnTimeoutKt.onTimeout(selectBuilder, getDelayMillis(duration), block);
    }

    @FlowPreview
    @NotNull
    public static final <T> Flow<T> debounceFlow(@NotNull Flow<? extends T> flow, @NotNull Duration duration) {
        return FlowKt.debounce(flow, getDelayMillis(duration));
    }

    @Nullable
    public static final <T> Object runWithTimeout(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.withTimeout(getDelayMillis(duration), block, continuation);
    }

    @Nullable
    public static final <T> Object runWithTimeoutOrNull(@NotNull Duration duration, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return TimeoutKt.withTimeoutOrNull(getDelayMillis(duration), block, continuation);
    }
}
