// Stand-in for com.sourcepoint.cmplibrary.model.PMTab (SourcePoint CMP SDK): the privacy manager's first tab.
package com.sourcepoint.cmplibrary.model

enum class PMTab { DEFAULT }
