// Stand-in for com.sourcepoint.cmplibrary.model.MessageLanguage (SourcePoint CMP SDK).
package com.sourcepoint.cmplibrary.model

enum class MessageLanguage { ENGLISH }
