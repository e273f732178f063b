/*
 * Builds a purchase prompt overlay: it inflates a layout into itself, finds the price labels and
 * action containers, and sends taps as TYPE values to one OnBuyClickListener. switchView decides
 * which of the VIP and non-VIP containers is visible, and setMoney fills the three price labels.
 * show and hideAll toggle the outer cell together with the prompt. The share container is hidden
 * at construction and nothing in this class shows it again.
 */
package com.aliyun.vodplayerview.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.vodplayer.R;

/**
 * 购买界面
 */
public class BuyView extends RelativeLayout {

    /**
     * There is one value per tappable container: NOTVIP comes from rl_no_vip, ISVIP from
     * ll_yes_vip, BACK from arrow_back and SHARE from ll_share.
     */
    public enum TYPE {
        ISVIP,
        NOTVIP,
        BACK,
        SHARE,
    }

    private View view;

    public interface OnBuyClickListener {
        void click(TYPE type);
    }

    private OnBuyClickListener mOnBuyClickListener;//点击事件

    private RelativeLayout rl_cell;//整体

    private LinearLayout promptLinearLayout;//提示信息

    private LinearLayout rl_no_vip;//没有vip
    private LinearLayout ll_yes_vip;//已经vip
    private LinearLayout arrow_back;//返回

    private LinearLayout ll_share;//炫耀一下
    private TextView tv_vip_price;
    private TextView tv_discount_price;
    private TextView tv_yuan_price;




    public BuyView(Context context) {
        super(context);
        init();
    }

    public BuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, view is this BuyView, so findViewById searches the inflated
        // children.
        this.view = mInflater.inflate(R.layout.alivc_buy_view_layout, this, true);
        initView();
    }

    private void initView() {
        rl_cell = view.findViewById(R.id.rl_cell);
        promptLinearLayout = view.findViewById(R.id.promptLinearLayout);
        rl_no_vip = view.findViewById(R.id.rl_no_vip);
        ll_yes_vip = view.findViewById(R.id.ll_yes_vip);

        tv_vip_price = view.findViewById(R.id.tv_vip_price);
        tv_discount_price = view.findViewById(R.id.tv_discount_price);
        tv_yuan_price = view.findViewById(R.id.tv_yuan_price);

        arrow_back = view.findViewById(R.id.arrow_back);
        ll_share = view.findViewById(R.id.ll_share);

        // The container starts out GONE and no method here makes it visible, so SHARE is reported
        // only if other code changes its visibility.
        ll_share.setVisibility(GONE);


        // Each handler checks the listener at tap time, so taps made before setOnBuyClickListener
        // are dropped.
        rl_no_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.click(TYPE.NOTVIP);
                }
            }
        });
        ll_yes_vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.click(TYPE.ISVIP);
                }
            }
        });
        arrow_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.click(TYPE.BACK);
                }
            }
        });
        ll_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnBuyClickListener != null) {
                    mOnBuyClickListener.click(TYPE.SHARE);
                }
            }
        });
    }

    /**
     * The cell and the prompt are hidden together, and show reverses both.
     */
    public void hideAll() {
        rl_cell.setVisibility(GONE);
        promptLinearLayout.setVisibility(GONE);
    }

    public void show() {
        rl_cell.setVisibility(VISIBLE);
        promptLinearLayout.setVisibility(VISIBLE);
    }

    /**
     * price fills two labels and discountPrice fills one, each followed by "元". For example,
     * passing "30" and "19.9" gives "30元" twice and "19.9元". A null argument prints as "null元"
     * through string concatenation.
     */
    public void setMoney(String price, String discountPrice){
        tv_vip_price.setText(price+"元");
        tv_yuan_price.setText(price+"元");
        tv_discount_price.setText(discountPrice+"元");
    }

    /**
     * Exactly one of the two containers is visible afterwards. true shows ll_yes_vip (which taps
     * as ISVIP) and hides rl_no_vip. false does the opposite.
     */
    public void switchView(boolean isVip){
        ll_yes_vip.setVisibility(isVip?VISIBLE:GONE);
        rl_no_vip.setVisibility(isVip?GONE:VISIBLE);
    }

    public void setOnBuyClickListener(OnBuyClickListener onBuyClickListener) {
        mOnBuyClickListener = onBuyClickListener;
    }
}
