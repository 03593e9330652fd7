// Stand-in for com.sfbx.appconsentv3.ui.model.ACConfiguration (AppConsent CMP SDK): how the notice is presented.
package com.sfbx.appconsentv3.ui.model

class ACConfiguration private constructor(
    val forceApplyGDPR: Boolean,
    val fullScreenMode: Boolean,
    val validationButtonsVertically: Boolean
) {
    class Builder {
        private var forceApplyGDPR = false
        private var fullScreenMode = false
        private var validationButtonsVertically = false

        fun setForceApplyGDPR(value: Boolean) = apply { forceApplyGDPR = value }
        fun setFullScreenMode(value: Boolean) = apply { fullScreenMode = value }
        fun setNeedToDisplayValidationButtonsVertically(value: Boolean) = apply { validationButtonsVertically = value }
        fun build() = ACConfiguration(forceApplyGDPR, fullScreenMode, validationButtonsVertically)
    }
}
