/*
 * Generic envelope that every shown service call returns: errCode, msg and the typed data. With no
 * setters, these fields can only be filled by reflection, such as Gson parsing.
 */
package com.hh.unlock.mvp.model.entity;

import com.hh.unlock.mvp.model.api.Api;

import java.io.Serializable;

/**
 * ================================================
 * 根据接口返回的状态进行封装,此类仅供参考,实际开发中会根据公司的后台接口风格的不同而异
 * <p>
 * ================================================
 */
public class BaseResponse<T> implements Serializable {
    private String errCode;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Compares errCode with Api.RequestSuccess, "0": errCode "0" gives true, "1" gives false.
     */
    public boolean isSuccess() {
        if (errCode.equals(Api.RequestSuccess)) {
            return true;
        }
        return false;
    }
}
