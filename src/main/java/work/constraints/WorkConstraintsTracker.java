/*
 * Combines WorkManager's constraint controllers for battery, storage and network state, and tells
 * an optional ConstraintsCallback which work spec IDs now meet every constraint or have stopped
 * meeting one. The controllers report changes through onConstraintMet and onConstraintNotMet.
 * replaceWorkSpecs hands the current specs to every controller, and reset clears them. All these
 * methods hold one lock, so a report cannot interleave with a replace or reset.
 */
package work.constraints;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Logger;

import java.util.ArrayList;
import java.util.List;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    /**
     * These are seven controllers, each checking one constraint. A spec counts as met only when
     * none of them reports it constrained.
     */
    private final ConstraintController<?>[] trackers;
    /**
     * Guards every public method. onConstraintMet calls areConstraintsMet while already holding
     * it, which works because Java monitors are reentrant.
     */
    private final Object lock;

    @Nullable private final ConstraintsCallback callback;

    public WorkConstraintsTracker(@NonNull Context context,
                                  @NonNull TaskExecutor taskExecutor,
                                  @Nullable ConstraintsCallback callback) {

        // Passing the application context keeps the controllers from holding a shorter-lived
        // context such as an Activity.
        Context appContext = context.getApplicationContext();
        this.callback = callback;

        trackers = new ConstraintController<?>[] {
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)
        };

        lock = new Object();
    }

    @Override
    public void onConstraintMet(@NonNull List<String> workSpecIds) {
        synchronized (lock) {
            List<String> metList = new ArrayList<>();
            for (String workSpecId: workSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(
                            TAG,
                            String.format("Constraints met for %s", workSpecId));
                    metList.add(workSpecId);
                }
            }

            if (callback != null)
                callback.onConstraintsMet(metList);
        }
    }

    @Override
    public void onConstraintNotMet(@NonNull List<String> workSpecIds) {
        // The list is passed on unfiltered, since one failed constraint is enough to make a spec
        // not met.
        synchronized (lock) {
            if (callback != null)
                callback.onConstraintsNotMet(workSpecIds);
        }
    }

    public boolean areConstraintsMet(@NonNull String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> tracker: trackers) {
                // The first controller that still constrains the spec ends the check and is named
                // in the log.
                if (tracker.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(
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

    public void replaceWorkSpecs(@NonNull Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Callbacks are detached first so controllers cannot report while only some of them
            // hold the new specs. They are reattached once all controllers have been updated.
            for (ConstraintController<?> tracker: trackers)
                tracker.setCallback(null);

            for (ConstraintController<?> tracker: trackers)
                tracker.replace(workSpecs);

            for (ConstraintController<?> tracker: trackers)
                tracker.setCallback(this);
        }
    }

    public void reset() {
        synchronized (lock) {
            // Clears each controller's state, while the callbacks stay attached as they were.
            for (ConstraintController<?> tracker: trackers)
                tracker.reset();
        }
    }
}
