/*
 * Displays a single drawable in a full fragment. newInstance puts the resource id into the
 * arguments bundle, initArgs copies it into resource_id, and initWidget sets it on the bound image
 * view, so the id must be read before the view is filled.
 */
package com.telvoto.ThinkingTrain.ui.fragments.about;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseFragment;

public class GuidePageFragment extends BaseFragment {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;

    private static final String IMG_IDS_KEY = "IMG_IDS_KEY";
    private int resource_id;

    public static Fragment newInstance(int imgId) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMG_IDS_KEY, imgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);

        // getInt yields 0 when the key is absent, which happens for an instance created without
        // newInstance.
        resource_id = bundle.getInt(IMG_IDS_KEY);

    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        iv_pic.setImageResource(resource_id);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_guide_page;
    }
}
