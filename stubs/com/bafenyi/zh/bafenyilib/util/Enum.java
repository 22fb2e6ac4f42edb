// Stand-in for the maker's app SDK (not served here): the answer types of the update check and
// the pages that BFYMethod.openUrl opens.
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeNormalUpdate, ShowUpdateTypeForceUpdate
    }

    public enum UrlType {
        UrlTypeMoreApp("更多应用"), UrlTypeFeedBack("意见反馈"), UrlTypePrivacy("隐私政策"), UrlTypeUserAgreement("用户协议");

        public final String title;

        UrlType(String title) {
            this.title = title;
        }
    }
}
