/*
 * Shows BiddingAdExchangeDialog over a bare Activity with a fake IBiddingAd that reports a price
 * of 350 and records each notification as text in sent. submit types a second price and clicks
 * btn_show_ad. The tests check the win path, what bad input sends, and the loss path, where the
 * spinner position and the typed price go to sendLossNotification.
 */
package main.org.cocos2dx.javascript.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldavex.hyy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BiddingAdExchangeDialogTest {
    /**
     * Entries are added in call order, as "win N" or "loss reason price", and are compared as
     * whole lists, so any extra notification fails a test.
     */
    private final List<String> sent = new ArrayList<>();
    private BiddingAdExchangeDialog dialog;

    @Before
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new BiddingAdExchangeDialog(activity);
        dialog.setBiddingAd(new BiddingAdExchangeDialog.IBiddingAd() {
            @Override
            public void sendWinNotification(int secondPrice) {
                sent.add("win " + secondPrice);
            }

            @Override
            public int getPrice() {
                // This price must appear in the tv_ad_price text when the dialog opens.
                return 350;
            }

            @Override
            public void sendLossNotification(int lossReason, int winPrice) {
                sent.add("loss " + lossReason + " " + winPrice);
            }
        });
        dialog.show();
    }

    private void submit(String price) {
        ((EditText) dialog.findViewById(R.id.et_input_text)).setText(price);
        dialog.findViewById(R.id.btn_show_ad).performClick();
    }

    @Test
    public void showsThePriceAndWinSendsTheSecondPrice() {
        assertEquals("本轮广告出价：350", ((TextView) dialog.findViewById(R.id.tv_ad_price)).getText().toString());
        submit("120");
        assertEquals("win 120", sent.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyOrNonNumericSecondPriceCountsZero() {
        submit("");
        // A submit dismisses the dialog (checked in the win test), so it is shown again before the
        // second submit. Both "" and "12a" must send a second price of 0.
        dialog.show();
        submit("12a");
        assertEquals(List.of("win 0", "win 0"), sent);
    }

    @Test
    public void lossShowsReasonsAndSendsPositionPlusOneOrOtherAs10001() {
        ((RadioButton) dialog.findViewById(R.id.btn_bidding_loss)).setChecked(true);
        Spinner reasons = dialog.findViewById(R.id.spn_reason);
        assertEquals(View.VISIBLE, reasons.getVisibility());
        assertEquals("完成", ((Button) dialog.findViewById(R.id.btn_show_ad)).getText().toString());
        // Position 1 with price 400 gives "loss 2 400", and position 3 with 410 gives "loss 10001
        // 410", not 4.
        reasons.setSelection(1);
        submit("400");
        dialog.show();
        reasons.setSelection(3);
        submit("410");
        assertEquals(List.of("loss 2 400", "loss 10001 410"), sent);
    }
}
