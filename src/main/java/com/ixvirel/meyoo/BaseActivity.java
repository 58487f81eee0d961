/*
 * Base class for the app's screens: onCreate runs a fixed setup sequence and then calls the
 * subclass hooks setContent and setView. That setup fixes portrait orientation, binds RxLifecycle,
 * configures the status bar, and opens a shared preferences file and editor. It also builds a
 * loading dialog and fetches greenDAO DAOs for the user currently logged into Rong IM. Every
 * instance is registered in the global ActivityManager stack on create and removed on destroy,
 * which lets logout finish every other screen. The soft keyboard is hidden on pause, on destroy
 * and on unconsumed touches.
 */
package com.ixvirel.meyoo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dhh.rxlifecycle2.ActivityEvent;
import com.dhh.rxlifecycle2.LifecycleTransformer;
import com.dhh.rxlifecycle2.RxLifecycle;
import com.ixvirel.meyoo.bean.greendao.BlackListBeanDao;
import com.ixvirel.meyoo.bean.greendao.ContactMatchBeanDao;
import com.ixvirel.meyoo.bean.greendao.GroupListDao;
import com.ixvirel.meyoo.bean.greendao.GroupUserDao;
import com.ixvirel.meyoo.bean.greendao.SleepModeBeanDao;
import com.ixvirel.meyoo.bean.greendao.UserInforBeanDao;
import com.ixvirel.meyoo.bean.greendao.VerifyMessageListDao;
import com.ixvirel.meyoo.bean.greendao.VerifyUserInforBeanDao;
import com.ixvirel.meyoo.ui.activity.LoginActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.ixvirel.meyoo.widget.LoadingDialog;
import com.dyhdyh.manager.ActivityManager;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OnKeyboardListener;
import com.noober.background.BackgroundLibrary;

import io.rong.imkit.RongIM;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate before initDataBase and the subclass hooks, so subclasses can use them
     * from setContent onward.
     */
    protected SharedPreferences preferences;
    protected SharedPreferences.Editor editor;
    protected LoadingDialog loadingDialog;

    /**
     * These stay null unless initDataBase finds a non-empty Rong IM current user id, or if opening
     * the database throws.
     */
    protected UserInforBeanDao userInforBeanDao;
    protected BlackListBeanDao blackListBeanDao;
    protected GroupUserDao groupUserDao;
    protected GroupListDao groupListDao;
    protected VerifyMessageListDao verifyMessageListDao;
    protected VerifyUserInforBeanDao verifyUserInforBeanDao;
    protected SleepModeBeanDao sleepModeBeanDao;
    protected ContactMatchBeanDao contactMatchBeanDao;


    /**
     * Called at the end of onCreate, after preferences, the loading dialog and the DAOs exist;
     * setView runs right after it.
     */
    public abstract void setContent();

    public abstract void setView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Placed before super.onCreate, ahead of any layout inflation by this activity.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        // The shared stack is what logout uses to close other screens and what
        // DemoNotificationReceiver scans.
        ActivityManager.getInstance().addActivity(this);//添加到activity集合
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RxLifecycle.injectRxLifecycle(this);
        // Window features must be requested before content is set, which here happens later in
        // setContent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBarInit();//初始化状态栏
        // A fixed private preferences file shared by every subclass.
        preferences = getSharedPreferences("test", MODE_PRIVATE);
        editor = preferences.edit();
        // Not cancelable by the user; it is shown and hidden through showLoading and closeLoading.
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("正在加载")
                .create();
        // DAOs are fetched before setContent so subclass setup code can query them.
        initDataBase();
        setContent();
        setView();
    }

    /**
     * Keyboard support uses adjustResize so the layout shrinks above the soft keyboard; the
     * listener does nothing with height changes.
     */
    private void ImmersionBarInit() {//沉浸式初始化
        //在BaseActivity里初始化
        ImmersionBar.with(this)
                .keyboardEnable(true,WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)//解决软键盘与底部输入框冲突问题
                .fitsSystemWindows(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                    }
                })
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Hands the destroyed activity to the application's leak watcher.
        MeyooApplication.getRefWatcher(this).watch(this);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.dismiss();
        baseHideInput();
        ActivityManager.getInstance().removeActivity(this);//从activity集合中移除
    }

    @Override
    protected void onPause() {

        super.onPause();
        baseHideInput();
        // The hide is repeated 200 ms later through a Handler bound to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                baseHideInput();
            }
        }, 200);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Resources getResources() {//禁止系统字体影响
        // Applies a default Configuration, whose font scale is 1, on every call so text size
        // ignores the system font setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * No-op when the dialog is already visible; closeLoading likewise does nothing when it is
     * hidden.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    public void closeLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 退出登录时清除用户信息
     */
    public void logout(){
        // On commit the editor applies clear() before the puts, so the file ends holding only
        // Token and myId as empty strings.
        editor.putString(Constant.Token,"");
        editor.putString(Constant.myId,"");
        editor.clear();//清空数据
        editor.commit();
        // Only userInforBeanDao is checked; the four tables cleared here are user info, blacklist,
        // group users and group list.
        if (userInforBeanDao!=null){
            userInforBeanDao.deleteAll();
            blackListBeanDao.deleteAll();
            groupUserDao.deleteAll();
            groupListDao.deleteAll();
        }
        // Disconnects Rong IM and closes the database after the tables are emptied, so the next
        // initDataBase reopens from scratch.
        RongIM.getInstance().logout();
        DaoManagerTest.getInstance().closeConnection();
        // LoginActivity is started before the finish call, and being whitelisted it survives while
        // every other stacked activity is finished.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ActivityManager.getInstance().finishAllActivityByWhitelist(LoginActivity.class);
    }
    /**
     * 初始化数据库
     */
    public void initDataBase(){
        try {
            // DAOs are only set up when Rong IM reports a non-null, non-empty current user id.
            if (preferences.getString(Constant.Token, "").length() >= 0 &&
                    RongIM.getInstance().getCurrentUserId()!=null &&
                    RongIM.getInstance().getCurrentUserId().length()!=0){
                // Closes any open connection before init, so each new activity reopens the
                // database with its own context.
                DaoManagerTest.getInstance().simpleClose();
                DaoManagerTest.getInstance().init(this);
                userInforBeanDao=DaoManagerTest.getInstance().getDaoSession().getUserInforBeanDao();
                blackListBeanDao=DaoManagerTest.getInstance().getDaoSession().getBlackListBeanDao();
                groupUserDao=DaoManagerTest.getInstance().getDaoSession().getGroupUserDao();
                groupListDao=DaoManagerTest.getInstance().getDaoSession().getGroupListDao();
                verifyMessageListDao=DaoManagerTest.getInstance().getDaoSession().getVerifyMessageListDao();
                verifyUserInforBeanDao=DaoManagerTest.getInstance().getDaoSession().getVerifyUserInforBeanDao();
                sleepModeBeanDao=DaoManagerTest.getInstance().getDaoSession().getSleepModeBeanDao();
                contactMatchBeanDao=DaoManagerTest.getInstance().getDaoSession().getContactMatchBeanDao();
            }
        }catch (Exception e){
            // Any failure is only printed; the DAO fields keep their previous values, null for a
            // fresh activity.
            e.printStackTrace();
        }
    }
    /**
     * 隐藏软键盘
     */
    public void baseHideInput() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so it works even when no view holds focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
    /**
     * 显示软键盘
     */
    public void baseShowInput(View view) {
        // Showing is delayed 300 ms; the view is captured by the runnable and its own context
        // supplies the input service.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 300);

    }

    /**
     * 绑定到生命周期，自动关闭
     */
    private <T> LifecycleTransformer<T> bindToLifecycle() {
        // These helpers depend on RxLifecycle.injectRxLifecycle having run in onCreate.
        return RxLifecycle.with(this).bindToLifecycle();
    }

    /**
     * 在OnDestroy时关闭
     */
    private <T> LifecycleTransformer<T> bindOnDestroy() {
        return RxLifecycle.with(this).bindOnDestroy();
    }

    /**
     * 精准控制关闭的生命周期点
     */
    private <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.with(this).bindUntilEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch no view consumed hides the keyboard whenever something has focus, and the hide
        // result is returned as the consumed flag.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }


}
