package com.zendelia.visx.sdk.adview

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * The scroll view publishers can put inline ads into; the SDK follows its scrolling for the
 * scroll-driven effects.
 */
class VisxAppCompatScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs)
