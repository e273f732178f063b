/*
 * Builds a fixed title-bar layout in code inside a RelativeLayout. A square back image sits
 * vertically centred on the left and the title is centred on the whole bar. A right-aligned
 * LinearLayout holds the right text first and then each added action in call order.
 * mActionTextColor is shared by the right text and every text action created after it changes.
 * Each action becomes an image or a text view depending on whether its drawable id is non-zero.
 */
package me.sunlight.sdk.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * Title bar: a back image on the left (finishes the activity unless another listener is set), a
 * centred title, and on the right a text (hidden until setRightVisible(true)) followed by the
 * added actions.
 */
public class CommonTitleBar extends RelativeLayout {

    /**
     * addAction checks getDrawable first. Any non-zero id produces an image view and getText is
     * then ignored. Zero produces a text view showing getText.
     */
    public interface Action {
        String getText();

        @DrawableRes
        int getDrawable();

        void performAction(View view);
    }

    /**
     * getText returns null, so the constructor must receive a real drawable id for the action to
     * show as an image.
     */
    public static abstract class ImageAction implements Action {
        private final int mDrawable;

        public ImageAction(@DrawableRes int drawable) {
            mDrawable = drawable;
        }

        @Override
        public int getDrawable() {
            return mDrawable;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    /**
     * Returning 0 from getDrawable is what sends addAction down the text branch.
     */
    public static abstract class TextAction implements Action {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getDrawable() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }

    private final ImageView mLeftImage;
    private final TextView mTitle;
    private final TextView mRightText;
    private final LinearLayout mRightLayout;
    /**
     * Only the right text and text actions created later read this value; views already built keep
     * the colour they were given.
     */
    private int mActionTextColor = 0xFF333333;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp rounds to the nearest pixel. At density 2.75, 48 dp is 132.5 px, which becomes 132.5
        // + 0.5 = 133.0 and casts to 133. The same height is used for the bar's minimum, the back
        // image, the right layout and each action.
        int height = dp(48);
        setMinimumHeight(height);
        // A background given through XML attributes has already been applied by super, so white is
        // used only when none was set.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        mLeftImage = new ImageView(context);
        mLeftImage.setId(View.generateViewId());
        mLeftImage.setScaleType(ImageView.ScaleType.CENTER);
        mLeftImage.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // This tints the default arrow dark grey. setLeftImageResource removes the tint so that a
        // custom icon keeps its own colours.
        mLeftImage.setColorFilter(0xFF333333);
        mLeftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar's context may be a wrapper around the Activity, so findActivity unwraps
                // it. If no Activity is found, the click does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        // The back image is a square of bar height, so the touch area is larger than the centred
        // icon.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImage, leftParams);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setId(View.generateViewId());
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightLayout, rightParams);

        // The right text is added to mRightLayout before any action, so actions always appear to
        // its right. Because it starts GONE, it takes no space until setRightVisible(true).
        mRightText = createText(mActionTextColor);
        mRightText.setVisibility(GONE);
        mRightLayout.addView(mRightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height));

        mTitle = createText(0xFF333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title on the full bar width, independent of how wide the
        // left image or the right actions are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTitle.setText(resId);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        mLeftImage.clearColorFilter();
        mLeftImage.setImageResource(resId);
    }

    /**
     * Setting a listener replaces the default finish-the-activity listener. Passing null leaves
     * the image with no click behaviour.
     */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        mRightText.setText(text);
    }

    public void setRightText(@StringRes int resId) {
        mRightText.setText(resId);
    }

    public String getRightText() {
        return mRightText.getText().toString();
    }

    public void setRightVisible(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /**
     * Text colour of the right text and of text actions added later.
     */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Text actions already added are not recoloured; only the right text changes immediately.
        mRightText.setTextColor(color);
    }

    public void addAction(final Action action) {
        View view;
        // The drawable id alone chooses the view type, so an action that returns both a drawable
        // and text shows only the image.
        if (action.getDrawable() != 0) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(action.getDrawable());
            view = image;
        } else {
            view = createText(mActionTextColor);
            ((TextView) view).setText(action.getText());
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        int height = dp(48);
        // Image actions get a square of bar height, while text actions take their text width plus
        // 12 dp of padding on each side.
        mRightLayout.addView(view, new LinearLayout.LayoutParams(action.getDrawable() != 0 ? height : LayoutParams.WRAP_CONTENT, height));
    }

    private TextView createText(int color) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(dp(12), 0, dp(12), 0);
        return text;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. For example,
     * 12 dp at density 2.625 is 31.5, which becomes 32.
     */
    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Follows getBaseContext links until it finds an Activity. It returns null when the chain ends
     * in a context that is not a ContextWrapper, and it also returns null for the Application
     * context, whose chain holds no Activity.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
