// Stand-in for the AppConsent CMP SDK's consentable (a purpose the user can allow or disallow).
package com.sfbx.appconsentv3.ui.model

class ACConsentable(val id: Int, val status: ACConsentStatus)
