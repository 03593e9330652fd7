/*
 * Parses the server's JSON answer into three parts: placement settings grouped by name, the
 * network rules in server order, and the server keyword targeting. parse builds each part on its
 * own, so a missing "placements", "rules" or "keywordTargeting" key gives an empty map, an empty
 * list or null respectively. A rule with an unknown enum name is logged and dropped. Any other
 * malformed data throws JSONException out of parse, and no Config is returned.
 */
package com.taltator.addapptr.internal.config;

import android.util.Log;

import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.AdType;
import com.taltator.addapptr.BannerSize;
import com.taltator.addapptr.internal.module.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The placement rules the server sends, parsed from its JSON answer:
 * <pre>
 * {"placements": [{"name": "...", "share": 1, "maxImpressionsPerSession": 0, "maxImpressionsPerHour": 0,
 *                  "maxImpressionsPerDay": 0, "maxImpressionsPerWeek": 0, "maxImpressionsPerMonth": 0,
 *                  "minTimeBetweenImpressions": 0, "bannerReloadInterval": 30}],
 *  "rules": [{"network": "SUPERAWESOME", "adType": "FULLSCREEN", "adId": "...", "placement": "...",
 *             "bannerSize": "Banner320x53", "placementSizes": ["Banner320x53"], "priority": 1,
 *             "percentage": 100, "extraInfo": "...", "rta": false}],
 *  "keywordTargeting": {"key": ["value", ...]}}
 * </pre>
 * A rule without "placement" is a general rule. Rules naming a network or type this build does not
 * know are skipped.
 */
public class Config {
    private final Map<String, List<PlacementConfig>> placementConfigs;
    private final ArrayList<AdConfig> adConfigs;
    private final Map<String, List<String>> keywordTargeting;

    public Config(Map<String, List<PlacementConfig>> placementConfigs, ArrayList<AdConfig> adConfigs,
                  Map<String, List<String>> keywordTargeting) {
        this.placementConfigs = placementConfigs;
        this.adConfigs = adConfigs;
        this.keywordTargeting = keywordTargeting;
    }

    /**
     * Placement settings by placement name; a name may have several, picked by share.
     */
    public Map<String, List<PlacementConfig>> getPlacementConfigs() {
        return placementConfigs;
    }

    public ArrayList<AdConfig> getAdConfigs() {
        return adConfigs;
    }

    /**
     * Keywords the server adds to every placement's targeting; null when it sends none.
     */
    public Map<String, List<String>> getKeywordTargeting() {
        return keywordTargeting;
    }

    public static Config parse(String json) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject root = new JSONObject(json);
        Map<String, List<PlacementConfig>> placementConfigs = new HashMap<>();
        JSONArray placements = root.optJSONArray("placements");
        if (placements != null) {
            for (int i = 0; i < placements.length(); i++) {
                JSONObject p = placements.getJSONObject(i);
                // A placement without "name" throws JSONException and ends the whole parse.
                // Missing numbers become 0, except share, which becomes 1.
                String name = p.getString("name");
                PlacementConfig placementConfig = new PlacementConfig(name, p.optInt("share", 1),
                        p.optInt("maxImpressionsPerSession"), p.optInt("maxImpressionsPerHour"),
                        p.optInt("maxImpressionsPerDay"), p.optInt("maxImpressionsPerWeek"),
                        p.optInt("maxImpressionsPerMonth"), p.optInt("minTimeBetweenImpressions"),
                        p.optInt("bannerReloadInterval"));
                // Two entries named "home", with shares 1 and 3, end up in one list in JSON order.
                List<PlacementConfig> list = placementConfigs.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    placementConfigs.put(name, list);
                }
                list.add(placementConfig);
            }
        }
        ArrayList<AdConfig> adConfigs = new ArrayList<>();
        JSONArray rules = root.optJSONArray("rules");
        if (rules != null) {
            for (int i = 0; i < rules.length(); i++) {
                JSONObject r = rules.getJSONObject(i);
                // Only IllegalArgumentException is caught, which valueOf throws for an unknown
                // name. A missing "network", "adType" or "adId" is a JSONException and still ends
                // the parse.
                try {
                    AdNetwork network = AdNetwork.valueOf(r.getString("network"));
                    AdType adType = AdType.valueOf(r.getString("adType"));
                    // isNull is checked first because optString turns a JSON null into the text
                    // "null", which valueOf would reject. With the check, an explicit null and an
                    // absent key both give null.
                    String bannerSizeName = r.isNull("bannerSize") ? null : r.optString("bannerSize", null);
                    BannerSize bannerSize = bannerSizeName == null ? null : BannerSize.valueOf(bannerSizeName);
                    // The EnumSet starts empty, so a rule without "placementSizes" gets an empty
                    // set rather than null. A single unknown size name drops the whole rule.
                    Set<BannerSize> placementSizes = EnumSet.noneOf(BannerSize.class);
                    JSONArray sizes = r.optJSONArray("placementSizes");
                    if (sizes != null) {
                        for (int j = 0; j < sizes.length(); j++) {
                            placementSizes.add(BannerSize.valueOf(sizes.getString(j)));
                        }
                    }
                    String placement = r.isNull("placement") ? null : r.optString("placement", null);
                    String extraInfo = r.isNull("extraInfo") ? null : r.optString("extraInfo", null);
                    // A missing priority or percentage becomes 0, and a missing "rta" becomes
                    // false.
                    adConfigs.add(new AdConfig(network, adType, r.getString("adId"), placement, bannerSize, placementSizes,
                            r.optInt("priority"), r.optInt("percentage"), extraInfo, r.optBoolean("rta")));
                } catch (IllegalArgumentException e) {
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.log(Log.WARN, Logger.formatMessage(Config.class, "Skipping rule " + r + ": " + e.getMessage()));
                    }
                }
            }
        }
        Map<String, List<String>> keywordTargeting = null;
        JSONObject keywords = root.optJSONObject("keywordTargeting");
        if (keywords != null) {
            keywordTargeting = new HashMap<>();
            for (Iterator<String> keys = keywords.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each key must map to an array; a key whose value is a single string throws
                // JSONException and ends the parse.
                JSONArray values = keywords.getJSONArray(key);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) {
                    list.add(values.getString(i));
                }
                keywordTargeting.put(key, list);
            }
        }
        return new Config(placementConfigs, adConfigs, keywordTargeting);
    }
}
