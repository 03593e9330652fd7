/*
 * Record of a view registered as a friendly obstruction, with its purpose and an optional
 * description.
 */
package com.iab.omid.library.yoc.internal;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.yoc.weakreference.WeakViewReference;

public class FriendlyObstruction {
    public final WeakViewReference viewRef;
    public final String viewClassName;
    public final FriendlyObstructionPurpose purpose;
    public final String description;

    public FriendlyObstruction(View view,FriendlyObstructionPurpose purpose,@Nullable String description){
        // The view must be non-null. It is held weakly so this record doesn't keep it alive, and
        // its class name is taken now so it outlives the view.
        this.viewRef = new WeakViewReference(view);
        // getCanonicalName yields null for anonymous or local view classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.description = description;
    }
}
