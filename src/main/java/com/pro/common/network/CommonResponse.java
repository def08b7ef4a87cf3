/*
 * Gson target for server replies: each public field is filled from the JSON key of the same name,
 * and XYRequestUtil parses error bodies into it and then sets error from it.
 */
package com.pro.common.network;

import com.pro.common.base.bean.BaseBean;

public class CommonResponse extends BaseBean {
    public int code;
    public int errcode;

    public String msg;
    public String toast;
    public String error;
    public String errmsg;
    public String status;
    public String info;
    public String url;

    public boolean face;
    public String scene;
    public String token;
    public String result;
    public boolean huawei_pay;
}
