/*
 * Tracking record entity; the tests expect create_date to hold today's date as ISO text, not as a
 * date type.
 */
package com.log.mall.domain;

import lombok.Data;

/**
 * 埋点记录
 */
@Data
public class RecordBean extends BaseBean {

    private Integer appType;

    private String recordName;

    private String createDate;

}
