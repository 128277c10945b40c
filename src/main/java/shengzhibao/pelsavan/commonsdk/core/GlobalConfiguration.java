package shengzhibao.pelsavan.commonsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.utils.ArmsUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Request;
import retrofit2.HttpException;
import shengzhibao.pelsavan.commonsdk.R;
import shengzhibao.pelsavan.commonsdk.annotation.AlphaStatusBar;
import shengzhibao.pelsavan.commonsdk.imgaEngine.CommonGlideImageLoaderStrategy;
import shengzhibao.pelsavan.commonsdk.utils.PreferenceUtil;
import timber.log.Timber;

/**
 * commonsdk 的框架配置: 服务器地址, 图片加载, token, 错误提示, 标题栏
 */
public class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // 系统属性 public_base_url 优先, 便于测试时指向本机服务
        String baseUrl = System.getProperty("public_base_url", context.getString(R.string.public_base_url));
        builder.baseurl(baseUrl)
                .imageLoaderStrategy(new CommonGlideImageLoaderStrategy())
                // 已登录时每个请求都带上 token
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = PreferenceUtil.getInstance().getString("token");
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .responseErrorListener((ctx, t) -> {
                    Timber.w(t);
                    String msg;
                    if (t instanceof UnknownHostException || t instanceof ConnectException) {
                        msg = "网络不可用";
                    } else if (t instanceof SocketTimeoutException) {
                        msg = "请求网络超时";
                    } else if (t instanceof HttpException) {
                        msg = "服务器错误(" + ((HttpException) t).code() + ")";
                    } else {
                        msg = "未知错误";
                    }
                    ArmsUtils.makeText(ctx, msg);
                });
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity.getClass().isAnnotationPresent(AlphaStatusBar.class)) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                // 标题在 onCreate (initData) 中设置, 等 onCreate 结束后再填入 toolbar
                new Handler(Looper.getMainLooper()).post(() -> {
                    View title = activity.findViewById(R.id.public_toolbar_title);
                    if (title instanceof TextView) {
                        ((TextView) title).setText(activity.getTitle());
                    }
                });
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
    }
}
