/*
 * Shows a vivo native ad inside a game activity, either as a bottom-centered inset strip or as a
 * full-screen dialog overlay. CreateNativeAd inflates the host layout, adds it over the activity
 * content, finds its ll_content container and starts an asynchronous load. mNativeAdListener
 * receives the result and picks one of five renderers by material mode; each renderer inflates its
 * own layout, fills text and images, adds the ad mark, attaches the view to the container and
 * registers it with the response. closeNativeAd clears the shared view and loader fields; it runs
 * from close buttons, ad clicks, failed loads and before each new ad. When no ad is returned, an
 * interstitial is requested through mInterstitialAd.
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
import android.widget.Toast;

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

/**
 * Instance fields carry state from CreateNativeAd into the asynchronous listener callbacks. The
 * renderers read mNativeResponse, mllContent and Ctx, so these must be set before a response
 * arrives.
 */
public class NativeStreamActivity  {
    private static final String TAG = "LJJ";

    /**
     * Being static, this value is shared by every instance and replaced on each CreateNativeAd
     * call. CreateNativeAd matches only "inset" and "dialog". onADLoaded and showLargeImageAd also
     * branch on it.
     */
    public  static  String Type="";
    private LinearLayout mllContent = null;
    private NativeResponse mNativeResponse;
    /**
     * When true, the large and multi image renderers pass the install button to registerView as an
     * extra click target. When false, only the container is registered.
     */
    private boolean isRegister = true;
    /**
     * When true, showVideo starts playback right after registering the video view.
     */
    private boolean isAuto = true;
    public Activity app = null;
    public Context Ctx = null;
    public View insetAdView=null;
    public static Dialog dialog;
    private RelativeLayout rl_Dialog;
    /**
     * The step order matters here. Any previous ad is torn down first. The new host layout is
     * added next, and mllContent is set before loadAd. onADLoaded returns early while mllContent
     * is null, so loading before the lookup would drop the response.
     */
    public void CreateNativeAd(Activity activity, Context ctx,String type) {
        app=activity;
        Ctx=ctx;
        Type=type;
        Log.d(TAG, type );
        // Clears any ad still shown by this instance before a new one is built: the old content is
        // hidden and its inflated view removed from the activity.
        if (mllContent != null) {
            closeNativeAd();
        }
       // The inset host wraps its content and is anchored at the bottom center of the activity's
       // content frame.
       if (Type.equals("inset")) {
           insetAdView = app.getLayoutInflater().inflate(R.layout.activity_native_inset, null);
           FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
           params.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
           app.addContentView(insetAdView,params);
           Log.d(TAG, Type );
       }
        // The dialog host fills the whole content frame. Its background gets a click listener that
        // only logs. Setting a listener makes the view clickable, so taps on the backdrop are
        // consumed instead of reaching the views beneath.
        if (Type.equals("dialog")) {
           insetAdView = app.getLayoutInflater().inflate(R.layout.activity_native_dialog, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity=Gravity.CENTER;
           Log.d(TAG, Type );
           app.addContentView(insetAdView,params);
           rl_Dialog = insetAdView.findViewById(R.id.Ad_bG);
           rl_Dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "点击了Dialog bg");
                }
            });
        }
        // Both host layouts must define ll_content. Every renderer adds its ad view to this
        // container.
        mllContent=insetAdView.findViewById(R.id.ll_content);
        loadAd();
    }

    /**
     * Hides, removes and releases the current ad views and the loader. Calling it again is
     * harmless because each step checks for or sets null.
     */
    public   void closeNativeAd() {
        if (mllContent != null) {
            mllContent.setVisibility(View.GONE);
            mllContent = null;
        }
        if (rl_Dialog != null) {
            rl_Dialog.setVisibility(View.GONE);
            rl_Dialog = null;
        }
        // Dropping the loader reference does not cancel a load in flight. A late response reaches
        // onADLoaded, finds mllContent null and returns.
        mVivoNativeAd = null;
        // The view's parent is the content frame it was added to in CreateNativeAd. Removing it
        // takes the whole host layout off screen, not just the ad.
        if (insetAdView != null) {
            ((ViewGroup) insetAdView.getParent()).removeView(insetAdView);
        }
        insetAdView=null;

    }

    private NativeVideoView videoView;
    private VivoNativeAd mVivoNativeAd;
    /**
     * Builds the ad parameters from the position id and binds a new loader to the activity and
     * mNativeAdListener. The loader then loads asynchronously. Results come back only through the
     * listener.
     */
    private void loadAd() {
        String positionId = "";
        Log.d(TAG, "原生广告id：" + positionId);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(positionId);
        NativeAdParams nativeAdParams = builder.build();
        mVivoNativeAd = new VivoNativeAd(app, nativeAdParams, mNativeAdListener);
        mVivoNativeAd.loadAd();
    }

    /**
     * Each callback ends the current ad in some way except onAdShow. Empty results and onNoAD also
     * fall back to an interstitial request.
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onADLoaded(List<NativeResponse> list) {
            // A null list, an empty list and a null first entry are all handled alike. The user
            // sees a toast, the host layout is removed, and an interstitial is requested instead.
            if (list == null || list.size() <= 0 || list.get(0) == null) {
                Log.i(TAG, "NOADReturn");
                showTip("返回广告列表为空");
                closeNativeAd();
                mInterstitialAd.loadInterstitialAd(app,"YOUR_INTERSTITIAL_POSITION_ID",1);
                return;
            }
            // A response that arrives after the ad was closed has no container left to fill.
            if (mllContent == null) {
                return;
            }
            // Only the first response is used. Clearing the container first ensures it holds
            // exactly one rendered ad.
            mNativeResponse = list.get(0);
            mllContent.removeAllViews();
            // 素材类型: 4 视频, -1 无图, 1 多图, 2 大图, 其余为小图
            if (mNativeResponse.getMaterialMode() == 4) {
                showVideo();
            } else if (mNativeResponse.getMaterialMode() == -1) {
                // An inset host does not show ads without images. The ad is closed with no
                // interstitial fallback, unlike the empty-list case.
                if (Type.equals("inset")) {
                    closeNativeAd();
                    return;
                }
                showNoneImageAd();
            } else if (mNativeResponse.getMaterialMode() == 1) {
                showMultiImageAd();
            } else if (mNativeResponse.getMaterialMode() == 2) {
                showLargeImageAd();
            } else {
                showTinyImageAd();
            }
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
        }

        @Override
        public void onNoAD(AdError adError) {
            // Same teardown and interstitial fallback as an empty list, but with no toast.
            Log.i(TAG, "onNoAD:" + adError);
            closeNativeAd();
            mInterstitialAd.loadInterstitialAd(app,"YOUR_INTERSTITIAL_POSITION_ID",1);
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            // The ad is removed as soon as the user clicks it.
            closeNativeAd();
        }
    };


    /**
     * 无图模式
     */
    private void showNoneImageAd() {
        // 获取布局文件
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_no_image, null);
        // icon
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        // 标题
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        // 描述
        TextView tvDesc = adView.findViewById(R.id.tv_desc);

        // Every stream layout must contain a Rel_close view. Tapping it tears down the whole host,
        // not only this ad view.
        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });

        // The title must be non-null here, since its length is read for the log.
        Log.d(TAG, "标题的长度:" + mNativeResponse.getTitle().length());

        tvTitle.setText(mNativeResponse.getTitle());
        tvDesc.setText(mNativeResponse.getDesc());
        // Picasso loads the icon asynchronously, so the image may appear after the view is
        // attached.
        Picasso.with(Ctx).load(mNativeResponse.getIconUrl()).into(ivIcon);
        // adview添加到要展示广告的区域内
        renderAdLogoAndTag(adView);
        // The ad mark is rendered before the view is attached. Registering last binds the SDK's
        // click and impression handling to the container that is now on screen.
        mllContent.addView(adView);
        // 添加点击事件
        mNativeResponse.registerView(adView, null, null);
    }

    /**
     * 小图模式
     */
    private void showTinyImageAd() {
        // 获取布局文件
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_tiny_image, null);
        // 图片
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        // 标题
        TextView tvTitle = adView.findViewById(R.id.tv_title);

        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });
        String title=mNativeResponse.getTitle();
        Log.d(TAG, "标题的长度:showTiny"+title + title.length());
        // The image list must hold at least one URL, because index 0 is read without a check.
        Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).into(ivImage);

        tvTitle.setText(mNativeResponse.getTitle());

        renderAdLogoAndTag(adView);
        mllContent.addView(adView);
        // 添加点击事件
        mNativeResponse.registerView(adView, null, null);
    }

    /**
     * 视频模式
     */
    private void showVideo() {
        // 获取布局文件
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_video, null);
        // 视频
        videoView = adView.findViewById(R.id.nvv_video);
        // 下载按钮
        Button btnInstall = adView.findViewById(R.id.btn_install);
        // 标题
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });

        tvTitle.setText(mNativeResponse.getTitle());
        renderAdLogoAndTag(adView);
        mllContent.addView(adView);

        // The install button and video view are passed to registerView so the SDK can manage them
        // with the container. Playback starts only after registration.
        mNativeResponse.registerView(adView, null, btnInstall, videoView);
        if (isAuto) {  // 开启自动播放
            videoView.start();
        }
        // The media listener is attached after start() may already have been called. Every
        // callback only logs.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoCached() {
            }
        });
    }

    /**
     * 大图模式
     */
    private void showLargeImageAd() {
        // 获取布局文件
        VivoNativeAdContainer adView;
        // The inset host uses layout_stream_large_image and any other type uses
        // layout_stream_large_image1. Both must provide the same view ids and a RelativeLayout
        // parent for iv_image.
        if (Type.equals("inset")) {
            adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_large_image, null);
        }else {
            adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_large_image1, null);
        }
        // 大图
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        // icon
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        // 选择安装布局
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        // 应用程序标题
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        // 下载按钮
        Button btnInstall = adView.findViewById(R.id.btn_install);
        // 标题

        TextView tvTitle = adView.findViewById(R.id.tv_title);
        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });
        // 动态计算大图广告图片的大小，达到最佳效果
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // 请到mNativeResponse.getImgDimensions()中获取图片的原始宽高（仅供参考）
                int originalWidth = mNativeResponse.getImgDimensions()[0];
                int originalHeight = mNativeResponse.getImgDimensions()[1];
                // 计算大图广告的展示图片的高度
                int width = ivImage.getMeasuredWidth();
                // Scales the original aspect ratio to the measured width. For example, width 1080
                // with an original of 1280x720 gives 1080/1280*720 = 607.5, which rounds to 608.
                int height = Math.round((float) width / originalWidth * originalHeight);
                // 动态调整ImageView的高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                // The cast requires iv_image's parent in both large-image layouts to be a
                // RelativeLayout.
                layoutParams.height = height;
                ivImage.setLayoutParams(layoutParams);
                // 加载大图
                if (!mNativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                }
            }
        });

        // An empty icon URL is skipped, leaving the layout's default icon content.
        if (!TextUtils.isEmpty(mNativeResponse.getIconUrl())) {
            Picasso.with(Ctx).load(mNativeResponse.getIconUrl()).into(ivIcon);
        }
        String title=mNativeResponse.getTitle();
        Log.d(TAG,"标题的长度:showLargeImageAd"+title+title.length());
        // 动态设置该广告是应用下载类型还是非应用类型
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(mNativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(mNativeResponse.getTitle());

            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }
        // adView添加到要展示广告的区域内
        renderAdLogoAndTag(adView);
        mllContent.addView(adView);
        // 添加点击事件
        if (isRegister) {
            mNativeResponse.registerView(adView, null, btnInstall);
        } else {
            mNativeResponse.registerView(adView, null, null);
        }
    }

    /**
     * 多图模式
     */
    private void showMultiImageAd() {
        // 获取布局文件
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(Ctx).inflate(R.layout.layout_stream_multi_image, null);
        // 图片布局
        LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);
        // 图片
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        ImageView ivImage2 = adView.findViewById(R.id.iv_image2);

        adView.findViewById(R.id.Rel_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNativeAd();
            }
        });
        // 选择安装布局
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        // 应用程序标题
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        // 下载按钮
        Button btnInstall = adView.findViewById(R.id.btn_install);
        // 动态计算多图广告图片的大小，达到最佳效果
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // 请到mNativeResponse.getImgDimensions()中获取图片的原始宽高（仅供参考）
                int originalWidth = mNativeResponse.getImgDimensions()[0];
                int originalHeight = mNativeResponse.getImgDimensions()[1];
                // Three images share one row separated by 2dp. For example, a 1000px row at
                // density 3 gives margin 6 and width (1000-6)/3 = 331. An original of 228x150 then
                // gives 331/228*150 ≈ 217.8, which rounds to 218.
                int screenWidth = llMultiImage.getMeasuredWidth();
                int margin = dp2px(Ctx, 2);
                int width = (screenWidth - margin) / 3;
                int height = Math.round((float) width / originalWidth * originalHeight);
                // All three image views get the same size. Their layout params must be
                // LinearLayout params.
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

                // The image list must hold at least three URLs, because indexes 0 to 2 are read
                // without a check.
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(Ctx).load(mNativeResponse.getImgUrl().get(2)).noFade().into(ivImage2);
            }
        });

        // Unlike the large-image renderer, this layout has no plain title view. Type 1 shows no
        // title at all, and other types show it in the app row.
        if (mNativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            String title=mNativeResponse.getTitle();
            Log.d(TAG,"标题的长度:showMultiImageAd"+title+title.length());
            tvAppTitle.setText(mNativeResponse.getTitle());

            if (mNativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(btnInstall);
            }
        }
        // adView添加到要展示广告的区域内
        renderAdLogoAndTag(adView);
        mllContent.addView(adView);
        // 添加点击事件
        if (isRegister) {
            mNativeResponse.registerView(adView, null, btnInstall);
        } else {
            mNativeResponse.registerView(adView, null, null);
        }
    }

    /**
     * applyDimension multiplies the dp value by the display density, and the cast truncates the
     * result. For example, 2dp at density 2.75 gives 5.5, which becomes 5.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 设置下载按钮的背景
     */
    private void setButton(Button btnInstall) {
        // Picks the button drawable from the response's app status. 0 maps to bg_install_btn and 1
        // to bg_open_btn. Every other value maps to bg_detail_btn.
        switch (mNativeResponse.getAPPStatus()) {
            case 0:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_install_btn));
                break;

            case 1:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_open_btn));
                break;

            default:
                btnInstall.setBackgroundDrawable(Ctx.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * 渲染Logo图标和广告标签
     */
    private void renderAdLogoAndTag(View adView) {
        // Exactly one of the two views is shown. A bitmap logo wins, then a mark image URL, then a
        // text label.
        ImageView ivAdMarkLogo = adView.findViewById(R.id.iv_ad_mark_logo);
        TextView tvAdMarkText = adView.findViewById(R.id.tv_ad_mark_text);

        if (mNativeResponse.getAdLogo() != null) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            ivAdMarkLogo.setImageBitmap(mNativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(mNativeResponse.getAdMarkUrl())) {
            ivAdMarkLogo.setVisibility(View.VISIBLE);
            tvAdMarkText.setVisibility(View.GONE);
            Picasso.with(Ctx).load(mNativeResponse.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            // If neither mark text nor ad tag is non-empty, the label defaults to this literal.
            String adMarkText = "广告";
            if (!TextUtils.isEmpty(mNativeResponse.getAdMarkText())) {
                adMarkText = mNativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(mNativeResponse.getAdTag())) {
                adMarkText = mNativeResponse.getAdTag();
            }
            tvAdMarkText.setVisibility(View.VISIBLE);
            ivAdMarkLogo.setVisibility(View.GONE);
            tvAdMarkText.setText(adMarkText);
        }
    }

    /**
     * Shows a short toast on the activity passed to CreateNativeAd.
     */
    protected void showTip(String str) {
        Toast.makeText(app, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Created with each instance and used only as the fallback when no native ad is available.
     */
    private InterstitialAd mInterstitialAd = new InterstitialAd();


}
