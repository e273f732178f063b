/*
 * Feeds the feedback image grid from a PhotoInfo list that it shares with the activity instead of
 * copying. Each cell shows either the add icon, for the entry whose path is "icon_add", or the
 * picked image loaded from its Uri. Only picked images show a delete button, which removes their
 * entry from the shared list and refreshes the grid.
 */
package com.telvoto.ThinkingTrain.ui.activities.feedback;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvoto.ThinkingTrain.R;

import java.util.List;

import me.sunlight.sdk.common.widget.holder.BaseViewHolder;
import me.sunlight.sdk.common.widget.model.PhotoInfo;

public class Upload_feedback_adapter extends BaseAdapter {

    private Context context;
    private List<PhotoInfo> list;

    public Upload_feedback_adapter(Context context, List<PhotoInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the PhotoInfo, so code that needs the entry
        // reads the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, so each branch below must set the delete button's
        // visibility itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image, parent, false);
        }
        ImageView imageView = BaseViewHolder.get(convertView, R.id.upload_image);
        ImageView deleteImg = BaseViewHolder.get(convertView, R.id.id_iv_item_delete);
        PhotoInfo info = list.get(position);

        if(info.getPhotoPath().equals("icon_add")){
            Glide.with(context).load(R.mipmap.upload_add).into(imageView);
            deleteImg.setVisibility(View.GONE);
        }else {
            Uri uri = info.getPhotoUri();
            Glide.with(context).load(uri).into(imageView);
            deleteImg.setVisibility(View.VISIBLE);
        }

        deleteImg.setOnClickListener(v -> {
            list.remove(position);
            notifyDataSetChanged();
        });
        return convertView;
    }

}
