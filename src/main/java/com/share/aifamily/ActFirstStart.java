/*
 * Shows a user agreement dialog on first launch and remembers the answer in private preferences
 * ("firstcheck", key "check"). When the stored flag is true, the dialog is skipped and the main
 * activity named by AppConfig opens at once. Accepting stores true and opens that activity.
 * Declining stores false and exits the application, so the dialog appears again on the next
 * launch.
 */
package com.share.aifamily;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.share.imdroid.ui.ShareBaseActivity;
import com.share.imdroid.utils.ApplicationUtil;

public class ActFirstStart extends ShareBaseActivity {

    private static final String FIRSTCHECK = "firstcheck";
    private static final String KEY_CHECK = "check";

    private boolean mCheckFirst;
    private AlertDialog.Builder mSplashDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getFirstCheck();
    }

    private void turnToAppMainActivity() {
        // The target class comes from the AppConfig singleton rather than a fixed import; finish()
        // drops this screen so Back from the main screen does not return here.
        Intent intent = new Intent(this, AppConfig.getInstance().getActMainClass());
        startActivity(intent);
        finish();

    }


    private void getFirstCheck() {
        // Defaults to false when the preference file or key does not exist yet, so a fresh install
        // always shows the dialog.
        mCheckFirst = getSharedPreferences(FIRSTCHECK, MODE_PRIVATE).getBoolean(KEY_CHECK, false);
        if (!mCheckFirst) {

            mSplashDialog = new AlertDialog.Builder(this);

            mSplashDialog.setTitle(R.string.agreement_tit_txt);
            mSplashDialog.setMessage(R.string.agreement_txt);

            // Returning true consumes Search and Back, so these keys cannot dismiss the dialog and
            // the user has to press one of its buttons; other keys fall through.
            mSplashDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    if ((keyCode == KeyEvent.KEYCODE_SEARCH) || (keyCode == KeyEvent.KEYCODE_BACK)) {

                        return true;
                    } else {
                        return false;
                    }

                }
            });
            mSplashDialog.setPositiveButton(R.string.agreement_btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences appSharedPreferences;
                    appSharedPreferences = getSharedPreferences(FIRSTCHECK, MODE_PRIVATE);
                    // commit() writes synchronously, so the accepted flag is stored before the
                    // main activity starts.
                    appSharedPreferences.edit().putBoolean(KEY_CHECK, true).commit();
                    turnToAppMainActivity();
                }
            });
            mSplashDialog.setNeutralButton(R.string.agreement_btn_no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences appSharedPreferences;
                    appSharedPreferences = getSharedPreferences(FIRSTCHECK, MODE_PRIVATE);
                    // Writes false explicitly, so a decline leaves the next launch asking again.
                    appSharedPreferences.edit().putBoolean(KEY_CHECK, false).commit();
                    ApplicationUtil.onExitApplication(ActFirstStart.this);
                }
            });
            mSplashDialog.create().show();
        } else if (mCheckFirst) {
            turnToAppMainActivity();
        }
    }

}
