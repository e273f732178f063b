/*
 * Shows a sequence of full-screen guide images, one GuidePageFragment at a time, chosen by the
 * FROM_KEY extra. initArgs reads the source code, initBefore maps it to one of the image arrays,
 * and initWidget shows the first image and moves on with each tap of the container. After the last
 * image the activity finishes. Only the FROM_NZ guide sets RESULT_OK before finishing: its single
 * image means the first tap ends it with that result.
 */
package com.telvoto.ThinkingTrain.ui.activities.about;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.telvoto.ThinkingTrain.R;
import com.telvoto.ThinkingTrain.ui.fragments.about.GuidePageFragment;

import me.sunlight.sdk.common.app.BaseActivity;

public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.fl_container)
    FrameLayout fl_container;

    /**
     * Index into currentArray of the image now shown.
     */
    private int position = 0;

    private int from;
    //首页新手引导数组
    public static final int[] array_home = new int[]{
            R.drawable.ic_guide_home_one,
            R.drawable.ic_guide_home_two,
            R.drawable.ic_guide_home_three
    };
    //我的页面新手引导数组
    public static final int[] array_mine = new int[]{
            R.drawable.ic_guide_mine_one,
            R.drawable.ic_guide_mine_two,
            R.drawable.ic_guide_mine_three,
    };
    public static final int[] array_nz = new int[]{
            R.drawable.ic_guide_nz_one
    };
    //习题新手引导数组
    public static final int[] array_training = new int[]{
            R.mipmap.ic_guide_train_one,
            R.mipmap.ic_guide_train_two,
            R.mipmap.ic_guide_train_three,
            R.mipmap.ic_guide_train_four,
            R.mipmap.ic_guide_train_five,
    };

    /**
     * Stays null for a code without an array, such as FROM_VIDEO, because the switch in initBefore
     * has no default branch.
     */
    private int[] currentArray;

    //来自首页
    public static final int FROM_HOME = 111;

    //来自我的
    public static final int FROM_MINE = 112;

    public static final int FROM_VIDEO = 113;

    public static final int FROM_NZ = 114;

    public static final String FROM_KEY = "FROM_KEY";

    public static final int FROM_TRAINING = 115;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // getInt yields 0 when the extra is missing, which matches no FROM_ constant; like
        // FROM_VIDEO, it has no images, and initWidget closes the guide at once.
        from = bundle.getInt(FROM_KEY);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidows() {
        super.initWidows();
        // Removes the window background drawable before the content is shown.
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void initBefore() {
        super.initBefore();
        hideTitleBar();

        switch (from) {
            case FROM_HOME:
                currentArray = array_home;
                break;
            case FROM_MINE:
                currentArray = array_mine;
                break;
            case FROM_NZ:
                currentArray = array_nz;
                break;
            case FROM_TRAINING:
                currentArray = array_training;
                break;
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Without an array there is nothing to show, so the guide closes at once.
        if (currentArray == null) {
            finish();
            return;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, GuidePageFragment.newInstance(currentArray[position])).commit();

        fl_container.setOnClickListener(v -> {
            // Trace for FROM_HOME: the first two taps move position to 1 and 2, showing images two
            // and three. The third tap makes it 3, which equals the length, so the guide finishes.
            position++;
            if (position < currentArray.length) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, GuidePageFragment.newInstance(currentArray[position])).commit();
            } else {
                if (from == FROM_NZ) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_guide_page;
    }
}
