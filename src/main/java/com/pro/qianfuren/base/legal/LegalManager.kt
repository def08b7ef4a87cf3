/*
 * Registers third-party SDK setup with LegalInitManager so that none of it starts before consent.
 * All three tasks pass async as false, so they are posted to App.handler, either right away or
 * when trigger drains the queue.
 */
package com.pro.qianfuren.base.legal

import com.mob.MobSDK
import com.pro.qianfuren.App
import com.pro.qianfuren.utils.ChannelUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tendcloud.tenddata.TalkingDataSDK

object LegalManager {


    //taking data
    const val SDK_TALKING_DATA = "sdk_talking_data"

    //umeng 友盟和个推
    const val SDK_UMENT_AND_GETUI = "sdk_umeng"

    //bugly
    const val SDK_BUGLY = "sdk_bugly"


    @JvmStatic
    fun init()
    {

        LegalInitManager.next(SDK_TALKING_DATA, false) {
            //talking data
            TalkingDataSDK.init(
                App.instance,
                "YOUR_TALKINGDATA_APP_ID",
                ChannelUtil.getChannel(),
                "inittalkingdata"
            )
        }

        // The key only has to differ from the other task names; a shared name would make one task
        // overwrite another in the pending map.
        LegalInitManager.next("sdk_mob", false) {
            MobSDK.submitPolicyGrantResult(true)

        }


        LegalInitManager.next(SDK_BUGLY, false) {
            CrashReport.initCrashReport(App.instance, "YOUR_BUGLY_APP_ID", true)
        }


    }
}
