/*
 * Builds its screen in code rather than from a layout: a TextView with 32-pixel padding inside a
 * ScrollView. The text comes from getTextRes, which a subclass overrides to show a different
 * string.
 */
package main.org.cocos2dx.javascript.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldavex.hyy.R;

/**
 * Shows the user agreement; PrivacyPolicyActivity shows the privacy policy the same way.
 */
public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getTextRes());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    /**
     * This is the override point, read once in onCreate. PrivacyPolicyActivity returns its own
     * resource here.
     */
    protected int getTextRes() {
        return R.string.terms_text;
    }
}
