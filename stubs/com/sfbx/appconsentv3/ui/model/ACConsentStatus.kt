// Stand-in for com.sfbx.appconsentv3.ui.model.ACConsentStatus (AppConsent CMP SDK).
package com.sfbx.appconsentv3.ui.model

enum class ACConsentStatus { PENDING, ALLOWED, DISALLOWED }
