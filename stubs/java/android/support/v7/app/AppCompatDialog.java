/*
 * Stand-in for the support library's AppCompatDialog (appcompat-v7 28.0.0 needs artifacts that
 * are not served): a plain Dialog with the given theme.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context, int theme) {
        super(context, theme);
    }
}
