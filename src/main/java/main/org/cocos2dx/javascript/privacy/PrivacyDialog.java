package main.org.cocos2dx.javascript.privacy;

import android.app.Dialog;
import android.content.Context;

import com.eldavex.hyy.R;

/**
 * The first privacy dialog: the tips text with its two links, and the exit and agree buttons.
 * Only the buttons close it.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_privacy);
        // Without this, back or an outside touch would dismiss the dialog with neither choice
        // made.
        setCancelable(false);
    }
}
