/*
 * Turns a Throwable and its cause chain into error causes on a native event builder, with one
 * colon-joined message. Also maps VAST event types to error names.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$ErrorCause;
import com.zalnenor.proto.Models$NativeEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ErrorLogUtil {
  /**
   * Ordinals 16 and 18 keep their bare enum name; every other constant gets a vast_ prefix, so a
   * constant named X becomes vast_X.
   */
  public static String toVastErrorName(VastEventType eventType) {
    switch (eventType.ordinal()) {
      case 16:
      case 18:
        return eventType.name();
      default:
        return String.format("vast_%s", eventType.name());
    }
  }

  /**
   * Adds one cause per link of the chain, outermost first, each with its message and full printed
   * stack trace. Recursion stops at a null cause or at a cause that is the Throwable itself.
   */
  public static void collectErrorCauses(ArrayList causes, Throwable error) {
    StringWriter writer = new StringWriter();
    PrintWriter printWriter = new PrintWriter(writer);
    error.printStackTrace(printWriter);
    causes.add(Models$ErrorCause.newBuilder()
    .setMessage(error.getMessage())
    .setRaw(writer.toString()).build());
    Throwable cause = error.getCause();
    if (cause != null && cause != error) {
      collectErrorCauses(causes, cause);
    }
  }

  public static void logError(Models$NativeEvent.NativeEventBuilder eventBuilder, Throwable error, ErrorReason reason) {
    eventBuilder.setErrorReason(reason);
    ArrayList causes = new ArrayList();
    collectErrorCauses(causes, error);
    eventBuilder.addAllErrorCauses(causes);
    // Joins the messages of the collected causes with ":". For example, an outer message a
    // wrapping a cause with message b gives a:b, and an empty list gives the empty string.
    Iterator iterator = CollectionMapper.fromCollection((Collection) causes)
        .map((Mapper<Models$ErrorCause, String>) Models$ErrorCause::getMessage).items.iterator();
    String message;
    if (!iterator.hasNext()) {
      message = "";
    } else {
      StringBuilder builder = new StringBuilder();
      builder.append(iterator.next());
      while (iterator.hasNext()) {
        builder.append(":");
        builder.append(iterator.next());
      }
      message = builder.toString();
    }
    eventBuilder.setErrorMessage(message);
  }
}
