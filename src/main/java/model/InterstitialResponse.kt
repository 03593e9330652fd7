package model

import org.json.JSONObject

/**
 * A mediation fallback the ad server sends instead of an ad: the ads to try, in order.
 */
class InterstitialResponse(val items: List<JSONObject>?)
