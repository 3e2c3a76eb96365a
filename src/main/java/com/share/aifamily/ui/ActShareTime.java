/*
 * Activity with no members of its own; all behaviour comes from ShareBaseActivity.
 */
package com.share.aifamily.ui;

import com.share.imdroid.ui.ShareBaseActivity;

public class ActShareTime extends ShareBaseActivity {
}
