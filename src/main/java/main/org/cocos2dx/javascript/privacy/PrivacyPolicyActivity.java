/*
 * Reuses TermsActivity's scrolling text screen and changes only the string resource it shows.
 */
package main.org.cocos2dx.javascript.privacy;

import com.eldavex.hyy.R;

/**
 * Shows the privacy policy.
 */
public class PrivacyPolicyActivity extends TermsActivity {

    @Override
    protected int getTextRes() {
        return R.string.privacy_policy_text;
    }
}
