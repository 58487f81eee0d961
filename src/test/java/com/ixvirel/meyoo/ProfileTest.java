/*
 * Robolectric tests for the profile jobs reached from the "Mine" tab: each test drives the app's
 * screens and then checks the backend's Store.User fields, the shared preferences and the views.
 * profile returns the PersonInformationActivity controller rather than the activity, so a test can
 * pause and resume the screen to make it show fresh values. Album picking and cropping are not
 * done through their own screens; the test answers them through the album's static result callback
 * and through receiveResult.
 */
package com.ixvirel.meyoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvirel.meyoo.ui.activity.LoginActivity;
import com.ixvirel.meyoo.ui.activity.PersonInformationActivity;
import com.ixvirel.meyoo.ui.activity.SetGenderActivity;
import com.ixvirel.meyoo.utils.Constant;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.task.ThumbnailBuilder;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import io.rong.imkit.RongIM;
import server.Store;

/** The profile jobs, from the "Mine" tab of the main screen: nickname, gender, avatar, picture, logout. */
public class ProfileTest extends AppTest {

    /** The profile screen the "Mine" row opens, kept with its controller to show it again. */
    private ActivityController<PersonInformationActivity> profile(Store.User u) throws Exception {
        Activity main = main(u, R.id.mine);
        AppFlow.click(main, R.id.linear_mine);
        // next returns the controller of the activity that the row tap started.
        return AppFlow.next(main, PersonInformationActivity.class);
    }

    @Test
    public void changeNickname() throws Exception {
        Store.User u = user("13800000201", "pass01");
        ActivityController<PersonInformationActivity> profile = profile(u);
        assertEquals(u.nickname, ((TextView) profile.get().findViewById(R.id.tv_nickname)).getText().toString());
        AppFlow.click(profile.get(), R.id.linear_nickname);
        Activity nick = AppFlow.follow(profile.get());
        // The padding is typed on purpose: only the trimmed name is kept on the server.
        AppFlow.type(nick, R.id.et_nickName, "  小明  ");
        AppFlow.click(nick, R.id.mtb_right_text);
        AppFlow.await(nick::isFinishing);
        assertEquals("小明", u.nickname);
        // Pausing and resuming makes the profile read the new name back into its label.
        profile.pause().resume();
        assertEquals("小明", ((TextView) profile.get().findViewById(R.id.tv_nickname)).getText().toString());

        backend.store.issueToken(u); // the session has gone stale: the name is refused and not kept on the phone
        AppFlow.click(profile.get(), R.id.linear_nickname);
        Activity stale = AppFlow.follow(profile.get());
        AppFlow.type(stale, R.id.et_nickName, "小红");
        AppFlow.click(stale, R.id.mtb_right_text);
        // A refused request clears the stored token to "", so the test waits on that. The "x"
        // default keeps a missing key from passing the wait.
        AppFlow.await(() -> "".equals(prefs().getString(Constant.Token, "x")));
        assertEquals("小明", u.nickname);
        // A refused change writes no nickname to the phone.
        assertFalse(prefs().contains(Constant.NickeName));
    }

    @Test
    public void changeGender() throws Exception {
        Store.User u = user("13800000202", "pass02");
        ActivityController<PersonInformationActivity> profile = profile(u);
        AppFlow.click(profile.get(), R.id.linear_gender);
        Activity gender = AppFlow.follow(profile.get());
        assertEquals(SetGenderActivity.class, gender.getClass());
        AppFlow.click(gender, R.id.linear_female);
        AppFlow.await(gender::isFinishing);
        // The server keeps a female choice as "2".
        assertEquals("2", u.sex);
        // The profile's gender label texts are blank in the first commit; the picker shows the choice again.
        AppFlow.click(profile.get(), R.id.linear_gender);
        gender = AppFlow.follow(profile.get());
        assertEquals(View.VISIBLE, gender.findViewById(R.id.im_female).getVisibility());
        assertEquals(View.INVISIBLE, gender.findViewById(R.id.im_male).getVisibility());
    }

    @Test
    public void changeAvatarFromAlbumThroughCropToUpload() throws Exception {
        Store.User u = user("13800000203", "pass03");
        PersonInformationActivity profile = profile(u).get();
        AppFlow.click(profile, R.id.linear_portrait);
        PopupWindow sheet = AppFlow.popup();
        // The sheet's first item opens the album library's screen.
        sheet.getContentView().findViewById(R.id.contact_tv_1).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The album hands back the picked picture with the thumbnail it builds for it.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 40×40 PNG in the cache gives the album file a readable path and lets the library
        // build its thumbnail.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(png.getPath());
        picked.setMediaType(AlbumFile.TYPE_IMAGE);
        picked.setThumbPath(new ThumbnailBuilder(profile).createThumbnailForImage(png.getPath()));
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // The album's static result callback is called the way the album screen would call it,
        // with the one picked file.
        AlbumActivity.sResult.onAction(0, result);

        // The crop gets the thumbnail and answers with the cropped file it wrote to the output folder.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        // The crop receives the thumbnail path, not the original picture's path.
        assertEquals(picked.getThumbPath(), crop.getStringArrayListExtra("AlbumCrop.KEY_INPUT_PATH_ARRAY").get(0));
        File cropped = new File(crop.getStringExtra("AlbumCrop.KEY_INPUT_DIRECTORY"), "cropped.png");
        // The crop output is faked by copying the PNG into the directory that the crop intent
        // names.
        Files.copy(png.toPath(), cropped.toPath());
        ArrayList<String> out = new ArrayList<>();
        out.add(cropped.getPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", out));

        // The upload is complete once the stored avatar address points at the user's new server
        // file. u.avatar then no longer holds the default name.
        AppFlow.await(() -> prefs().getString(Constant.AvatarUrl, "").equals(backend.getBaseUrl() + "files/" + u.avatar));
        assertNotEquals("avatar_default.png", u.avatar);
        // Reading the address with ImageIO proves that the server holds a decodable image.
        assertNotNull(ImageIO.read(new URL(prefs().getString(Constant.AvatarUrl, ""))));
    }

    @Test
    public void avatarShowsFullScreenAndATapClosesIt() throws Exception {
        Store.User u = user("13800000204", "pass04");
        // Seeding the stored avatar address makes the profile show, and pass on, the server's
        // file.
        prefs().edit().putString(Constant.AvatarUrl, backend.getBaseUrl() + "files/" + u.avatar).commit();
        PersonInformationActivity profile = profile(u).get();
        AppFlow.click(profile, R.id.profile_image);
        Activity picture = AppFlow.follow(profile);
        assertEquals(backend.getBaseUrl() + "files/" + u.avatar, picture.getIntent().getStringExtra("url"));
        ImageView image = picture.findViewById(R.id.image);
        AppFlow.await(() -> image.getDrawable() != null);
        AppFlow.click(picture, R.id.image);
        // A tap anywhere on the image closes the full-screen view.
        assertTrue(picture.isFinishing());
    }

    @Test
    public void logoutAfterConfirmClearsTheSession() throws Exception {
        Store.User u = user("13800000205", "pass05");
        Activity main = main(u, R.id.mine);
        // After signing in, the IM client is connected as this user.
        assertEquals(u.id, RongIM.getInstance().getCurrentUserId());
        AppFlow.click(main, R.id.linear_set);
        Activity setting = AppFlow.follow(main);
        AppFlow.click(setting, R.id.linear_out);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the logout work that the confirm button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString(Constant.Token, "x"));
        // Logout removes the name and phone, not just the token.
        assertFalse(prefs().contains(Constant.NickeName) || prefs().contains(Constant.Phone));
        assertNull(RongIM.getInstance().getCurrentUserId());
        assertEquals(LoginActivity.class, AppFlow.follow(setting).getClass());
        // Both the settings screen and the main screen close, leaving only the login screen.
        assertTrue(setting.isFinishing() && main.isFinishing());
    }
}
