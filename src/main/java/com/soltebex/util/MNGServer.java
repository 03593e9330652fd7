/*
 * Builds a tree from the dispatcher's JSON. fromJson reads one object and hands its "servers"
 * array to listFromJson, which calls fromJson again for each nested object, so the depth follows
 * the JSON's nesting. Missing fields never throw: the adapter name becomes an empty string, the
 * parameters an empty map and the servers an empty list.
 */
package com.soltebex.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One entry of the dispatcher's answer: the adapter to use, its parameters, and the entries it
 * holds in turn (a bidding adapter's bidders).
 * JSON form: {"adapter": "...", "parameters": {"key": "value"}, "servers": [...]}.
 */
public class MNGServer {

    private final String adapterName;
    /**
     * Values are kept as strings; optString turns numbers and booleans into text, so 5 becomes
     * "5".
     */
    private final HashMap<String, String> parameter;
    private final List<MNGServer> mngServers;

    public MNGServer(String adapterName, HashMap<String, String> parameter, List<MNGServer> mngServers) {
        this.adapterName = adapterName;
        this.parameter = parameter;
        this.mngServers = mngServers;
    }

    public static MNGServer fromJson(JSONObject json) {
        HashMap<String, String> parameters = new HashMap<>();
        JSONObject params = json.optJSONObject("parameters");
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                parameters.put(key, params.optString(key));
            }
        }
        // optString gives an empty string when "adapter" is missing, so this path never yields a
        // null name.
        return new MNGServer(json.optString("adapter"), parameters, listFromJson(json.optJSONArray("servers")));
    }

    /**
     * The entries of a JSON array in order; a missing array gives an empty list.
     */
    public static List<MNGServer> listFromJson(JSONArray array) {
        List<MNGServer> servers = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects, such as a string or a null, are skipped, so the
                // list can be shorter than the array.
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    servers.add(fromJson(entry));
                }
            }
        }
        return servers;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public HashMap<String, String> getParameter() {
        return parameter;
    }

    public List<MNGServer> getMngServers() {
        return mngServers;
    }
}
