/*
 * Parameter bean for login and profile requests that adds credential, WeChat, profile and
 * membership fields on top of the common fields set by the base class. Callers set only the fields
 * their request uses. reset returns the fields to their defaults so that one instance can be
 * refilled for another request.
 */
package com.pro.qianfuren.base.newwork


class LoginQianFuRenParamBean : BaseQianFuRenRequestBean() {
    /**
     * action : login
     * opt : set_pwd
     * type : sync
     * sex :
     * info :
     * id:
     * uid:
     * wxopenid:
     */
    var action: String? = null //1.login:,默认登录 2:reset_pwd:修改密码，
    var auth_id: String? = null //这个是用户的手机号，
    var code: String? = null //验证码
    var opt: String? = null //登录为login，2密码为password，短信为sms
    var type: String? = null // 全量sync,增量 async
    var sex: String? = "" //0女;1男
    var info: String? = null
    var id //用户id
            : String? = null
    var uuid: String? = null
    var phone //手机号
            : String? = null
    var pwd // 验证密码 ，登录提交加密密码；注册同 短信登录使用code字段传输
            : String? = null
    var wxopenid //微信的openid
            : String? = null
    var wxnickname: String? = null
    var wxsex: String? = null
    var wxheadimgurl: String? = null
    var wxunionid: String? = null
    var nickname //昵称
            : String? = null
    var headerlocal //头像
            : String? = ""
    var headerurl //头像
            : String? = ""
    var location //哪里地方
            : String? = null
    /**
     * The value -1 marks an unset age, since the field is a non-null Int.
     */
    var age //年龄
            = -1
    var slogan //签名
            : String? = null
    var birthday: String? = null
    var education //学历
            : String? = null
    var marriage_plan: String? = null
    var marriage: String? = null
    var sibling: String? = null
    var wine //喝酒习惯
            : String? = null
    var smoke //吸烟习惯
            : String? = null
    var nation //民族
            : String? = null
    /**
     * As with age, -1 means no height was given.
     */
    var height //身高
            = -1
    var school: String? = null
    var profession: String? = null
    var workaddr //工作地址
            : String? = null
    var children //子女单独喂养
            : String? = null
    var income //月收入
            : String? = null
    var province: String? = null
    var city: String? = null
    var token: String? = null

    var avatar //头像
            : String? = null
    var avatar_url //头像
            : String? = null

    /**
     * Each field goes back to its initial default, except headerlocal and headerurl, which become
     * null rather than "". code is not among the cleared fields. Base-class fields other than uid
     * keep their values from construction.
     */
    fun reset() {
        opt = null
        type = null
        headerlocal = null
        headerurl = null
        info = null
        id = null
        // uid lives in the base class, so it is cleared through its setter rather than directly.
        setUid(null)
        uuid = null
        sex = ""
        location = null
        phone = null
        pwd = null
        wxopenid = null
        wxnickname = null
        wxsex = null
        wxheadimgurl = null
        wxunionid = null
        nickname = null
        age = -1
        slogan = null
        birthday = null
        education = null
        marriage_plan = null
        marriage = null
        sibling = null
        wine = null
        smoke = null
        nation = null
        height = -1
        school = null
        profession = null
        workaddr = null
        children = null
        income = null
        province = null
        city = null
        token = null
        avatar = null
        avatar_url = null
        action = null
        auth_id = null

        // 上一次个人敞口信息 —— 自己
        time_desc = ""
        // These membership fields go back to null, matching their declarations.
        is_vip = null
        vip_at = null
        jifen = null
        risklevel = null
        has_destroy = null

        // 上一次个人敞口信息 —— 别人
        liked = ""
        // online returns to -1, the same sentinel it starts with.
        online = -1
    }



    var time_desc: String? = ""        // 最后一次登录时间
    var is_vip : String? = null           // 是否是vip用户
    var vip_at : String? = null          // 开通vip时间
    var jifen: String? = null            // 积分
    var risklevel : String? = null        // 风险等级
    var has_destroy: String? = null      // 是否注销过账号

    /**
     * Because this field is non-null, an empty string stands in for no value.
     */
    var liked : String = ""            // 是否喜欢

    /**
     * The value -1 is the initial, unset state, which reset restores.
     */
    var online : Int = -1;

}
