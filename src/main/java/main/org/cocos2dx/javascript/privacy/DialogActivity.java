/*
 * Gates entry to the app behind privacy consent. onCreate calls check, which compares the stored
 * consent flag and stored version code with the installed version. If consent is missing or the
 * version changed, it shows the first privacy dialog; otherwise it calls startGotoLogin after 500
 * ms. Agreeing in either dialog stores the current version and true before proceeding. Exiting the
 * first stores false and opens a second dialog, whose exit finishes the activity. Both dialogs
 * render a tips string whose two key substrings become blue, 15 dp, clickable links to the terms
 * and privacy-policy screens. startGotoLogin calls App.UMInit, then after 500 ms finishes this
 * activity and opens SplashActivity with a fade.
 */
package main.org.cocos2dx.javascript.privacy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.eldavex.hyy.R;

import java.util.ArrayList;
import java.util.List;

import main.org.cocos2dx.javascript.App;
import main.org.cocos2dx.javascript.DialogMgr;
import main.org.cocos2dx.javascript.ad.SplashActivity;
import main.org.cocos2dx.javascript.util.Constants;

public class DialogActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult; results carrying any other request code are ignored.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Preference keys for the consent flag and the version code at which the user last answered
     * either dialog.
     */
    private String SP_PRIVACY="sp_privacy";
    private String SP_VERSION_CODE="sp_version_code";
    private boolean isCheckPrivacy = false;
    /**
     * currentVersionCode comes from the installed app, while versionCode is the one last stored
     * under SP_VERSION_CODE.
     */
    private long currentVersionCode;
    private long versionCode;
    private DialogMgr mDialogMgr = new DialogMgr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        check();
        TextView bottomt = findViewById(R.id.bottomt);
        bottomt.setText("著作权人："+ Constants.author+"\n"+"软著登记号："+ Constants.softwareRegistrationNumber+"\n"+"证书号："+Constants.certificateNumber);
    }

    private void check(){
        currentVersionCode = AppUtil.getAppVersionCode(this);
        // The casts rely on SPUtil.get returning the stored value typed like its default: a Long
        // for the version and a Boolean for consent.
        versionCode = (Long) SPUtil.get(this, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) SPUtil.get(this,SP_PRIVACY, false);
        //是否同意协议，版本号是否更新
        if (!isCheckPrivacy || versionCode != currentVersionCode){
            showPrivacy();
        }else {
            // A Handler built without a Looper posts to the current thread's queue, which is the
            // main thread inside onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGotoLogin();
                }
            },500);
        }
    }


    /**
     * Entries are only ever appended; nothing in this class clears the list.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private void checkAndRequestPermissions() {
        // 判断是否需要向系统申请权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // The system prompt appears only for permissions still denied; when all three are granted,
        // the app is entered directly.
        if (mNeedRequestPMSList.size() == 0) {
            startGotoLogin(); // 不需要向系统申请权限，直接进入App
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);

            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both branches call startGotoLogin, so the user's answer in the prompt does not change
        // where the flow goes.
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // 无论是否授权都进入App
            if (hasNecessaryPMSGranted()) {
                startGotoLogin();
            } else {
                startGotoLogin();
            }
        }
    }

    /**
     * 是否已经被授权，这里只判断READ_PHONE_STATE动态权限
     */
    private boolean hasNecessaryPMSGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    private void showPrivacy(){
        //未同意协议或版本更新时提示协议
        PrivacyDialog dialog = new PrivacyDialog(DialogActivity.this);
        // These lookups happen before show(), so they require the dialog's content view to be set
        // when it is constructed.
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btn_exit =  dialog.findViewById(R.id.btn_exit);
        TextView btn_enter =  dialog.findViewById(R.id.btn_enter);
        dialog.show();
        final String tips = getResources().getString(R.string.privacy_tips);
        SpannableString ss = new SpannableString(tips);
        final String key1 = getResources().getString(R.string.privacy_tips_key1);
        final String key2 = getResources().getString(R.string.privacy_tips_key2);
        // indexOf returns -1 for a missing key, and setSpan throws for a negative start, so both
        // keys must appear in privacy_tips; only their first occurrences are styled.
        int key1_index = tips.indexOf(key1);
        int key2_index = tips.indexOf(key2);
        // 设置字体颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key1_index, key1_index + key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key2_index, key2_index + key2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置字体大小（绝对值,单位：dp）
        ss.setSpan(new AbsoluteSizeSpan(15, true), key1_index,
                key1_index + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(15, true), key2_index,
                key2_index + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Overriding updateDrawState without calling super drops both the underline and the
        // default link colour, so the blue from the ForegroundColorSpan shows.
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(DialogActivity.this,TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(DialogActivity.this,PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(termsSpan, key1_index, key1_index + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(privacySpan, key2_index, key2_index + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 点击没有背景颜色
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // 使链接可点击
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // 加载文字
        tv_privacy_tips.setText(ss);

        // The dialog takes 85% of the display width, so a 1080 px wide display gives 918 px.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.85);
        dialog.getWindow().setAttributes(lp);
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining still records the current version, but the flag stays false, so check
                // shows the dialog again on the next launch.
                SPUtil.put(DialogActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(DialogActivity.this, SP_PRIVACY, false);
                // The first dialog closes and the second dialog takes its place.
                dialog.dismiss();
                // Called after dismiss, so the second dialog replaces the first on screen.
                showDialog2();
            }
        });

        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is stored before leaving, so the next launch takes the delayed path in
                // check with no dialog.
                dialog.dismiss();
                SPUtil.put(DialogActivity.this, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(DialogActivity.this, SP_PRIVACY, true);
                startGotoLogin();
            }
        });


    }

    public void showDialog2(){
        final Dialog dialog = mDialogMgr.showDialog(this, R.layout.dialog_privacy2, 0.85);
        Button btn_exit2 = dialog.findViewById(R.id.btn_exit);
        Button btn_enter2 = dialog.findViewById(R.id.btn_enter);
        TextView tv_privacy_tips = dialog.findViewById(R.id.tv_privacy_tips);
        final String tips = getResources().getString(R.string.privacy_tips2);
        SpannableString ss = new SpannableString(tips);
        final String key1 = getResources().getString(R.string.privacy_tips_key1);
        final String key2 = getResources().getString(R.string.privacy_tips_key2);
        // As in showPrivacy, both keys must occur in privacy_tips2 for the setSpan calls to
        // succeed.
        int key1_index = tips.indexOf(key1);
        int key2_index = tips.indexOf(key2);
        // 设置字体颜色
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key1_index, key1_index + key1.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), key2_index, key2_index + key2.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 设置字体大小（绝对值,单位：dp）
        ss.setSpan(new AbsoluteSizeSpan(15, true), key1_index,
                key1_index + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(15, true), key2_index,
                key2_index + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(DialogActivity.this,TermsActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件
                Intent intent = new Intent(DialogActivity.this,PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(termsSpan, key1_index, key1_index + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(privacySpan, key2_index, key2_index + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 点击没有背景颜色
        tv_privacy_tips.setHighlightColor(Color.TRANSPARENT);
        // 使链接可点击
        tv_privacy_tips.setMovementMethod(LinkMovementMethod.getInstance());
        // 加载文字
        tv_privacy_tips.setText(ss);

        btn_exit2.setOnClickListener(v -> {
            dialog.dismiss();
            // Exiting here stores nothing further, so the false flag written by the first dialog
            // remains and the user is asked again on the next launch.
            DialogActivity.this.finish();
        });

        btn_enter2.setOnClickListener(v -> {
            dialog.dismiss();
            // Stores the same version and flag that the first dialog's agree button writes.
            SPUtil.put(DialogActivity.this, SP_VERSION_CODE, currentVersionCode);
            SPUtil.put(DialogActivity.this, SP_PRIVACY, true);
            startGotoLogin();
        });

    }


    public void startGotoLogin(){
        // Runs on every path into the app, before the delay.
        App.UMInit();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing first does not stop the start that follows, which still uses this
                // activity as its context; overridePendingTransition then applies the fade to that
                // change.
                DialogActivity.this.finish();
                Intent intent = new Intent(DialogActivity.this, SplashActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            }
        }, 500);
    }
}
