/*
 * Holds the outcome of an asynchronous load as either a value or an error, depending on which
 * constructor ran; equals, hashCode and toString all look at both fields.
 */
package com.zalnenor.android.min;

/**
 * A generic result type that holds either a loaded value or an error.
 *
 * @param <T> The return type of loaded content.
 */
public final class AsyncResult<T> {
    public final Throwable error;
    public final T value;

    /**
     * A null result is accepted, which leaves both value and error null; toString then prints
     * "Result: null".
     */
    public AsyncResult(T result) {
        this.value = result;
        this.error = null;
    }

    /**
     * An error result always has a non-null error, so callers can test error first to tell a
     * failure from a null value.
     */
    public AsyncResult(Throwable error) {
        Checks.requireNonNull(error, "error must not be null");
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AsyncResult<?> that = (AsyncResult<?>) o;

        // Fields are compared with equals, and two nulls count as equal, which matches the
        // 31-based combination in hashCode.
        if (error != null ? !error.equals(that.error) : that.error != null) {
            return false;
        }
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public int hashCode() {
        int result = error != null ? error.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        if (error != null) {
            return StringBuilders
                    .newBuilder("Error Result: ")
                    .append(error.toString())
                    .toString();
        }
        if (value != null) {
            return StringBuilders
                    .newBuilder("Result: ")
                    .append(value.getClass().getSimpleName())
                    .append(": ")
                    .append(value.toString())
                    .toString();
        }
        return "Result: null";
    }
}
