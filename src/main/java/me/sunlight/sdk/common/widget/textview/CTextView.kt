/*
 * A text view that reads an optional "type" attribute from XML and applies a preset text size in
 * sp, plus a text colour where the preset has one. The three-argument constructor obtains the
 * styled attributes and hands them to parseTextStyle, which compares the string with each TYPE's
 * value; the attributes are then recycled.
 */
package me.sunlight.sdk.common.widget.textview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import me.sunlight.sdk.common.R

/**
 * <p>
 *     自定义TextView
 *     在XML文件中可以为设置TYPE属性,从而统一的设置文字样式
 * </p>
 *
 */
class CTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)

    /**
     * The shorter constructors delegate down the chain, so every path reaches the styling code,
     * with defStyle 0 when none is given.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CTextView, defStyle, 0)

        parseTextStyle(typedArray)
        // Recycled only after parsing, because parseTextStyle reads from the array.
        typedArray.recycle()
    }

    private fun parseTextStyle(typeArray: TypedArray) {

        when (typeArray.getString(R.styleable.CTextView_type)) {

            null -> {
            }
            else -> {
                // A string that matches no preset, such as "0", leaves the text style unchanged.
                val type = findByValue(typeArray.getString(R.styleable.CTextView_type)) ?: return

                setTextSize(TypedValue.COMPLEX_UNIT_SP, type.fontSize)

                // -1 marks presets that set size only; any other value is a colour resource id
                // resolved to a colour.
                if (type.color != -1) setTextColor(resources.getColor(type.color))
            }
        }
    }

    private fun findByValue(value: String?): TYPE? {
        for (type in TYPE.values()) {
            if (value == type.value) return type
        }

        return null
    }

    /**
     * value must equal the XML attribute exactly; fontSize is in sp, and color is a colour
     * resource id or -1.
     */
    enum class TYPE(var description: String, var value: String, var fontSize: Float, var color: Int) {

        TOP_BAR_TITLE("顶部标题栏", "1", 18f, R.color.color_black_33),

        ITEM_TITLE("两行列表item中的标题", "2", 14f, R.color.color_black_33),

        ITEM_CONTENT("两行列表item中的内容", "3", 12f, R.color.color_gray_99),

        ITEM_ACTION("两行列表中的蓝色'进入'动作", "4", 13f, R.color.app_colorMainBlue),

        ITEM_TITLE_SINGLE("单行列表item中的标题", "5", 15f, R.color.color_black_33),

        ITEM_ACTION_SINGLE("单行列表中的蓝色'进入'动作", "6", 14f, R.color.app_colorMainBlue),

        ITEM_TAG("列表item中小标签字体", "7", 10f, R.color.colorWhiteNotice),
        /**
         * Matching compares whole strings, so "77" selects ITEM_TAG_BLUE, not ITEM_TAG.
         */
        ITEM_TAG_BLUE("列表item中小标签字体", "77", 10f, R.color.app_colorMainBlue),

        BUTTON_LOGIN("登录按钮 超大按钮", "8", 17f, R.color.colorWhiteNotice),

        BUTTON_COMMON("普通按钮", "9", 14f, R.color.colorWhiteNotice),

        BUTTON_SMALL("特殊按钮，小按钮，放于列表中", "10", 11f, R.color.colorWhiteNotice),

        ONLY_FONT_TITLE_TOP("顶部抬头/超级标题", "11", 18f, -1),

        ONLY_FONT_TITLE_MAIN("主标题", "12", 15f, -1),

        ONLY_FONT_TITLE_SECONDARY("次级标题", "13", 14f, -1),

        ONLY_FONT_CONTENT("文章正文", "14", 14f, -1),

        ONLY_FONT_BUTTON("按钮文字", "15", 14f, -1),

        ONLY_FONT_DESCRIPTION("说明文字", "16", 12f, -1),

        ONLY_FONT_TAG("标签文字", "17", 12f, -1),

        ONLY_FONT_TEXT("超级文字", "18", 24f, -1)
    }
}
