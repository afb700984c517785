/*
 * API constants: the base address, the success code that BaseResponse.isSuccess compares against,
 * and a page size.
 */
package com.hh.unlock.mvp.model.api;

/**
 * ================================================
 * 存放关于接口地址的常量
 * <p>
 * ================================================
 */
public interface Api {
    String APP_DOMAIN = "https://app-backend.example/api/";
    String RequestSuccess = "0";
    int PER_PAGE = 10;

}
