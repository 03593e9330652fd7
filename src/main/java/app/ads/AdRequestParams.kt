/*
 * Collects ad request parameters and flattens them into string key/value pairs. Most of the values
 * are read once from device, environment, location and account helpers when the object is built.
 * The init block then derives the two status fields from AccountStatus, and callers may set the
 * public duration, skip and volume fields before calling toParamMap. A field is emitted only when
 * its id's type code has a branch and its value is not null.
 */
package app.ads

import java.io.Serializable
import account.AccountStatus
import environment.EnvironmentInfo
import environment.ParamIds
import device.DeviceInfo
import device.DeviceNames
import device.LocationInfo

/**
 * Device values are fixed at construction, so a later change such as a new connection type or
 * location needs a new instance. Because the class is Serializable, every field type must stay
 * serializable.
 */
class AdRequestParams(
    placementId: Int,
    val appBundle: String
) : Serializable {
    private val apiVersion: Int = 1
    private val format: AdType = AdType.BANNER
    private val responseFormat: String = "json"
    private val apiPath: String = "api"
    private val placementId: Int? = placementId
    private val deviceId: String? = DeviceInfo.deviceId()
    private val connectionType: String? = EnvironmentInfo.connectionType()
    private val adPosition: Int = 1
    private val deviceMake: String? = DeviceNames.deviceMake()
    private val deviceModel: String? = EnvironmentInfo.deviceModel()
    private val platform: String = "Android"
    private val deviceOs: String = DeviceInfo.deviceOs()
    private val deviceOsVersion: String? = DeviceInfo.deviceOsVersion()
    private val sdkVersion: String = DeviceInfo.sdkVersion()
    private val screenOrientation: Int = DeviceInfo.screenOrientation()
    private val userAgent: String = DeviceInfo.userAgent()
    /**
     * Set by init from AccountStatus.isPaid(); it stays null when that returns null, which drops
     * its entry from toParamMap.
     */
    var gdprStatus: PriceModel? = null
    private val language: String? = DeviceNames.language()
    private val latitude: Float? = LocationInfo.latitude()
    private val longitude: Float? = LocationInfo.longitude()
    private val timezoneId: String? = EnvironmentInfo.timezoneId()
    var coppaStatus: CoppaStatus? = null
    var maxDuration: Int? = null
    var minDuration: Int? = null
    var skipOffset: String? = null
    var volume: Float? = null

    init {
        // true maps to PAID and false to FREE, while a null answer leaves the field null.
        AccountStatus.isPaid()?.let {
            gdprStatus = if (it) PriceModel.PAID else PriceModel.FREE
        }

        // true gives SUBJECT_TO_COPPA and false NOTSUBJECT_TO_COPPA, while null leaves coppaStatus
        // null.
        AccountStatus.isSubjectToCoppa()?.let {
            coppaStatus = if (it) CoppaStatus.SUBJECT_TO_COPPA else CoppaStatus.NOTSUBJECT_TO_COPPA
        }
    }

    // Here you can convert a list of ad request parameters to a map of key value pairs
    fun toParamMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Walks the ids returned by ParamIds.idsOf(35) and picks a value by each id's type code. A
        // code with no branch adds nothing, and a later id whose field name repeats overwrites the
        // earlier entry.
        ParamIds.idsOf(35).forEach {
            when (ParamIds.typeOf(it)) {
                // fieldName must return a name for every id that reaches a branch; otherwise the
                // !! throws NullPointerException and ends the whole call.
                34 -> map[OpenRtbFields.fieldName(it)!!] = apiVersion.toString()
                // Nullable fields go through let, so a null value omits the key instead of writing
                // "null"; for example, placementId 42 is written as "42".
                3 -> placementId?.let { id -> map[OpenRtbFields.fieldName(it)!!] = id.toString() }
                0 -> format?.let { type -> map[OpenRtbFields.fieldName(it)!!] = type.code }
                2 -> map[OpenRtbFields.fieldName(it)!!] = apiPath
                1 -> map[OpenRtbFields.fieldName(it)!!] = responseFormat
                4 -> deviceId?.let { id -> map[OpenRtbFields.fieldName(it)!!] = id }
                5 -> maxDuration?.let { dur -> map[OpenRtbFields.fieldName(it)!!] = dur.toString() }
                6 -> minDuration?.let { dur -> map[OpenRtbFields.fieldName(it)!!] = dur.toString() }
                7 -> volume?.let { vol -> map[OpenRtbFields.fieldName(it)!!] = vol.toString() }
                8 -> connectionType?.let { con -> map[OpenRtbFields.fieldName(it)!!] = con }
                10 -> map[OpenRtbFields.fieldName(it)!!] = adPosition.toString()
                11 -> deviceMake?.let { make -> map[OpenRtbFields.fieldName(it)!!] = make }
                12 -> map[OpenRtbFields.fieldName(it)!!] = appBundle
                13 -> deviceModel?.let { model -> map[OpenRtbFields.fieldName(it)!!] = model }
                14 -> map[OpenRtbFields.fieldName(it)!!] = platform
                15 -> deviceOsVersion?.let { osVersion -> map[OpenRtbFields.fieldName(it)!!] = osVersion }
                16 -> map[OpenRtbFields.fieldName(it)!!] = sdkVersion
                17 -> map[OpenRtbFields.fieldName(it)!!] = IntFlagConverter.toFlag(screenOrientation).toString()
                18 -> map[OpenRtbFields.fieldName(it)!!] = userAgent
                19 -> map[OpenRtbFields.fieldName(it)!!] = deviceOs
                22 -> gdprStatus?.let { gdpr -> map[OpenRtbFields.fieldName(it)!!] = gdpr.value.toString() }
                23 -> language?.let { lang -> map[OpenRtbFields.fieldName(it)!!] = lang }
                // Floats are stringified with Float.toString, so a latitude of 52.5f is sent as
                // "52.5".
                27 -> latitude?.let { lat -> map[OpenRtbFields.fieldName(it)!!] = lat.toString() }
                28 -> longitude?.let { lon -> map[OpenRtbFields.fieldName(it)!!] = lon.toString() }
                31 -> coppaStatus?.let { coppa -> map[OpenRtbFields.fieldName(it)!!] = coppa.value.toString() }
                32 -> skipOffset?.let { so -> map[OpenRtbFields.fieldName(it)!!] = so }
                33 -> timezoneId?.let { id -> map[OpenRtbFields.fieldName(it)!!] = id }
            }
        }

        return map
    }
}
