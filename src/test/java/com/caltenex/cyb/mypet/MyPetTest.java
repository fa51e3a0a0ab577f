/*
 * Drives the pet overlay end to end. It downloads a pet zip from the stub server and checks
 * MyPetUtil's start and close outcomes through a callback that records each one in order. It then
 * checks the animations built from the zip and creates the overlay service. Finally it watches the
 * pet fall, drags it to the wall and closes it, expecting the window removed and the animations
 * cleared.
 */
package com.caltenex.cyb.mypet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.mypet.callback.MyPetCallBack;
import com.caltenex.cyb.mypet.constant.Constant;
import com.caltenex.cyb.mypet.services.MyPetServices;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The pet library, from MyPetUtil through AnimUtil's frames to MyPetServices' overlay. */
@Config(qualifiers = "w400dp-h1400dp")
public class MyPetTest extends AppTest {
    /**
     * Each outcome is recorded as "ok" or the error text, so later assertions can check results by
     * position.
     */
    private final List<String> results = new ArrayList<>();
    private final MyPetCallBack callback = new MyPetCallBack() {
        @Override
        public void success() {
            results.add("ok");
        }

        @Override
        public void error(String error) {
            results.add(error);
        }
    };

    @Test
    public void startShowMoveAndClosePet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File zip = new File(app.getFilesDir(), "f01.zip");
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(server().baseUrl() + "/files/pets/f01.zip").build()).execute()) {
            Files.write(zip.toPath(), r.body().bytes());
        }
        MyPetUtil pets = MyPetUtil.getInstance();
        // A null context, a missing file, and closing a pet that was never started each fail with
        // their own message. Only the fourth call, with a real context and file, succeeds.
        pets.startPet(null, zip.getPath(), 0.5f, 1.2f, callback);
        pets.startPet(app, zip.getPath() + ".gone", 0.5f, 1.2f, callback);
        pets.closePet(app, callback);
        pets.startPet(app, zip.getPath(), 0.5f, 1.2f, callback);
        assertEquals(List.of("开启失败", "宠物资源不存在", "宠物未启动", "ok"), results);

        // Each action of the zip (root/folder/frame, three frames a folder) becomes one animation.
        Constant c = Constant.getInstance();
        for (AnimationDrawable a : List.of(c.defaultPose_anim, c.drop_anim, c.go_anim, c.climb_anim,
                c.climbTop_anim, c.click_anim)) {
            assertEquals(3, a.getNumberOfFrames());
        }
        assertEquals(1, c.pose_anim.size());
        assertEquals(3, c.pose_anim.get(0).getNumberOfFrames());

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyPetServices.class.getName(), started.getComponent().getClassName());
        // Overlay permission is granted before create, which is when the service adds its window.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MyPetServices> service = Robolectric.buildService(MyPetServices.class, started).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        // The pet is the most recently added window view.
        View pet = shown.get(shown.size() - 1);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) pet.getLayoutParams();
        // The alpha matches the 0.5 passed to startPet.
        assertEquals(0.5f, lp.alpha, 0.001f);
        assertEquals(180, lp.width);
        // The pet image takes the window's size, as the window lays it out.
        pet.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
        pet.layout(0, 0, lp.width, lp.height);
        View image = pet.findViewById(R.id.my_pet);
        assertEquals(List.of(180, 180), List.of(image.getWidth(), image.getHeight()));

        // It falls to the bottom of the screen and stands there.
        int bottom = app.getResources().getDisplayMetrics().heightPixels - 180;
        // Each poll advances the main clock by 18 ms so the fall animation can step. The pet stops
        // when its top is 180 above the screen bottom, its own height.
        waitFor("the fall", () -> later(18) && lp.y == bottom);
        // Dragged to the left edge and let go, it holds on to the wall.
        touch(pet, MotionEvent.ACTION_DOWN, 300, bottom + 90);
        touch(pet, MotionEvent.ACTION_MOVE, 40, 600);
        // The window follows the finger centered on it: 40 − 90 = −50.
        assertEquals(-50, lp.x);
        touch(pet, MotionEvent.ACTION_UP, 40, 600);
        // One 18 ms step lets the release settle. The pet snaps to x 0 and keeps y 600 − 90 = 510.
        later(18);
        assertEquals(0, lp.x);
        assertEquals(510, lp.y);

        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MyPetServices.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Faking the running-services list makes MyPetUtil see the pet as running, so the next
        // start is refused.
        shadowOf(am).setServices(List.of(info));
        pets.startPet(app, zip.getPath(), 1, 1, callback);
        // Stopping the service ends it at once, as the host does.
        Context host = new ContextWrapper(app) {
            @Override
            public boolean stopService(Intent intent) {
                shadowOf(am).setServices(List.of());
                return super.stopService(intent);
            }
        };
        pets.closePet(host, callback);
        // Entries 4 and 5 come from the refused start and the successful close.
        assertEquals(List.of("宠物已打开，请先关闭", "ok"), results.subList(4, 6));
        assertEquals(MyPetServices.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Destroying the service removes the overlay window and clears the shared animations.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
        assertNull(c.defaultPose_anim);
    }
}
