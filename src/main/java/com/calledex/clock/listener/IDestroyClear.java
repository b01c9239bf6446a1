/*
 * Declares one no-argument clear() callback for implementers to provide.
 */
package com.calledex.clock.listener;

public interface IDestroyClear {
    void clear();
}
