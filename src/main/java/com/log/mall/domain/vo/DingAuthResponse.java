/*
 * DingTalk user-info reply; the snake_case user_info and the lowercase openid and unionid mirror
 * the JSON keys so that the fields bind by name.
 */
package com.log.mall.domain.vo;

import lombok.Data;

/**
 * 钉钉授权返回
 */
@Data
public class DingAuthResponse {

    private UserInfo user_info;

    /**
     * 钉钉用户信息
     */
    @Data
    public static class UserInfo {

        private String nick;

        private String openid;

        private String unionid;

        private String avatar;

    }
}
