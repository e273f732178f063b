/*
 * Binds group headers: view type 1 ties it to FirstNode items whose itemType is 1, convert shows
 * the title, and a tap asks the adapter to fold or unfold the row at that position.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.search.node.tree.model.FirstNode;

import org.jetbrains.annotations.NotNull;

/**
 * Group header (item type 1); a tap folds or unfolds the group.
 */
public class FirstProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_node_first;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
        helper.setText(R.id.item_title, ((FirstNode) item).getTitle());
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Toggles by flat position, inserting or removing the child rows of the group below the
        // header.
        getAdapter().expandOrCollapse(position);
    }
}
