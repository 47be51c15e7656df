/*
 * Serializable base entity that gives subclasses an id and a creation time; Lombok @Data adds the
 * accessors.
 */
package com.log.mall.domain;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 基础实体
 */
@Data
public class BaseBean implements Serializable {

    private Long id;

    private Date createTime;

}
