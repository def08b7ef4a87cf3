/*
 * Wraps Bmob cloud calls for a user record. login looks up a QianFuRenUser by phone, registering
 * one when none exists and otherwise comparing the stored password. update changes the nickname of
 * the user from QianFuRenUser.get() and then re-fetches that record by objectId, so the server
 * copy is stored through toLocal. queryByObjectId and delete act on one record by objectId. Every
 * call is asynchronous: outcomes arrive in listener callbacks and are reported as toasts, not
 * return values.
 */
package com.pro.qianfuren.main.base.network

import androidx.fragment.app.FragmentActivity

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener

import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser

import org.apache.poi.ss.formula.functions.T

object CommonLoginBaseUtil {

    const val TAG = "CommonLoginUtil"

    /**
     * The lookup is by phone only, so when several records share a phone, only the first returned
     * is checked.
     */
    fun login(mContext: FragmentActivity?, phone: String?, pwd: String?, init: (T) -> Unit) {

        val bmobQuery = BmobQuery<QianFuRenUser?>()
        bmobQuery.addWhereEqualTo("phone", phone)

        bmobQuery.findObjects(object : FindListener<QianFuRenUser?>() {
            override fun done(user: List<QianFuRenUser?>?, e: BmobException?) {

                XYToastUtil.show("多少条:: ${user?.size ?: 0}")

                // A null list and an empty list both count as zero matches, so either one leads to
                // registration with the same phone and password.
                if ((user?.size ?: 0) <= 0) {
                    XYToastUtil.show("还没有注册，请注册~")
                    register(phone, pwd, init)
                } else {
                    val loadedUser = user?.get(0)
                    L.v(TAG, "返回的json: ${XYGsonUtil.getGson().toJson(loadedUser)}")

                    if (pwd == loadedUser?.pwd) {
                        XYToastUtil.show("登录成功")

                        // toLocal runs only when the password matches exactly; a null pwd also
                        // matches a stored null.
                        loadedUser?.toLocal()

                    } else {
                        XYToastUtil.show("密码错误")
                    }
                }
            }

        })

    }

    /**
     * Saves a new record with a fixed nickname and age; the objectId the server assigns arrives
     * only in the callback.
     */
    fun register(phone: String?, pwd: String?, init: (T) -> Unit) {

        val user = QianFuRenUser()
        user.phone = phone
        user.pwd = pwd
        user.nickname = "噢噢噢噢"
        user.age = "16"

        //添加到服务器上
        user.save(object : SaveListener<String?>() {
            override fun done(objectId: String?, e: BmobException?) {
                if (e == null) {

                    L.v(TAG, "返回的json: ${XYGsonUtil.getGson().toJson(user)}")

                    XYToastUtil.show("添加数据成功，返回objectId为：${objectId}")

                } else {

                    XYToastUtil.show("创建数据失败：${e.message}")
                }
            }
        })

    }

    fun update(nickname: String?) {

        val user = QianFuRenUser.get()

        // Without an objectId there is no server row to update, so nothing is sent and no toast is
        // shown.
        if (!TextCheckUtil.isEmpty(user.objectId)) {

            user.nickname = nickname

            user.update(user.objectId, object : UpdateListener() {
                override fun done(e: BmobException?) {
                    if (e == null) {

                        // Re-querying after a successful update lets queryByObjectId store the
                        // server's copy locally through toLocal.
                        queryByObjectId(user.objectId)
                        XYToastUtil.show("更新数据成功")

                    } else {
                        XYToastUtil.show("创建数据失败：${e.message}")
                    }
                }
            })

        }

    }


    fun queryByObjectId(objectId: String?) {
        if (!TextCheckUtil.isEmpty(objectId)) {

            val bmobQuery = BmobQuery<QianFuRenUser>()
            bmobQuery.getObject(objectId, object : QueryListener<QianFuRenUser>() {
                override fun done(user: QianFuRenUser?, e: BmobException?) {
                    if (e == null) {

                        L.v(TAG, "返回的json: ${XYGsonUtil.getGson().toJson(user)}")

                        // Only a successful lookup writes the fetched user through toLocal.
                        user?.toLocal()
                        XYToastUtil.show("查询成功")
                    } else {
                        XYToastUtil.show("查询失败：${e.message}")
                    }
                }

            })

        } else {
            XYToastUtil.show("objectid为空")
        }

    }

    fun delete(objectId: String?) {

        // A bare object carrying just the objectId is enough for delete; nothing is fetched first.
        val user = QianFuRenUser()
        user.objectId = objectId

        user.delete(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e == null) {
                    XYToastUtil.show("删除成功: ${objectId}")
                } else {
                    XYToastUtil.show("删除失败：${e.message}")
                }
            }
        })
    }



}
