/*
 * Message and orientation calls that BaseActivity supplies to every activity.
 */
package com.lorrerio.ima.vvmf;

import android.view.View;

interface BaseContract {
    void showMessage(View view, int message,boolean isSuccess);
    void setOrientation();
}
