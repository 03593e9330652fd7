/*
 * Shows one static resource of an icon entry as an image in a cancelable dialog whose only button,
 * OK, dismisses it. selectFile chooses the resource, and show resolves its URL and hosts it in a
 * UriImageView built on the builder's context.
 */
package com.zalnenor.android.min;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.net.URI;
import java.net.URISyntaxException;

public final class AdDialogs {
  public static void show(final Context context, final Icon configEntry, final UrlResolver urlResolver) {
    final IconResource selected = selectFile(context, configEntry);

    // No resource could be picked, so no dialog appears.
    if (selected == null) {
      return;
    }

    try {
      // A URL that does not parse as a URI ends in the empty catch below, so no dialog is shown.
      final URI uri = urlResolver.resolve(selected.getUrl(), EncodingMode.VALUE_UNKNOWN);
      final AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setPositiveButton(
          android.R.string.ok,
          (dialog, which) -> dialog.dismiss()
        )
        .setCancelable(true);
      final UriImageView view = new UriImageView(builder.getContext(), uri);

      builder.setView(view);
      builder.show();
    } catch (final URISyntaxException e) {
    }
  }

  public static IconResource selectFile(final Context context, final Icon configEntry) {
    // An empty list yields null and a single entry is returned as is, without looking at the
    // display.
    if (configEntry.getStaticResources().isEmpty()) {
      return null;
    } else if (configEntry.getStaticResources().size() == 1) {
      return configEntry.getStaticResources().get(0);
    }

    final WindowManager windowManager = ContextCompat.getSystemService(context, WindowManager.class);

    if (windowManager == null) {
      return null;
    }

    final Display display = windowManager.getDefaultDisplay();
    final Point screenSize = new Point();

    // Example: on a 1080x1920 screen, files of 720x1280 and 1440x2560 leave only 720x1280 after
    // the fit filter; when several fit, the descending area sort puts the biggest first.
    display.getSize(screenSize);

    // largest file that fits on the screen
    final IconResource file = CollectionMapper
        .of(configEntry.getStaticResources())
        .filter(f -> f.getWidth() <= screenSize.x && f.getHeight() <= screenSize.y)
        .sortedBy((f1, f2) -> (f2.getWidth() * f2.getHeight()) - (f1.getWidth() * f1.getHeight()))
        .first();

    // When no file comes back, for instance because none fits the screen, the first listed
    // resource is used anyway.
    if (file == null) {
      return configEntry.getStaticResources().get(0);
    }

    return file;
  }
}
