/*
 * Starts or resumes Kotlin coroutines so that their first step goes through the continuation's
 * interceptor on the cancellable resume path. Each entry point does its creation and dispatch
 * inside a try block. Any Throwable raised along the way goes to failCompletion, which hands it to
 * the completion continuation as a failed Result and then rethrows it unchecked. The receiver
 * variant also takes an optional onCancellation handler.
 */
package app.coroutine.util;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineStarter {
   // Resumes the completion with the failure, then rethrows it
   private static final void failCompletion(Continuation<?> completion, Throwable exception) {
      try {
         completion.resumeWith(ResultKt.createFailure(exception));
         // Throwing after resumeWith means the caller sees the same exception the completion
         // received. The catch lets it escape without a throws clause. If resumeWith itself
         // throws, that exception is the one propagated instead.
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Runs the block and routes any Throwable from it to failCompletion against the given
    * completion.
    */
   private static final void runOrFail(Continuation<?> completion, Function0<Unit> block) {
      try {
         block.invoke();
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static final void resumeCancellable(@NotNull Continuation<? super Unit> continuation, @NotNull Continuation<?> completion) {
      try {
         Continuation c = IntrinsicsKt.intercepted(continuation);
         // Resuming with Unit runs the coroutine to its first suspension point. The null argument
         // means no cancellation handler is attached.
         DispatchedContinuationKt.resumeCancellableWith(c, Unit.INSTANCE, null);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   @InternalCoroutinesApi
   public static final <T> void startCancellable(@NotNull Function1<? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> completion) {
      try {
         // createCoroutineUnintercepted makes completion the coroutine's final continuation, and
         // intercepted wraps it so the resume below goes through the context's dispatcher.
         Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
         DispatchedContinuationKt.resumeCancellableWith(c, Unit.INSTANCE, null);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static final <R, T> void startCancellableWithReceiver(@NotNull Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
      try {
         Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         // The caller's onCancellation handler, possibly null, is forwarded unchanged to the
         // cancellable resume.
         DispatchedContinuationKt.resumeCancellableWith(c, Unit.INSTANCE, onCancellation);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static void startCancellableWithReceiver$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
      // Bit value 4 in mask marks the fourth argument as omitted. Mask 4 (binary 100) replaces
      // onCancellation with null, while mask 0 keeps the passed handler. No other bits, and not
      // the trailing Object, are read.
      if ((mask & 4) != 0) {
         onCancellation = null;
      }

      startCancellableWithReceiver(block, receiver, completion, onCancellation);
   }

   // Rethrows any Throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
