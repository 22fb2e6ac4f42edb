// Stand-in for com.just.agentweb (not served here): holds how links to other apps are opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** Ask the user before a link leaves for another app. */
        ASK
    }
}
