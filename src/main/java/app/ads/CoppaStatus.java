/*
 * Two COPPA states, exposing the integer 0 or 1 through `value`.
 */
package app.ads;

public enum CoppaStatus {
    NOTSUBJECT_TO_COPPA(0), SUBJECT_TO_COPPA(1);

    public final int value;

    CoppaStatus(int value) {
        this.value = value;
    }
}
