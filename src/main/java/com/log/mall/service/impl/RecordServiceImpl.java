/*
 * Saves an incoming record and its attributes in two steps. The record row is inserted first, then
 * all attributes go in one batch, each tagged with the record's id.
 */
package com.log.mall.service.impl;

import cn.hutool.core.date.DateUtil;

import com.log.mall.domain.RecordAttributeBean;
import com.log.mall.domain.RecordBean;
import com.log.mall.domain.ro.RecordBeanRo;
import com.log.mall.mapper.RecordAttributeMapper;
import com.log.mall.mapper.RecordMapper;
import com.log.mall.service.IRecordService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
public class RecordServiceImpl implements IRecordService{

    @Resource
    private RecordMapper recordMapper;

    @Resource
    private RecordAttributeMapper recordAttributeMapper;

    @Override
    public void saveRecord(RecordBeanRo recordBeanRo) {
        // 保存记录
        RecordBean recordBean = new RecordBean();
        // Copies same-named properties from the request object. The creation time and date below
        // are then set by the server, overriding any copied values.
        BeanUtils.copyProperties(recordBeanRo, recordBean);
        recordBean.setCreateTime(new Date());
        // The date string comes from the same timestamp, so both fields always agree; hutool's
        // formatDate gives yyyy-MM-dd form.
        recordBean.setCreateDate(DateUtil.formatDate(recordBean.getCreateTime()));
        recordMapper.insert(recordBean);

        List<RecordAttributeBean> attributeBeans = new ArrayList<>();
        List<RecordBeanRo.AttributeRo> attributes = recordBeanRo.getAttributes();
        // A null attribute list throws NullPointerException here, after the record row is already
        // inserted.
        for (RecordBeanRo.AttributeRo attribute : attributes) {
            RecordAttributeBean attributeBean = new RecordAttributeBean();
            // This depends on insert having filled recordBean's id; without it, each attribute
            // gets a null recordId.
            attributeBean.setRecordId(recordBean.getId());
            attributeBean.setAttrKey(attribute.getAttrKey());
            attributeBean.setAttrValue(attribute.getAttrValue());
            attributeBeans.add(attributeBean);
        }

        // This runs even when the list is empty, for example when a record arrives with no
        // attributes.
        recordAttributeMapper.batchInsert(attributeBeans);
    }
}
