// Stand-in for the Aliyun push SDK 3.x's AndroidPopupActivity (not served by any registry), written from the
// project's callers.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen a tapped push notice opens. onCreate reads the notice from its Intent and hands it to
 * onSysNoticeOpened, as the push service would. The Intent carries:
 * "title" (String), "summary" (String), and "extras" (a Bundle of String values, which becomes
 * the extras map). An Intent with none of the three is not a notice and is not handed on.
 */
public abstract class AndroidPopupActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRAS = "extras";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null || !(intent.hasExtra(EXTRA_TITLE) || intent.hasExtra(EXTRA_SUMMARY) || intent.hasExtra(EXTRA_EXTRAS))) {
            return;
        }
        Map<String, String> extras = new HashMap<>();
        Bundle bundle = intent.getBundleExtra(EXTRA_EXTRAS);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                extras.put(key, bundle.getString(key));
            }
        }
        onSysNoticeOpened(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_SUMMARY), extras);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
