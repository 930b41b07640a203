/*
 * Base activity whose onCreate sets the layout, then calls initAdParams, so subclasses build ad
 * parameters once their content view exists. It adds a toast helper and a class-based activity
 * launcher; loadAd and showAd are empty hooks.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero resource id means the subclass sets no layout here.
        if (getLayoutRes() != 0) {
            setContentView(getLayoutRes());
        }
        initAdParams();
    }

    protected void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void showTip(String content) {
        Toast.makeText(BaseActivity.this, content, Toast.LENGTH_SHORT).show();
    }

    protected abstract int getLayoutRes();

    protected abstract void initAdParams();

    protected void loadAd() {

    }

    protected void showAd() {

    }
}
