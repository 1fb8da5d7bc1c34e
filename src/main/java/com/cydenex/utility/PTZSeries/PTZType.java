/*
 * Statuses PTZModel reports to its view after each patrol or motor request.
 */
package com.cydenex.utility.PTZSeries;

enum PTZType {
    TYPE_NORMAL, TYPE_GET_FAIL, TYPE_SET_FAIL,
    TYPE_GET_FAIL_ADMIN_ERROR, TYPE_SET_FAIL_ADMIN_ERROR,
    TYPE_SET_FAIL_NAME_ERROR, TYPE_SET_FAIL_NAME_ERROR_MOTOR
}
