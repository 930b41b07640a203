package main.org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * Shows a layout in a centred dialog whose width is the given share of the screen width.
 */
public class DialogMgr extends NativeAdDialog {

    public Dialog showDialog(Activity activity, int layoutId, double widthRatio) {
        Dialog dialog = showNativeAdDialog(activity, layoutId);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width comes from the display, not the dialog. On a 1080-pixel-wide screen, a ratio
        // of 0.8 gives 864 pixels; the height follows the content.
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * widthRatio);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }
}
