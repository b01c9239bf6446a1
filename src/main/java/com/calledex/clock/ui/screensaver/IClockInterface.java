package com.calledex.clock.ui.screensaver;

/**
 * Clock views that can be stopped, started, or told to start automatically.
 */
public interface IClockInterface {
    void stop();

    void start();

    /**
     * auto timing
     * @param autoStart
     */
    void setAutoStart(boolean autoStart);
}
