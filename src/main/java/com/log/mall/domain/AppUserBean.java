/*
 * Mini-program user, saved once per DingTalk sign-in; Lombok @Data generates accessors, and
 * BaseBean supplies id and createTime.
 */
package com.log.mall.domain;

import lombok.Data;

/**
 * 小程序用户
 */
@Data
public class AppUserBean extends BaseBean {

    private String openId;

    private String unionId;

    private String nick;

    private String avatar;

    private Long appId;

}
