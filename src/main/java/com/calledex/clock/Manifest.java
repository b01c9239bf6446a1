/*
 * Holds permission name strings as constants in a nested permission class, so other code can refer
 * to them by name.
 */
package com.calledex.clock;

public final class Manifest {
  public static final class permission {
    public static final String PROCESS_PUSH_MSG="com.color.nearmeclock.permission.PROCESS_PUSH_MSG";
    public static final String JPUSH_MESSAGE="com.color.nearmeclock.permission.JPUSH_MESSAGE";

    public static final String nearmeclock="getui.permission.GetuiService.com.color.nearmeclock";
  }
}
