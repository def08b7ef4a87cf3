/*
 * Runs the screen for recording a new bill or editing an existing one, with expense, income and,
 * when asked for, transfer pages in a ViewPager, plus header toggles for reimbursement, discount,
 * income/expense inclusion and budget. onCreate reads an optional bill from the intent; its
 * presence turns on modify mode, preHandleOuterBean copies its fields back into the views, and
 * initView builds the pages and click handlers. Categories arrive through EventBus:
 * EventBeisaierPosition flies an icon from the tap point to the header slot,
 * EventPublishSelectClassic stores the chosen categories, and EventLogin hides the flying icon.
 * The two save buttons route by bill_type to save() or saveTransfer(). Both write local storage
 * and post EventDetailRefresh.
 */
package com.pro.qianfuren.main.publish

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.base.adapter.CommonViewPagerAdapter
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBeisaierPosition
import com.pro.qianfuren.main.base.event.EventDetailRefresh
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.base.event.EventPropertyListRefresh
import com.pro.qianfuren.main.base.event.EventPublishSelectClassic
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.main.property.PropertyChooseWithAddPropertyDialog
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.main.publish.dialog.PublishChooseBookDialog
import com.pro.qianfuren.main.publish.dialog.PublishInputDiscountDialog
import com.pro.qianfuren.main.publish.manager.PublishHolder
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import com.pro.qianfuren.main.publish.mvp.PublishInterfaceContract
import com.pro.qianfuren.main.publish.utils.BillUtil
import com.pro.qianfuren.main.userinfo.bean.UserInfoParam
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.QianFuRenUIUtils
import com.pro.qianfuren.utils.layoutoperatimaze.LightningLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import java.util.ArrayList
import java.util.Date
import kotlin.math.absoluteValue
import org.greenrobot.eventbus.Subscribe

//记一笔的首页

class PublishActivity : BaseActivity(), PublishInterfaceContract.IView {

    /**
     * Log tag for the L.v and L.d calls in this activity.
     */
    private var TAG: String = "PublishActivity"
    /**
     * Set to this in onCreate before PublishHolder is built, which unwraps it with !!. It is null
     * before that point, and getRootActivity returns it as is.
     */
    private var mContext : FragmentActivity? = null

    /**
     * Holds the discount input dialog so its dismiss listener can be attached after construction.
     */
    private var mNickNameDlg: PublishInputDiscountDialog? = null
    /**
     * Discount as text; empty or zero means no discount. The dialog stores the absolute value,
     * e.g. input "-12.5" becomes -12.5f and then "12.5". The dismiss listener and refreshDiscount
     * read it.
     */
    private var mCurDiscount:String? = ""

    private var mViewHolder: PublishHolder? = null
    /**
     * Holds the typed amount; save paths read it through getLastResult.
     */
    private var mPresenter: PublishComputePresenter? = null //UI逻辑
    private var mAnimPresenter : PublishAnimPresenter? = null //动画

    /**
     * Page order in fragmentList fixes the page indexes: 0 is the consume fragment, 1 income and 2
     * transfer. These match bill_type 0, 1 and 2 used throughout.
     */
    private var mFragmentConsume = PublishConsumeFragment() //支出
    private var mFragmentIncome = PublishIncomeFragment() //收入
    private var mFragmentTransfer = PublishTransferFragment() //转账
    private var fragmentList = ArrayList<Fragment>()

    /**
     * Path animator that flies image_num_88 from the tapped category to the header slot.
     */
    var mAnimator : ValueAnimator? = null
    /**
     * start and end are passed to startToRightAnim as from/to values: 0→1 moves the indicator
     * toward page 1, 1→0 moves it back toward page 0.
     */
    private var start: Float = 0f
    private var end: Float = 1f

    private var mAdapter : CommonViewPagerAdapter? = null
    /**
     * save refuses to store a non-transfer bill while both category fields are null.
     */
    private var mCurClassicFirstQianJiBean : CommonClassicBean? = null   //记录当前选择的一级分类钱迹
    private var mCurClassicSecondQianJiBean : CommonClassicBean? = null  //记录当前选择的二级级分类钱迹
    var mCurProperty : CommonPropertyBean? = null //当前的账户
    var mCurBook : CommonBookBean? =null
    /**
     * True only when the intent carried a bill; it selects update instead of insert in both save
     * paths.
     */
    private var mIsModify = false  //用来标记是否是更新
    /**
     * Never null after onCreate, because a fresh bean replaces a missing extra. The toggles, pages
     * and time picker edit its fields directly.
     */
    var mBillBean : CommonBillItemBean? = null //保存的时候 记录多个属性 表明当前是收入还是支出等等
    /**
     * From the intent extra "key_property_transfer"; 1 adds the transfer page and opens on it.
     */
    private var mIsPropertyTranser : Int? = 0 //是不是账户转账
    /**
     * Filled in onWindowFocusChanged with the screen position of image_num_88999. It is the end
     * point of the path animation.
     */
    private val mOriginLocation: IntArray = IntArray(2) //记录目标控件在屏幕中的位置
    /**
     * Start point of the path animation, taken from the tap location in EventBeisaierPosition.
     */
    private val mTempLocation: IntArray = IntArray(2) //记录点击位置

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any page or fragment can post events; unregistered in onDestroy.
        XYEventBusUtil.register(this)
        UiUtils.initStartFullBar(window)
        val contentView = LightningLayout(this, R.layout.activity_publish)
        setContentView(contentView)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))

        afterInflate()
        // Measures time from here to the first draw. Removal is posted because ViewTreeObserver
        // does not allow removing an OnDrawListener from inside onDraw, so the log may print for
        // more than one draw.
        val start = System.currentTimeMillis()
        window.decorView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
            override fun onDraw() {
                Log.e("LightningMeasure", "加载时间" + "==>" + (System.currentTimeMillis() - start) + "ms")
                window.decorView.post{
                    window.decorView.viewTreeObserver.removeOnDrawListener(this)
                }
            }
        })

        // The safe cast yields null when the extra is missing or of another type, and that null
        // means a new bill.
        mBillBean = intent?.getSerializableExtra("key_detail_bill_item_bean") as? CommonBillItemBean
        mIsPropertyTranser = intent?.getIntExtra("key_property_transfer",0)
        // The modify flag must be decided before the next lines replace a null bean with an empty
        // one.
        mIsModify = if (mBillBean != null) true else false
        if (mBillBean == null){
            mBillBean = CommonBillItemBean()
        }
        mContext = this
        mPresenter = PublishComputePresenter(this)
        mViewHolder = PublishHolder(mContext!!,mPresenter)
        mAnimPresenter = PublishAnimPresenter()
        mAnimPresenter?.init(R.dimen.home_title_width)
        // Order matters. The restore step fills mCurBook, the amount and the category header
        // before initView builds the pages, and initView keeps a non-null mCurBook instead of
        // picking the selected book.
        preHandleOuterBean()  //预先处理带过来的数据
        initView()
        mViewHolder?.setListener()
        setOnclickListener()
    }

    //进行外面情况的处理的 修改 主要是一些数据的预处理
    private fun preHandleOuterBean() {
        // New bills skip all restoring; everything below applies to edits only.
        if (!mIsModify) return
        // The book and the account are looked up by the ids stored in the bill. If a lookup fails,
        // the book label shows empty and the account label shows "无账户".
        mCurBook = LocalBookManager.get(mBillBean?.book_id)
        findViewById<TextView>(R.id.tv_book_name)?.apply {
            text = if (!TextCheckUtil.isEmpty(mCurBook?.title)) mCurBook?.title else ""
        }
        mCurProperty = LocalPropertyManager.get(mBillBean?.property_id)
        findViewById<TextView>(R.id.tv_property_name)?.apply {
            text = if (!TextCheckUtil.isEmpty(mCurProperty?.title)) mCurProperty?.title else "无账户"
        }
        findViewById<TextView>(R.id.tv_time)?.apply {
            text = mBillBean?.showTime ?: ""
        }
        findViewById<EditText>(R.id.edit_content)?.setText(mBillBean?.remark ?: "")
        // Null reimburse and discount flags are normalised to 0, so the `== 1` checks and the 0/1
        // toggles act on defined values.
        mBillBean?.apply {
            reimburse_has = reimburse_has ?: 0
        }

        refreshReimburse()
        mBillBean?.apply {
            discount_has = discount_has ?: 0
        }
        // The discount text is restored only when discount_has is 1. A non-empty mCurDiscount then
        // makes refreshDiscount use the selected style unless the value is zero.
        if (mBillBean?.discount_has == 1){
            mCurDiscount = QUtils.getSimplePrice(mBillBean?.discount_price)
            findViewById<TextView>(R.id.tv_discount)?.apply {
                text = "优惠 ¥"+ QUtils.getSimplePrice(QUtils.getFloat(mCurDiscount))
            }
        }

        refreshDiscount()
        refreshIncomeConsume()
        refreshBudget()

        //开始设置金额 主要是底部的那个金额
        val money = if (mBillBean == null || mBillBean?.price == null) "0.00" else mBillBean?.price.toString()
        mPresenter?.setInitData(money)
        val moneyShow = mPresenter?.handleFloatResult(money.toFloat())
        findViewById<TextView>(R.id.tv_show)?.text = moneyShow

        //支出或收入时 恢复已选的分类
        if (mBillBean?.bill_type == 0 || mBillBean?.bill_type == 1){
            //显示头部已选中的圆圈--以临时的方式实现
            findViewById<RelativeLayout>(R.id.rl_select_classic)?.apply {
                visibility = View.VISIBLE
            }
            findViewById<ImageView>(R.id.image_num_88)?.apply {
                visibility = View.VISIBLE
            }

            // classic_level 0 restores the first-level category and 1 the second-level one. Both
            // header icons get the same image. Any other level shows the default icon with an
            // empty title.
            if (mBillBean?.classic_level == 0 ){   //一级分类的钱迹 直接设置一级分类钱迹的相关信息即可
                mCurClassicFirstQianJiBean = mBillBean?.classic_first
                findViewById<ImageView>(R.id.image_num_88999)?.setImageResource(QUtils.getImageResourceId(mCurClassicFirstQianJiBean?.icon))
                findViewById<ImageView>(R.id.image_num_88)?.setImageResource(QUtils.getImageResourceId(mCurClassicFirstQianJiBean?.icon))
                findViewById<TextView>(R.id.tv_select_classic)?.text = mBillBean?.classic_first?.title
            }else if (mBillBean?.classic_level == 1) {
                mCurClassicSecondQianJiBean = mBillBean?.classic_second
                findViewById<ImageView>(R.id.image_num_88999)?.setImageResource(QUtils.getImageResourceId(mCurClassicSecondQianJiBean?.icon))
                findViewById<ImageView>(R.id.image_num_88)?.setImageResource(QUtils.getImageResourceId(mCurClassicSecondQianJiBean?.icon))
                findViewById<TextView>(R.id.tv_select_classic)?.text = mBillBean?.classic_second?.title
            }else{
                findViewById<ImageView>(R.id.image_num_88999)?.setImageResource(R.drawable.icon_default_photo)
                findViewById<ImageView>(R.id.image_num_88)?.setImageResource(R.drawable.icon_default_photo)
                findViewById<TextView>(R.id.tv_select_classic)?.text = ""
            }
        }
    }

    private fun initView() {
        // In modify mode, the expense and income fragments each get their own Bundle carrying the
        // bill under the same key the intent used.
        if (mIsModify){ //如果是更新，设置bundle 到 fragment中
            var bundle =  Bundle()
            bundle.putSerializable("key_detail_bill_item_bean",mBillBean)
            mFragmentConsume.arguments = bundle
            var bundle1 =  Bundle()
            bundle1.putSerializable("key_detail_bill_item_bean",mBillBean)
            mFragmentIncome.arguments = bundle1
        }

        // The order of adds sets the page indexes that bill_type and the title taps rely on.
        fragmentList.add(mFragmentConsume)
        fragmentList.add(mFragmentIncome)
        // A transfer request, or a transfer bill being edited, adds the transfer page and opens on it.
        if (mIsPropertyTranser == 1 || mBillBean?.bill_type == 2) {
            if (mIsModify) mFragmentTransfer.arguments = Bundle().apply { putSerializable("key_detail_bill_item_bean", mBillBean) }
            fragmentList.add(mFragmentTransfer)
            // Forcing bill_type to 2 makes the pager open on page 2 below and routes the save
            // buttons to saveTransfer.
            mBillBean?.bill_type = 2
        }

        /***数据处理*/
        val all = LocalBookManager.getAll()
        // An edited bill keeps the book preHandleOuterBean restored; a new one takes the selected book.
        if (mCurBook == null) all?.apply {
            // If several books are flagged selected, the last one in the list wins.
            for (item in this){
                if (item.selected == 1) mCurBook = item
            }
        }
        findViewById<TextView>(R.id.tv_book_name)?.apply {
            text = if (!TextCheckUtil.isEmpty(mCurBook?.title)) mCurBook?.title else ""
        }
        // For a new bill mCurProperty is still null here, so the label reads "无账户" until an
        // account is chosen.
        findViewById<TextView>(R.id.tv_property_name)?.apply {
            text = if (!TextCheckUtil.isEmpty(mCurProperty?.title)) mCurProperty?.title else "无账户"
        }
        /**操作事件*/
        findViewById<TextView>(R.id.tv_property_name)?.setOnClickListener {
            // A new dialog is created on every tap. It is kept in a field so the selection
            // callback can dismiss it after updating mCurProperty and the label.
            mPublishChooseProperty = PropertyChooseWithAddPropertyDialog(mContext,null,PropertyChooseWithAddPropertyDialog.TYPE_SHOW_COUNT_AND_ADD_BUTTON,object :
                CommonSelectCallBack<CommonPropertyBean> {
                override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                    mCurProperty = bean
                    //刷新 UI
                    findViewById<TextView>(R.id.tv_property_name)?.apply {
                        text = if (!TextCheckUtil.isEmpty(mCurProperty?.title)) mCurProperty?.title else "无账户"
                    }
                    mPublishChooseProperty?.dismiss()
                }
            })
            mPublishChooseProperty?.show()
        }
        findViewById<TextView>(R.id.tv_book_name)?.setOnClickListener {
            // The current book is handed to the dialog; the selected book replaces mCurBook and
            // the label.
            mPublishChooseBook = PublishChooseBookDialog(mContext,mCurBook,object : CommonSelectCallBack<CommonBookBean> {
                override fun onSelect(position: Int?, bean: CommonBookBean?) {
                    mCurBook = bean
                    //刷新 UI
                    findViewById<TextView>(R.id.tv_book_name)?.apply {
                        text = if (!TextCheckUtil.isEmpty(mCurBook?.title)) mCurBook?.title else ""
                    }
                    mPublishChooseBook?.dismiss()

                }
            })
            mPublishChooseBook?.show()
        }

        findViewById<TextView>(R.id.tv_time)?.setOnClickListener {
            // The picked date is shown as "yyyy-MM-dd HH:mm" and stored on the bill as epoch
            // milliseconds in string form.
            mViewHolder?.selectTime(2021,6,16,object : CommonSelectCallBack<Date?> {
                override fun onSelect(position: Int?, date: Date?) {
                    val time = TimeFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm")
                    findViewById<TextView>(R.id.tv_time)?.setText(time)

                    this@PublishActivity.mBillBean?.apply {
                        this.time = date?.time?.toString()
                    }
                }
            })
        }

        findViewById<TextView>(R.id.tv_reimburse)?.setOnClickListener {
            //还可以点击
            mBillBean?.reimburse_has = if (mBillBean?.reimburse_has == 1) 0 else 1
            refreshReimburse()
        }
        findViewById<TextView>(R.id.tv_picture)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_discount)?.setOnClickListener {
            showDiscountDlg()
        }
        findViewById<TextView>(R.id.tv_include_income_consume)?.setOnClickListener {
            //是否可以更改
            mBillBean?.is_include_income_consume = if (mBillBean?.is_include_income_consume == 1) 0 else 1
            refreshIncomeConsume()
        }

        findViewById<TextView>(R.id.tv_include_budget)?.setOnClickListener {
            //本月是否可以更改
            mBillBean?.is_include_budget = if (mBillBean?.is_include_budget == 1) 0 else 1
            refreshBudget()
        }

        findViewById<TextView>(R.id.tv_title_count_down)?.setOnClickListener {
            val currentItem = findViewById<ViewPager>(R.id.view_pager)?.currentItem
            // Already on page 0 means nothing to do. Otherwise the indicator animation starts
            // first and the page switch follows 100 ms later. The page switch then fires
            // onPageSelected, which starts the same animation again.
            if (currentItem == 0){
                //不处理
            }else{
                //向左边侧滑的动画 0 --end
                mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), this@PublishActivity.end, this@PublishActivity.start)
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ViewPager>(R.id.view_pager)?.setCurrentItem(0)
                },100)
            }
        }
        findViewById<TextView>(R.id.tv_title_normal)?.setOnClickListener {
            val currentItem = findViewById<ViewPager>(R.id.view_pager)?.currentItem
            // Mirrors the handler above for page 1; from the transfer page it also jumps to page
            // 1.
            if (currentItem == 1){
                //不处理
            }else{
                //向右侧滑的动画 end--0
                mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), this@PublishActivity.start, this@PublishActivity.end)
                Handler(Looper.getMainLooper()).postDelayed({
                    findViewById<ViewPager>(R.id.view_pager)?.setCurrentItem(1)
                },100)
            }
        }
        mAdapter = CommonViewPagerAdapter(supportFragmentManager, fragmentList) //转换适配器
        findViewById<ViewPager>(R.id.view_pager)?.adapter = (mAdapter)
        findViewById<ViewPager>(R.id.view_pager)?.pageMargin = XYDisplayUtil.dp2px(1)
        findViewById<ViewPager>(R.id.view_pager)?.setClipChildren(false)
        // The limit equals the page count (2 or 3), so every fragment stays alive while the user
        // swipes. saveTransfer reads the transfer fragment directly.
        findViewById<ViewPager>(R.id.view_pager)?.offscreenPageLimit = fragmentList.size
        // The initial page follows bill_type: 2 opens transfer, 1 opens income, anything else
        // stays on page 0.
        if (mBillBean?.bill_type == 2) findViewById<ViewPager>(R.id.view_pager)?.currentItem = 2
        else if (mBillBean?.bill_type == 1) findViewById<ViewPager>(R.id.view_pager)?.currentItem = 1
        // The change listener is added only after the initial page is set, so its onPageSelected
        // never sees that page. The title style and account-label visibility are applied by hand
        // here.
        var curPos = findViewById<ViewPager>(R.id.view_pager)?.currentItem ?: 0
        refreshTitleStyle(curPos) //一进来的时候请看  第一个
        this.handlerPagerSelect(curPos)
        findViewById<ViewPager>(R.id.view_pager)?.addOnPageChangeListener( object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                L.v("book_tag","state:: "+ positionOffset+"   "+positionOffsetPixels)
                // Every scroll callback posts EventLogin, which hidePathAnimView handles by hiding
                // the flying icon while pages move.
                XYEventBusUtil.post(EventLogin())
            }
            override fun onPageSelected(position: Int) {
                L.d(TAG, "onPageSelected :: select position = $position")
                // Each page writes its bill_type, so the save buttons pick the matching save path.
                when(position){
                    0 -> {
                        mBillBean?.apply {
                            bill_type = 0
                        }
                        //向左边侧滑的动画 0 --end
                        mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), this@PublishActivity.end, this@PublishActivity.start)
                        refreshTitleStyle(0)

                        // The category header is shown again only if a category has already been
                        // chosen.
                        if (mCurClassicFirstQianJiBean != null || mCurClassicSecondQianJiBean != null) {
                            //设置头部的三个布局是否显示   试验 代替暂时的方案
                            findViewById<ImageView>(R.id.image_num_88999)?.apply {
                                visibility = View.VISIBLE
                            }
                            findViewById<ImageView>(R.id.image_num_88)?.apply {
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_select_classic)?.apply {
                                visibility =  View.VISIBLE
                            }
                        }
                    }
                    1 ->{
                        mBillBean?.apply {
                            bill_type = 1
                        }
                        //向右侧滑的动画 end--0
                        mAnimPresenter?.startToRightAnim(findViewById<TextView>(R.id.tv_indicator_view), this@PublishActivity.start, this@PublishActivity.end)
                        refreshTitleStyle(1)

                        if (mCurClassicFirstQianJiBean != null || mCurClassicSecondQianJiBean != null) {
                            //设置头部的三个布局是否显示
                            findViewById<ImageView>(R.id.image_num_88999)?.apply {
                                visibility = View.VISIBLE
                            }
                            findViewById<ImageView>(R.id.image_num_88)?.apply {
                                visibility = View.VISIBLE
                            }
                            findViewById<TextView>(R.id.tv_select_classic)?.apply {
                                visibility =  View.VISIBLE
                            }
                        }
                        refreshTitleStyle(1)
                    }
                    // The transfer page only sets the type; refreshTitleStyle has no case for
                    // index 2.
                    2 -> mBillBean?.bill_type = 2
                }
                // Hides the account label on the transfer page, where the transfer fragment picks
                // the accounts.
                this@PublishActivity.handlerPagerSelect(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun refreshTitleStyle(curPos: Int) {

        // Only indexes 0 and 1 change colours; other values leave both titles as they are.
        when(curPos){
            0 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, findViewById<TextView>(R.id.tv_title_count_down))
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, findViewById<TextView>(R.id.tv_title_normal))
            }
            1 -> {
                QianFuRenUIUtils.setViewpagerIndicatorTextSelectColor(mContext, findViewById<TextView>(R.id.tv_title_normal))
                QianFuRenUIUtils.setViewpagerIndicatorTextUnSelectColor(mContext, findViewById<TextView>(R.id.tv_title_count_down))
            }
        }
    }

    //Vp选择状态监听
    private fun handlerPagerSelect(index: Int) {
        // The single account label is used for expense and income. Transfer hides it.
        when(index){
            0,1 -> findViewById<TextView>(R.id.tv_property_name)?.visibility = View.VISIBLE
            2 -> findViewById<TextView>(R.id.tv_property_name)?.visibility = View.GONE
        }
    }

    private fun showDiscountDlg() {
        // The dialog reuses UserInfoParam only to carry its title, hint and button text.
        val params = UserInfoParam()
        params.title = "请输入优惠金额"
        params.hint = "请输入金额"
        params.rightButtonText = "保存"
        mNickNameDlg =  PublishInputDiscountDialog(mContext,params,object :
            CommonSelectCallBack<String> {
            override fun onSelect(position: Int?, nickName: String?) {
                //输入完成之后的回调
                if (TextCheckUtil.isEmpty(nickName)){
                    XYToastUtil.show("请输入金额~")
                }else if(!QUtils.isValidNumber(nickName)){
                    XYToastUtil.show("含有非法字符，请重新输入~")
                }else{
                    val nickNameShow = nickName!!.toFloat()
                    mCurDiscount = nickNameShow.absoluteValue.toString()
                }
            }
        })
        // Applies mCurDiscount to the bill whenever the dialog closes. Empty or zero clears the
        // discount and resets the label to "优惠". Otherwise discount_has becomes 1, the price is
        // rounded through getSimplePrice, and "12.5" shows as "优惠 ¥12.5".
        mNickNameDlg?.setDismissListener(object : MyAbsDialog.IDismissListener{
            override fun dismiss() {
                if (TextCheckUtil.isEmpty(mCurDiscount)){
                    mBillBean?.discount_has = 0
                    mBillBean?.discount_price = 0f
                    findViewById<TextView>(R.id.tv_discount)?.text = "优惠"
                }else if (QUtils.isEqualZero(mCurDiscount?.toFloat())){
                    mBillBean?.discount_has = 0
                    mBillBean?.discount_price = 0f
                    findViewById<TextView>(R.id.tv_discount)?.text = "优惠"
                }else{
                    mBillBean?.discount_has = 1
                    mBillBean?.discount_price = QUtils.getSimplePrice(QUtils.getFloat(mCurDiscount)).toFloat()
                    findViewById<TextView>(R.id.tv_discount)?.text = "优惠 ¥"+mCurDiscount
                }
                refreshDiscount()
            }
        })
        mNickNameDlg?.show()
    }

    private fun refreshReimburse(){
        if(mBillBean?.reimburse_has == 1){
            QianFuRenUIUtils.setTextViewSelectedStyle(findViewById<TextView>(R.id.tv_reimburse))
        }else{
            QianFuRenUIUtils.setTextViewNormalStyle(findViewById<TextView>(R.id.tv_reimburse))
        }
    }

    private fun refreshDiscount() {
        // Selected style only for a non-empty, non-zero discount; both other cases fall back to
        // normal.
        if(!TextCheckUtil.isEmpty(mCurDiscount)){
            if(QUtils.isEqualZero(mCurDiscount?.toFloat())){
                QianFuRenUIUtils.setTextViewNormalStyle(findViewById<TextView>(R.id.tv_discount))
            }else{
                QianFuRenUIUtils.setTextViewSelectedStyle(findViewById<TextView>(R.id.tv_discount))
            }
        }else{
            QianFuRenUIUtils.setTextViewNormalStyle(findViewById<TextView>(R.id.tv_discount))
        }

    }

    private fun refreshIncomeConsume() {
        // Selected style only when the flag is exactly 1.
        if(mBillBean?.is_include_income_consume == 1){
            QianFuRenUIUtils.setTextViewSelectedStyle(findViewById<TextView>(R.id.tv_include_income_consume))
        }else{
            QianFuRenUIUtils.setTextViewNormalStyle(findViewById<TextView>(R.id.tv_include_income_consume))
        }
    }

    private fun refreshBudget() {
        if(mBillBean?.is_include_budget == 1){
            QianFuRenUIUtils.setTextViewSelectedStyle(findViewById<TextView>(R.id.tv_include_budget))
        }else{
            QianFuRenUIUtils.setTextViewNormalStyle(findViewById<TextView>(R.id.tv_include_budget))
        }
    }

    /**
     * Dialog references kept so their own callbacks can dismiss them; both are assigned in
     * initView.
     */
    private var mPublishChooseBook: PublishChooseBookDialog? = null
    private var mPublishChooseProperty: PropertyChooseWithAddPropertyDialog? = null
    private fun setOnclickListener() {

        // This button saves with again = true, which keeps the screen open for another entry. The
        // image_num_save button below passes false and closes the screen after saving.
        findViewById<TextView>(R.id.tv_num_again)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // handleResult("save") runs before the save path reads mPresenter.getLastResult().
                mViewHolder?.handleResult("save")
                if (mBillBean?.bill_type == 2){
                    saveTransfer(true)
                }else{
                    save(true)
                }
            }
        })

        findViewById<ImageView>(R.id.image_num_save)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                mViewHolder?.handleResult("save")
                if (mBillBean?.bill_type == 2){
                    saveTransfer(false)
                }else{
                    save(false)
                }
            }
        })

    }

    /**
     * Runs after layout, so getLocationOnScreen returns real coordinates for the animation target.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        //获取控件在屏幕中的位置
        findViewById<ImageView>(R.id.image_num_88999)?.getLocationOnScreen(mOriginLocation)
        L.v("book_tag","屏幕中的位置664:: "+mOriginLocation[0]+"    "+mOriginLocation[1])
    }
    /**
     * Handles a category tap. It stores the categories and the level, shows the header, and places
     * image_num_88 at the tap point. It then flies the icon to the header slot and sets the header
     * title after 1000 ms, the same as the animator's duration.
     */
    @Subscribe
    fun onEvent(bean: EventBeisaierPosition?){
        L.v("book_tag","获取的点击的位置 event :: "+bean?.location?.x+"   "+bean?.location?.y+" ")

        if (bean == null) return
        // Level 0 clears the second-level category; any other level takes both categories from the
        // event.
        mCurClassicFirstQianJiBean = bean.curFirstClassicBean
        mBillBean?.apply {
            classic_level = bean.classic_level
        }
        //设置头部的三个布局是否显示
        findViewById<RelativeLayout>(R.id.rl_select_classic)?.apply {
            visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.image_num_88)?.apply {
            visibility = View.VISIBLE
        }
        mHandler.postDelayed(Runnable {
            findViewById<TextView>(R.id.tv_select_classic)?.apply {
                text =  bean.curFirstClassicBean?.title
            }
        },1000)

        if (bean.classic_level == 0 ){   //一级分类的钱迹 直接设置一级分类钱迹的相关信息即可
            mCurClassicFirstQianJiBean = bean.curFirstClassicBean
            mCurClassicSecondQianJiBean = null
        }else{
            mCurClassicFirstQianJiBean = bean.curFirstClassicBean
            mCurClassicSecondQianJiBean = bean.curSecondClassicBean
        }
        // Float tap coordinates are truncated to ints, and a missing location counts as 0.
        mTempLocation[0] = bean.location?.x?.toInt() ?: 0
        mTempLocation[1] = bean.location?.y?.toInt() ?: 0

        findViewById<ImageView>(R.id.image_num_88).visibility = View.VISIBLE

        var drawable = bean?.drawable
        //设置好 都要执行动画 动画执行后 显示二级钱迹名字
        findViewById<ImageView>(R.id.image_num_88).setImageResource(drawable!!)
        findViewById<ImageView>(R.id.image_num_88).setX(bean.location?.x ?: 0f)
        findViewById<ImageView>(R.id.image_num_88).setY(bean.location?.y ?: 0f)

        L.v("book_tag","时间beisaier :: "+System.currentTimeMillis())
        startPathAnim(bean.drawable)
    }

    /**
     * Moves the icon in a straight line from mTempLocation to mOriginLocation as the animated
     * value goes from 0 to 1, decelerating over 1000 ms. Example: a start of (100, 800) and a
     * target of (40, 200) give offsets of (-60, -600), so at value 0.5 the icon sits at (70, 500).
     */
    private fun startPathAnim(drawable: Int?) {
        L.v("book_tag","获取的点击的位置xxxxx event :: "+mTempLocation[0]+"   "+mOriginLocation[0]+" ")
        L.v("book_tag","获取的点击的位置yyyyy event :: "+mTempLocation[1]+"   "+mOriginLocation[1]+" ")
        //值动画 0-->1  来动态设置 imageview 的transalte
        mAnimator = ValueAnimator.ofFloat(0f, 1f)
        mAnimator?.apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
            addUpdateListener {
                val offsetX = mOriginLocation[0] - mTempLocation[0]  //x 方向总距离
                val offsetY = mOriginLocation[1] - mTempLocation[1]  //y 方向总距离
                //get 0-->1
                var value = it.animatedValue as Float  //返回 0-->1 越多数值 越大   渐进
                val offsetCurrentX = (mTempLocation[0] + offsetX * value )  //当前已经跑了多远距离啊
                val offsetCurrentY = (mTempLocation[1] + offsetY * value ) //当前已经跑了多远距离啊
                findViewById<ImageView>(R.id.image_num_88).setX(offsetCurrentX)
                findViewById<ImageView>(R.id.image_num_88).setY(offsetCurrentY)

            }
            addListener(object : AnimatorListenerAdapter() {
                // When the flight ends, the header icon takes the tapped category's drawable.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    findViewById<ImageView>(R.id.image_num_88999).setImageResource(drawable!!)
                }
            })
            start()
        }
    }

    /**
     * Triggered by the EventLogin posted on every pager scroll; it hides the flying icon.
     */
    @Subscribe
    fun  hidePathAnimView(bean: EventLogin){
        findViewById<ImageView>(R.id.image_num_88).visibility = View.GONE
        L.v("book_tag","hidePathAnimView :: "+System.currentTimeMillis())
    }

    @Subscribe
    fun onSelectClassicEvent(classicBean : EventPublishSelectClassic ){
        mCurClassicFirstQianJiBean = classicBean.mCurClassicFirstQianJiBean
        mCurClassicSecondQianJiBean = classicBean.mCurClassicSecondQianJiBean
        L.v("book_tag","onSelectClassicEvent :: "+System.currentTimeMillis())
    }


    override fun getRootActivity(): FragmentActivity? {
        return mContext
    }

    override fun showComputeResult() {
    }

    /***最终的保存 */
    fun save(again: Boolean) {
        // Saves an expense or income bill. At least one category must be set, otherwise a toast
        // shows and nothing is stored.
        if (mCurClassicFirstQianJiBean == null && mCurClassicSecondQianJiBean ==  null){
            XYToastUtil.show("请选择分类")
            return
        }
        // Copies the screen state into the bill. The price comes from the presenter's last result,
        // rounded through getSimplePrice.
        mBillBean?.apply {
            classic_first  = mCurClassicFirstQianJiBean
            classic_second = mCurClassicSecondQianJiBean
            book_id =  mCurBook?.id
            property_id = mCurProperty?.id
            price = QUtils.getSimplePrice(mPresenter?.getLastResult()).toFloat()
            remark = findViewById<EditText>(R.id.edit_content)?.text?.toString() ?: ""
        }
        // New bills take time, created_at and update_at from validateTime and are inserted. Edits
        // refresh only update_at and go through updateBill.
        if (!mIsModify){
            mBillBean?.apply {
                time = validateTime   //校验时间
                created_at = validateTime
                update_at = validateTime
            }
            BillUtil.saveBill(mBillBean)
        }else{ //更新
            mBillBean?.apply {
                update_at = System.currentTimeMillis().toString()
            }
            BillUtil.updateBill(mBillBean)
        }
        // The refresh event carries the saved bill and its id.
        var eventBean =  EventDetailRefresh()
        eventBean.billItemId = mBillBean?.id
        eventBean.billBean = mBillBean
        XYEventBusUtil.post(eventBean)
        XYToastUtil.show("已成功记录一条账单")
        // again = true keeps the screen open for another entry.
        if (again == false) finish()
    }

    /**
     * Saves a transfer. It first checks the accounts and the balance, then moves the amount
     * between accounts in the stored account list. After that it inserts or updates the transfer
     * bill in the stored bill list and posts refresh events. RunTimeUtils times the whole run.
     */
    fun saveTransfer(again: Boolean){
        RunTimeUtils.start("publish_save")
        val outterProperty = mFragmentTransfer.getOutterPropertyBean()
        val innerProperty = mFragmentTransfer.getInnerPropertyBean()

        // Both accounts must be chosen and must differ; each failure shows a toast and stores
        // nothing.
        if (outterProperty == null){
            XYToastUtil.show("请选择转出账户")
            return
        }else if (innerProperty == null){
            XYToastUtil.show("请选择转入账户")
            return
        } else if (outterProperty.id == innerProperty.id){
            XYToastUtil.show("转入、转出账户不能相同，请重新选择")
            return
        }
        val price = mPresenter?.getLastResult() ?: 0f //当前账单的金额
        // When editing, the original transfer amount is returned to its accounts before the new one is applied.
        val oldPrice = if (mIsModify) mBillBean?.price ?: 0f else 0f
        // The outgoing account's usable balance counts the old transfer as undone. Example:
        // balance 300 and an old transfer of 50 out of this account give 350, so a new amount of
        // 320 passes. If the account was the old destination, the balance is 300 − 50 = 250.
        val outerBalance = (outterProperty.price ?: 0f) +
                (if (mBillBean?.outerPropertyBean?.id == outterProperty.id) oldPrice else 0f) -
                (if (mBillBean?.innerPropertyBean?.id == outterProperty.id) oldPrice else 0f)
        if (price > outerBalance){
            XYToastUtil.show("转出金额不能大于现有账户余额")
            return
        }
        //修改原有的账户金额
        val allPropertyList = LocalPropertyManager.getAll()

        // For each account, the old transfer is undone before the new one is applied, and each
        // step is rounded. Example: the same source account at 300 with an old 50 and a new 80
        // ends at 300 + 50 − 80 = 270.
        allPropertyList?.let {
            for (item in it){
                if (mIsModify && item != null && item.id == mBillBean?.outerPropertyBean?.id){
                    item.price = QUtils.getSimplePrice(item.price?.plus(oldPrice)).toFloat()
                }
                if (mIsModify && item != null && item.id == mBillBean?.innerPropertyBean?.id){
                    item.price = QUtils.getSimplePrice(item.price?.minus(oldPrice)).toFloat()
                }
                if (item != null && item.id == outterProperty.id){
                    item.price = QUtils.getSimplePrice(item.price?.minus(price ?: 0f)).toFloat()
                }
                if (item != null && item.id == innerProperty.id){
                    item.price = QUtils.getSimplePrice(item.price?.plus(price ?: 0f)).toFloat()
                }
            }
        }
        // The whole account list is serialised to JSON and stored back in one write.
        val propertyResult = XYGsonUtil.getGson().toJson(allPropertyList)
        L.v(TAG,"账户信息: "+propertyResult)
        LocalPropertyManager.put(propertyResult)

        var billList = LocalBillManager.getAll()
        // A new bill takes a fresh id. An edit reuses the matching stored item and its id, so the
        // entry keeps its place in the list and is changed in place.
        var billId  = LocalBillManager.getValidateID(billList)
        // bean stays null in modify mode if no stored item matches the bill id; the apply blocks
        // below are then skipped.
        var bean: CommonBillItemBean? = if (mIsModify) null else CommonBillItemBean()
        if(mIsModify){ //如果是更新 则位置不变
            billList?.let {
                for (item in it){
                    if (mBillBean?.id == item?.id) {
                        billId = item?.id!!
                        bean = item
                    }
                }
            }
        }

        bean?.apply {
            id = billId
            this.title = "转账"
            innerPropertyBean = innerProperty
            this.outerPropertyBean = outterProperty
            this.price = mPresenter?.getLastResult()
            // bill_type and time come from the screen's bill, so an edit keeps the type set by the
            // pages.
            bill_type = mBillBean?.bill_type //注意修改的时候 那个类型  要取下来
            time = mBillBean?.validateTime
            this.come_from = "记一笔页面-转账"  //从哪里来的
            book_id = if (mCurBook != null ) mCurBook?.id else ""  //账本id
            property_id = if (mCurProperty != null ) mCurProperty?.id else ""
            reimburse_has = mBillBean?.reimburse_has //是否可以报销
            reimburse = ""  //报销人
            this.reimburse_price = (0f) //报销金额
            is_include_income_consume = mBillBean?.is_include_income_consume
            is_include_budget = mBillBean?.is_include_budget
            discount_has = mBillBean?.discount_has //是否有优惠
            this.discount_price = (0f) // 优惠金额
            discount_desc = "没有优惠" //优惠描述
            coin_unit_id = ""
            coin_unit_content = ""
            // created_at is written only for new bills; edits keep the stored creation time.
            if (!mIsModify){
                created_at = System.currentTimeMillis().toString()  //每笔账开始创建的时间
                created_at_desc = "记录的时间"  //记录的时间描述
            }
            update_at = System.currentTimeMillis().toString()
            update_at_desc = "更改记录的时间"
        }
        bean?.apply {
            val content =  if (!TextCheckUtil.isEmpty(findViewById<EditText>(R.id.edit_content)?.text?.toString())) {
                findViewById<EditText>(R.id.edit_content)?.text?.toString()
            }else {
                ""
            }
            remark = content
        }
        // Only new bills are appended; an edited item is already in billList.
        if (!mIsModify) {
            billList.add(bean!!)
        }
        L.v(TAG,"原有的数据:: "+billList)
        L.v(TAG,"增加的条目:: "+bean?.toJson())
        L.v(TAG, "时间:: "+System.currentTimeMillis()+ "    " +mBillBean?.validateTime)
        // The full bill list is written back, including an item changed in place.
        LocalBillManager.put(billList)

        // The refresh event carries the screen's bill and its id, not the stored item built above.
        var eventBean =  EventDetailRefresh()
        eventBean.billItemId = mBillBean?.id
        eventBean.billBean = mBillBean
        XYEventBusUtil.post(eventBean)

        XYToastUtil.show("成功记录一条转账信息")
        val end = RunTimeUtils.end("publish_save")
        L.v(TAG,"保存记录耗时:: "+end)
        // Tells account list screens to reload, since balances changed above.
        XYEventBusUtil.post(EventPropertyListRefresh())

        if (again == false) finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        XYEventBusUtil.unregister(this)
    }

}
