// Stand-in for guide_lib's GuideCustomViews (not served by any registry), written from the project's
// callers: pages through full-screen images with a row of dots and reports the page to a CallBack.
package com.click.guide.guide_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.click.guide.guide_lib.interfaces.CallBack;

public class GuideCustomViews extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private int[] dots;
    private CallBack callBack;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public GuideCustomViews(Context context) {
        this(context, null);
    }

    public GuideCustomViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        params.bottomMargin = dip2px(40);
        addView(dotLayout, params);
    }

    public int dip2px(float dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param images the page images, in order
     * @param dots   the selected dot image, then the unselected one
     */
    public void setData(final int[] images, int[] dots, CallBack callBack) {
        this.dots = dots;
        this.callBack = callBack;
        dotLayout.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dip2px(5), 0, dip2px(5), 0);
            dotLayout.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(images[position]);
                imageView.setOnClickListener(v -> {
                    if (position == images.length - 1 && GuideCustomViews.this.callBack != null) {
                        GuideCustomViews.this.callBack.onClickLastListener();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? dots[0] : dots[1]);
        }
        if (callBack == null) return;
        if (position == dotLayout.getChildCount() - 1) {
            callBack.callSlidingLast();
        } else {
            callBack.callSlidingPosition(position);
        }
    }

    public void clear() {
        viewPager.removeOnPageChangeListener(pageListener);
        callBack = null;
    }
}
