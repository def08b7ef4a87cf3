/*
 * Base class for request beans that fills the shared app, device and user fields when an instance
 * is constructed. Every value is captured once in init, so a reused instance keeps the timestamp,
 * uid and identifiers from when it was built.
 */
package com.pro.qianfuren.base.newwork

import com.pro.common.network.BaseRequestBean
import com.pro.common.utils.WxUtils
import com.pro.common.utils.XYDeviceUtil
import com.pro.qianfuren.App
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.utils.ChannelUtil
import com.tendcloud.tenddata.TalkingDataSDK

/**
 * Description: 基类
 *
 *
 */
open class BaseQianFuRenRequestBean : BaseRequestBean() {

    init {
        // The uid becomes null when no user is stored or the user has no id.
        setUid(QianFuRenUser.get()?.id?.toString())
        setPkg("com.pro.qianfuren")
        setVersion(XYDeviceUtil.getVersionCode(App.instance))
        setVersionname(XYDeviceUtil.getVersionName(App.instance))
        setDevicekey("YOUR_DEVICE_KEY" + "com.pro.qianfuren")
        setIp(WxUtils.getLocalIPAddress(App.instance))
        setUniqueid(TalkingDataSDK.getOAID(App.instance))
        setChannel(ChannelUtil.getChannel())
        setBrand(XYDeviceUtil.getDeviceBrand())
        setModel(XYDeviceUtil.getDeviceModel())
        setManufacturer(XYDeviceUtil.getDeviceManufacturers())
        setOsversion(XYDeviceUtil.getBuildVersion())
        // The timestamp is epoch milliseconds as a decimal string, fixed when the object is
        // constructed.
        setTimestamp(System.currentTimeMillis().toString())
        setEnv("release")

        setDevicetoken(TalkingDataSDK.getDeviceId(App.instance))
    }

}
