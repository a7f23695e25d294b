/* Stand-in for Umeng share's SHARE_MEDIA (not served by any registry): the social platforms used. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA
}
