/*
 * Static helpers for argument checks and null-conditional calls; acceptIfPresent tells the caller
 * whether it ran the action by returning one of two shared Completion markers.
 */
package com.zalnenor.android.min;

public final class Checks {

    /**
     * Both anonymous instances carry no state and differ only by identity, which is how completed
     * and skipped are told apart.
     */
    public static final Completion completed = new Completion() {};
    public static final Completion skipped = new Completion() {};

    public static <T> T requireNonNull(T object) {
        return requireNonNull(object, "argument is null");
    }

    public static <T> T requireNonNull(T value, String message) {
        // Throws IllegalArgumentException, not NullPointerException, for a null value.
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static <T, U> U mapOrDefault(T value, Mapper<T, U> action, U other) {
        // The mapper is called only for a non-null value; a null value returns other without
        // touching the mapper.
        return value != null ? action.apply(value) : other;
    }

    public static <T> Completion acceptIfPresent(Consumer<T> action, T value) {
        if (value != null) {
            action.accept(value);
            return completed;
        }
        return skipped;
    }

    // No-op: the runnable is ignored.
    public static void execute(Runnable runnable) {
    }

    public interface Completion {
    }
}
