/*
 * Runs a Bmob query for QianFuRenUser records with no constraints set and reports the outcome on a
 * Snackbar attached to the given view. The query completes asynchronously through a FindListener
 * callback. On success, the result count is shown and the first record, if any, is logged as JSON.
 */
package com.pro.qianfuren.main.base.network;

import android.view.View;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.android.material.snackbar.Snackbar;
import com.pro.common.utils.L;
import com.pro.common.utils.XYGsonUtil;
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser;

import java.util.List;

public class BmobOpt {
    public static final String TAG = "BmobOpt";
    public void queryUser(final View view) {
        BmobQuery<QianFuRenUser> query = new BmobQuery<QianFuRenUser>();
        query.findObjects(new FindListener<QianFuRenUser>() {
            @Override
            public void done(List<QianFuRenUser> object, BmobException e) {
                if(e==null){
                    Snackbar.make(view,"查询成功"+object.size(),Snackbar.LENGTH_LONG).show();
                    // The size check guards get(0); an empty result still shows the success
                    // Snackbar, with a count of 0.
                    if(object.size() > 0) {
                        QianFuRenUser user = object.get(0);
                        L.v(TAG,"queryUser:: "+ XYGsonUtil.getGson().toJson(user));
                    }
                }else{
                    Snackbar.make(view,"查询失败："+e.getMessage(),Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

}
