/* 友盟分享 SDK（com.umeng.socialize）的替身：分享平台，只含应用用到的平台。 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, SMS, EMAIL, MORE, FLICKR, FOURSQUARE, TUMBLR, POCKET,
    PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
