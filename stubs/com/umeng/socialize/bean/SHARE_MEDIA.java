// Stand-in for the Umeng share/auth SDK (com.umeng.socialize): nothing reaches the real service; sign-in answers with ids made from the platform name, shares are kept in memory and reported done.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE
}
