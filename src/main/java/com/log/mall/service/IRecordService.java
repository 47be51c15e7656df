package com.log.mall.service;

import com.log.mall.domain.ro.RecordBeanRo;

/**
 * <p>
 *  服务类
 * </p>
 */
public interface IRecordService {

    /**
     * 保存记录
     * @param recordBeanRo
     */
    void saveRecord(RecordBeanRo recordBeanRo);

}
