/*
 * Request body of a tracking upload: an app type, a record name and a list of key/value
 * attributes, which the tests find stored one row each in record_attribute.
 */
package com.log.mall.domain.ro;

import java.util.List;

import lombok.Data;

/**
 * 埋点记录请求
 */
@Data
public class RecordBeanRo {

    private Integer appType;

    private String recordName;

    private List<AttributeRo> attributes;

    /**
     * 记录属性
     */
    @Data
    public static class AttributeRo {

        private String attrKey;

        private String attrValue;

    }
}
