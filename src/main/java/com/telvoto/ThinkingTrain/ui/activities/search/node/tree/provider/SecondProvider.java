/*
 * Binds case rows of view type 2 to item_node_second. convert shows the title and loads the cover
 * image with Glide, and a tap starts Case_introductionActivity with the case id in a Bundle.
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
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.SecondNode;
import com.telvoto.ThinkingTrain.ui.activities.training.Case_introductionActivity;

import org.jetbrains.annotations.NotNull;

import me.sunlight.sdk.common.app.BaseActivity;

/**
 * Case row (item type 2); a tap opens the case introduction.
 */
public class SecondProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_second;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        SecondNode node = (SecondNode) item;
        helper.setText(R.id.item_title, node.getTitle());
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle, and a
        // new load into a recycled view replaces the older one.
        Glide.with(getContext()).load(node.getImg()).into((ImageView) helper.getView(R.id.item_img));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        Bundle bundle = new Bundle();
        // Each tap builds a fresh Bundle that holds only the id of the case.
        bundle.putString("case_bank_id", ((SecondNode) data).getId());
        BaseActivity.runActivity(getContext(), Case_introductionActivity.class, bundle);
    }
}
