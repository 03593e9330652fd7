/*
 * Holds a map of fixed platform, SDK-name and version labels, filled on construction.
 */
package logging

class LogLabels {
    lateinit var labelsMap : HashMap<String, String>
    init {
        populateLabels()
    }
     /**
      * Each call replaces the map with a fresh one.
      */
     fun populateLabels(){
        labelsMap = HashMap()
        labelsMap["platform"]= "Android"
        labelsMap["sdkName"]= "VISX SDK"
        labelsMap["sdkVersion"]= "4.1.2"
    }
}
