package work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.q_2;

import java.util.ArrayList;
import java.util.List;

import s3.a_2;
import s3.b_2;
import s3.c_2;
import s3.d_2;
import s3.e_2;
import s3.f_2;
import s3.g_2;
import s3.h_2;

import v3.p_2;

/**
 * Combines several constraint trackers; a work spec counts as met only when none of them reports
 * it constrained.
 */
public class WorkConstraintsTracker implements c_2.a_2 {
    private static final String TAG = q_2.f("WorkConstraintsTracker");

    private final c_2<?>[] trackers;
    private final Object lock;

    @Nullable private final ConstraintsCallback callback;

    public WorkConstraintsTracker(@NonNull Context context,
                                  @NonNull x3.a_2 taskExecutor,
                                  @Nullable ConstraintsCallback callback) {

        // The application context goes to the trackers so they keep no reference to the caller's
        // context.
        Context appContext = context.getApplicationContext();
        this.callback = callback;

        trackers = new c_2<?>[] {
                new a_2(appContext, taskExecutor),
                new b_2(appContext, taskExecutor),
                new h_2(appContext, taskExecutor),
                new d_2(appContext, taskExecutor),
                new g_2(appContext, taskExecutor),
                new f_2(appContext, taskExecutor),
                new e_2(appContext, taskExecutor)
        };

        lock = new Object();
    }

    /**
     * Each reported ID is checked against every tracker, because one tracker changing does not
     * mean the others pass. The callback runs even when no ID qualifies, with an empty list.
     */
    @Override
    public void a(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            List<String> metList = new ArrayList<>();
            for (String workSpecId: workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    q_2.c().a(
                            TAG,
                            String.format("Constraints met for %s", workSpecId));
                    metList.add(workSpecId);
                }
            }

            if (callback != null)
                callback.onConstraintsMet(metList);
        }
    }

    /**
     * One tracker becoming unmet is enough, so the IDs are passed on without checking the others.
     */
    @Override
    public void b(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null)
                callback.onConstraintsNotMet(workSpecIds);
        }
    }

    /**
     * Returns false at the first tracker that reports the spec constrained, and true only if none
     * does.
     */
    public boolean areConstraintsMet(@NonNull String workSpecId) {
        synchronized (lock) {
            for (c_2<?> tracker: trackers) {
                if (tracker.d(workSpecId)) {
                    q_2.c().a(
                            TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId, tracker.getClass().getSimpleName()
                            )
                    );
                    return false;
                }
            }

            return true;
        }
    }

    public void replaceWorkSpecs(@NonNull Iterable<p_2> workSpecs) {
        synchronized (lock) {
            // Each tracker's listener is cleared before the specs are replaced and set back
            // afterwards, so no callback reaches this class while only some trackers hold the new
            // specs.
            for (c_2<?> tracker: trackers)
                tracker.g(null);

            for (c_2<?> tracker: trackers)
                tracker.e(workSpecs);

            for (c_2<?> tracker: trackers)
                tracker.g(this);
        }
    }

    public void reset() {
        synchronized (lock) {
            for (c_2<?> tracker: trackers)
                tracker.f();
        }
    }
}
