/*
 * Shows the splash layout, registers AppConfig with AppClassInfoFactory, then opens ActFirstStart
 * after a one-second delay. Pressing Back sets a flag that the delayed task checks, so it does not
 * launch the next screen.
 */
package com.share.aifamily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.share.imdroid.AppClassInfoFactory;

public class ActSplash extends Activity {

    private final int DELAY_TIME = 2000;
    private boolean mCancel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // APP 数据类的管理 工厂
        AppClassInfoFactory.init(new AppConfig());

        // Posting to the main looper runs the task on the UI thread, where starting an activity is
        // allowed.
        new Handler(getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                // the user left the splash with back; don't open the next screen
                if (mCancel) {
                    return;
                }
                Intent it = new Intent(ActSplash.this, ActFirstStart.class);
                ActSplash.this.startActivity(it);
                ActSplash.this.finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The delayed runnable stays queued after the activity finishes, so this flag is the only
        // thing stopping it from opening ActFirstStart.
        mCancel = true;
        finish();
    }

}
