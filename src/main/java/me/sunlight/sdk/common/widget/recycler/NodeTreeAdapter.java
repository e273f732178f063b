package me.sunlight.sdk.common.widget.recycler;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Tree adapter over the given providers. Each node gives its view type through
 * MultiItemEntity.getItemType(), which must match its provider's getItemViewType().
 */
public class NodeTreeAdapter extends BaseNodeAdapter {

    public NodeTreeAdapter(List<BaseNodeProvider> providers) {
        super(new ArrayList<>());
        for (BaseNodeProvider provider : providers) {
            addNodeProvider(provider);
        }
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        return node instanceof MultiItemEntity ? ((MultiItemEntity) node).getItemType() : -1;
    }
}
