/*
 * Holds a shared dim gray color, parsed once into an int.
 */
package com.tappx.image;

import android.graphics.Color;

abstract class ColorConstants {

   public static final int DIM_GRAY = Color.parseColor("#696969");
}
