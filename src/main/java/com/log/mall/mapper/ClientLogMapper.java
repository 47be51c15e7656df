/*
 * Data-access interface that stores one ClientLog per insertLog call.
 */
package com.log.mall.mapper;

import com.log.mall.domain.ClientLog;

import org.springframework.stereotype.Component;

@Component
public interface ClientLogMapper {

    void insertLog(ClientLog clientLog);

}
