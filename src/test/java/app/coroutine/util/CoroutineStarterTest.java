/*
 * Checks that startCancellable runs a suspend block to its end and hands the outcome to the given
 * continuation. A returned value arrives as the plain value, and a thrown exception arrives as a
 * Result.Failure that carries that same exception.
 */
package app.coroutine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;

public class CoroutineStarterTest {

    /** Records what the coroutine finished with; runs on the unconfined dispatcher. */
    static final class Completion implements Continuation<Object> {
        Object result;

        @Override
        public CoroutineContext getContext() {
            // The unconfined dispatcher resumes in the calling thread, so these blocks, which
            // never suspend, set result before startCancellable returns and the asserts need no
            // waiting.
            return Dispatchers.getUnconfined();
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    @Test
    public void runsTheBlockToCompletionThroughItsDispatcher() {
        Completion completion = new Completion();
        CoroutineStarter.<Object>startCancellable(c -> "done", completion);
        assertEquals("done", completion.result);
    }

    @Test
    public void aThrowingBlockFailsTheCompletion() {
        Completion completion = new Completion();
        IllegalStateException error = new IllegalStateException("boom");
        CoroutineStarter.<Object>startCancellable(c -> { throw error; }, completion);
        assertSame(error, ((Result.Failure) completion.result).exception);
    }
}
