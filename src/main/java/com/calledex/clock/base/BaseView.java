/*
 * Gives presenters an Android Context from the implementing view.
 */
package com.calledex.clock.base;

import android.content.Context;

/**
 * 控制View 层的行为和显示
 */

public interface BaseView {

    Context getContext();

}
