// Stand-in for com.sourcepoint.cmplibrary.model.exposed.SPConsents (SourcePoint CMP SDK): the user's consent,
// per vendor id.
package com.sourcepoint.cmplibrary.model.exposed

/**
 * Holds only gdpr; the SDK's SPConsents also carries ccpa.
 */
class SPConsents(val gdpr: SPGDPRConsent?)

class SPGDPRConsent(val consent: GDPRConsent)

class GDPRConsent(val euconsent: String, val grants: Map<String, GDPRPurposeGrants>)

class GDPRPurposeGrants(val granted: Boolean)
