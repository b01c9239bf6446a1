package com.calledex.clock.base;

/**
 * 回调
 */
public interface Callback<T> {
    //完成
    void onComplete();
    //错误
    void onError();
    //成功，data表示返回的数据
    void onSuccess(T data);
    //失败 msg表示提示信息
    void onFailure(String msg);
}
