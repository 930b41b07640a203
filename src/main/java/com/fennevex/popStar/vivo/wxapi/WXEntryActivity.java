package com.fennevex.popStar.vivo.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import main.org.cocos2dx.javascript.AppActivity;

/**
 * Receives the result of the login request sent from AppActivity.wxLogin and forwards the auth
 * code to the game.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static int ReqState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("tt","wxEntryActivity onCreate");
        Log.d("DXY", "onCreate========");
        try {
            // wx_api is set only in AppActivity.wxInit, so a null there ends up in this catch and
            // the activity closes.
            AppActivity.wx_api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("DXY", "BaseReq========");
        System.out.println("Enter the onResp");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("DXY", resp.toString());
        // Only ERR_OK is handled, and the cast assumes every such response is a login
        // reply; any other code (cancelled, denied) just closes the activity.
        if(resp.errCode == BaseResp.ErrCode.ERR_OK){
                String code = ((SendAuth.Resp) resp).code;
                Log.d("DXY", "DUXIAOYU");
                AppActivity.callJsFunction(code);
        }
        WXEntryActivity.this.finish();
    }
}
