/*
 * Declares the backend HTTP API of a chat app with a built-in wallet as a Retrofit interface. It
 * covers login and registration, third-party login binding, wallet recharge, withdrawal and
 * passwords, single, group and directed red packets, group AA bills, profile and privacy settings,
 * and friend and group management. Retrofit generates the implementation, and each method returns
 * an RxJava 2 Observable that emits the response converted to a bean or to a raw String. Every
 * method sends its arguments as form-encoded POST fields and ends with timestamp, sign and
 * version. The caller computes these values, and most calls also put rong_token first.
 */
package com.ixvirel.meyoo.http;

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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<RegisterBean> login(@Field("phone") String phone, @Field("password") String password, @Field("timestamp") String timestamp,
                          @Field("sign") String sign, @Field("version") String version);//用户登录

    /**
     * 手机验证码注册
     */
    @FormUrlEncoded
    @POST("user/reg")
    Observable<RegisterBean> register(@Field("phone") String phone, @Field("password") String password, @Field("re_pass") String re_pass,
                             @Field("check_code") String check_code, @Field("timestamp") String timestamp, @Field("sign") String sign,
                             @Field("version") String version);//用户注册

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("user/retrieve-pass")
    Observable<RegisterBean> fogotPassWord(@Field("phone") String phone, @Field("check_code") String check_code,
                                  @Field("password") String password, @Field("re_pass") String re_pass, @Field("timestamp") String timestamp,
                                  @Field("sign") String sign, @Field("version") String version);//忘记密码

    /**
     * 重新获取融云token
     */
    @FormUrlEncoded
    @POST("user/new-token")
    Observable<CommonBean> reconnect_Rongtoken(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                                      @Field("sign") String sign, @Field("version") String version);

    /**
     * 登陆
     */
    @FormUrlEncoded
    @POST("user/sms-login")
    Observable<RegisterBean> smsLogin(@Field("phone") String phone, @Field("code") String code, @Field("timestamp") String timestamp,
                             @Field("sign") String sign, @Field("version") String version);//短信验证码登录

    /**
     * 微信登录显示配置
     */
    @FormUrlEncoded
    @POST("user/wx-login-show")
    Observable<VersionBean> getVersion(@Field("timestamp") String timestamp,
                              @Field("sign") String sign, @Field("version") String version);


    /**
     * 判断是否为老用户
     */
    @FormUrlEncoded
    @POST("user/is-old-user")
    Observable<WeiXinLoginBean> ifCustomer(@Field("phone") String phone, @Field("user_id") String user_id, @Field("check_code") String check_code, @Field("timestamp") String timestamp,
                                  @Field("sign") String sign, @Field("version") String version);

    /**
     * 微信登陆
     */
    @FormUrlEncoded
    @POST("user/wx-login")
    Observable<WeiXinLoginBean> wxLogin(@Field("code") String code, @Field("device_id") String device_id, @Field("user_id") String user_id, @Field("timestamp") String timestamp,
                               @Field("sign") String sign, @Field("version") String version);//微信登录（第三方登录）
    /**
     * 开启或关闭礼品盒功能
     */
    @FormUrlEncoded
    @POST("activity/kou-hong-gift")
    Observable<CommonBean> getLipstickGift(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                                  @Field("sign") String sign, @Field("version") String version);

    /**
     * 微信第三方登陆绑定手机号
     */
    @FormUrlEncoded
    @POST("user/third-login-bind")
    Observable<WeiXinLoginBean> thirdLoginBind(@Field("phone") String phone, @Field("user_id") String user_id, @Field("check_code") String check_code, @Field("timestamp") String timestamp,
                                      @Field("sign") String sign, @Field("version") String version);//第三方绑定手机号

    /**
     * 获得礼品盒url地址
     */
    @FormUrlEncoded
    @POST("activity/url")
    Observable<CommonBean> getPlayUrl(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                             @Field("sign") String sign, @Field("version") String version);//获得礼品盒关于游戏的url地址

    /**
     * 获得轮播图数据
     */
    @FormUrlEncoded
    @POST("activity/image")
    Observable<ActivitiesBean> getActivities(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                                    @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取金额列表
     */
    @FormUrlEncoded
    @POST("activity/money")
    Observable<LipStickBean> getLipStickItemMoney(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                                         @Field("sign") String sign, @Field("version") String version);//获得友币金额列表

    /**
     * 领取新用户大礼
     */
    @FormUrlEncoded
    @POST("activity/first-give")
    Observable<CommonBean> isNewLipstickUser(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                                    @Field("sign") String sign, @Field("version") String version);

    /**
     * 支付宝授权
     */
    @FormUrlEncoded
    @POST("wallet/alipay-auth")
    Observable<ALiLoginBean> alipayAuth(@Field("rong_token") String rong_token, @Field("auth_code") String auth_code, @Field("auth_sign") String auth_sign,
                               @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 微信充值接口
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<WeiXinPayBean> chargeMoenyWeChat(@Field("rong_token") String rong_token, @Field("money") String moneys,
                                       @Field("pay_type") String pay_type,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 微信充值接口
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<WeiXinPayBean> chargeMoenyWeChatLip(@Field("rong_token") String rong_token, @Field("money") String moneys,
                                          @Field("pay_type") String pay_type, @Field("unionid") String unionid,
                                          @Field("game_type") String game_type,
                                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * Posts to the same wallet/recharge path as chargeMoenyWeChatLip and sends the same fields,
     * rong_token, money, pay_type, unionid and game_type. The only difference is that it declares
     * Observable<String>, so the response body reaches the subscriber as an unparsed String
     * instead of a WeiXinPayBean. The caller chooses between the two by the result type it expects
     * for the pay_type it sends. The Retrofit converter setup must be able to produce a String
     * from the body, or this call fails at creation or conversion time.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<String> chargeMoenyAliLip(@Field("rong_token") String rong_token, @Field("money") String moneys,
                                @Field("pay_type") String pay_type, @Field("unionid") String unionid,
                                @Field("game_type") String game_type,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//支付宝支付接口

    /**
     * The String-returning counterpart of chargeMoenyWeChat, with the same path and the same
     * fields, rong_token, money, pay_type, timestamp, sign and version. It differs from
     * chargeMoenyAliLip only by omitting unionid and game_type, and Retrofit would leave those out
     * of the form anyway if they were passed as null. Because the declarations differ only in
     * return type, sending a pay_type whose response does not fit the chosen type shows up as an
     * error or an unexpected string in the subscriber, not at compile time.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    Observable<String> chargeMoeny(@Field("rong_token") String rong_token, @Field("money") String moneys,
                          @Field("pay_type") String pay_type,
                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//支付宝支付接口

    /**
     * 获得消耗友币游戏的金额
     */
    @FormUrlEncoded
    @POST("activity/guess-money")
    Observable<GuessHappyBean> guessPay(@Field("rong_token") String rong_token, @Field("timestamp") String timestamp,
                               @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得钱包明细
     */
    @FormUrlEncoded
    @POST("wallet/bill-list")
    Observable<WalletDetailBean> getWalletDetail(@Field("rong_token") String rong_token, @Field("page") String num, @Field("pagesize") String size,
                                        @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得钱包明细详情
     */
    @FormUrlEncoded
    @POST("wallet/bill-detail")
    Observable<CommonBean> getWalletItemDetail(@Field("rong_token") String rong_token, @Field("id") String id,
                                      @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);
    /**
     * 获得钱包余额
     */
    @FormUrlEncoded
    @POST("wallet/get-wallet-money")
    Observable<CommonBean> getWalletMoney(@Field("rong_token") String rong_token,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得提现账户
     */
    @FormUrlEncoded
    @POST("wallet/withdraw-show")
    Observable<CommonBean> withdrawAccount(@Field("rong_token") String rong_token,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Observable<CommonBean> withdrawMoney(@Field("rong_token") String rong_token, @Field("type") String type, @Field("money") String money, @Field("pay_pass") String pay_pass,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//钱包提现接口

    /**
     * 设置钱包密码
     */
    @FormUrlEncoded
    @POST("wallet/set-wallet-password")
    Observable<CommonBean> setGesturePassword(@Field("rong_token") String rong_token, @Field("lock_password") String lock_password, @Field("relock_password") String relock_password,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 校验钱包密码
     */
    @FormUrlEncoded
    @POST("wallet/pay-verify")
    Observable<CommonBean> gestureVerify(@Field("rong_token") String rong_token, @Field("pay_pass") String pay_pass,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 关闭钱包密码
     */
    @FormUrlEncoded
    @POST("wallet/close-wallet-pass")
    Observable<CommonBean> closeGesturePassword(@Field("rong_token") String rong_token, @Field("pay_pass") String pay_pass,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 关闭app启动密码
     */
    @FormUrlEncoded
    @POST("me/close-privacy-pass")
    Observable<CommonBean> closeSplashGesturePassword(@Field("rong_token") String rong_token, @Field("pay_pass") String pay_pass,
                                             @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得单个红包详情
     */
    @FormUrlEncoded
    @POST("red-packet/get-single-packet-detail")
    Observable<RedpacketDetailBean> getSingleRedpacketDetail(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,
                                                    @Field("type") String type, @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                    @Field("version") String version);

    /**
     * 获取单个红包状态
     */
    @FormUrlEncoded
    @POST("red-packet/get-single-packet-status")
    Observable<CommonBean> getSingleRedpacketStatus(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,
                                           @Field("type") String type, @Field("timestamp") String timestamp, @Field("sign") String sign,
                                           @Field("version") String version);

    /**
     * 领取单个红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/take-single-packet")
    Observable<RedpacketDetailBean> openPrivateRedpacket(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,
                                                @Field("timestamp") String timestamp, @Field("sign") String sign,
                                                @Field("version") String version);
    /**
     * 发送红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/send-single-packet")
    Observable<CommonBean> sendPrivateRedpacket(@Field("rong_token") String rong_token, @Field("to_user_id") String to_user_id,
                                       @Field("money") String money, @Field("pay_password") String pay_password, @Field("content") String content,
                                       @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 发送定向群红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/send-direct-group-packet")
    Observable<CommonBean> sendGroupRedirectRedpacket(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("to_user_id") String to_user_id,
                                             @Field("money") String money, @Field("pay_password") String pay_password, @Field("content") String content,
                                             @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 发送群红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/send-group-packet")
    Observable<CommonBean> sendGroupRedpacket(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("money") String money,
                                     @Field("num") String num, @Field("pay_password") String pay_password, @Field("content") String content,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 领取定向群红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/take-direct-group-packet")
    Observable<RedpacketDetailBean> openRedirectRedpacket(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,

                                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 领取群红包接口
     */
    @FormUrlEncoded
    @POST("red-packet/take-group-packet")
    Observable<RedpacketDetailBean> openGroupRedpacket(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,

                                              @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 找回支付密码接口
     */
    @FormUrlEncoded
    @POST("wallet/retrieve-pay-pass")
    Observable<CommonBean> forgotPayPassword(@Field("rong_token") String rong_token, @Field("check_code") String check_code, @Field("pay_password") String pay_password,
                                    @Field("re_paypass") String re_paypass,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取群红包状态接口
     */
    @FormUrlEncoded
    @POST("red-packet/get-group-packet-status")
    Observable<CommonBean> getGroupRedpacketStatus(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,
                                          @Field("type") String type,

                                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取群红包头信息接口
     */
    @FormUrlEncoded
    @POST("red-packet/get-group-packet-head")
    Observable<RedpacketDetailBean> getGroupRedpacketDetailHead(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id,
                                                       @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得群红包列表信息接口
     */
    @FormUrlEncoded
    @POST("red-packet/get-group-packet-list")
    Observable<GroupRedPacketItemBean> getGroupRedpacketDetailList(@Field("rong_token") String rong_token, @Field("packet_id") String packet_id, @Field("page") String page,
                                                          @Field("pagesize") String pagesize,

                                                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获得群aa列表信息接口
     */
    @FormUrlEncoded
    @POST("red-packet/get-aa-detail")
    Observable<GroupAADetailLitsBean> getGroupAADetailList(@Field("rong_token") String rong_token, @Field("aa_id") String aa_id, @Field("page") String page,
                                                  @Field("pagesize") String pagesize,

                                                  @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取群AA状态接口
     */
    @FormUrlEncoded
    @POST("red-packet/get-aa-status")
    Observable<GroupAAStatusBean> getGroupAADetail(@Field("rong_token") String rong_token, @Field("aa_id") String aa_id,
                                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 发送群aa接口
     */
    @FormUrlEncoded
    @POST("red-packet/send-aa-bill")
    Observable<CommonBean> sendGroupAA(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("pay_user_ids") String pay_user_ids,
                              @Field("income_user_ids") String income_user_ids, @Field("content") String content,
                              @Field("num") String num, @Field("money") String money, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 领取群AA接口
     */
    @FormUrlEncoded
    @POST("red-packet/aa-take-money")
    Observable<CommonBean> groupAAGathering(@Field("rong_token") String rong_token, @Field("aa_id") String aa_id, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//领取群AA

    /**
     * 支付群AA接口
     */
    @FormUrlEncoded
    @POST("red-packet/aa-pay")
    Observable<CommonBean> groupAAPay(@Field("rong_token") String rong_token, @Field("pay_password") String pay_password, @Field("aa_id") String aa_id,
                             @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//支付群AA

    /**
     * 获取群列表接口
     */
    @FormUrlEncoded
    @POST("friend-group/group-list")
    Observable<GroupListBean> getGroupList(@Field("rong_token") String rong_token,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取用户信息接口
     */
    @FormUrlEncoded
    @POST("me/user-message")
    Observable<UserBean> userInformation(@Field("rong_token") String rong_token, @Field("user_id") String user_id,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//请求用户信息接口

    /**
     * 设置用户性别
     */
    @FormUrlEncoded
    @POST("me/sex")
    Observable<CommonBean> setGender(@Field("rong_token") String rong_token, @Field("sex") String sex,
                            @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//设置用户性别

    /**
     * 设置用户昵称
     */
    @FormUrlEncoded
    @POST("me/nickname")
    Observable<CommonBean> setNickName(@Field("rong_token") String rong_token, @Field("new_name") String new_name,
                              @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//设置用户昵称

    /**
     * 用户反馈接口
     */
    @FormUrlEncoded
    @POST("me/suggest")
    Observable<CommonBean> AdviceFeedback(@Field("rong_token") String rong_token, @Field("content") String content,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 设置隐私密码
     */
    @FormUrlEncoded
    @POST("me/set-privacy-password")
    Observable<CommonBean> setSplashGesturePassword(@Field("rong_token") String rong_token, @Field("privacy_password") String privacy_password,
                                           @Field("re_privacy_password") String re_privacy_password, @Field("timestamp") String timestamp,
                                           @Field("sign") String sign, @Field("version") String version);

    /**
     * 上传头像
     */
    @FormUrlEncoded
    @POST("me/upload-file-oss")
    Observable<CommonBean> uploadAvatar(@Field("rong_token") String rong_token, @Field("file") String file,
                               @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取公共参数
     */
    @FormUrlEncoded
    @POST("common/get-args")
    Observable<CommonBean> getArgs(@Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 设置支付密码
     */
    @FormUrlEncoded
    @POST("wallet/set-pay-pass")
    Observable<CommonBean> setPayPassword(@Field("rong_token") String rong_token, @Field("pay_password") String pay_password,
                                 @Field("re_paypass") String re_paypass, @Field("timestamp") String timestamp,
                                 @Field("sign") String sign, @Field("version") String version);

    /**
     * 设置手机搜索
     */
    @FormUrlEncoded
    @POST("me/set-phone-search")
    Observable<CommonBean> setPhoneSearch(@Field("rong_token") String rong_token, @Field("phone_search") String phone_search,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//设置手机搜索

    /**
     * 设置锁屏时间
     */
    @FormUrlEncoded
    @POST("me/privacy-lock-time")
    Observable<CommonBean> setPrivacyLockTime(@Field("rong_token") String rong_token, @Field("privacy_time") String privacy_time,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);//设置锁屏时间

    /**
     * 修改钱包密码
     */
    @FormUrlEncoded
    @POST("wallet/modify-pay-pass")
    Observable<CommonBean> modifyPayPassword(@Field("rong_token") String rong_token, @Field("old_pay_password") String old_pay_password,
                                    @Field("pay_password") String pay_password,
                                    @Field("re_paypass") String re_paypass, @Field("timestamp") String timestamp,
                                    @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取我的好友并且显示
     */
    @FormUrlEncoded
    @POST("friend-group/friend-list")
    Observable<MyFriendListBean> myFriendList(@Field("rong_token") String rong_token,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取我的好友手机匹配信息
     */
    @FormUrlEncoded
    @POST("friend-group/match-phone")
    Observable<PhoneMatchBean> matchPhone(@Field("rong_token") String rong_token, @Field("phones") String phones,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 设置好友备注
     */
    @FormUrlEncoded
    @POST("friend-group/remark")
    Observable<CommonBean> setFriendRemark(@Field("rong_token") String rong_token, @Field("remark") String remark, @Field("into_id") String into_id,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取群详情
     */
    @FormUrlEncoded
    @POST("friend-group/group-message")
    Observable<GroupDetailBean> groupDetail(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                   @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 获取群聊成员
     */
    @FormUrlEncoded
    @POST("friend-group/group-user")
    Observable<GroupUserBean> getGroupUser(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                  @Field("members_num") String members_num, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 删除群成员
     */
    @FormUrlEncoded
    @POST("friend-group/del-group-member")
    Observable<CommonBean> deleteGroupMember(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                    @Field("user_ids") String usr_ids, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 添加群成员
     */
    @FormUrlEncoded
    @POST("friend-group/add-group-member")
    Observable<GroupAddMemberBean> groupAddMember(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                         @Field("user_ids") String usr_ids, @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 退出群聊
     */
    @FormUrlEncoded
    @POST("friend-group/quit-group")
    Observable<CommonBean> quitGroup(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                            @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 修改群名称
     */
    @FormUrlEncoded
    @POST("friend-group/modify-group-name")
    Observable<CommonBean> modifyGroupName(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("group_name") String group_name,
                                  @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 修改群二维码权限
     */
    @FormUrlEncoded
    @POST("friend-group/modify-group-code-permission")
    Observable<CommonBean> modifyGroupQrPermission(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                          @Field("code_permission") String code_permission,
                                          @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 解散群聊
     */
    @FormUrlEncoded
    @POST("friend-group/dismiss-group")
    Observable<CommonBean> dismissGroup(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                               @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 修改群公告
     */
    @FormUrlEncoded
    @POST("friend-group/modify-group-notice")
    Observable<CommonBean> modifyGroupNotice(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("notice") String notice,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 修改我的群昵称
     */
    @FormUrlEncoded
    @POST("friend-group/modify-group-my-name")
    Observable<CommonBean> setMyGroupNickName(@Field("rong_token") String rong_token, @Field("group_id") String group_id, @Field("nickname") String nickname,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 给好友打备注
     */
    @FormUrlEncoded
    @POST("friend-group/set-remark")
    Observable<CommonBean> setVerifyFriendRemark(@Field("rong_token") String rong_token, @Field("remark") String remark,
                                        @Field("into_id") String into_id,
                                        @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 发送验证消息
     */
    @FormUrlEncoded
    @POST("friend-group/system-notification")
    Observable<CommonBean> sendVerifyMessage(@Field("rong_token") String rong_token, @Field("message") String message,
                                    @Field("into_id") String into_id, @Field("extra") String extra,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 添加好友
     */
    @FormUrlEncoded
    @POST("friend-group/add-friend")
    Observable<CommonBean> addFriend(@Field("rong_token") String rong_token, @Field("phone") String phone,
                            @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("friend-group/del-friend")
    Observable<CommonBean> deleteFriend(@Field("rong_token") String rong_token, @Field("into_id") String into_id,
                               @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 群投诉接口
     */
    @FormUrlEncoded
    @POST("friend-group/group-complain")
    Observable<CommonBean> GroupComplain(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                @Field("content") String content,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 用户投诉接口
     */
    @FormUrlEncoded
    @POST("me/user-complain")
    Observable<CommonBean> userComplain(@Field("rong_token") String rong_token, @Field("complain_id") String complain_id,
                               @Field("content") String content,
                               @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);


    /**
     * 手机匹配加好友
     */
    @FormUrlEncoded
    @POST("friend-group/add-match-friend")
    Observable<CommonBean> autoAddFriends(@Field("rong_token") String rong_token, @Field("phones") String phones,
                                 @Field("message") String message,
                                 @Field("extra") String extra,
                                 @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 搜索用户
     */
    @FormUrlEncoded
    @POST("friend-group/find-friend")
    Observable<AddFridendBean> searchFriend(@Field("rong_token") String rong_token, @Field("phone") String phone, @Field("search") String search,
                                   @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 黑名单接口
     */
    @FormUrlEncoded
    @POST("friend-group/black-list")
    Observable<CommonBean> isInBlackList(@Field("rong_token") String rong_token, @Field("user_id") String user_id,
                                @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 扫描二维码获得用户信息
     */
    @FormUrlEncoded
    @POST("friend-group/scan-user-qrcode")
    Observable<ScanGrouopQrBean> sacnPersonQr(@Field("rong_token") String rong_token, @Field("user_id") String user_id,
                                     @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);

    /**
     * 扫描二维码获得群信息
     */
    @FormUrlEncoded
    @POST("friend-group/scan-group-qrcode")
    Observable<ScanGrouopQrBean> sacnGroupQr(@Field("rong_token") String rong_token, @Field("group_id") String group_id,
                                    @Field("timestamp") String timestamp, @Field("sign") String sign, @Field("version") String version);
}
