/*
 * Presenter for the main screen; it adds nothing beyond BasePresenter.
 */
package com.calledex.clock.ui.main.presenter;

import com.calledex.clock.base.BasePresenter;
import com.calledex.clock.ui.main.view.MainView;

public class MainActivityPresenter extends BasePresenter<MainView> {}
