package main.org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldavex.hyy.R;

public class NativeAdDialog {
    private Layout layout;
    private View view;

    /**
     *
     * @param ctx 上下文，比如一个activity的实例
     * @param resId 布局文件的资源id
     * @return 返回创建的dialog实例
     */
    public Dialog showNativeAdDialog(Context ctx, int resId){
        //创建Dialog对话框
        Dialog dialog = new Dialog(ctx, R.style.CustomDialog);
        //通过inflate来获得布局对象
        view = View.inflate(ctx,resId,null);
        //给对话框设置我们获得的布局
        dialog.setContentView(view);
        //不让点击外部消失
        dialog.setCancelable(false);
        //通过窗口对象来设置我们弹框内容的位置
        Window window = dialog.getWindow();
        // This gravity is replaced just below by CENTER on the same window.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获取window的属性
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置对话框居中
        wl.gravity = Gravity.CENTER;
        //让window修改属性
        window.setAttributes(wl);

        //让对话框全屏显示
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        //显示我们的dialog对话框
        dialog.show();
        // The dialog is already showing, and setCancelable(false) means the back key cannot close
        // it, so the caller must keep it to dismiss it.
        return dialog;
    }

}
