package com.zalnenor.android.min;

public final class ReasonParameter extends NamedValue {
  /**
   * Only codes 1, 2 and 3 become their decimal text, e.g. 2 gives "2"; null or any other code
   * gives null.
   */
  public static String toReasonString(Integer code) {
    return code != null && (code == 2 || code == 1 || code == 3) ? "" + code : null;
  }

  public ReasonParameter(Integer errorCode) {
    super("REASON", toReasonString(errorCode));
  }
}
