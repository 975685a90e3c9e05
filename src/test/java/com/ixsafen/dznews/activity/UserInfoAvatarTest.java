/*
 * Drives an avatar change end to end. The test signs in, opens the profile and taps the avatar's
 * parent view, then plays each step by hand through Robolectric's shadow results: the picker
 * screen, the gallery reply and the crop. The test writes the crop output file itself as a 320×320
 * JPEG, then passes the picker's result back to the profile. It then waits for the server's record
 * of user 1 to get an uploaded avatar URL, checks that the bytes at that URL equal the cropped
 * file, and waits for the head view's controller to reference that URL.
 */
package com.ixsafen.dznews.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsafen.dznews.Await;
import com.ixsafen.dznews.DetailTestSupport;
import com.ixsafen.dznews.R;
import com.xinhuamm.xinhuasdk.bilibili.boxing.Boxing;
import com.xinhuamm.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import mobile.xinhuamm.datamanager.DataManager;
import newsserver.NewsServer;

/** 个人资料：点头像选图（相册）、裁剪，上传后服务端保存新头像，资料页显示它 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAvatarTest {

    @Test
    public void aPictureChosenFromTheAvatarBecomesTheUsersHead() throws Exception {
        NewsServer server = NewsServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DetailTestSupport.signIn(app, "13800138000", "dznews123");
        // AppColor is copied from the server's initApp data into the global cache before the
        // profile is created, so the screen is built with the server's colour.
        DataManager.getInstance(app).getGlobalCache().AppColor = server.data.getAsJsonObject("initApp").get("AppColor").getAsString();
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        SimpleDraweeView head = info.findViewById(R.id.ivHead);
        ((View) head.getParent()).performClick();
        // The profile must start SelectPicActivity for a result; the same request intent is used
        // at the end to deliver the reply.
        ShadowActivity.IntentForResult pickFor = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SelectPicActivity.class.getName(), pickFor.intent.getComponent().getClassName());

        SelectPicActivity pick = Robolectric.buildActivity(SelectPicActivity.class, pickFor.intent).setup().get();
        pick.findViewById(R.id.btn_pick_photo).performClick();
        ArrayList<BaseMedia> chosen = new ArrayList<BaseMedia>();
        // The chosen media only names a path in the cache directory; nothing here writes a file
        // there.
        chosen.add(new BaseMedia(new File(app.getCacheDir(), "photo.jpg").getPath()));
        // Answers the gallery launch with that selection under the library's result extra, as the
        // gallery would.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Boxing.EXTRA_RESULT, chosen));
        // 系统的裁剪页（没有应用提供）：把320×320的图片写到请求的输出文件
        Intent crop = shadowOf(pick).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(cropped));
        // An OK reply to the crop lets the picker set its own result, which is read back on the
        // next step.
        shadowOf(pick).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The picker's result code and intent become the profile's reply to its original request,
        // which is what triggers the upload.
        shadowOf(info).receiveResult(pickFor.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Await.until(() -> NewsServer.where(server.array("users"), "UserId", "1").get(0).getAsJsonObject()
                .get("Avatar").getAsString().contains("/uploads/"));
        String avatar = NewsServer.where(server.array("users"), "UserId", "1").get(0).getAsJsonObject()
                .get("Avatar").getAsString();
        // A byte-for-byte match: the server must serve exactly the file written as the crop
        // output.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), new URL(avatar).openStream().readAllBytes());
        // The controller's string form is expected to mention the image URL once the profile has
        // switched to the new avatar.
        Await.until(() -> String.valueOf(head.getController()).contains(avatar));
    }
}
