/*
 * A FrameLayout that asks for a fixed width and height, given in pixels or dp, and bends the
 * parent's measure specs toward that size. The constructor converts and stores the size and sets
 * matching layout params. onMeasure rewrites both specs through adjustDimensionSpec only when both
 * sizes are positive; otherwise it measures as a plain FrameLayout.
 */
package com.taltator.addapptr

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.taltator.addapptr.internal.module.Utils

import kotlin.math.min

@SuppressLint("ViewConstructor")
open class FixedSizeFrameLayout : FrameLayout {
    protected val myWidth: Int
    protected val myHeight: Int

    constructor(
        context: Context,
        myWidth: Int,
        myHeight: Int,
        pixels: Boolean
    ) : super(context) {
        if (pixels) {
            this.myWidth = myWidth
            this.myHeight = myHeight
        } else {
            // A zero size stays zero without conversion, which later turns off fixed sizing in
            // onMeasure.
            this.myWidth =
                if (myWidth != 0) Utils.convertDpToPixel(context, myWidth) else 0
            this.myHeight =
                if (myHeight != 0) Utils.convertDpToPixel(context, myHeight) else 0
        }
        // In pixel mode, negative values pass through as they are, so -1 and -2 act here as
        // MATCH_PARENT and WRAP_CONTENT.
        layoutParams = ViewGroup.LayoutParams(this.myWidth, this.myHeight)
    }

    private fun adjustDimensionSpec(@Suppress("SameParameterValue") source: Int, dimension: Int): Int {
        val sourceSize = View.MeasureSpec.getSize(source)
        val sourceMode = View.MeasureSpec.getMode(source)
        val targetSize: Int
        val targetMode: Int
        when (sourceMode) {
            View.MeasureSpec.AT_MOST -> {
                targetMode = sourceMode
                // The fixed size works as a cap: with a 400px limit and a fixed size of 320 the
                // result is AT_MOST 320, and with a 250px limit it is 250.
                targetSize = min(sourceSize, dimension)
            }
            View.MeasureSpec.EXACTLY -> {
                targetMode = sourceMode
                // An exact size from the parent wins over the fixed size.
                targetSize = sourceSize
            }
            View.MeasureSpec.UNSPECIFIED -> {
                // With no limit, the view is told to be exactly its fixed size.
                targetMode = View.MeasureSpec.EXACTLY
                targetSize = dimension
            }
            else -> {
                targetMode = View.MeasureSpec.EXACTLY
                targetSize = dimension
            }
        }
        return View.MeasureSpec.makeMeasureSpec(targetSize, targetMode)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // If either size is zero or negative, both specs pass through unchanged.
        if (myWidth <= 0 || myHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(
                adjustDimensionSpec(widthMeasureSpec, myWidth),
                adjustDimensionSpec(heightMeasureSpec, myHeight)
            )
        }
    }
}
