package work.constraints;

import androidx.annotation.NonNull;

import java.util.List;

/*
 * Callback for alerting when constraints are met
 * and when they are no longer met.
 * */

public interface ConstraintsCallback {
    /**
     * Both receive work spec IDs from the tracker; the met list may be empty.
     */
    void onConstraintsMet(@NonNull List<String> workSpecId);
    void onConstraintsNotMet(@NonNull List<String> workSpecId);
}
