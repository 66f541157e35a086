// Stand-in for the Cocos2d-x engine's activity, which is not in this project: a plain FrameLayout stands
// where the engine's GL view would be.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    protected boolean mEnableVirtualButton = true;

    public void setEnableVirtualButton(boolean value) {
        mEnableVirtualButton = value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
