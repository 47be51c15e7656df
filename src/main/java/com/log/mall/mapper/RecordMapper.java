/*
 * Data-access interface for records keyed by a Long id, with insert, select, update and delete.
 */
package com.log.mall.mapper;

import com.log.mall.domain.RecordBean;

import org.springframework.stereotype.Component;

@Component
public interface RecordMapper {
    int deleteByPrimaryKey(Long id);

    /**
     * RecordServiceImpl reads the record's id after this call to link the record's attributes.
     */
    int insert(RecordBean record);

    int insertSelective(RecordBean record);

    RecordBean selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RecordBean record);

    int updateByPrimaryKey(RecordBean record);
}
