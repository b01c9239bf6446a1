package com.calledex.clock.base;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * fragment接口
 */

public interface IFragment {
    /**
     * 暂停
     */
    void pause();

    /**
     * 重新显示到最前端
     */
    void resume();

    /**
     * fab浮动按钮的点击事件
     */
    void onFabClick(FloatingActionButton fab);
}
