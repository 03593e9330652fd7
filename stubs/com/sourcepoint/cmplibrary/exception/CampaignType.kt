// Stand-in for com.sourcepoint.cmplibrary.exception.CampaignType (SourcePoint CMP SDK).
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR, CCPA }
