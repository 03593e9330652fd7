package com.soltebex.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltebex.views.MAdvertiseNativeContainer;

/**
 * This interface defines callbacks that will be used to check event for native ad view.
 */
public interface MNGNativeObjectListener {

    /**
     * Binds the container and its body, icon and opt-out views so the native ad can track
     * interaction.
     */
    void registerViewForInteraction(final MAdvertiseNativeContainer nativeContainer, final ViewGroup bodyView, final ImageView iconView, View optOutView);
}
