package com.ixvirel.meyoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvirel.meyoo.bean.greendao.DaoSession;
import com.ixvirel.meyoo.other.Main2Activity;
import com.ixvirel.meyoo.utils.Constant;
import com.ixvirel.meyoo.utils.DaoManagerTest;
import com.dyhdyh.manager.ActivityManager;
import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import server.Backend;
import server.Store;

/** Base of the jobs' tests: the app as the manifest starts it, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppFlow.backend();
    }

    /** Each test gets a new Application; the libraries' and the app's singletons start again. */
    @After
    public void resetSingletons() throws ReflectiveOperationException {
        LeakCanaryInternals.installedRefWatcher = null;
        // Screens of the test before stay subscribed to the default EventBus otherwise.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        DaoManagerTest.getInstance().closeConnection();
        RongIM.getInstance().logout();
        ActivityManager.getInstance().getActivityStack().clear();
    }

    /** A user the server knows, with a phone and a password. */
    protected Store.User user(String phone, String password) {
        Store.User u = backend.store.newUser();
        u.phone = phone;
        u.nickname = "用户" + phone.substring(7);
        u.setPassword(password);
        return u;
    }

    /** The app's preferences ("test"), as the login screens store the session. */
    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE);
    }

    /** Stores a logged-in session for {@code u}, as the login screens do. */
    protected void signIn(Store.User u) {
        prefs().edit().putString(Constant.Token, backend.store.issueToken(u)).putString(Constant.myId, u.id)
                .putString(Constant.Phone, u.phone).putString(Constant.NickeName, u.nickname).commit();
    }

    /** Logs out from the main screen as a user does (Mine, settings, log out, confirm); the host destroys the screens it closes. */
    protected static void signOut(Activity main) throws Exception {
        AppFlow.click(main, R.id.mine);
        AppFlow.click(main, R.id.linear_set);
        Activity setting = AppFlow.follow(main);
        AppFlow.click(setting, R.id.linear_out);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Activity a : new ArrayList<>(ActivityManager.getInstance().getActivityStack())) {
            if (a.isFinishing()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    /** The app's database. */
    protected static DaoSession dao() {
        return DaoManagerTest.getInstance().getDaoSession();
    }

    /** A group on the server named {@code name}, of {@code owner} and the members. */
    protected Store.Group group(String name, Store.User owner, Store.User... members) {
        Store.Group g = backend.store.newGroup(owner, name);
        for (Store.User m : members) g.members.put(m.id, "");
        return g;
    }

    /**
     * Signed in as {@code u}, on the main screen's tab {@code tab} (0: the one it opens on), once it is
     * connected to the IM and has stored u's friends, groups and their members.
     */
    protected Activity main(Store.User u, int tab) throws Exception {
        int groups = 0, members = 0;
        for (Store.Group g : backend.store.groups.values()) {
            if (g.members.containsKey(u.id)) {
                groups++;
                members += g.members.size();
            }
        }
        int gs = groups, ms = members;
        signIn(u);
        Activity main = AppFlow.launch(Main2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Main2Activity.class));
        if (tab != 0) AppFlow.click(main, tab);
        AppFlow.await(() -> RongIMClient.getInstance().getCurrentUserId() != null && dao().getUserInforBeanDao().count() == u.friends.size()
                && dao().getGroupListDao().count() == gs && dao().getGroupUserDao().count() == ms);
        return main;
    }
}
