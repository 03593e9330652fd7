// Stand-in for com.sourcepoint.cmplibrary.model.ConsentAction (SourcePoint CMP SDK): what the user did in a message.
package com.sourcepoint.cmplibrary.model

import com.sourcepoint.cmplibrary.exception.CampaignType

class ConsentAction(val campaignType: CampaignType)
