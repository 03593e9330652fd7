// Stand-in for com.sourcepoint.cmplibrary.NativeMessageController (SourcePoint CMP SDK).
package com.sourcepoint.cmplibrary

interface NativeMessageController
