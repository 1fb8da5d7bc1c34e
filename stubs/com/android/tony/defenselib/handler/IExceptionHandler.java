// Stand-in for DefenseCrash's handler.IExceptionHandler (library not served): the app's hook for
// exceptions no code caught.
package com.android.tony.defenselib.handler;

public interface IExceptionHandler {
    /**
     * @param onUiThread the exception ended a task of the main thread, which keeps running
     * @param crash the thread it was thrown on has ended
     */
    void onCaughtException(Thread thread, Throwable throwable, boolean onUiThread, boolean crash) throws Throwable;
}
