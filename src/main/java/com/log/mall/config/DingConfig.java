/*
 * Copies DingTalk settings from properties into static fields through setter injection, so static
 * code such as the auth controller can read them without a bean reference. The fields stay null
 * until Spring has created this configuration.
 */
package com.log.mall.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DingConfig {

    public static String URL_GET_USER_INFO;

    public static String XFG_APP_ID;

    public static String XFG_APP_SECRET;

    public static String FLJX_APP_ID;

    public static String FLJX_APP_SECRET;

    @Value("${ding.url}")
    public void setUrlGetUserInfo(String urlGetUserInfo) {
        URL_GET_USER_INFO = urlGetUserInfo;
    }
    @Value("${ding.xfg.appId}")
    public void setXfgAppId(String appId) {
        XFG_APP_ID = appId;
    }
    @Value("${ding.xfg.appSecret}")
    public void setXfgAppSecret(String appSecret) {
        XFG_APP_SECRET = appSecret;
    }
    @Value("${ding.fljx.appId}")
    public void setFljxAppId(String appId) {
        FLJX_APP_ID = appId;
    }
    @Value("${ding.fljx.appSecret}")
    public void setFljxAppSecret(String appSecret) {
        FLJX_APP_SECRET = appSecret;
    }

    public static String getAppId(Long appType) {
        // Only appType 1 selects the XFG credentials; null, 2 or any other value falls back to the
        // FLJX pair. getAppSecret uses the same rule, so the returned id and secret belong to the
        // same pair.
        if (null != appType && appType == 1L) {
            return XFG_APP_ID;
        }
        return FLJX_APP_ID;
    }

    public static String getAppSecret(Long appType) {
        if (null != appType && appType == 1L) {
            return XFG_APP_SECRET;
        }
        return FLJX_APP_SECRET;
    }
}
