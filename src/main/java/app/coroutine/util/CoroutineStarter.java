package app.coroutine.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.i2_2;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

import l1.a_2;
import l1.l_2;
import l1.p_2;

import z1.d_2;
import z1.e_2;

/**
 * Starts or resumes coroutines through their dispatcher; if starting throws, the completion is
 * failed with the error and the error is rethrown.
 */
public final class CoroutineStarter {
   // Resumes the completion with the failure, then rethrows it
   private static final void failCompletion(Continuation<?> completion, Throwable exception) {
      try {
         Result.Companion companion = Result.Companion;
         completion.resumeWith(Result.b(ResultKt.createFailure(exception)));
         // This throw is caught at once and rethrown through sneakyThrow, so checked exceptions
         // leave without being declared.
         throw exception;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Runs the block; any Throwable fails the completion and is rethrown.
    */
   private static final void runOrFail(Continuation<?> completion, a_2<Unit> block) {
      try {
         block.l();
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static final void resumeCancellable(@d_2 Continuation<? super Unit> continuation, @d_2 Continuation<?> completion) {
      try {
         // Interception makes the resume go through the context's dispatcher rather than run
         // inline.
         Continuation c = IntrinsicsKt.intercepted(continuation);
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith$default(c, Result.b(Unit.INSTANCE), null, 2, null);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   @i2_2
   public static final <T> void startCancellable(@d_2 l_2<? super Continuation<? super T>, ? extends Object> block, @d_2 Continuation<? super T> completion) {
      try {
         Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
         Result.Companion companion = Result.Companion;
         DispatchedContinuationKt.resumeCancellableWith$default(c, Result.b(Unit.INSTANCE), null, 2, null);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static final <R, T> void startCancellableWithReceiver(@d_2 p_2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, @d_2 Continuation<? super T> completion, @e_2 l_2<? super Throwable, Unit> onCancellation) {
      try {
         Continuation c = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
         Result.Companion companion = Result.Companion;
         // onCancellation may be null; it is passed on as given.
         DispatchedContinuationKt.resumeCancellableWith(c, Result.b(Unit.INSTANCE), onCancellation);
      } catch (Throwable e) {
         failCompletion(completion, e);
      }

   }

   public static void startCancellableWithReceiver$default(p_2 block, Object receiver, Continuation completion, l_2 onCancellation, int mask, Object unused) {
      // Only bit 4 of the mask is checked; when set, no cancellation handler is used.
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
