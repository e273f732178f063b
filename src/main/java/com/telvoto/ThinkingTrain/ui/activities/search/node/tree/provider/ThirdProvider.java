/*
 * Binds video rows of view type 3 to item_node_third. convert loads the image with Glide and sets
 * the title, num and time as text, and a tap opens VideoActivity with the row's id under the key
 * aid.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.tree.provider;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.ThirdNode;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoActivity;

import org.jetbrains.annotations.NotNull;

import me.sunlight.sdk.common.app.BaseActivity;

/**
 * Video row (item type 3); a tap opens the video page with the aid.
 */
public class ThirdProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_third;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        ThirdNode node = (ThirdNode) item;
        Glide.with(getContext()).load(node.getImg()).into((ImageView) helper.getView(R.id.item_video_img));
        helper.setText(R.id.item_title2, node.getTitle());
        // num and time are shown as given, and a null value leaves the view empty.
        helper.setText(R.id.item_num, node.getNum());
        helper.setText(R.id.item_time, node.getTime());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        Bundle bundle = new Bundle();
        // Each tap makes a new Bundle carrying only the aid string.
        bundle.putString("aid", ((ThirdNode) data).getId());
        BaseActivity.runActivity(getContext(), VideoActivity.class, bundle);
    }
}
