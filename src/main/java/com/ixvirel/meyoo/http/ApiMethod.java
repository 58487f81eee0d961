/*
 * Wraps each remote call of the HTTP API in one shared object. The constructor builds an OkHttp
 * client, a lenient Gson converter and an RxJava 2 call adapter, and from them creates a Retrofit
 * proxy of ApiService. Each public method takes an Observer, a HashMap of string parameters and an
 * Activity. It pulls named entries out of the map in the order its ApiService method expects, then
 * subscribes the observer to the resulting Observable. Every wrapper runs the request on the io
 * scheduler, delivers results on the Android main thread, binds the stream to the Activity through
 * RxLifecycle, and passes timestamp, sign and version as its last three values, so callers must
 * fill those keys as well as the call-specific ones.
 */
package com.ixvirel.meyoo.http;

import android.app.Activity;
import android.content.Context;

import com.dhh.rxlifecycle2.RxLifecycle;
import com.ixvirel.meyoo.bean.ALiLoginBean;
import com.ixvirel.meyoo.bean.ActivitiesBean;
import com.ixvirel.meyoo.bean.AddFridendBean;
import com.ixvirel.meyoo.bean.CommonBean;
import com.ixvirel.meyoo.bean.GroupAADetailLitsBean;
import com.ixvirel.meyoo.bean.GroupAAStatusBean;
import com.ixvirel.meyoo.bean.GroupAddMemberBean;
import com.ixvirel.meyoo.bean.GroupDetailBean;
import com.ixvirel.meyoo.bean.GroupListBean;
import com.ixvirel.meyoo.bean.GroupRedPacketItemBean;
import com.ixvirel.meyoo.bean.GroupUserBean;
import com.ixvirel.meyoo.bean.GuessHappyBean;
import com.ixvirel.meyoo.bean.LipStickBean;
import com.ixvirel.meyoo.bean.MyFriendListBean;
import com.ixvirel.meyoo.bean.PhoneMatchBean;
import com.ixvirel.meyoo.bean.RedpacketDetailBean;
import com.ixvirel.meyoo.bean.RegisterBean;
import com.ixvirel.meyoo.bean.ScanGrouopQrBean;
import com.ixvirel.meyoo.bean.UserBean;
import com.ixvirel.meyoo.bean.VersionBean;
import com.ixvirel.meyoo.bean.WalletDetailBean;
import com.ixvirel.meyoo.bean.WeiXinLoginBean;
import com.ixvirel.meyoo.bean.WeiXinPayBean;
import com.ixvirel.meyoo.utils.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Keeps no per-call state: apiService is assigned once in the constructor and only read
 * afterwards. Calls started from different screens therefore share one OkHttpClient, built once
 * from the builder, and its connection handling.
 */
public class ApiMethod {
    /**
     * Retrofit-generated proxy. Each of its methods returns a new cold Observable, so nothing goes
     * over the network until the subscribe at the end of a wrapper. Calling a wrapper twice sends
     * two separate requests.
     */
    private ApiService apiService;
    Context context;
    private Retrofit retrofit;
    /**
     * Seconds, used only for the connect timeout in the constructor. Read and write timeouts are
     * not set here and stay at OkHttp's defaults. A host that never accepts the connection fails
     * after 10 seconds, and the failure reaches the observer's onError on the main thread.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    /**
     * Builds the whole HTTP stack. The constructor is public, so calling it directly gives a
     * second, separate client and proxy rather than the instance held by SingletonHolder.
     */
    public ApiMethod() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request bodies carry passwords and pay passwords, so they are not logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // connectTimeout limits only the time spent opening the connection, not the time spent
        // waiting for a reply. The interceptor is added as an application interceptor; at
        // Level.NONE it passes each request and response through without writing anything.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).addInterceptor(loggingInterceptor);

        // Lenient mode lets Gson's reader accept input that strict parsing rejects, such as
        // unquoted names or single-quoted strings. A loosely formatted reply therefore still
        // becomes a bean instead of ending in onError.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The Gson factory is the only converter registered, so every response type declared in
        // ApiService, including the String that chargeMoeny receives, is converted by Gson. The
        // call adapter from RxJava2CallAdapterFactory.create() runs each call synchronously on
        // whichever thread subscribes, which is why every wrapper adds
        // subscribeOn(Schedulers.io()). Retrofit throws at build() if the base URL's path does not
        // end in "/", so Constant.RootUrl must end with a slash; relative paths in ApiService
        // resolve against it.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(Constant.RootUrl)
                .build();

        // Retrofit checks here that ApiService is an interface and returns a dynamic proxy. Each
        // interface method's annotations are parsed the first time that method is called, not at
        // this point.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * The JVM initializes this nested class only when INSTANCE is first read. As a result, the
     * constructor runs on the first getInstance call rather than when ApiMethod itself loads, and
     * class-initialization locking gives concurrent first callers the same object.
     */
    private static class SingletonHolder {
        private static final ApiMethod INSTANCE = new ApiMethod();
    }

    /**
     * Returns the holder's shared instance and creates it on the first call. Later calls return
     * the same object without building another client.
     */
    public static ApiMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends phone, password, re_pass and check_code, then the three common keys. An absent key
     * yields null from HashMap.get, and that null is passed on as is. A null map throws
     * NullPointerException on the calling thread before anything subscribes, so the observer then
     * gets no callback at all. The RegisterBean reply reaches onNext on the main thread.
     */
    public void register(Observer<RegisterBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        // The chain that follows ends every wrapper in this class. compose binds the stream to
        // mActivity's lifecycle, so a reply arriving after the activity is torn down is not
        // delivered to the observer. subscribeOn moves the synchronous call off the caller;
        // without it, a call from the main thread would do network I/O there, which Android
        // forbids. unsubscribeOn keeps cancellation of an in-flight call off the main thread.
        // observeOn lets the observer touch views directly.
        apiService.register(
                map.get("phone"),
                map.get("password"),
                map.get("re_pass"),
                map.get("check_code"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RegisterBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends only phone and password besides the common keys. It shares the RegisterBean reply type
     * with register, fogotPassWord and smsLogin, so one observer class can handle any of these
     * replies.
     */
    public void login(Observer<RegisterBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.login(
                map.get("phone"),
                map.get("password"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RegisterBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * check_code is passed before password and re_pass here, which is a different order from
     * register. Because the map itself is unordered, only key names matter to callers; the
     * positional order is fixed inside this method to match ApiService.
     */
    public void fogotPassWord(Observer<RegisterBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.fogotPassWord(
                map.get("phone"),
                map.get("check_code"),
                map.get("password"),
                map.get("re_pass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RegisterBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the rong_token and the content text and expects a CommonBean. Like most wrappers
     * below, it takes rong_token as its first value, so the caller must put it in the map.
     */
    public void AdviceFeedback(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.AdviceFeedback(
                map.get("rong_token"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends group_id and content. The target group and the text are the only call-specific values,
     * and the reply is a CommonBean.
     */
    public void GroupComplain(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.GroupComplain(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Identifies the reported user through the complain_id key rather than user_id. A map filled
     * with user_id alone sends null in that position.
     */
    public void userComplain(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.userComplain(
                map.get("rong_token"),
                map.get("complain_id"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The new value travels under new_name. This is a different key from the nickname key that
     * setMyGroupNickName reads for the per-group name.
     */
    public void setNickName(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setNickName(
                map.get("rong_token"),
                map.get("new_name"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends rong_token and group_id. The reply is parsed as a GroupDetailBean rather than a
     * CommonBean.
     */
    public void groupDetail(Observer<GroupDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.groupDetail(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * user_ids is read as one string. Any joining of several ids into that string is done by the
     * caller; this method forwards the value unchanged. The reply type is GroupAddMemberBean.
     */
    public void groupAddMember(Observer<GroupAddMemberBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.groupAddMember(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("user_ids"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupAddMemberBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the sex value as given. Any mapping between a displayed choice and the string sent
     * happens in the caller.
     */
    public void setGender(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setGender(
                map.get("rong_token"),
                map.get("sex"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * user_id names the user whose profile is fetched, while rong_token stands for the caller. The
     * reply is parsed into a UserBean.
     */
    public void userInformation(Observer<UserBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.userInformation(
                map.get("rong_token"),
                map.get("user_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<UserBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads both phone and search. A caller that fills only one of them sends null for the other,
     * since HashMap.get returns null for an absent key.
     */
    public void searchFriend(Observer<AddFridendBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.searchFriend(
                map.get("rong_token"),
                map.get("phone"),
                map.get("search"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<AddFridendBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends only phone besides the token and common keys. The reply is a CommonBean.
     */
    public void addFriend(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.addFriend(
                map.get("rong_token"),
                map.get("phone"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Takes no call-specific key: the token and the three common keys are enough. The reply is
     * parsed into a MyFriendListBean.
     */
    public void myFriendList(Observer<MyFriendListBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.myFriendList(
                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<MyFriendListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * file is read from a String map, so the avatar travels as a single string value. No multipart
     * body is built in this method.
     */
    public void uploadAvatar(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.uploadAvatar(
                map.get("rong_token"),
                map.get("file"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Forwards the phone_search value unchanged, together with the token, and expects a
     * CommonBean.
     */
    public void setPhoneSearch(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setPhoneSearch(
                map.get("rong_token"),
                map.get("phone_search"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The friend to remove is named by into_id. The same key is used by the remark and
     * verify-message calls below.
     */
    public void deleteFriend(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.deleteFriend(
                map.get("rong_token"),
                map.get("into_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * remark is passed before into_id. A null remark, from an absent key, is forwarded as null.
     */
    public void setFriendRemark(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setFriendRemark(
                map.get("rong_token"),
                map.get("remark"),
                map.get("into_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the same keys in the same order as setFriendRemark. Only the ApiService method it
     * calls differs.
     */
    public void setVerifyFriendRemark(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setVerifyFriendRemark(
                map.get("rong_token"),
                map.get("remark"),
                map.get("into_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Token-only request whose reply is parsed into a GroupListBean.
     */
    public void getGroupList(Observer<GroupListBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupList(
                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupListBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends group_id together with members_num, forwarded as a string. Any count or limit is
     * formatted by the caller.
     */
    public void getGroupUser(Observer<GroupUserBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupUser(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("members_num"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupUserBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reads the same keys as groupAddMember, but its reply is parsed as a CommonBean rather than a
     * GroupAddMemberBean.
     */
    public void deleteGroupMember(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.deleteGroupMember(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("user_ids"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends only group_id besides the token and common keys. It reads the same keys as
     * dismissGroup.
     */
    public void quitGroup(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.quitGroup(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reads exactly the keys quitGroup reads. Which action takes place depends only on the
     * ApiService method called.
     */
    public void dismissGroup(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.dismissGroup(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends group_id and expects a ScanGrouopQrBean, the same reply type that sacnPersonQr uses.
     */
    public void sacnGroupQr(Observer<ScanGrouopQrBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sacnGroupQr(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<ScanGrouopQrBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends user_id in the position where sacnGroupQr sends group_id. Both parse their reply into
     * ScanGrouopQrBean.
     */
    public void sacnPersonQr(Observer<ScanGrouopQrBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sacnPersonQr(
                map.get("rong_token"),
                map.get("user_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<ScanGrouopQrBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends group_id, then the new group_name, and expects a CommonBean.
     */
    public void modifyGroupName(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.modifyGroupName(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("group_name"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * The per-group name travels under the nickname key, not new_name, so a map prepared for
     * setNickName does not fit here.
     */
    public void setMyGroupNickName(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setMyGroupNickName(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("nickname"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Forwards code_permission as given, alongside group_id.
     */
    public void modifyGroupQrPermission(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.modifyGroupQrPermission(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("code_permission"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends group_id followed by the notice text. Empty text is forwarded as an empty string, and
     * a missing key as null.
     */
    public void modifyGroupNotice(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.modifyGroupNotice(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("notice"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Token-only request. The reply is read through CommonBean rather than a dedicated wallet
     * type.
     */
    public void getWalletMoney(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getWalletMoney(
                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * pay_password and re_paypass are forwarded exactly as the caller put them in the map. This
     * method applies no transformation to them.
     */
    public void setPayPassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.setPayPassword(
                map.get("rong_token"),
                map.get("pay_password"),
                map.get("re_paypass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends old_pay_password ahead of the new pair pay_password and re_paypass. All three come
     * from the caller's map under these exact names.
     */
    public void modifyPayPassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.modifyPayPassword(
                map.get("rong_token"),
                map.get("old_pay_password"),
                map.get("pay_password"),
                map.get("re_paypass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Uses check_code in place of the old password and then sends the new pay_password pair.
     */
    public void forgotPayPassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.forgotPayPassword(
                map.get("rong_token"),
                map.get("check_code"),
                map.get("pay_password"),
                map.get("re_paypass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Forwards seven call-specific values plus the three common keys, which makes ten positional
     * arguments, the largest count in this class. pay_user_ids and income_user_ids are single
     * strings, and num and money are passed as text. Any formatting is done by the caller.
     */
    public void sendGroupAA(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sendGroupAA(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("pay_user_ids"),
                map.get("income_user_ids"),
                map.get("content"),
                map.get("num"),
                map.get("money"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends aa_id and expects a GroupAAStatusBean. The paged list for the same aa_id comes from
     * getGroupAADetailList.
     */
    public void getGroupAADetail(Observer<GroupAAStatusBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupAADetail(
                map.get("rong_token"),
                map.get("aa_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupAAStatusBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * page and pagesize are forwarded as strings without arithmetic. A caller that sends page "2"
     * with pagesize "20" gets whatever slice the server returns for those values.
     */
    public void getGroupAADetailList(Observer<GroupAADetailLitsBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupAADetailList(
                map.get("rong_token"),
                map.get("aa_id"),
                map.get("page"),
                map.get("pagesize"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupAADetailLitsBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * pay_password is passed before aa_id, which is the reverse of how the keys read in
     * getGroupAADetail. The map hides this order from callers.
     */
    public void groupAAPay(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.groupAAPay(
                map.get("rong_token"),
                map.get("pay_password"),
                map.get("aa_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends only aa_id besides the token and common keys, and expects a CommonBean.
     */
    public void groupAAGathering(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.groupAAGathering(
                map.get("rong_token"),
                map.get("aa_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Forwards to_user_id, money, pay_password and content in that order. money is sent as the
     * caller's string.
     */
    public void sendPrivateRedpacket(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sendPrivateRedpacket(
                map.get("rong_token"),
                map.get("to_user_id"),
                map.get("money"),
                map.get("pay_password"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * money comes before num, the packet count. Both are strings chosen by the caller, and this
     * method does not check how they relate.
     */
    public void sendGroupRedpacket(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sendGroupRedpacket(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("money"),
                map.get("num"),
                map.get("pay_password"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Combines group_id with a single to_user_id, so it needs both keys. The pay_password and
     * content handling are the same as in the other send calls.
     */
    public void sendGroupRedirectRedpacket(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.sendGroupRedirectRedpacket(
                map.get("rong_token"),
                map.get("group_id"),
                map.get("to_user_id"),
                map.get("money"),
                map.get("pay_password"),
                map.get("content"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends packet_id and type, the same keys as getSingleRedpacketDetail. The reply here is only
     * a CommonBean.
     */
    public void getSingleRedpacketStatus(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getSingleRedpacketStatus(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the same keys as getSingleRedpacketStatus but parses the reply into a
     * RedpacketDetailBean.
     */
    public void getSingleRedpacketDetail(Observer<RedpacketDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getSingleRedpacketDetail(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RedpacketDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends packet_id only. The reply is a RedpacketDetailBean, the same type the detail calls
     * return.
     */
    public void openPrivateRedpacket(Observer<RedpacketDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.openPrivateRedpacket(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RedpacketDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the same keys as openPrivateRedpacket. Only the ApiService method differs.
     */
    public void openRedirectRedpacket(Observer<RedpacketDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.openRedirectRedpacket(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RedpacketDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Paged like getGroupAADetailList, with page and pagesize forwarded as strings. The reply is a
     * WalletDetailBean.
     */
    public void getWalletDetail(Observer<WalletDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getWalletDetail(
                map.get("rong_token"),
                map.get("page"),
                map.get("pagesize"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<WalletDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * The entry is named by the plain key id.
     */
    public void getWalletItemDetail(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getWalletItemDetail(
                map.get("rong_token"),
                map.get("id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reads packet_id and type, as the single-packet status call does, and expects a CommonBean.
     */
    public void getGroupRedpacketStatus(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupRedpacketStatus(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends packet_id only and parses the reply into a RedpacketDetailBean.
     */
    public void openGroupRedpacket(Observer<RedpacketDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.openGroupRedpacket(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RedpacketDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns the summary part as a RedpacketDetailBean. The paged entries come from
     * getGroupRedpacketDetailList.
     */
    public void getGroupRedpacketDetailHead(Observer<RedpacketDetailBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupRedpacketDetailHead(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<RedpacketDetailBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends packet_id with page and pagesize, and parses each page into a GroupRedPacketItemBean.
     */
    public void getGroupRedpacketDetailList(Observer<GroupRedPacketItemBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.getGroupRedpacketDetailList(
                map.get("rong_token"),
                map.get("packet_id"),
                map.get("page"),
                map.get("pagesize"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<GroupRedPacketItemBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Takes no rong_token and instead sends code, device_id and user_id, so it can run before any
     * token exists.
     */
    public void wxLogin(Observer<WeiXinLoginBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.wxLogin(
                map.get("code"),
                map.get("device_id"),
                map.get("user_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<WeiXinLoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Token-free, like wxLogin. It reads phone, user_id and check_code, the same keys as
     * thirdLoginBind.
     */
    public void ifCustomer(Observer<WeiXinLoginBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.ifCustomer(
                map.get("phone"),
                map.get("user_id"),
                map.get("check_code"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<WeiXinLoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads exactly the keys ifCustomer reads. The two differ only in which ApiService method
     * receives them.
     */
    public void thirdLoginBind(Observer<WeiXinLoginBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.thirdLoginBind(
                map.get("phone"),
                map.get("user_id"),
                map.get("check_code"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<WeiXinLoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * auth_sign is a separate value from the common sign key. Both are read and sent, so a caller
     * must supply both.
     */
    public void alipayAuth(Observer<ALiLoginBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.alipayAuth(
                map.get("rong_token"),
                map.get("auth_code"),
                map.get("auth_sign"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<ALiLoginBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Token-only request that expects a CommonBean.
     */
    public void withdrawAccount(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.withdrawAccount(
                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    /**
     * Delivers the body as a String through the Gson converter, the only converter registered in
     * the constructor. Every other wrapper receives a bean.
     */
    public void chargeMoeny(Observer<String> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.chargeMoeny(
                map.get("rong_token"),
                map.get("money"),
                map.get("pay_type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<String>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the payment password under pay_pass, not pay_password as the red-packet and group AA
     * calls do. A map built with the other name sends null in its place.
     */
    public void withdrawMoney(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {

        apiService.withdrawMoney(

                map.get("rong_token"),
                map.get("type"),
                map.get("money"),
                map.get("pay_pass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")
        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the same keys as chargeMoeny, but the reply is parsed into a WeiXinPayBean instead of
     * a String.
     */
    public void chargeMoenyWeChat(Observer<WeiXinPayBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.chargeMoenyWeChat(

                map.get("rong_token"),
                map.get("money"),
                map.get("pay_type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<WeiXinPayBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Adds unionid and game_type to the chargeMoenyWeChat keys, after pay_type. The reply type is
     * the same.
     */
    public void chargeMoenyWeChatLip(Observer<WeiXinPayBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.chargeMoenyWeChatLip(

                map.get("rong_token"),
                map.get("money"),
                map.get("pay_type"),
                map.get("unionid"),
                map.get("game_type"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<WeiXinPayBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends the current rong_token and the common keys, and expects a CommonBean.
     */
    public void reconnect_Rongtoken(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.reconnect_Rongtoken(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Needs no rong_token, only timestamp, sign and version, so it can run before login.
     */
    public void getArgs(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getArgs(

                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Also token-free. The reply is parsed into a VersionBean.
     */
    public void getVersion(Observer<VersionBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getVersion(

                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<VersionBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The value to check travels under pay_pass, the same key closeGesturePassword and
     * closeSplashGesturePassword read.
     */
    public void gestureVerify(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.gestureVerify(

                map.get("rong_token"),
                map.get("pay_pass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends lock_password and relock_password as given. Any comparison of the two happens in the
     * caller or on the server.
     */
    public void setGesturePassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.setGesturePassword(

                map.get("rong_token"),
                map.get("lock_password"),
                map.get("relock_password"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads pay_pass, not lock_password, so turning the lock off is keyed the same way as
     * gestureVerify.
     */
    public void closeGesturePassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.closeGesturePassword(

                map.get("rong_token"),
                map.get("pay_pass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses privacy_password and re_privacy_password, keys that differ from setGesturePassword's.
     */
    public void setSplashGesturePassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.setSplashGesturePassword(

                map.get("rong_token"),

                map.get("privacy_password"),
                map.get("re_privacy_password"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Reads the same keys as closeGesturePassword. Only the ApiService method differs.
     */
    public void closeSplashGesturePassword(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.closeSplashGesturePassword(

                map.get("rong_token"),
                map.get("pay_pass"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The SMS value is read under code, not check_code as register and fogotPassWord use. The
     * reply is a RegisterBean.
     */
    public void smsLogin(Observer<RegisterBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.smsLogin(

                map.get("phone"),
                map.get("code"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<RegisterBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Sends user_id with the token and expects a CommonBean.
     */
    public void isInBlackList(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.isInBlackList(

                map.get("rong_token"),
                map.get("user_id"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Forwards message, into_id and extra. extra is one string, so any structured content is
     * serialized by the caller.
     */
    public void sendVerifyMessage(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.sendVerifyMessage(

                map.get("rong_token"),
                map.get("message"),
                map.get("into_id"),
                map.get("extra"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * phones is one string; any joining of several numbers into it happens in the caller. The
     * reply is parsed into a PhoneMatchBean.
     */
    public void matchPhone(Observer<PhoneMatchBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.matchPhone(

                map.get("rong_token"),
                map.get("phones"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<PhoneMatchBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reads phones, message and extra with the same meaning as in matchPhone and
     * sendVerifyMessage.
     */
    public void autoAddFriends(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.autoAddFriends(

                map.get("rong_token"),
                map.get("phones"),
                map.get("message"),
                map.get("extra"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * privacy_time is forwarded as text. Any unit or number format is the caller's choice.
     */
    public void setPrivacyLockTime(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.setPrivacyLockTime(

                map.get("rong_token"),
                map.get("privacy_time"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Token-only request whose reply is parsed into an ActivitiesBean.
     */
    public void getActivities(Observer<ActivitiesBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getActivities(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<ActivitiesBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Token-only request whose reply is parsed into a LipStickBean.
     */
    public void getLipStickItemMoney(Observer<LipStickBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getLipStickItemMoney(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<LipStickBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Token-only request that expects a CommonBean.
     */
    public void isNewLipstickUser(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.isNewLipstickUser(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Reads the same keys as isNewLipstickUser. Only the ApiService method differs.
     */
    public void getLipstickGift(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getLipstickGift(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Token-only request. Any address in the reply is read from the CommonBean by the caller.
     */
    public void getPlayUrl(Observer<CommonBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.getPlayUrl(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<CommonBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Token-only request whose reply is parsed into a GuessHappyBean.
     */
    public void guessPay(Observer<GuessHappyBean> subscriber, HashMap<String, String> map, Activity mActivity) {


        apiService.guessPay(

                map.get("rong_token"),
                map.get("timestamp"),
                map.get("sign"),
                map.get("version")

        )
                .compose(RxLifecycle.with(mActivity).<GuessHappyBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
