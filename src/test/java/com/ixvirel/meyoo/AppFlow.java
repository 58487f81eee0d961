package com.ixvirel.meyoo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.ixvirel.meyoo.utils.Constant;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import server.Backend;

/** Does the host's part: starts the backend stand-in, launches screens and follows their Intents. */
public final class AppFlow {
    private static Backend backend;

    private AppFlow() {
    }

    /** One backend stand-in per JVM: ApiMethod builds its Retrofit once, on the first RootUrl. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.startForApp();
        }
        return backend;
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Launches the next screen {@code from} (or the application) started, explicit or resolved
     * through the manifest; Intents no screen of the app takes (the platform's permission
     * requests) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ResolveInfo target = next.getComponent() == null ? from.getPackageManager().resolveActivity(next, 0) : null;
            if (next.getComponent() != null || target != null) {
                String cls = target == null ? next.getComponent().getClassName() : target.activityInfo.name;
                return launch((Class<? extends Activity>) Class.forName(cls), next);
            }
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
    }

    /** Waits for {@code a} to start a screen (one with a component: permission requests have none), which must be a {@code cls}. */
    public static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        await(() -> shadowOf(a).peekNextStartedActivity() != null && shadowOf(a).peekNextStartedActivity().getComponent() != null);
        Assert.assertEquals(cls.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        return shadowOf(a).getNextStartedActivity();
    }

    /** Launches the screen {@code a} starts next, which must be a {@code cls}. */
    public static <T extends Activity> ActivityController<T> next(Activity a, Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, started(a, cls)).setup();
    }

    /** Runs the main looper (and waits for the network threads) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the latest toast says {@code text}. */
    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The popup window shown last. */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The IM cloud delivers {@code from}'s message into the conversation; answers whether the client took it. */
    public static boolean receive(String from, Conversation.ConversationType type, String target, MessageContent content) {
        Message m = Message.obtain(target, type, content);
        m.setSenderUserId(from);
        boolean taken = RongIMClient.getInstance().receive(m);
        shadowOf(Looper.getMainLooper()).idle();
        return taken;
    }

    /** Taps the row of the main screen's chat list tab that shows this text; RongIM opens that chat. */
    public static Activity openFromList(Activity main, String text) throws Exception {
        click(main, R.id.communication);
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.meyoo_fl)).getChildAt(0);
        shadowOf(list).performItemClick(list.indexOfChild(row(list, text)));
        return follow(main);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first view (in root's tree) whose text contains {@code text}. */
    public static void tap(View root, String text) {
        press(find(root, text), text);
    }

    private static void press(View v, String text) {
        if (v == null) {
            throw new AssertionError("no " + text);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view of v's tree (v too) whose text contains {@code text}, or null. */
    public static View find(View v, String text) {
        return find(v, t -> t.getText().toString().contains(text));
    }

    private static View find(View v, Predicate<TextView> match) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && match.test((TextView) v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), match);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Lays the list out and answers its first row showing {@code text}. */
    public static ViewGroup row(ViewGroup list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return (ViewGroup) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list, "|"));
    }

    /** Taps the view {@code id} of the list's row showing {@code text}. */
    public static void tapRow(ViewGroup list, String text, int id) {
        row(list, text).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out 1080 wide and as tall as it wants, up to 4000. */
    public static <T extends View> T layout(T v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Opens the "+" board of the chat and taps the plugin titled {@code title}; answers the chat. */
    public static Activity plugin(Activity chat, String title) {
        View extension = chat.findViewById(R.id.rc_extension);
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.rc_edit_text));
        for (String t : new String[]{"+", title}) {
            press(find(extension, v -> v.getText().toString().equals(t)), t);
        }
        return chat;
    }

    /** Types the digits into a PayPwdEditText {@code box} (its hidden EditText), as the soft keyboard does. */
    public static void pin(ViewGroup box, String digits) {
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof EditText) {
                ((EditText) box.getChildAt(i)).setText(digits);
            }
        }
    }

    /** Draws through the cells of the screen's 3x3 pattern grid, as a finger does. */
    public static void draw(Activity a, int... cells) {
        PatternLockerView v = a.findViewById(R.id.lock_view);
        float size = Math.min(v.getWidth(), v.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = (v.getWidth() - 3 * size) / 2 + (cells[i] % 3 + 0.5f) * size;
            y = (v.getHeight() - 3 * size) / 2 + (cells[i] / 3 + 0.5f) * size;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat hands its answer to the app's entry screen as its SDK channel does: the response's bundle, WeChat's token and the checksum over content, SDK version and sending package. */
    public static void wechatAnswers(Class<? extends Activity> entry, BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp?appid=" + Constant.WXAppId;
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent().putExtras(b)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content).putExtra(ConstantsAPI.SDK_VERSION, sdk)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        Assert.assertTrue(launch(entry, intent).isFinishing());
    }

    /** The texts the screen shows, in layout order. */
    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView(), " | ").trim();
    }

    /** The texts v's tree shows, in layout order, each followed by {@code sep}. */
    public static String texts(View v, String sep) {
        StringBuilder sb = new StringBuilder();
        collect(v, sep, sb);
        return sb.toString();
    }

    private static void collect(View v, String sep, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(sep);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sep, sb);
            }
        }
    }
}
