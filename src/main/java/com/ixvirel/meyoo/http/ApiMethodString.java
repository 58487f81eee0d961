/*
 * Builds one shared Retrofit client whose responses come back as raw Strings, and exposes payment
 * calls that unpack a parameter map and subscribe the caller's observer. Each call reads its
 * fields from the HashMap by fixed key names and passes them to ApiService. It then ties the
 * stream to the given Activity through RxLifecycle, runs the request on the IO scheduler and
 * delivers the result on the Android main thread. The instance is created lazily through a holder
 * class.
 */
package com.ixvirel.meyoo.http;

import android.app.Activity;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.ixvirel.meyoo.utils.Constant;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络处理类(请求数据类 返回String 类型)
 */
public class ApiMethodString {
    private static final int DEFAULT_TIMEOUT = 10;//超时时间

    /**
     * Kept only to create apiService; both are set once in the private constructor and never
     * replaced.
     */
    private Retrofit retrofit;
    private ApiService apiService;//网络Service
    //构造方法私有
    private ApiMethodString() {
        //手动创建一个OkHttpClient
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //log拦截器（创建后未添加到客户端）
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(Constant.HttpLog);
        //创建retrofit对象
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())//增加 返回值 为string的支持
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//增加 返回值 为 Oservable<T>的支持
                .baseUrl(Constant.RootUrl)
                .build();

        //创建 网络请求接口 实例
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The holder class is loaded on the first call here, so the client is built once, on first
     * use, and the JVM's class initialisation keeps two threads from building it twice.
     */
    public static ApiMethodString getInstance() {
        return ApiMethodString.SingletonHolder.INSTANCE;
    }

    //写一个静态内部类，里面新建一个外部类的实例
    private static class SingletonHolder {
        private static final ApiMethodString INSTANCE = new ApiMethodString();
    }

    //充值,activity为了可以将生命周期与activity绑定
    public void chargeMoeny(Observer<String> observer, HashMap<String, String> infor, Activity activity) {
        // HashMap.get returns null for any missing key, so an absent entry is passed to the
        // service as a null argument rather than failing here.
        String rong_token = infor.get("rong_token");
        String money = infor.get("money");
        String pay_type = infor.get("pay_type");
        String timestamp = infor.get("timestamp");
        String sign = infor.get("sign");
        String version = infor.get("version");
        apiService.chargeMoeny(rong_token, money, pay_type, timestamp, sign, version)
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())//绑定生命周期
                .subscribeOn(Schedulers.io())//开始执行 网络请求的线程
                .unsubscribeOn(Schedulers.io())//取消请求时的操作，同样是执行在IO线程。
                .observeOn(AndroidSchedulers.mainThread())//网络处理完后 提交回主线程
                .subscribe(observer);
    }

    //充值,activity为了可以将生命周期与activity绑定
    public void chargeMoenyAliLip(Observer<String> observer, HashMap<String, String> infor, Activity activity) {
        String rong_token = infor.get("rong_token");
        String money = infor.get("money");
        String pay_type = infor.get("pay_type");
        String unionid = infor.get("unionid");
        String game_type = infor.get("game_type");

        String timestamp = infor.get("timestamp");
        String sign = infor.get("sign");
        String version = infor.get("version");
        // Unlike chargeMoeny, this variant also forwards unionid and game_type, placed between
        // pay_type and timestamp.
        apiService.chargeMoenyAliLip(rong_token, money, pay_type, unionid,game_type,timestamp, sign, version)
                .compose(RxLifecycle.with(activity).<String>bindToLifecycle())//绑定生命周期
                .subscribeOn(Schedulers.io())//开始执行 网络请求的线程
                .unsubscribeOn(Schedulers.io())//取消请求时的操作，同样是执行在IO线程。
                .observeOn(AndroidSchedulers.mainThread())//网络处理完后 提交回主线程
                .subscribe(observer);
    }
}
