/*
 * Builds a row view like the other list rows but with green background selectors: it inflates its
 * own layout, binds the icon, texts, arrow, red dot and divider, and applies XML attributes in
 * init. itemLocation chooses which green selector is used and whether the divider shows. Text
 * colours come from the layout, since none are set here. Clicks forward sensorsTitle and
 * elementContent to an optional BeforeOnClickListener.
 */
package com.pro.common.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pro.common.R;

public class LineGreenBgItem extends RelativeLayout {
    private static final String TAG = "LineGreenBgItem";
    public Context context;

    public RelativeLayout mRootView;
    public View mViewDivide;
    public Intent clickIntent;
    public ImageView imgIcon;
    public ImageView imgRight;
    public TextView txtTitle;
    public TextView txtCenter;
    public TextView txtRight;
    public ImageView imgRedPoint;
    public ImageView ivIsHaveGift;

    /**
     * Position codes for setItemLocation; each maps to one green selector.
     */
    public static final int LOCATION_UP = 0;
    public static final int LOCATION_CENTER = 1;
    public static final int LOCATION_BOTTOM = 2;
    public static final int LOCATION_UP_BOTTOM = 3;

    /**
     * Stored only for the before-click callback and read at click time.
     */
    private String sensorsTitle;

    private String elementContent;


    public LineGreenBgItem(Context context) {
        super(context);
        this.context = context;
        // Without attributes, init only binds the children, so no texts are filled and no click
        // handler is set.
        init(null);
    }

    public LineGreenBgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }


    private void init(AttributeSet attrs) {
        // Attaches the green row layout as children; each later lookup returns null if its id is
        // absent from it.
        inflate(getContext(), R.layout.xy_green_bg_item, this);

        imgIcon = (ImageView) findViewById(R.id.icon);
        txtTitle = (TextView) findViewById(R.id.title);
        txtCenter = (TextView) findViewById(R.id.center_text);
        txtRight = (TextView) findViewById(R.id.right_text);
        imgRight = (ImageView) findViewById(R.id.arrow_right);
        imgRedPoint = findViewById(R.id.iv_red_point);
        mRootView = (RelativeLayout) findViewById(R.id.rl_root);
        mViewDivide = findViewById(R.id.view_divide);

        if (attrs == null) {
            return;
        }

        // Index 0 of each helper's TypedArray is the single attribute requested.
        Drawable itemIcon = getDrawableAttrValue(attrs, R.attr.itemIcon);
        String itemTitle = getStringAttrValue(attrs, R.attr.itemTitle);
        String itemCenterText = getStringAttrValue(attrs, R.attr.itemCenterText);
        String itemRightText = getStringAttrValue(attrs, R.attr.itemRightText);
        int itemLocation = getIntAttrValue(attrs, R.attr.itemLocation);

        //如没设置icon，则隐藏imgIcon
        imgIcon.setImageDrawable((null != itemIcon) ? itemIcon : imgIcon.getDrawable());
        // A row with no icon attribute hides the icon view.
        imgIcon.setVisibility((null == itemIcon) ? GONE : VISIBLE);

        // Null attribute text is shown as an empty string; no colour is applied.
        txtTitle.setText(TextUtils.isEmpty(itemTitle) ? "" : itemTitle);
        txtCenter.setText(TextUtils.isEmpty(itemCenterText) ? "" : itemCenterText);
        txtRight.setText(TextUtils.isEmpty(itemRightText) ? "" : itemRightText);

        // Absent itemLocation resolves to 1, the center green selector with the divider shown.
        setItemLocation(itemLocation);
        // This handler is dropped if a caller sets another click listener on the row.
        setOnClickListener(v -> {
            if (mBeforeOnClickListener != null) {
                mBeforeOnClickListener.beforeOnClick(sensorsTitle, elementContent);
            }
        });
    }

    /**
     * Example: 2 sets the bottom green selector and shows the divider; 0 hides it; values above 3
     * change nothing.
     */
    public void setItemLocation(int location) {
        if (location == LOCATION_UP) {
            mRootView.setBackgroundResource(R.drawable.item_edit_up_green_bg_selector);
            mViewDivide.setVisibility(GONE);
        } else if (location == LOCATION_CENTER) {
            mRootView.setBackgroundResource(R.drawable.item_edit_center_green_bg_selector);
            mViewDivide.setVisibility(VISIBLE);
        } else if (location == LOCATION_BOTTOM) {
            mRootView.setBackgroundResource(R.drawable.item_edit_bottom_green_bg_selector);
            mViewDivide.setVisibility(VISIBLE);
        } else if (location == LOCATION_UP_BOTTOM) {
            mRootView.setBackgroundResource(R.drawable.item_edit_separate_green_bg_selector);
            mViewDivide.setVisibility(VISIBLE);
        }
    }

    /**
     * Besides the text, it makes the right text wrap its content, overriding its layout size.
     */
    public void setTxtRight(String content) {
        txtRight.setText(content);
        RelativeLayout.LayoutParams lp = (LayoutParams) txtRight.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        txtRight.setLayoutParams(lp);
    }


    /**
     * Has an effect only once a caller assigns ivIsHaveGift, since init does not look it up.
     */
    public void setIsHaveGift(Boolean haveGift) {
        if (ivIsHaveGift != null) {
            ivIsHaveGift.setVisibility(haveGift ? VISIBLE : GONE);
        }

    }

    public void setRedPointVisible(boolean isVisible) {
        if (imgRedPoint != null) {
            imgRedPoint.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Only turns the dot on when it is GONE; a visible dot stays visible.
     */
    public void setFirstClickTxtRight(Boolean isFirst) {
        if (imgRedPoint.getVisibility() == GONE) {
            imgRedPoint.setVisibility(isFirst ? VISIBLE : GONE);
        }
    }

    /**
     * Returns null for a missing attribute after recycling the array.
     */
    private String getStringAttrValue(AttributeSet attrs, int attrId) {
        int[] attr = new int[]{attrId};
        TypedArray array = context.obtainStyledAttributes(attrs, attr);
        String s = array.getString(0);
        array.recycle();
        return s;
    }

    private Drawable getDrawableAttrValue(AttributeSet attrs, int attrId) {
        int[] attr = new int[]{attrId};
        TypedArray array = context.obtainStyledAttributes(attrs, attr);
        Drawable d = array.getDrawable(0);
        array.recycle();
        return d;
    }

    /**
     * Yields 1 when itemLocation is not given.
     */
    private int getIntAttrValue(AttributeSet attrs, int attrId) {
        int[] attr = new int[]{attrId};
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attr);
        return typedArray.getInt(0, 1);
    }


    /**
     * Invoked on click with the current strings, which may be null.
     */
    public interface BeforeOnClickListener {
        public abstract void beforeOnClick(String sensorsTitle, String elementContent);
    }


    private BeforeOnClickListener mBeforeOnClickListener;

    public void setElementContent(String elementContent) {
        this.elementContent = elementContent;
    }

    public void setSensorsTitle(String sensorsTitle) {
        this.sensorsTitle = sensorsTitle;
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setBeforeOnClickedListener(BeforeOnClickListener beforeOnClickListener) {
        this.mBeforeOnClickListener = beforeOnClickListener;
    }


}
