/*
 * Holds one key/value attribute that belongs to a record through recordId.
 */
package com.log.mall.domain;

import lombok.Data;

/**
 * 日志属性
 */
@Data
public class RecordAttributeBean extends BaseBean {

    private Long recordId;

    private String attrKey;

    private String attrValue;

}
