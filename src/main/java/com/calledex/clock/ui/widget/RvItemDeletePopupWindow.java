/*
 * Popup that shows one line of text (the given contentText) and reports a tap on it to an
 * OnClickItemListener. It sizes itself to its content and is focusable and touchable outside with
 * a transparent background, so a tap elsewhere closes it. show(View) measures the content first
 * and then places the popup centred over the anchor view, both across and up and down. The
 * listener must be set with setOnClickItemListener before the text can be tapped.
 */
package com.calledex.clock.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calledex.clock.R;

public class RvItemDeletePopupWindow extends BasePopupWindow{
    private Context context;
    private String contentText;
    public RvItemDeletePopupWindow(Context context, String contentText) {
        super(context);
        this.context = context;
        this.contentText = contentText;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated without a parent; the popup supplies its own window.
        View contentView = LayoutInflater.from(context).inflate(R.layout.right_pop, null, false);
        setContentView(contentView);
        // initView reads getContentView(), so it must run after setContentView.
        initView();
        contentView.findViewById(R.id.pop_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener set would fail here, because mOnClickItemListener is
                // still null.
                mOnClickItemListener.onClickItem(v);
            }
        });
    }
    //声明监听
    public interface OnClickItemListener {
        /**
         * Receives the tapped text view.
         */
        void onClickItem(View item);
    }

    /**
     * Null until setOnClickItemListener is called.
     */
    private OnClickItemListener mOnClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        mOnClickItemListener = onClickItemListener;
    }

    //自定义消失方法
    @Override
    public void dismiss() {
        // Only delegates to the base popup.
        super.dismiss();
    }

    private void initView() {
        TextView pop_text = getContentView().findViewById(R.id.pop_text);
        pop_text.setText(contentText);
    }

    /**
     * pop在View的正中间.
     *
     * @param view view
     */
    public void show(View view) {
        // Measuring first gives the content height that the offset below needs before anything is
        // shown.
        getContentView().measure(makeDropDownMeasureSpec(getWidth()),
                makeDropDownMeasureSpec(getHeight()));
        //移动偏移量
        int offsetX = 0;
        // A drop-down starts below the anchor, so it is moved up by half of both heights combined;
        // with popup 100 and anchor 60, the offset is -80 and both centres line up.
        int offsetY = -(getContentView().getMeasuredHeight() + view.getHeight()) / 2;
        showAsDropDown(view, offsetX, offsetY, Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 获取MeasureSpec
     * @param measureSpec measure
     * @return measure
     */
    private static int makeDropDownMeasureSpec(int measureSpec) {
        // WRAP_CONTENT measures unconstrained; any other value is used as an exact size.
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }


}
