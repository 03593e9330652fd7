/*
 * Runs a subclass's load() on an AsyncTask background thread and hands the outcome to callbacks on
 * the main thread. The callbacks are the arguments passed when the task is executed.
 * doInBackground wraps either the loaded value or any Throwable in an AsyncResult. It pairs that
 * result with the callbacks in a LoadResult, and onPostExecute delivers the same AsyncResult to
 * each callback in argument order.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AsyncLoader<T> {

    /**
     * Built once per loader and bound to this loader's load(); an AsyncTask instance can only be
     * executed once.
     */
    public final LoadTask<T> task = new LoadTask(this::load);

    public static final class LoadResult<T> {
        public final AsyncResult<T> outcome;
        public final Collection<Consumer<AsyncResult<T>>> listeners;

        public LoadResult(AsyncResult<T> result, List<Consumer<AsyncResult<T>>> callbacks) {
            this.outcome = result;
            this.listeners = callbacks;
        }
    }

    public static final class LoadTask<T> extends AsyncTask<Consumer<AsyncResult<T>>, Void, LoadResult<T>> {

        public final ThrowingSupplier<T> loader;

        public LoadTask(ThrowingSupplier<T> loader) {
            this.loader = loader;
        }

        @SafeVarargs
        @Override
        public final LoadResult<T> doInBackground(Consumer<AsyncResult<T>>... consumers) {
            List<Consumer<AsyncResult<T>>> callbacks = Arrays.asList(consumers);
            LoadResult<T> result;
            try {
                result = new LoadResult<>(new AsyncResult<>(loader.get()), callbacks);
            } catch (Throwable t) {
                result = new LoadResult<>(new AsyncResult(t), callbacks);
            }
            return result;
        }

        @Override
        public final void onPostExecute(LoadResult<T> result) {
            for (Consumer<AsyncResult<T>> callback : result.listeners) {
                callback.accept(result.outcome);

            }
        }
    }


    public abstract T load() throws HttpException, UnsupportedEncodingException;
}
