package com.taltator.addapptr;

import java.util.ArrayList;
import java.util.List;

/**
 * The networks whose clicks AATKit counted for a placement.
 */
public class Clicks implements AATKit.StatisticsListener {
    public final List<AdNetwork> networks = new ArrayList<>();

    @Override public void countedAdSpace() {}

    @Override public void countedRequest(AdNetwork network) {}

    @Override public void countedResponse(AdNetwork network) {}

    @Override public void countedImpression(AdNetwork network) {}

    @Override public void countedClick(AdNetwork network) { networks.add(network); }
}
