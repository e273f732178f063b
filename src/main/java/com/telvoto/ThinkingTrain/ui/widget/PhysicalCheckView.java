/*
 * Collapsible panel that reveals a check result as text, an image grid, a video cell, an audio
 * cell and a reference button. setType must run first: it stores the result model and builds the
 * image grid from it, and show, the click handlers and the grid all read that model. show unhides
 * the container and plays a short bounce. It clears the old children when the animation starts and
 * adds one cell per entry of the model's result list when it ends. Each cell opens a dialog, an
 * image preview or a player activity with URLs and text taken from the same model.
 */
package com.telvoto.ThinkingTrain.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.enums.PhysicalCheckEnum;
import com.telvoto.ThinkingTrain.model.PhysicalResultModel;
import com.telvoto.ThinkingTrain.ui.activities.video.AudioPlayActivity;
import com.telvoto.ThinkingTrain.ui.activities.video.VideoPlayActivity;
import com.telvoto.ThinkingTrain.ui.widget.dialog.EmptyDialog;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.GalleryWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class PhysicalCheckView extends FrameLayout {
    @BindView(R.id.fl_check_result)
    LinearLayout fl_check_result;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;
    private TextView text_view;
    private LinearLayout audio_cell;
    private ImageView video_cell;
    private PhysicalCheckEnum type = PhysicalCheckEnum.TYPE_TEXT;
    private LinearLayout img_cell;
    private TextView tv_reference;
    private PhysicalResultModel mResultModel;


    /**
     * Each call swaps in a new model and a new image adapter. The grid's column count is fixed
     * here from img_result, so the model and its img_result must be non-null.
     */
    public void setType(PhysicalCheckEnum type, PhysicalResultModel model) {
        this.type = type;
        this.mResultModel = model;
        // recyclerView在此初始化是因为，model没有set进来,adapter会报错
        this.initRecyclerView();
    }

    public PhysicalCheckView(Context context) {
        this(context, null);
    }

    public PhysicalCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public PhysicalCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();

    }

    private void init() {
        // inflate attaches physical_check_view to this view, and binding it fills fl_check_result,
        // which stays hidden until show().
        ButterKnife.bind(this, inflate(getContext(), R.layout.physical_check_view, this));

        fl_check_result.setVisibility(GONE);

        // Each cell is inflated against the container without being attached; onAnimationEnd adds
        // only the cells the result list asks for.
        text_view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_text_result_center, fl_check_result, false);

        audio_cell = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_audio_result_cell, fl_check_result, false);
        video_cell = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_video_result, fl_check_result, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        video_cell.setLayoutParams(params);

        img_cell = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_result_withbtn, fl_check_result, false);

        tv_reference = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_physical_imgs_btn, fl_check_result, false);
        tv_reference.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads text_result when tapped, so the dialog shows the latest model passed to
                // setType.
                new EmptyDialog(getContext(), mResultModel.text_result).show();
            }
        });

        // Opens the audio player with radio_result as its URL and text_result as its description.
        audio_cell.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_URL", mResultModel.radio_result);
            bundle.putString("DESC_KEY", mResultModel.text_result);
            AudioPlayActivity.runActivity(getContext(), AudioPlayActivity.class, bundle);
        });

        // Opens the video player with an empty title, video_result as its URL and text_result as
        // its result text.
        video_cell.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TITLE", "");
            bundle.putString("KEY_URL", mResultModel.video_result);
            bundle.putString("RESULT_KEY", mResultModel.text_result);
            VideoPlayActivity.runActivity(getContext(), VideoPlayActivity.class, bundle);
        });
    }

    private void initRecyclerView() {
        recyclerView = img_cell.findViewById(R.id.rv_list);
        // One image gives one column, and two or more give two; for example 3 images lay out as a
        // 2-column grid and 0 images as 1 column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mResultModel.img_result.size() > 1 ? 2 : 1));
        recyclerView.setAdapter(mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_physical_imgs_list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView img = helper.getView(R.id.iv_pic);
                // The placeholder shows while an image loads and again if it fails, and a version
                // at a tenth of full size is drawn first.
                Glide.with(getContext())
                        .load(item)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.ic_check_img_place)
                                .error(R.mipmap.ic_check_img_place))
                        .thumbnail(0.1f)
                        .into(img);
            }
        });
        // Opens a preview-only gallery over the adapter's current image list, starting at the
        // tapped image.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 预览图片
            GalleryWrapper gallery = Album.gallery(getContext());
            gallery.checkedList((ArrayList<String>) mAdapter.getData());
            gallery.widget(Widget.newDarkBuilder(getContext())
                    .title("预览")
                    .build());
            // 传第几张
            gallery.currentPosition(position);
            gallery.checkable(false);
            gallery.start();

        });
    }

    public void show() {
        // The reference button is visible only for TYPE_TEXT_IMG, but onAnimationEnd also adds it
        // for three other image types and makes it visible there.
        tv_reference.setVisibility(mResultModel.type == PhysicalCheckEnum.TYPE_TEXT_IMG ? View.VISIBLE : View.GONE);

        fl_check_result.setVisibility(View.VISIBLE);

        fl_check_result.setVisibility(View.VISIBLE);
        // Moves the container up by 5% of the parent's height over 200 ms. With 2 reverse repeats
        // it runs 3 times: up, down, then up again, for 600 ms in all. It then ends back at its
        // first position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -0.05f);
        translateAnimation.setDuration(200);
        translateAnimation.setRepeatCount(2);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        fl_check_result.startAnimation(translateAnimation);
        // Old children are removed when the bounce starts and new ones added when it ends, so
        // calling show() again rebuilds the cells instead of stacking them.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 首先全部移除
                fl_check_result.removeAllViews();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 针对不同的模式，set不同的view
                List<PhysicalResultModel.ResultBean> list = mResultModel.mResultList;
                // Cells are added in list order. text_view's visibility follows the last entry: in
                // a list of text then video, the text cell is added but left hidden. An entry with
                // any other type adds nothing.
                for (int i = 0; i < list.size(); i++) {
                    PhysicalResultModel.ResultBean resultBean = list.get(i);
                    switch (resultBean.type) {
                        case "text_result":
                            fl_check_result.addView(text_view);
                            text_view.setText(resultBean.result);
                            text_view.setVisibility(View.VISIBLE);
                            break;
                        case "img_result":
                            // Fills the grid with this entry's images; its column count still
                            // comes from img_result, set in setType.
                            mAdapter.replaceData(resultBean.images);
                            fl_check_result.addView(img_cell);
                            text_view.setVisibility(GONE);
                            break;
                        case "video_result":
                            fl_check_result.addView(video_cell);
                            text_view.setVisibility(GONE);
                            break;
                        case "radio_result":
                            fl_check_result.addView(audio_cell);
                            text_view.setVisibility(GONE);
                            break;
                    }
                }
                // The reference button is appended after every result cell for the four
                // image-bearing types.
                if (mResultModel.type == PhysicalCheckEnum.TYPE_TEXT_IMG || mResultModel.type == PhysicalCheckEnum.TYPE_TEXT_IMG_AUDIO_VIDEO
                        || mResultModel.type == PhysicalCheckEnum.TYPE_TEXT_IMG_AUDIO || mResultModel.type == PhysicalCheckEnum.TYPE_TEXT_IMG_VIDEO) {
                    fl_check_result.addView(tv_reference);
                    tv_reference.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only hides the container; its cells stay until the next show() clears them.
     */
    public void hide() {
        fl_check_result.setVisibility(View.GONE);
    }
}
