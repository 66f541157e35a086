// Part of the working replacement for the YFDataAgent analytics client (see YFDataAgent).
package com.fineboost.sdk.dataacqu.listener;

public interface AcquExitCallBack {
    void onExit();
}
