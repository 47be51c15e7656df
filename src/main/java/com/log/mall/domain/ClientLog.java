/*
 * Client log message; the tests find each one as a client_log row with columns log_flag, app_type,
 * page_path and log_name.
 */
package com.log.mall.domain;

import lombok.Data;

/**
 * 客户端日志
 */
@Data
public class ClientLog {

    private String logFlag;

    private Integer appType;

    private String pagePath;

    private String logName;

}
