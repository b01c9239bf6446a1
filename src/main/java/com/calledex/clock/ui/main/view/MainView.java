/*
 * View contract for the main screen; it adds nothing beyond BaseView.
 */
package com.calledex.clock.ui.main.view;

import com.calledex.clock.base.BaseView;

public interface MainView extends BaseView {}
