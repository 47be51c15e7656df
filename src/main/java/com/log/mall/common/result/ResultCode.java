/*
 * Enum of the result codes sent back to callers: each constant pairs a string code ("0" success,
 * "-1" system error, two DingTalk sign-in failures) with its message.
 */
package com.log.mall.common.result;

/**
 * 返回结果编码
 */
public enum ResultCode {

    SUCCESS("0", "成功"),

    ERROR("-1", "系统异常"),

    DING_NONE_CODE_ERROR("40078", "授权码不存在或已失效"),

    DING_AUTH_ERROR("40001", "钉钉鉴权失败");

    private final String code;

    private final String content;

    ResultCode(String code, String content) {
        this.code = code;
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
