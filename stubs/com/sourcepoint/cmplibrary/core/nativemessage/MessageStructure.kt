// Stand-in for com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure (SourcePoint CMP SDK).
package com.sourcepoint.cmplibrary.core.nativemessage

class MessageStructure
