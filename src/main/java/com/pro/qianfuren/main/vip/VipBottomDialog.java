/*
 * A bottom dialog that shows a carousel of VIP privileges with close and submit buttons.
 * getBuilder supplies the layout, the constructor keeps the context, and initView looks up the
 * views, sends close to dismiss and submit to toPay, then fills the banner. getPayResult is an
 * EventBus subscriber for EventPayBean.
 */
package com.pro.qianfuren.main.vip;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pro.qianfuren.R;
import com.pro.qianfuren.main.base.event.EventPayBean;
import com.pro.qianfuren.main.vip.adapter.VipPrivilegeBannerAdapter;
import com.pro.qianfuren.main.vip.adapter.VipProductAdapter;
import com.pro.qianfuren.main.vip.bean.ProductBean;
import com.pro.qianfuren.main.vip.bean.ProductPrivilegeBean;
import com.pro.qianfuren.widget.dlg.MyAbsDialog;
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class VipBottomDialog extends MyAbsDialog {

    private Banner banner_view;

    private RelativeLayout rl_close;
    private TextView tv_submit;
    private RecyclerView recycler_pay_info;

    private VipPrivilegeBannerAdapter adapter;
    private VipProductAdapter vipProductAdapter;
    private List<ProductPrivilegeBean> mBannerData = new ArrayList<>();
    private List<ProductBean> mProductList = new ArrayList<>();


    //私有成员变量
    private ProductBean mCurrentProduct;//当前选中的产品
    private String mTradeNo;
    /**
     * Kept so the banner adapter, indicator and layout manager can be built after construction.
     */
    private Context context;
    public VipBottomDialog(Context context, MyAbsDialogBuilder builder) {
        super(context, builder);
        this.context = context;
    }

    /**
     * Callers pass this builder to the constructor. The layout it names must contain every id
     * looked up in initView, because findViewById returns null for a missing id and the following
     * setOnClickListener or setAdapter call would then throw.
     */
    public static MyAbsDialogBuilder getBuilder() {
        return new MyAbsDialogBuilder()
                .setLayoutId(R.layout.dialog_common_pay_bottom_dialog);
    }

    @Override
    public void initView() {
        banner_view = findViewById(R.id.banner_view);
        rl_close = findViewById(R.id.rl_close);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPay();
            }
        });
        recycler_pay_info = findViewById(R.id.recycler_pay_info);

        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initBanner();
        initPayGrid();
    }

    private void initBanner() {
        // Adds six placeholder entries with ids "0" to "5" and empty description, image and icon,
        // appending them to mBannerData before the adapter is given that list.
        for (int i = 0; i < 6; i++) {
            ProductPrivilegeBean privilegeBean = new ProductPrivilegeBean();
            privilegeBean.setId(i+"");
            privilegeBean.setDesc("");
            privilegeBean.setImage("");
            privilegeBean.setIcon("");
            mBannerData.add(privilegeBean);
        }
        adapter = new VipPrivilegeBannerAdapter(context, mBannerData);
        // setAdapter returns the banner, so the circle indicator is chained onto the same view.
        banner_view.setAdapter(adapter).setIndicator(new CircleIndicator(context));
    }

    private void initPayGrid(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * EventBus invokes this with each posted EventPayBean while this dialog is registered.
     */
    @Subscribe
    public void getPayResult(EventPayBean eventPayBean) {

    }

    private void toPay() {
    }
}
