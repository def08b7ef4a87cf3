/*
 * Wraps the Bmob cloud database for the app's QianFuRenUser records and hands every outcome back
 * through a callback that receives a user or null. queryByPhone is the shared lookup. login is a
 * plain phone lookup. register uses it to refuse a phone that is already stored, then again after
 * saving to return the saved record. updateByObjectId writes the changed fields, then re-reads the
 * record through queryByObjectId. Results arrive asynchronously in Bmob listeners, so callers must
 * act inside the callback rather than after the call returns.
 */
package com.pro.qianfuren.main.base.network

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser

/**
 * 登录工具类
 * 所有登录相关都在这里处理
 */
object CommonLoginUtil {

    const val TAG = "CommonLoginUtil"

    /**
     * Matches on phone only; the callback gets the first matching record, or null when the phone
     * is empty or nothing matches.
     */
    fun login(phone: String?, init: (QianFuRenUser?) -> Unit) {
        queryByPhone(phone) { userinfo ->
            init(userinfo)
        }
    }

    /**
     * Builds the new record before the lookup, with nickname empty and age "0" as defaults; if the
     * phone already exists, null is passed and nothing is saved.
     */
    fun register(phone: String?, pwd: String?, init: (QianFuRenUser?) -> Unit) {
        val userinfo = QianFuRenUser()
        userinfo.phone = phone
        userinfo.pwd = pwd
        userinfo.nickname = ""
        userinfo.age = "0"
        queryByPhone(phone) { obj ->
            if (obj == null) {
                userinfo.save(object : SaveListener<String>() {   //保存后返回的是objectId
                    override fun done(objectId: String?, e: BmobException?) {
                        if (e == null) {
                            L.v(TAG, "register:: 返回的json: ${XYGsonUtil.getGson().toJson(userinfo)}")
                            // Re-queries by phone instead of returning the local object, so the
                            // callback sees the record as it is stored on the server.
                            queryByPhone(phone) { userinfo ->
                                init(userinfo)
                            }
                        } else {
                            L.v(TAG, "register:: 创建数据失败：${e.message}")
                            init(null)
                        }
                    }
                })
            } else {
                init(null)
            }
        }

    }

    /**
     * Null is passed on an empty id, a Bmob error or a missing record.
     */
    fun queryByObjectId(objectId: String?, init: (QianFuRenUser?) -> Unit) {
        if (!TextCheckUtil.isEmpty(objectId)) {
            val bmobQuery = BmobQuery<QianFuRenUser>()
            bmobQuery.getObject(objectId, object : QueryListener<QianFuRenUser>() {
                override fun done(user: QianFuRenUser?, e: BmobException?) {
                    if (e == null && user != null) {
                        L.v(TAG, "queryByObjectId :: 返回的json: ${XYGsonUtil.getGson().toJson(user)}")
                        init(user)
                    } else {
                        L.v(TAG, "queryByObjectId :: 查询失败: ${e?.message}")
                        init(null)
                    }
                }

            })

        } else {
            init(null)
            L.v(TAG, "queryByObjectId :: 查询失败: objectid为空")
        }
    }

    fun queryByPhone(phone: String?, init: (QianFuRenUser?) -> Unit) {
        if (!TextCheckUtil.isEmpty(phone)) {
            val bmobQuery = BmobQuery<QianFuRenUser>()
            bmobQuery.addWhereEqualTo("phone", phone)
            bmobQuery.findObjects(object : FindListener<QianFuRenUser>() {
                override fun done(users: MutableList<QianFuRenUser>?, e: BmobException?) {
                    // The Bmob error is not checked here: a failed query leaves the list null,
                    // which counts as size zero and yields null, the same as no match. If several
                    // records share a phone, only the first one returned is used.
                    if ((users?.size ?: 0) <= 0)
                        init(null)
                    else {
                        L.v(TAG, "queryByObjectPhone :: 返回的json: ${XYGsonUtil.getGson().toJson(users?.get(0))}")
                        init(users?.get(0))
                    }
                }

            })

        } else {
            init(null)
            L.v(TAG, "queryByObjectPhone :: 查询失败: objectid为空")
        }
    }

    //数据更新
    const val MODIFY_TYPE_NICK_NAME = 0    //修改昵称
    /**
     * Keys for the map given to updateByObjectId; each selects one user field, e.g.
     * MODIFY_TYPE_AGE to "25" sets age to "25".
     */
    const val MODIFY_TYPE_PHONE = 1     //修改手机
    const val MODIFY_TYPE_AGE = 2     //修改年龄
    const val MODIFY_TYPE_HEIGHT = 3     //修改身高
    const val MODIFY_TYPE_SEX = 4        //修改性别
    const val MODIFY_TYPE_SLOGAN = 5         //修改个性签名
    const val MODIFY_TYPE_LOCAL_HEADER = 6          //修改本地头像
    const val MODIFY_TYPE_PASSWORD = 7          //修改密码
    const val MODIFY_TYPE_REMOTE_HEADER = 8         //修改远程服务器头像
    const val MODIFY_TYPE_EDUCATION = 9         //修改学历


    /**
     * 更新数据
     * 回调返回的是更新后重新查询到的数据
     */
    fun updateByObjectId(user: QianFuRenUser?, map: HashMap<Int, String?>?, init: (QianFuRenUser?) -> Unit) {
        // Needs a user with a non-empty objectId and at least one map entry; a null or empty map
        // passes null to the callback.
        if (!TextCheckUtil.isEmpty(user?.objectId)) {
            val size = map?.size ?: 0
            if (size <= 0) {
                L.v(TAG, "updateByObjectId :: 参数为空了，请添加参数")
                init(null)
                return
            }
            // Writes each entry onto the caller's own user object, so that instance is changed
            // even if the server update later fails; keys outside 0..9 match no branch and are
            // ignored.
            map!!.forEach { (modifyType,modifyValue) ->
                when(modifyType){
                    MODIFY_TYPE_NICK_NAME -> user?.nickname = modifyValue
                    MODIFY_TYPE_PHONE -> user?.phone = modifyValue
                    MODIFY_TYPE_AGE -> user?.age = modifyValue
                    MODIFY_TYPE_HEIGHT -> user?.height = modifyValue
                    MODIFY_TYPE_SEX -> user?.sex = modifyValue
                    MODIFY_TYPE_SLOGAN -> user?.slogan = modifyValue
                    MODIFY_TYPE_LOCAL_HEADER -> user?.header_local = modifyValue
                    MODIFY_TYPE_PASSWORD -> user?.pwd = modifyValue
                    MODIFY_TYPE_REMOTE_HEADER -> user?.header_url = modifyValue
                    MODIFY_TYPE_EDUCATION -> user?.education = modifyValue
                }
            }
            if (user != null) {
                user.update(user.objectId, object : UpdateListener() {
                    override fun done(e: BmobException?) {
                        if (e == null) {
                            // Fetches the record again after a successful update, so the callback
                            // receives the server state rather than the edited local copy.
                            queryByObjectId(user.objectId){
                                user -> init(user)
                            }
                            L.v(TAG, "更新成功")
                        } else {
                            init(null)
                            L.v(TAG, "更新失败：" + e.message)
                        }
                    }
                })
            }

        } else L.v(TAG, "用户信息为空，请重新尝试")
    }

    fun delete(objectId: String?) {
        // Deletes by id through a new object that carries only objectId; the result is logged and
        // no callback is given.
        val ffUser = QianFuRenUser()
        ffUser.objectId = objectId
        ffUser.delete(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e == null)
                    L.v(TAG, "delete 删除成功: $objectId")
                else {
                    L.v(TAG, "delete 删除失败：${e.message}")
                }
            }
        })
    }

}
