/*
 * Shows one image full screen. The Uri arrives in the start bundle under "uri", initArgs keeps it,
 * and initWidget has Glide load it into the image view.
 */
package com.telvoto.ThinkingTrain.ui.activities.feedback;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.telvoto.ThinkingTrain.R;

import me.sunlight.sdk.common.app.BaseActivity;

public class PhotoActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    ImageView photoView;

    private Uri uri;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_photo_layout;
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        getTitleBar().setTitle(R.string.label_feedback_6);
        getTitleBar().setLeftClickListener(v -> finish());
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // The key must match the one New_feedbackActivity puts into the bundle; if the key is
        // missing, uri stays null.
        uri= bundle.getParcelable("uri");
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Glide.with(this).load(uri).into(photoView);
    }


}
