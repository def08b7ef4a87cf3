// Stand-in for AndPermission's Request: a permission request built by chaining, run by start().
package com.yanzhenjie.permission;

public interface Request {
    Request permission(String... permissions);

    Request permission(String[]... groups);

    Request onGranted(Action granted);

    Request onDenied(Action denied);

    void start();
}
