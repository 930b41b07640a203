/*
 * Loads one native ad and draws it in a layout added on top of the given Activity, either pinned
 * to the bottom centre ("inset") or filling the content area ("dialog"). CreateNativeAd stores the
 * Activity, Context and type, inflates the host layout, finds its ll_content container and starts
 * the load. The listener built in the constructor then picks one of five render methods from the
 * response's material mode. Each render method fills a layout, sets its ad mark, adds it to
 * mllContent and registers it with the response. closeNativeAd tears the host down, and the
 * listener falls back to an interstitial request when no ad comes back.
 */
package main.org.cocos2dx.javascript.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldavex.hyy.R;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeStreamActivity2 {
    /**
     * Static, so every instance shares it and the latest CreateNativeAd call decides it; "inset"
     * also changes how no-image and large-image responses are handled.
     */
    public static String Type = "";
    private static final String TAG = "LJJ";
    public static Dialog dialog=null;
    private NativeAdListener mNativeAdListener;
    private VivoNativeAd mVivoNativeAd;
    /**
     * Container that receives the rendered ad; null means no ad is open, and onADLoaded checks
     * this before drawing anything.
     */
    private LinearLayout mllContent = null;
    /**
     * Response being drawn; every show method, setButton and renderAdLogoAndTag read it, so
     * onADLoaded must set it before calling any of them.
     */
    private NativeResponse mNativeResponse;
    private RelativeLayout rl_Dialog;
    private NativeVideoView videoView;
    /**
     * When true, the large-image and multi-image layouts register their install button with the
     * response along with the container.
     */
    private boolean isRegister = true;
    /**
     * When true, showVideo starts playback as soon as the video view is registered.
     */
    private boolean isAuto = true;
    public Activity app = null;
    public Context Ctx = null;
    /**
     * Host layout inflated by CreateNativeAd and added to the Activity's content; closeNativeAd
     * removes it from its parent and nulls it.
     */
    public View insetAdView=null;
    public NativeStreamActivity2(){
        // One listener per instance, reused by every loadAd call, so each callback acts on
        // whatever fields the latest CreateNativeAd set.
        mNativeAdListener=new NativeAdListener(){
            @Override
            public void onADLoaded(List<NativeResponse> resp) {
                // A null or empty list, or a null first entry, closes the host and requests an
                // interstitial from the same Activity.
                if (resp == null || resp.size() <= 0 || resp.get(0) == null) {
                    Log.i(TAG,"NOADReturn");
                    showTip("返回广告列表为空");
                    closeNativeAd();
                    mInterstitialAd.loadInterstitialAd(app, "YOUR_INTERSTITIAL_POSITION_ID", 1);
                    return;
                }
                // A response that arrives after the ad was closed has no container left to fill.
                if (mllContent == null) {
                    return;
                }
                // Only the first response is used; removeAllViews clears any earlier render so the
                // new ad does not stack under an old one.
                mNativeResponse = resp.get(0);
                mllContent.removeAllViews();

                // Material mode picks the layout: 4 is video, -1 is the no-image layout (or, in
                // inset mode, closing with nothing shown), 1 is three images, 2 is one large
                // image, and any other value is the tiny-image layout. For example, a mode of 3
                // ends in showTinyImageAd.
                if (mNativeResponse.getMaterialMode() == 4) {
                    showVideo();
                }else if(mNativeResponse.getMaterialMode()==-1){
                    if(Type.equals("inset")){
                        closeNativeAd();
                    }
                    else
                        showNoneImageAd();
                } else if (mNativeResponse.getMaterialMode()==1) {
                    showMultiImageAd();
                }else if (mNativeResponse.getMaterialMode() == 2) {
                    showLargeImageAd();
                } else {
                    showTinyImageAd();
                }
            }

            @Override
            public void onClick(NativeResponse response) {
                // A click on the registered ad closes the whole host.
                closeNativeAd();
            }

            @Override
            public void onNoAD(AdError error) {
                // A failed load takes the same fallback as an empty list: close the host, then
                // request the interstitial.
                Log.i(TAG,"onNoAD:"+error);
                closeNativeAd();
                mInterstitialAd.loadInterstitialAd(app, "YOUR_INTERSTITIAL_POSITION_ID", 1);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {

            }

        };
    }
    /**
     * Only "inset" and "dialog" inflate a host layout here; the chosen layout must contain
     * ll_content.
     */
    public void CreateNativeAd(Activity activity,Context context,String type) {
        app=activity;
        Ctx=context;
        Type=type;
        Log.d(TAG,type);
        // A previous ad still on screen is hidden first and its inflated view removed from the
        // Activity.
        if(mllContent!=null)
            closeNativeAd();
        if(Type.equals("inset")) {
            // Inflated with no parent, then added at its wrapped size with bottom-centre gravity.
            insetAdView = app.getLayoutInflater().inflate(R.layout.activity_native_inset, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            app.addContentView(insetAdView, lp);
            Log.d(TAG, Type);
        }
        else if(Type.equals("dialog")){
            insetAdView = app.getLayoutInflater().inflate(R.layout.activity_native_dialog, null);
            // The dialog host is sized to fill the content area.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;

            Log.d(TAG, Type);
            app.addContentView(insetAdView,lp);
            rl_Dialog=insetAdView.findViewById(R.id.Ad_bG);
            // The listener only logs, but setting it makes the background clickable, so taps on it
            // are consumed and do not reach views beneath.
            rl_Dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG,"点击了Dialog bg");
                }
            });
        }

        // mllContent is set before loadAd because onADLoaded returns early while it is null.
        mllContent = insetAdView.findViewById(R.id.ll_content);
        loadAd();
    }
    /**
     * Hides the views, removes the inflated one from the Activity and forgets them. Calling it twice
     * is harmless because every field is checked or simply nulled. After it runs, mllContent is
     * null, so a load callback arriving later renders nothing.
     */
    public void closeNativeAd(){
        if(mllContent!=null){
            mllContent.setVisibility(View.GONE);
            mllContent=null;
        }
        if(rl_Dialog!=null){
            rl_Dialog.setVisibility(View.GONE);
            rl_Dialog=null;
        }
        // The ad object is dropped, so the next ad needs a fresh loadAd call.
        mVivoNativeAd = null;
        if(insetAdView!=null)
            ((ViewGroup) insetAdView.getParent()).removeView(insetAdView);
        insetAdView=null;
    }
    /**
     * Builds the request from the position id and starts an asynchronous load; results arrive
     * through mNativeAdListener.
     */
    private void loadAd() {
        String posId = "";
        Log.d(TAG,"原生广告id："+posId);
        NativeAdParams nativeAdParams = new NativeAdParams.Builder(posId)
                .build();
        mVivoNativeAd = new VivoNativeAd(app, nativeAdParams, mNativeAdListener);
        mVivoNativeAd.loadAd();
    }
    /**
     * Interstitial fallback used by both failure paths of the listener.
     */
    private InterstitialAd mInterstitialAd = new InterstitialAd();
    /**
     * Draws title, description and icon only. As in each render method, the close button calls
     * closeNativeAd, which removes the whole host and not only this ad view.
     */
    private void showNoneImageAd() {
        VivoNativeAdContainer containerView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_no_image, null);
        ImageView ivIcon = containerView.findViewById(R.id.iv_icon);
        TextView tvTitle = containerView.findViewById(R.id.tv_title);
        TextView tvDesc = containerView.findViewById(R.id.tv_desc);
        containerView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        Log.d(TAG, "标题的长度:" + mNativeResponse.getTitle().length());
        tvTitle.setText(mNativeResponse.getTitle());
        tvDesc.setText(mNativeResponse.getDesc());
        // Picasso fetches the icon in the background, so the view may show before the icon
        // appears.
        Picasso.with(Ctx).load(mNativeResponse.getIconUrl()).into(ivIcon);
        renderAdLogoAndTag(containerView);
        mllContent.addView(containerView);
        // Registration comes after addView, so the container is already attached when the response
        // receives it.
        mNativeResponse.registerView(containerView, null, null);
    }

    /**
     * Tiny-image layout: first image URL plus title. It reads getImgUrl().get(0), so the response
     * must carry at least one image URL.
     */
    private void showTinyImageAd() {
        VivoNativeAdContainer containerView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_tiny_image, null);
        ImageView ivImage = containerView.findViewById(R.id.iv_image);
        TextView tvTitle = containerView.findViewById(R.id.tv_title);
        containerView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        String title = mNativeResponse.getTitle();
        Log.d(TAG, "标题的长度:showTiny" + title + title.length());
        Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).into(ivImage);
        tvTitle.setText(mNativeResponse.getTitle());
        renderAdLogoAndTag(containerView);
        mllContent.addView(containerView);
        mNativeResponse.registerView(containerView, null, null);
    }

    /**
     * Video layout: the video view and install button are registered with the container, and the
     * media listener only logs each playback state.
     */
    private void showVideo() {
        VivoNativeAdContainer containerView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_video, null);
        videoView = containerView.findViewById(R.id.nvv_video);
        Button btnInstall = containerView.findViewById(R.id.btn_install);
        TextView tvTitle = containerView.findViewById(R.id.tv_title);
        containerView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        tvTitle.setText(mNativeResponse.getTitle());
        renderAdLogoAndTag(containerView);
        mllContent.addView(containerView);
        mNativeResponse.registerView(containerView, null, btnInstall, videoView);
        // Playback starts only after registration and only when isAuto is true.
        if (isAuto) {
            videoView.start();
        }
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }
        });

    }

    /**
     * 图文混排，大图模式展示
     */
    private void showLargeImageAd() {
        VivoNativeAdContainer containerView;
        // Inset mode uses layout_stream_large_image and any other type uses
        // layout_stream_large_image1; both must define every id looked up below.
        if(Type.equals("inset"))
            containerView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_large_image, null);
        else
            containerView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_large_image1, null);
        ImageView ivImage = containerView.findViewById(R.id.iv_image);
        ImageView ivIcon = containerView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = containerView.findViewById(R.id.ll_app_info);
        TextView tvAppTitleDesc = containerView.findViewById(R.id.tv_app_title);
        Button btnInstall = containerView.findViewById(R.id.btn_install);
        TextView tvTitle = containerView.findViewById(R.id.tv_title);
        containerView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        // The image height depends on the view's measured width, which exists only after layout,
        // so sizing waits for the first global layout pass.
        containerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the sizing runs once; API 16 and later use the
                // newer method name, older devices the older one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    containerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int[] imgDimensions = mNativeResponse.getImgDimensions();
                int imgWidth = imgDimensions[0];
                int imgHeight = imgDimensions[1];
                int width = ivImage.getMeasuredWidth();
                // Height keeps the image's aspect ratio at the measured width. For a view 1080 px
                // wide and a 720 x 400 image, ratio is 1.5 and height is 600. The float cast
                // avoids integer division.
                float ratio = width / (float) imgWidth;
                int height = Math.round(ratio * imgHeight);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
                // The image loads after the height is set, and only when a URL exists; noFade
                // skips Picasso's fade-in.
                if (!mNativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                }
            }
        });
        if (!TextUtils.isEmpty(mNativeResponse.getIconUrl())) {
            Picasso.with(Ctx).load(mNativeResponse.getIconUrl()).into(ivIcon);
        }
        String title = mNativeResponse.getTitle();
        Log.d(TAG, "标题的长度:showLargeImageAd" + title + title.length());
        // Type 1 hides the app-info row and shows the plain title. Any other type puts the title
        // in the app-info row; type 8 also hides the install button, while the rest style it by
        // app status.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mNativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitleDesc.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }
        renderAdLogoAndTag(containerView);
        mllContent.addView(containerView);
        // With isRegister true, the install button is passed to registerView as well as the
        // container.
        if (isRegister) {
            mNativeResponse.registerView(containerView, null, btnInstall);
        } else {
            mNativeResponse.registerView(containerView, null, null);
        }
    }

    /**
     * 图文混排，三图模式展示
     */
    private void showMultiImageAd() {
        // Three images side by side. The layout callback reads three image URLs, so the response
        // must carry at least three.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_multi_image, null);
        final LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        final ImageView ivImage = adView.findViewById(R.id.iv_image);
        final ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        final ImageView ivImage2 = adView.findViewById(R.id.iv_image2);
        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNativeAd();
            }
        });
        final LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        final TextView tvAppTitleDesc = adView.findViewById(R.id.tv_app_title);
        final Button btnInstall = adView.findViewById(R.id.btn_install);
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int[] imgDimensions = mNativeResponse.getImgDimensions();
                int imgWidth = imgDimensions[0];
                int imgHeight = imgDimensions[1];
                // 根据屏幕边距计算图片的缩放尺寸
                int width = (llMultiImage.getMeasuredWidth() - dp2px(Ctx, 2)) / 3;
                // Each image gets a third of the row after a 2 dp gap. A row 1000 px wide at
                // density 3 gives (1000 - 6) / 3 = 331, and a 228 x 150 image then gets height
                // round(331 / 228 * 150) = 218.
                float ratio = width / (float) imgWidth;
                int height = Math.round(ratio * imgHeight);
                // All three image views get the same width and height.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                layoutParams1.width = width;
                layoutParams1.height = height;
                ivImage1.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                layoutParams2.width = width;
                layoutParams2.height = height;
                ivImage2.setLayoutParams(layoutParams2);
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(2)).noFade().into(ivImage2);

            }
        });

        // Type 1 hides the app-info row, and this layout sets no other title, so no title text is
        // shown. Other types follow the same button rules as the large-image layout.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            String title = mNativeResponse.getTitle();
            Log.d(TAG, "标题的长度:showMultiImageAd" + title + title.length());
            tvAppTitleDesc.setText(mNativeResponse.getTitle());
            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }

        renderAdLogoAndTag(adView);
        mllContent.addView(adView);
        if (isRegister) {
            mNativeResponse.registerView(adView, null, btnInstall);
        } else {
            mNativeResponse.registerView(adView, null, null);
        }
    }

    /**
     * Converts with the Context's display metrics: 2 dp at density 2.625 is 5.25 and returns 5.
     */
    public static int dp2px(Context context, float dp) {
        // dp is scaled by the screen density. The result is truncated, not rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Install button background by app status: 0 uses bg_install_btn, 1 uses bg_open_btn, any
     * other value uses bg_detail_btn.
     */
    private void setButton(Button btnInstall){
        int appStatus = mNativeResponse.getAPPStatus();
        switch (appStatus) {
            case 0:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_detail_btn));
        }
    }

    /**
     * Shows one ad mark, tried in order: the logo bitmap, then a logo loaded from the mark URL,
     * then text. Each branch shows one of the two views and hides the other. Every layout passed
     * in must contain both mark views.
     */
    private void renderAdLogoAndTag(View containerView) {
        ImageView ivAdMarkLogo = containerView.findViewById(R.id.iv_ad_mark_logo);
        TextView tvAdMarkText = containerView.findViewById(R.id.tv_ad_mark_text);
        if (mNativeResponse.getAdLogo() != null) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            ivAdMarkLogo.setImageBitmap(mNativeResponse.getAdLogo());

            return;
        }
        if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(Ctx).load(mNativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
            return;
        }
        String adMarkText;
        // Text falls back from the mark text to the ad tag, then to a fixed default label.
        if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
            adMarkText = mNativeResponse.getAdMarkText();
        } else if (!TextUtils.isEmpty(mNativeResponse.getAdTag())) {
            adMarkText = mNativeResponse.getAdTag();
        } else {
            adMarkText = "广告";
        }
        tvAdMarkText.setVisibility(View.VISIBLE);
        ivAdMarkLogo.setVisibility(View.GONE);
        tvAdMarkText.setText(adMarkText);

    }


    /**
     * Protected hook for a user-facing message; as written it does nothing with the text.
     */
    protected void showTip(String s) {
    }
}
