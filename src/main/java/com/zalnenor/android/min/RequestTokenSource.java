/*
 * Issues numbered cancel tokens of which only the newest stays active.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

public final class RequestTokenSource {
    public final AtomicInteger counter = new AtomicInteger(0);

    public final synchronized RequestToken nextToken() {
        return new RequestToken(counter.incrementAndGet());
    }

    public final class RequestToken extends CancelToken {
        public int generation;

        public RequestToken(int generation) {
            super(null);
            this.generation = generation;
        }

        @Override
        public final boolean isActive() {
            // Issuing token 2 deactivates token 1 at once, because its generation no longer
            // matches the counter; the base check must also pass.
            return generation == RequestTokenSource.this.counter.get() && super.isActive();
        }
    }
}
