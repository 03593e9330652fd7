package com.soltebex.sdk.perf.vast.util;

import android.content.Context;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The Creatives of an ad: its linears and its companions.
 */
public class VastCreativeSet {

    private final Element element;

    VastCreativeSet(Element element) {
        this.element = element;
    }

    public List<VastLinear> getLinears() {
        List<VastLinear> linears = new ArrayList<>();
        for (Element creative : VastParser.children(element, "Creative")) {
            Element linear = VastParser.child(creative, "Linear");
            if (linear != null) {
                linears.add(new VastLinear(linear));
            }
        }
        return linears;
    }

    public List<VastCompanion> getCompanions() {
        List<VastCompanion> companions = new ArrayList<>();
        for (Element creative : VastParser.children(element, "Creative")) {
            for (Element companion : VastParser.children(VastParser.child(creative, "CompanionAds"), "Companion")) {
                companions.add(new VastCompanion(companion));
            }
        }
        return companions;
    }

    /**
     * The companion with a creative that suits the orientation best (portrait: taller than wide,
     * landscape: wider than tall, else any), nearest to the requested size; null when none has a
     * creative.
     */
    public MNGCompanionAdConfiguration getBestCompanion(int width, int height, VastCompanion.Orientation orientation, Context context) {
        VastCompanion best = null;
        long bestScore = Long.MAX_VALUE;
        for (VastCompanion companion : getCompanions()) {
            if (companion.getResource().isEmpty()) {
                continue;
            }
            boolean portrait = companion.getHeight() >= companion.getWidth();
            long score = (long) Math.abs(companion.getWidth() - width) + Math.abs(companion.getHeight() - height);
            if (portrait != (orientation == VastCompanion.Orientation.PORTRAIT)) {
                score += Integer.MAX_VALUE;
            }
            if (score < bestScore) {
                best = companion;
                bestScore = score;
            }
        }
        return best == null ? null : new MNGCompanionAdConfiguration(best);
    }
}
