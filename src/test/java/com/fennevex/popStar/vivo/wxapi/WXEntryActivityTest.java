/*
 * Tests the WeChat login reply path. reply starts the game, builds WXEntryActivity and passes it a
 * SendAuth response directly. gameGot then alternates real sleeps with main looper runs until the
 * expected showUserIcon script is logged or two seconds pass. The last test replaces
 * AppActivity.wx_api with a dynamic proxy that records sendReq arguments and returns false for
 * every call.
 */
package com.fennevex.popStar.vivo.wxapi;

import static main.org.cocos2dx.javascript.GameTestSupport.idle;
import static main.org.cocos2dx.javascript.GameTestSupport.scripts;
import static main.org.cocos2dx.javascript.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import main.org.cocos2dx.javascript.AppActivity;
import main.org.cocos2dx.javascript.util.Constants;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Prefix only: each test appends the quoted code and the closing parenthesis.
     */
    private static final String SHOW_USER_ICON = "cc.find('Canvas/start/redPacket').getComponent('redPacket').showUserIcon(";

    private static WXEntryActivity reply(int errCode, String code) {
        startGame();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    /** The code reaches the game 200 ms later from a timer thread, through the GL view. */
    private static boolean gameGot(String script) throws InterruptedException {
        // 40 rounds of 50 ms give the timer thread about two seconds of real time. The sleep is
        // needed because that thread runs outside the looper Robolectric controls.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            idle();
            if (scripts().contains(script)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginReplyCodeReachesTheGame() throws InterruptedException {
        // With ERR_OK and a code, the activity must finish and the game must receive the code as a
        // quoted string literal.
        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_OK, "081xYz");
        assertTrue(entry.isFinishing());
        assertTrue(gameGot(SHOW_USER_ICON + "\"081xYz\")"));
    }

    @Test
    public void codeWithQuoteAndBackslashIsEscaped() throws InterruptedException {
        reply(BaseResp.ErrCode.ERR_OK, "a\"b\\c");
        // The code is a, quote, b, backslash, c. The expected literal has a backslash added before
        // both the quote and the backslash, so the script stays valid JavaScript.
        assertTrue(gameGot(SHOW_USER_ICON + "\"a\\\"b\\\\c\")"));
    }

    @Test
    public void cancelledOrDeniedReplyClosesWithoutTellingTheGame() throws InterruptedException {
        WXEntryActivity entry = reply(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(entry.isFinishing());
        // This waits the full two seconds and checks that no showUserIcon call carrying the text
        // null arrives.
        assertFalse(gameGot(SHOW_USER_ICON + "\"null\")"));
    }

    @Test
    public void loginWithoutWeChatTellsTheGameAndStillSendsTheRequest() {
        startGame();
        List<SendAuth.Req> sent = new ArrayList<>();
        // Every call on the proxy returns false, and that value is also what sendReq reports. Only
        // the arguments of sendReq calls are recorded.
        AppActivity.wx_api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendAuth.Req) args[0]);
                    }
                    return false;
                });
        AppActivity.wxLogin();
        idle();
        assertTrue(scripts().contains(Constants.noWeixin));
        assertEquals(1, sent.size());
        // The request must carry this scope and state even though the game was told that WeChat is
        // missing.
        assertEquals("snsapi_userinfo", sent.get(0).scope);
        assertEquals("weixin", sent.get(0).state);
    }
}
