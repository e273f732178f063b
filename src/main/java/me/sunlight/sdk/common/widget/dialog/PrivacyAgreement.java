/*
 * Centred popup whose content layout is the resource id the caller passes in, which
 * getImplLayoutId hands back to XPopup.
 */
package me.sunlight.sdk.common.widget.dialog;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 隐私协议弹窗: a centred XPopup showing the given layout. The caller fills the texts and sets the
 * agree/cancel handlers by overriding initPopupContent (the layout is inflated by then).
 */
public class PrivacyAgreement extends CenterPopupView {

    private final int layoutId;

    public PrivacyAgreement(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
