/*
 * Lets a user report the outcome of an ad bid to an IBiddingAd. A radio group switches between win
 * and loss modes, and one button sends the matching notification and closes the dialog. The
 * constructor inflates the layout and wires the radio listener, which swaps the input hint and
 * shows or hides the loss-reason spinner. It then wires the button, which parses the typed price.
 * setBiddingAd must be called first: while the target is null, a click returns without sending or
 * dismissing.
 */
package main.org.cocos2dx.javascript.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.kwad.sdk.R;

/**
 * 竞价广告交换对话框
 * 用于发送竞价结果通知（竞价胜利、竞价失败）
 */
public class BiddingAdExchangeDialog extends AppCompatDialog {
    /**
     * Callbacks the dialog drives with whole-number prices; each click calls at most one of the
     * two notifications.
     */
    public interface IBiddingAd {
        void sendWinNotification(int secondPrice);  // 竞价胜利通知
        int getPrice();  // 获取广告出价
        void sendLossNotification(int lossReason, int winPrice);  // 竞价失败通知
    }

    /**
     * Stays null until setBiddingAd runs, and the click handler checks for that.
     */
    private IBiddingAd mBiddingAd;
    private final Spinner mSpinner;
    private final TextView mTvAdPrice;
    private final RadioGroup mRadioGroup;
    private final EditText mEtInput;
    private final Button mBtnShowAd;

    public BiddingAdExchangeDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_NoActionBar);
        setContentView(com.eldavex.hyy.R.layout.dialog_bidding_ad_exchange);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mSpinner = findViewById(com.eldavex.hyy.R.id.spn_reason);
        mTvAdPrice = findViewById(com.eldavex.hyy.R.id.tv_ad_price);
        mRadioGroup = findViewById(com.eldavex.hyy.R.id.radio_group);
        mEtInput = findViewById(com.eldavex.hyy.R.id.et_input_text);
        // The listener reads mBtnShowAd, which is assigned only further down, so it relies on no
        // check change arriving before that assignment.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.eldavex.hyy.R.id.btn_bidding_loss) {
                    mEtInput.setHint("竞争力不足时，竞胜方的出价");
                    // The adapter is built on the first switch to loss mode and kept afterwards,
                    // so later switches keep the earlier selection.
                    if (mSpinner.getAdapter() == null) {
                        mSpinner.setAdapter(new ArrayAdapter<String>(getContext(),
                                com.eldavex.hyy.R.layout.item_simple_text,
                                com.eldavex.hyy.R.id.tv_text,
                                new String[]{"1、竞争力不足", "2、返回超时", "3、无广告或广告错误", "其他"}
                        ));
                        mSpinner.setSelection(0);
                    }
                    mSpinner.setVisibility(View.VISIBLE);
                    mBtnShowAd.setText("完成");
                } else {
                    mEtInput.setHint("二价计费价格（非二价默认0）");
                    mSpinner.setVisibility(View.GONE);
                    mBtnShowAd.setText("展示广告");
                }
            }
        });
        mBtnShowAd = findViewById(com.eldavex.hyy.R.id.btn_show_ad);
        mBtnShowAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBiddingAd == null) {
                    return;
                }
                String secondPriceStr = mEtInput.getText().toString();
                // Empty or non-numeric input leaves the price at 0, so "12a" sends 0; in loss mode
                // the same value is passed as the winner's price.
                int secondPrice = 0;
                try {
                    if (!TextUtils.isEmpty(secondPriceStr)) {
                        secondPrice = Integer.parseInt(secondPriceStr);
                    }
                } catch (NumberFormatException e) {
                }
                // 竞价失败
                if (mRadioGroup.getCheckedRadioButtonId() == com.eldavex.hyy.R.id.btn_bidding_loss) {
                    // Spinner positions 0 to 3 become reason codes 1 to 3, and the fourth entry is
                    // sent as 10001; for example, position 1 sends 2 and position 3 sends 10001.
                    int position = mSpinner.getSelectedItemPosition() + 1;
                    if (position > 3) {
                        position = 10001;   // 其他
                    }
                    mBiddingAd.sendLossNotification(position, secondPrice);
                } else {  // 竞价胜利
                    mBiddingAd.sendWinNotification(secondPrice);
                }
                // The dialog closes only after exactly one notification has been sent.
                dismiss();
            }
        });
    }

    public void setBiddingAd(IBiddingAd biddingAd) {
        mBiddingAd = biddingAd;
        // The argument must be non-null, since its price is read at once to fill the label.
        mTvAdPrice.setText("本轮广告出价：" + biddingAd.getPrice());
    }

}
