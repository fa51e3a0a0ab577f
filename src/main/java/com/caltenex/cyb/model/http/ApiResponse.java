/*
 * Generic envelope that Gson fills from each server reply, with the typed payload in data.
 */
package com.caltenex.cyb.model.http;

//服务端返回数据结构
public class ApiResponse<T> {
    public int code;
    public boolean success;
    public String msg;
    public T data;
}
