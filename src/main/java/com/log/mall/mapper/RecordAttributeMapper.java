/*
 * Data-access interface for record attributes, with single and batch inserts plus lookup, update
 * and delete by primary key.
 */
package com.log.mall.mapper;

import com.log.mall.domain.RecordAttributeBean;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public interface RecordAttributeMapper {
    int deleteByPrimaryKey(Long id);

    int insert(RecordAttributeBean recordAttribute);

    /**
     * RecordServiceImpl passes every attribute of one saved record in a single call here.
     */
    int batchInsert(List<RecordAttributeBean> recordAttributes);

    int insertSelective(RecordAttributeBean recordAttribute);

    RecordAttributeBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecordAttributeBean recordAttribute);

    int updateByPrimaryKey(RecordAttributeBean recordAttribute);
}
