/*
 * Renders a flat list of section headers and their choices with two node providers, picked for
 * each row by getItemType through the layout id. The choice state lives in the nodes: ItemNode's
 * is_check paints a row blue or gray, and RootNode's check_childNode records the choice of its
 * section. A tap on a choice rewrites that state across all sections and redraws the whole list.
 */
package com.telvoto.ThinkingTrain.ui.activities.search.node.section;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.ItemNode;
import com.telvoto.ThinkingTrain.ui.activities.search.node.section.model.RootNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Filter panel: each RootNode is a full-width header over its ItemNodes, and one item of the whole
 * panel can be chosen.
 */
public class NodeSectionAdapter extends BaseNodeAdapter {

    public NodeSectionAdapter() {
        // The header provider takes a full row when the list uses a grid, so the choices wrap
        // beneath their title.
        addFullSpanNodeProvider(new RootNodeProvider());
        addNodeProvider(new ItemNodeProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        // The layout id doubles as the view type and matches the getItemViewType of each provider;
        // every node that is not a RootNode is drawn as an item.
        return data.get(position) instanceof RootNode ? R.layout.item_node_section_root : R.layout.item_node_section_item;
    }

    static class RootNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return R.layout.item_node_section_root;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_section_root;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            helper.setText(R.id.item_title, ((RootNode) item).getTitle());
        }
    }

    static class ItemNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return R.layout.item_node_section_item;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_node_section_item;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode item) {
            ItemNode node = (ItemNode) item;
            helper.setText(R.id.item_name, node.getName());
            // The background follows is_check: blue for the chosen item and gray for all the rest.
            helper.setBackgroundResource(R.id.item_name, node.isIs_check() ? R.drawable.bg_tools_blue : R.drawable.bg_tools_gray);
        }

        /**
         * Chooses the item and clears the choice of every section: one item is chosen in the whole panel.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // findParentNode gives the flat index of the item's header, or a negative value when
            // it has none, and such an item is ignored.
            int parentPosition = getAdapter().findParentNode(data);
            if (parentPosition < 0) {
                return;
            }
            // Example: with an item chosen under section A, a tap in section B first clears the
            // check and the flags of A, then marks the tapped item and sets the check of B.
            for (BaseNode node : getAdapter().getData()) {
                if (node instanceof RootNode) {
                    ((RootNode) node).setCheck_childNode(null);
                    // Every child of a RootNode is cast to ItemNode, so a section may hold only
                    // ItemNodes.
                    for (BaseNode child : node.getChildNode()) {
                        ((ItemNode) child).setIs_check(false);
                    }
                }
            }
            ((ItemNode) data).setIs_check(true);
            ((RootNode) getAdapter().getData().get(parentPosition)).setCheck_childNode(data);
            // A full refresh repaints every row, so the old choice turns gray wherever it is.
            getAdapter().notifyDataSetChanged();
        }
    }
}
