/*
 * Danmaku item view that inflates an avatar-and-text layout into itself and fills it from a
 * Danmaku. setDanmaku sets the text at once and loads the avatar 10 ms later in a task posted to
 * the image view. getTextLength reports the text width plus a margin. restore() clears content,
 * listeners and scroll offset.
 */
package com.pro.common.widget.danmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pro.common.R;
import com.pro.common.base.imageloader.ImgUtil;
import com.pro.common.utils.TextCheckUtil;
import com.pro.common.utils.XYDisplayUtil;
import com.pro.common.widget.danmaku.core.IDanmakuView;

public class DanmakuView extends IDanmakuView<Danmaku> {

    ImageView ivHeader;
    TextView tvContent;
    View view;

    public DanmakuView(Context context) {
        super(context);
        init(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * View.inflate with this as root attaches the layout to this view and returns this, so view is
     * the DanmakuView itself and the lookups search its inflated children.
     */
    private void init(Context context) {
        if (view == null) {
            view = View.inflate(context, R.layout.layout_danmu_item, this);
        }
        view.setVisibility(VISIBLE);
        tvContent = view.findViewById(R.id.tv_content);
        ivHeader = view.findViewById(R.id.iv_avatar);
    }

    @Override
    public void setDanmaku(Danmaku danmaku) {
        mDanmaku = danmaku;
        if (danmaku == null) {
            return;
        }
        if (tvContent != null) {
            // Empty text clears the text view instead of leaving text from an earlier item.
            if (!TextCheckUtil.isEmpty(danmaku.text)) {
                tvContent.setText(danmaku.text);
            } else {
                tvContent.setText("");
            }
        }

        // With an empty headerUrl the previous image is left in place; restore() is what clears
        // it.
        if (ivHeader != null && !TextCheckUtil.isEmpty(danmaku.headerUrl)) {
            ivHeader.postDelayed(() ->
                    ImgUtil.getInstance().loadCirCle(ivHeader, danmaku.headerUrl, R.drawable.icon_default_photo), 10);
        }

    }

    @Override
    public Danmaku getDanmaku() {
        return mDanmaku;
    }


    @Override
    public int getTextLength() {
        if (tvContent != null && tvContent.getPaint() != null && tvContent.getText() != null) {
            // Measured text width plus 40dp. For example, text 150 px wide, with dp2px(40) giving
            // 80 px, yields 230. Returns 0 when the text view, its paint or its text is missing.
            return (int) tvContent.getPaint().measureText(tvContent.getText().toString()) + XYDisplayUtil.dp2px(40.0F);
        }
        return 0;
    }

    @Override
    public void restore() {
        if (tvContent != null) {
            tvContent.setText("");
        }
        if (ivHeader != null) {
            ivHeader.setImageDrawable(null);
        }
        clearOnEnterListeners();
        clearOnExitListeners();

        setScrollX(0);
        setScrollY(0);
    }


    /**
     * The text and URL may be null or empty; setDanmaku handles both.
     */
    public static Danmaku create(String content,String headerUrl) {
        Danmaku danmaku = new Danmaku();
        danmaku.text = content;
        danmaku.headerUrl = headerUrl;
        return danmaku;
    }


}
