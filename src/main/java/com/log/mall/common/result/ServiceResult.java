/*
 * Uniform response envelope returned by the controllers, holding an error code, a message and an
 * optional payload. The constructor is private, so instances come only from the static factories.
 * The success factories set the success code and a null message. The failure factories copy a code
 * and message and leave data null. isSucceed compares the stored code with the success code, and
 * toString renders the object as JSON.
 */
package com.log.mall.common.result;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.Serializable;

public class ServiceResult<T> implements Serializable {

	/**
	 * 自动生成
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 错误码
	 */
	private String errCode;

	/**
	 * 错误消息
	 */
	private String errMsg;

	/**
	 * 返回对象数据
	 */
	private T data;

	private ServiceResult() {
		super();
	}

	public String getErrCode() {
		return errCode;
	}
	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
	public String getErrMsg() {
		return errMsg;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * 判断返回代码是否为执行成功
	 * */
	public boolean isSucceed() {
		// Calls equals on the constant's code, so a null errCode yields false rather than
		// throwing.
		return ResultCode.SUCCESS.getCode().equals(this.errCode);
	}

	/**
	 * 为方法块调用者构建一个成功的服务返回结果,data信息保存
	 * @param data 返回的数据，可为空
	 * */
	public static <T> ServiceResult<T> getSuccessResult(T data) {
		ServiceResult<T> resultObject = new ServiceResult<>();
		resultObject.setErrCode(ResultCode.SUCCESS.getCode());
		resultObject.setErrMsg(null);
		resultObject.setData(data);
		return resultObject;
	}

	/**
	 * 构建一个成功的服务返回结果,不保存返回值信息
	 * */
	public static <T> ServiceResult<T> getSuccessResult() {
		ServiceResult<T> resultObject = new ServiceResult<>();
		resultObject.setErrCode(ResultCode.SUCCESS.getCode());
		resultObject.setErrMsg(null);
		resultObject.setData(null);
		return resultObject;
	}

	/**
	 * 得到一个失败的服务响应结果
	 * @param errCode 传递返回结果编码
	 * @param errMsg   传递返回结果描述
	 * */
	public static <T> ServiceResult<T> getFailureResult(String errCode, String errMsg) {
		ServiceResult<T> resultObject = new ServiceResult<>();
		resultObject.setErrCode(errCode);
		resultObject.setErrMsg(errMsg);
		return resultObject;
	}

	/**
	 * 得到一个失败的服务响应结果
	 */
	public static <T> ServiceResult<T> getFailureResult(ResultCode error) {
		// Takes both code and message from the enum constant, so callers pass only a value such as
		// ResultCode.DING_AUTH_ERROR.
		ServiceResult<T> resultObject = new ServiceResult<>();
		resultObject.setErrCode(error.getCode());
		resultObject.setErrMsg(error.getContent());
		return resultObject;
	}

	/**
	 * 得到一个失败的服务响应结果,错误代码信息
	 * */
	public static <T> ServiceResult<T> getFailureResult() {
		ServiceResult<T> resultObject = new ServiceResult<>();
		resultObject.setErrCode(ResultCode.ERROR.getCode());
		resultObject.setErrMsg(ResultCode.ERROR.getContent());
		return resultObject;
	}


	/**
	 * 转换成json字符串，value为null的属性也保持
	 * */
	@Override
	public String toString() {
		// WriteMapNullValue keeps null fields, so a success result prints errMsg and data as null
		// instead of omitting them.
		return JSON.toJSONString(this, SerializerFeature.WriteMapNullValue);
	}

}
