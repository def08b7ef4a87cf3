/*
 * Home screen of the app, whose tab buttons each open another activity and whose draggable menu
 * icon shows a hidden menu on long press. onCreate builds the window, sets shared paths and local
 * preference data, wires the listeners in initView, and then may push the password-lock screen on
 * top. onActivityResult and showLocalHeader form a photo path: a camera or gallery result becomes
 * a Uri, then a File in mFilePath, which is loaded into image_header. The fields uri, outputUri,
 * mFilePath and imagePaths carry state between those two methods.
 */
package com.pro.qianfuren

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.mob.MobSDK
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.choosepicture.LocalPhotoAndCameraManager
import com.pro.common.base.imageloader.ImgUtil
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYContextUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.bill.BillActivity
import com.pro.qianfuren.main.detail.DetailActivity
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.BConstans
import com.pro.qianfuren.utils.FloatWindowPermissionUtil
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.config.ConfigFloatManager
import com.pro.qianfuren.utils.layoutoperatimaze.Lighting
import com.pro.qianfuren.utils.local.SPUser
import com.pro.qianfuren.widget.CommonDlgProxy
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import java.io.File
import java.util.Calendar

class MainActivity : BaseActivity() {
    private var TAG = "MainActivity"
    private lateinit var mContext:FragmentActivity
    /**
     * Assigned only by handleFloatWin, and only when the overlay permission is granted.
     */
    var mFloatManager: ConfigFloatManager?=null

    /**
     * Finger position inside image_menu at ACTION_DOWN, in the view's own pixels, used as the drag
     * anchor.
     */
    private var moveX=0f
    private var moveY =0f

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        (this as Activity).window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_main)

        XYStatusBarUtil.initWindowTheme(this)
        mContext = this

        // Written into a static field on every onCreate so other classes can read the same cache
        // file path.
        BConstans.FILE_TIME_PATH = XYFileUtil.getInnerCacheFilePath(App.instance,"file_qianfuren_sys_day_file_name")

        QUtils.initLocalPrefData()

        initView()

        // Each preloaded layout belongs to a screen that one of the buttons in initView opens.
        Lighting.preLoading(this,R.layout.activity_detail)
        Lighting.preLoading(this,R.layout.activity_record)
        Lighting.preLoading(this,R.layout.activity_publish)
        Lighting.preLoading(this,R.layout.activity_bill)
        Lighting.preLoading(this,R.layout.activity_my)

        MobSDK.submitPolicyGrantResult(true)

        // 判断是否需要直接跳转到密码解锁页面
        // 需要密码
        // 密码内容不为空
        val swit = SPUser.getInt("sp_user_local_user_password_switch",0)
        val content = SPUser.getString("sp_user_local_user_password_content","")
        // The lock screen opens only when the switch equals 1 and a password is stored. For
        // example, switch 1 with an empty content string leaves the user on this screen.
        if(null!= swit && 1== swit){
            if(!TextCheckUtil.isEmpty(content)){
                JumpUtils.goSettingPasswordLockActivity(mContext)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Clearing after super has written into the bundle drops the saved view and fragment
        // state, so a recreated activity receives an empty bundle.
        outState.clear()
    }

    private fun initView() {
        rl_homepage?.setOnClickListener(object : CommonClickListener(null) {
            override fun realClick(v: View) {
                val intent = Intent(mContext, DetailActivity::class.java)
                startActivity(intent)
            }
        })

        rl_book?.setOnClickListener(object : CommonClickListener(null) {
            override fun realClick(v: View) {
                // Opens the record screen at the current year and month, with a Calendar for the
                // current moment.
                val obj = RecordParam()
                obj.year = TimeCalendarUtil.getCurYear()
                obj.month = TimeCalendarUtil.getCurMonth()
                obj.calendar = Calendar.getInstance()

                JumpUtils.goRecordActivity(mContext,obj)
            }
        })

        image_float_button?.setOnClickListener(object : CommonClickListener(null) {
            override fun realClick(v: View) {
                val intent = Intent(mContext, PublishActivity::class.java)
                startActivity(intent)
        }})

        rl_bill?.setOnClickListener(object :CommonClickListener(null){
            override fun realClick(v: View) {
                val intent = Intent(mContext, BillActivity::class.java)
                startActivity(intent)
        }})

        rl_me?.setOnClickListener(object :CommonClickListener(null){
            override fun realClick(v: View) {
                // With BConstans.DEBUG set, this tab opens feedback instead of MyActivity.
                if(!BConstans.DEBUG) {
                    val intent = Intent(mContext, MyActivity::class.java)
                    startActivity(intent)
                }else{
                    JumpUtils.goFeedback(mContext)
                }
        }})

        tv_2?.setOnClickListener {
            val view = ImageView(mContext)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            view.setImageResource(R.drawable.icon_app)
            RelativeLayout.LayoutParams(XYDisplayUtil.dp2px(50), XYDisplayUtil.dp2px(50)).setMargins(XYDisplayUtil.dp2px(20),XYDisplayUtil.dp2px(150),0,0)
        }

        // 长按展示更多
        image_menu?.setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // Returning true consumes the long press, so no click is delivered after the menu
                // appears.
                ll_image_menu?.visibility = View.VISIBLE
                return true
            }
        })

        // The touch listener returns false, so the view also sees the gesture and can detect a long press.
        image_menu?.setOnTouchListener { v, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN-> {
                    moveX = event.x
                    moveY = event.y
                    L.v(TAG, "点击按下的坐标: $moveX   $moveY")
                }
                // event.x is relative to the view, and the view moves with its translation, so the
                // delta from the fixed down point is the step just dragged. For example, down at
                // x=10 and move to x=25 add 15 to translationX, after which the same finger reads
                // x=10 again.
                MotionEvent.ACTION_MOVE-> {
                    L.v(TAG, "移动时候，获取的view x  y坐标 : ${image_menu?.x}   ${image_menu?.y}")
                    (image_menu?.translationX?.plus(event.x - moveX))?.let { image_menu?.translationX = it }
                    (image_menu?.translationY?.plus(event.y - moveY))?.let { image_menu?.translationY = it }
                    event.x - moveX
                }
                MotionEvent.ACTION_UP-> {
                    L.v(TAG, "抬起时候的坐标: ${image_menu?.x}   ${image_menu?.y}")
                }
                MotionEvent.ACTION_CANCEL-> {
                    L.v(TAG, "抬起时候的坐标: ${image_menu?.x}   ${image_menu?.y}")
                }
            }
            false
        }
    }

    /**
     * Builds the float window only when the overlay permission is held and the activity is still
     * valid; otherwise sends the user to grant the permission.
     */
    private fun handleFloatWin(){
        if(FloatWindowPermissionUtil.hasPermission(mContext) && XYContextUtils.isActivityValid(mContext)){
            mFloatManager = ConfigFloatManager()
            mFloatManager?.initView(mContext)
        }else{
            FloatWindowPermissionUtil.gotoOpenPermission(mContext)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The stored gallery Uri is reset on every result, so a later result never reuses an
        // earlier pick.
        uri = null
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Camera result: afterOpenCamera yields the photo Uri, or null, which shows a
                // toast and ends the method. The Uri is then kept as outputUri and shown in the
                // header.
                3 -> {
                    val uri = LocalPhotoAndCameraManager.afterOpenCamera(mContext)
                            ?: return XYToastUtil.show("获取照片失败")
                    this.outputUri = uri
                    showLocalHeader(uri)
                }
                // Gallery result: the picked Uri is passed to the crop activity together with a
                // newly generated output Uri, which is kept in outputUri.
                4 -> {
                    uri = (LocalPhotoAndCameraManager.getUri(data))
                    uri?.let { uri ->
                        val outputUri: Uri = LocalPhotoAndCameraManager.generateOutputUri()
                        this.outputUri = outputUri
                        mContext?.let {
                            LocalPhotoAndCameraManager.startPicCropActivity(uri,
                                    outputUri, it)
                        }
                        XYToastUtil.show("获取成功~")
                    }
                }
                69 -> {
                    outputUri
                }
            }
        } else if (!TextUtils.isEmpty(imagePaths)) {
            // On a cancelled or failed result, only the file's name is passed to deleteFile, so
            // only a file with that name in the app's private files directory is removed. Any
            // exception is ignored.
            try {
                mContext.deleteFile(File(imagePaths!!).name)
            } catch (e: Exception) {
            }
        }
    }

    private var uri: Uri? = null
    private fun showLocalHeader(fileUri: Uri?) {
        if (fileUri == null) {
            XYToastUtil.show("获取图片失败，请重新选择或选择其他图片")
            return
        }
        mFilePath = if (fileUri.toString().contains("file://")) {
            File(fileUri.toString().replace("file://", ""))
        } else {
            val realPath = XYBitmapUtils.getPath(this, fileUri)
            File(realPath)
        }
        // The load is posted to this thread's looper, so it runs after the current result callback
        // returns. The header becomes visible only once Glide delivers the bitmap.
        Handler().post {
            ImgUtil.getInstance().loadToBitmap(mContext, mFilePath, object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    image_header.visibility = View.VISIBLE
                    image_header.setImageBitmap(resource)
                }
            })
        }
    }

    private var mFilePath: File? = null
    private var outputUri: Uri? = null
    private var imagePaths: String? = null

    /**
     * EventBus delivers EventLogin posts here while this instance is registered; the handler only
     * logs the time of receipt.
     */
    @Subscribe
    fun unregisterHomeReceiver(event: EventLogin) {
        L.v("TopPackage Name", "收到了广播 ${System.currentTimeMillis()}   create  window")
    }

    override fun onBackPressed() {
        // Back never closes the screen directly: only the confirm button of the dialog calls
        // finish, and cancel leaves the activity open.
        CommonDlgProxy.showCommonTipsDialog(this,"提示","确定退出？","取消","确定",object : CommonDlgCallBack<CommonTipsDialog> {
            override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
               finish()
            }

            override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
