/*
 * Robolectric tests that drive the pet screens end to end against the test server. They open fixed
 * and evolution pet detail screens from the home list, log in through the login popup, buy pets
 * and check balances. They also check that each pet's resource zip is saved under a pet folder,
 * unpacked under unZip and played as a second child of the effect layout. One test runs the
 * floating service as a desktop pet and follows its overlay window from start to stop. Others
 * cover resources that are missing, empty or no zip, plus PetUtil's file names and download
 * errors.
 */
package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.callback.DownloadCallback;
import com.caltenex.cyb.entity.PetEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.ui.activity.DetailPetEvolutionActivity;
import com.caltenex.cyb.ui.activity.DetailPetFixationActivity;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.activity.MorePetActivity;
import com.caltenex.cyb.ui.activity.RechargeActivity;
import com.caltenex.cyb.ui.floating.FloatingService;
import com.caltenex.cyb.utils.DownloadUtil;
import com.caltenex.cyb.utils.PetUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The fixed and evolution pet detail screens, the desktop pet started from them,
 * and the pet animation and downloads they rest on.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class PetDetailTest extends AppTest {

    /**
     * Follows the fixed pet flow. With the 4000 login balance, the first pet's purchase ends in
     * the failure popup, whose recharge button opens RechargeActivity. A cheaper pet is then
     * bought, and a second screen of it opened before the purchase is refused.
     */
    @Test
    public void fixedPetBuyOwnershipAndResource() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_pet);
        waitFor("the home modules", () -> texts(home).contains("固定宠物"));
        tap(home, "固定宠物");
        MorePetActivity more = startNext(MorePetActivity.class);
        // The list loads through the refresh layout's animated auto refresh.
        waitFor("the fixed pets", () -> later(100) && texts(more.getWindow().getDecorView()).contains("龙猫"));

        tap(more.getWindow().getDecorView(), "龙猫");
        DetailPetFixationActivity dragon = startNext(DetailPetFixationActivity.class);
        // Before login the balance field shows the logged-out text, and the buy button opens the
        // login popup rather than the purchase popup.
        assertEquals("未登录", text(dragon, R.id.tv_total));
        dragon.findViewById(R.id.tv_buy).performClick();
        popup(dragon).findViewById(R.id.ll_login_wx).performClick();
        // Login sets the balance to 4000, the amount the later balance checks subtract from.
        waitFor("the login", () -> "4000".equals(text(dragon, R.id.tv_total)));
        // The not-owned block is shown, so the buy button will open the purchase popup this time.
        assertEquals(View.VISIBLE, dragon.findViewById(R.id.rl_no_get).getVisibility());
        dragon.findViewById(R.id.tv_buy).performClick();
        assertTrue(texts(popup(dragon)).contains("当前余额：4000金币"));
        popup(dragon).findViewById(R.id.tv_sure).performClick();
        // The purchase answer arrives asynchronously, and the failure popup is recognised by its
        // recharge button.
        waitFor("the failure popup", () -> popup(dragon).findViewById(R.id.tv_recharge) != null);
        popup(dragon).findViewById(R.id.tv_recharge).performClick();
        startNext(RechargeActivity.class);

        // Two screens of the same pet: the first buys it, the second then gets the server's refusal.
        tap(more.getWindow().getDecorView(), "柴犬");
        DetailPetFixationActivity dog = startNext(DetailPetFixationActivity.class);
        tap(more.getWindow().getDecorView(), "柴犬");
        DetailPetFixationActivity stale = startNext(DetailPetFixationActivity.class);
        // Both screens finish their ownership checks first. The second screen therefore still
        // treats the pet as unowned when its buy button is pressed after the first screen's
        // purchase.
        waitFor("the ownership checks", PetDetailTest::settled);
        dog.findViewById(R.id.tv_buy).performClick();
        popup(dog).findViewById(R.id.tv_sure).performClick();
        waitFor("the pet to be owned", () -> dog.findViewById(R.id.rl_get).getVisibility() == View.VISIBLE);
        // The success popup is now the newest child of the content frame and carries its own
        // confirm button.
        assertNotNull("success popup", popup(dog).findViewById(R.id.tv_sure));
        assertEquals(View.GONE, dog.findViewById(R.id.rl_no_get).getVisibility());
        // 4000 - 3200 = 800 is what this pet cost.
        waitFor("the new balance", () -> "3200".equals(text(dog, R.id.tv_total)));
        stale.findViewById(R.id.tv_buy).performClick();
        // The stale screen's popup already shows the new 3200 balance, yet it still offers the
        // purchase, so the request reaches the server, which answers with the already-owned toast.
        assertTrue(texts(popup(stale)).contains("当前余额：3200金币"));
        popup(stale).findViewById(R.id.tv_sure).performClick();
        waitFor("the refusal", () -> "已拥有该宠物".equals(ShadowToast.getTextOfLatestToast()));

        // The resource zip is downloaded, unzipped and played above the pet.
        ViewGroup effect = dog.findViewById(R.id.rl_effect);
        // The effect layout goes from one child to two once the sprite is added. The file check
        // shows the zip unpacked into a folder named by the pet id, holding the zip's own root
        // folder.
        waitFor("the pet effect", () -> effect.getChildCount() == 2);
        assertNotNull(((ImageView) effect.getChildAt(1)).getDrawable());
        assertTrue(new File(DownloadUtil.getFilePath() + "unZip/f02/f02/drop/1.png").exists());
    }

    /**
     * Opens an evolution pet, overlaps two level downloads, buys the pet and replays each higher
     * level from its unpacked folder.
     */
    @Test
    public void evolutionPetLevelsAndState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_pet);
        waitFor("the home modules", () -> texts(home).contains("火焰龙"));
        tap(home, "火焰龙");
        DetailPetEvolutionActivity dragon = startNext(DetailPetEvolutionActivity.class);
        // The three card names come from the entity's level list, in order.
        assertEquals("幼龙", text(dragon, R.id.tv_name_1));
        assertEquals("火焰龙", text(dragon, R.id.tv_name_2));
        assertEquals("炎帝龙", text(dragon, R.id.tv_name_3));
        ViewGroup effect = dragon.findViewById(R.id.rl_effect);
        // Level 1 is fetched and played on opening, without any login.
        waitFor("level 1 played", () -> effect.getChildCount() == 2);
        // two cards picked before either download ends: each level fills its own folder, the last is played
        tap(dragon.findViewById(R.id.iv_pet_2));
        tap(dragon.findViewById(R.id.iv_pet_3));
        File unZip = new File(DownloadUtil.getFilePath() + "unZip");
        // Level folders are named by id plus level (e012, e013), and each holds the zip's root
        // folder named id_level.
        waitFor("both levels", () -> new File(unZip, "e012/e01_2/pose1/3.png").exists()
                && new File(unZip, "e013/e01_3/pose1/3.png").exists() && later(10));
        // Level 3's folder holds only its own root folder, so the overlapping downloads did not
        // write into each other's target. The layout also keeps a single sprite, not one per
        // finished download.
        assertEquals(List.of("e01_3"), List.of(new File(unZip, "e013").list()));
        assertEquals(2, effect.getChildCount());

        dragon.findViewById(R.id.tv_buy).performClick();
        popup(dragon).findViewById(R.id.ll_login_wx).performClick();
        waitFor("the login", () -> "4000".equals(text(dragon, R.id.tv_total)));
        dragon.findViewById(R.id.tv_buy).performClick();
        popup(dragon).findViewById(R.id.tv_sure).performClick();
        // After the purchase, the message area shows the first level's name and 0/3.
        waitFor("the level and stars", () -> "0/3".equals(text(dragon, R.id.tv_num_message)));
        assertEquals("幼龙", text(dragon, R.id.tv_name_message));
        // 4000 - 2500 = 1500 is the price of this evolution pet.
        waitFor("the new balance", () -> "2500".equals(text(dragon, R.id.tv_total)));
        assertEquals(View.VISIBLE, dragon.findViewById(R.id.rl_get).getVisibility());

        // Each level card click removes the current sprite at once, leaving one child. The level's
        // frames are then played again from its folder.
        for (int level = 2; level <= 3; level++) {
            dragon.findViewById(level == 2 ? R.id.iv_pet_2 : R.id.iv_pet_3).performClick();
            assertEquals(1, effect.getChildCount());
            String frame = DownloadUtil.getFilePath() + "unZip/e01" + level + "/e01_" + level + "/pose1/3.png";
            waitFor("level " + level + " played", () -> effect.getChildCount() == 2 && new File(frame).exists());
            assertNotNull(((ImageView) effect.getChildAt(1)).getDrawable());
        }
    }

    /**
     * Gets a free pet, starts it as a desktop pet through the overlay permission flow and follows
     * the overlay window. It then checks the home screen's running-pet block and stops the pet.
     */
    @Test
    public void desktopPetRunsShowsOnHomeAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.rv_pet);
        waitFor("the home modules", () -> texts(home).contains("小橘猫"));
        tap(home, "小橘猫");
        DetailPetFixationActivity cat = startNext(DetailPetFixationActivity.class);
        cat.findViewById(R.id.tv_buy).performClick();
        popup(cat).findViewById(R.id.ll_login_wx).performClick();
        // This pet becomes owned by the login alone; no purchase popup is confirmed.
        waitFor("the free pet owned", () -> cat.findViewById(R.id.rl_get).getVisibility() == View.VISIBLE);
        // Waiting for the sprite makes sure the resource is unpacked before the desktop pet is
        // asked for, since an unpacked resource is what the start needs.
        waitFor("the pet resource", () -> settled() && ((ViewGroup) cat.findViewById(R.id.rl_effect)).getChildCount() == 2);

        // Without the overlay permission the confirm sends the user to grant it.
        cat.findViewById(R.id.tv_on).performClick();
        View onPet = popup(cat);
        onPet.findViewById(R.id.tv_sure).performClick();
        // Without the permission, the confirm only launches the overlay settings screen and starts
        // no service.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        ((SeekBar) onPet.findViewById(R.id.sb_alpha)).setProgress(55);
        ((SeekBar) onPet.findViewById(R.id.sb_size)).setProgress(50);
        // The same popup, confirmed again after the grant, starts the service and carries the two
        // seek bar values.
        onPet.findViewById(R.id.tv_sure).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        assertEquals(View.VISIBLE, cat.findViewById(R.id.tv_off).getVisibility());

        // The pet moves for ever: frames run only as the test's clock goes on.
        ShadowChoreographer.setPaused(true);
        // Flags 0 and start id 1 are passed to onStartCommand.
        ServiceController<FloatingService> service = Robolectric.buildService(FloatingService.class, started)
                .create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ImageView pet = overlay(wm);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) pet.getLayoutParams();
        // Progress 55 on the alpha bar yields an alpha of 200/255, and progress 50 on the size bar
        // a 250 px wide window.
        assertEquals(200 / 255f, lp.alpha, 0.001f);
        assertEquals(250, lp.width);
        // Screen height minus the 250 px pet size is the largest y the window takes, with the pet
        // resting on the bottom edge.
        int bottom = app.getResources().getDisplayMetrics().heightPixels - 250;
        // The pet drops from the top to the bottom of the screen (then moves on at random).
        int[] lowest = {0};
        // After landing, the pet moves at random and may rise again. The largest y seen so far is
        // therefore kept in lowest and compared, instead of the current y.
        waitFor("the drop", () -> later(100) && (lowest[0] = Math.max(lowest[0], lp.y)) == bottom);
        assertNotNull(pet.getDrawable());

        // Dragged past the left edge it stays on screen, and let go there it climbs the wall.
        touch(pet, MotionEvent.ACTION_DOWN, 300, 700);
        // Moving the touch to x = -500 would put the window left of the screen, so lp.x is clamped
        // to 0.
        touch(pet, MotionEvent.ACTION_MOVE, -500, 100);
        assertEquals(0, lp.x);
        int top = lp.y;
        // Releasing at the left edge starts the climb; after the later(500) call, y must be above
        // its value at release.
        touch(pet, MotionEvent.ACTION_UP, -500, 100);
        later(500);
        assertEquals(0, lp.x);
        assertTrue("climbs up: " + lp.y + " from " + top, lp.y < top);

        // Home shows the running pet with its level (the host lists the running service).
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, FloatingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(info));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The level view may not exist until the home modules are built, hence the null check
        // inside the poll.
        waitFor("the pet's level", () -> later(20) && again.findViewById(R.id.tv_num_message) != null
                && "0/5".equals(text(again, R.id.tv_num_message)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_open).getVisibility());
        assertEquals("小橘猫", text(again, R.id.tv_name_message));

        cat.findViewById(R.id.tv_off).performClick();
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("宠物已关闭", ShadowToast.getTextOfLatestToast());
        // Stopping also clears the cached entry under the key pet.
        assertNull(CacheHelper.getInstance().fromJson("pet", Object.class));
        // Only the stop request was recorded so far; destroying the service is what removes its
        // overlay window.
        service.destroy();
        assertTrue("the pet window is removed", overlays(wm).isEmpty());
    }

    /**
     * Covers two resource edge cases. A leftover empty unpack folder must not pass as a ready
     * resource. A resource that is no zip must leave nothing played and no unpack folder, and must
     * block the desktop pet.
     */
    @Test
    public void petScreensRefetchAnEmptyFolderAndWaitForAResourceThatIsNoZip() {
        // an empty folder, as an earlier failed unzip left it: the pet is downloaded again
        assertTrue(new File(DownloadUtil.getFilePath() + "unZip/f02").mkdirs());
        // The empty folder does not count as unpacked, so the dog is downloaded and played again.
        ViewGroup dog = fixedPet("f02", "/files/pets/f02.zip").findViewById(R.id.rl_effect);
        waitFor("the pet", () -> dog.getChildCount() == 2);

        // a resource that is no zip: nothing plays, no folder is left, and the desktop pet is refused
        DetailPetFixationActivity cat = fixedPet("f01", "/files/img/f01.png");
        cat.findViewById(R.id.tv_buy).performClick();
        popup(cat).findViewById(R.id.ll_login_wx).performClick();
        waitFor("the free pet owned", () -> cat.findViewById(R.id.rl_get).getVisibility() == View.VISIBLE);
        // The PNG is still saved under the zip name pet/f01.zip; only the unpacking fails.
        waitFor("the resource", () -> new File(DownloadUtil.getFilePath() + "pet/f01.zip").exists() && later(10));
        assertFalse(new File(DownloadUtil.getFilePath() + "unZip/f01").exists());
        assertEquals(1, ((ViewGroup) cat.findViewById(R.id.rl_effect)).getChildCount());
        ShadowSettings.setCanDrawOverlays(true);
        cat.findViewById(R.id.tv_on).performClick();
        popup(cat).findViewById(R.id.tv_sure).performClick();
        // The start is refused with a toast and no service intent is recorded.
        assertEquals("资源未下载完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // the same for an evolution pet's level
        PetEntity levels = new Gson().fromJson("{id: 'e09', petType: 1, petName: 'e09', levelNames: ['e09'], levelImgUrls: ['"
                + server().baseUrl() + "/files/img/e01_1.png'], levelResUrls: ['" + server().baseUrl() + "/files/img/e01_1.png']}", PetEntity.class);
        DetailPetEvolutionActivity dragon = Robolectric.buildActivity(DetailPetEvolutionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPetEvolutionActivity.class)
                        .putExtra("petEntity", levels)).setup().get();
        waitFor("the level's resource", () -> new File(DownloadUtil.getFilePath() + "pet/e09_1.zip").exists() && later(10));
        assertFalse(new File(DownloadUtil.getFilePath() + "unZip/e091").exists());
        assertEquals(1, ((ViewGroup) dragon.findViewById(R.id.rl_effect)).getChildCount());
    }

    /**
     * Runs the fixed pet's sprite through many samples on a wider screen and checks which
     * drawables it shows.
     */
    @Test
    @Config(qualifiers = "w1000dp-h1400dp")
    public void petEffectKeepsItsFramesRoundTheCycle() {
        // The pet moves for ever: frames run only as the test's clock goes on.
        ShadowChoreographer.setPaused(true);
        DetailPetFixationActivity screen = fixedPet("f02", "/files/pets/f02.zip");
        ViewGroup effect = screen.findViewById(R.id.rl_effect);
        waitFor("the pet", () -> later(10) && effect.getChildCount() == 2);
        ImageView sprite = (ImageView) effect.getChildAt(1);
        // Stand, walk, jump, climb and drop to the left, then to the right: a round takes about 10 s.
        Set<Integer> frames = new TreeSet<>();
        Set<Drawable> shown = new HashSet<>();
        // 250 samples, each taken after a later(100) call.
        for (int t = 0; t < 250; t++) {
            later(100);
            shown.add(sprite.getDrawable());
            if (sprite.getDrawable() instanceof AnimationDrawable) {
                frames.add(((AnimationDrawable) sprite.getDrawable()).getNumberOfFrames());
            }
        }
        // Drawable keeps identity equality, so exactly four entries means the same four drawables
        // return as the cycle repeats, rather than new ones per move.
        assertEquals("drop, stand, walk and climb", 4, shown.size());
        // Each animated drawable seen has exactly 3 frames; non-animated drawables are not counted
        // here.
        assertEquals("each with the zip's 3 frames", Set.of(3), frames);
    }

    /**
     * Checks PetUtil's file naming for both pet types, and the two download failures: a 404 and a
     * level with no address.
     */
    @Test
    public void petFilesAndDownloadErrors() {
        Gson gson = new Gson();
        PetEntity fixed = gson.fromJson("{id: 'f01', petType: 0, resUrl: '" + server().baseUrl()
                + "/files/pets/missing.zip'}", PetEntity.class);
        PetEntity evolution = gson.fromJson("{id: 'e01', petType: 1, levelResUrls: ['" + server().baseUrl()
                + "/files/pets/e01_1.zip']}", PetEntity.class);
        // A fixed pet has one file whatever the level; an evolution pet one per level.
        assertEquals(PetUtil.getPetFile(fixed, 0), PetUtil.getPetFile(fixed, 1));
        assertEquals("f01.zip", PetUtil.getPetFile(fixed, 1).getName());
        // An evolution pet's file is id_level, even for a level the URL list does not contain.
        assertEquals("e01_2.zip", PetUtil.getPetFile(evolution, 2).getName());

        Exception[] errors = new Exception[2];
        PetUtil.downloadPet(fixed, 1, new DownloadCallback() {
            @Override
            public void error(Exception e) {
                errors[0] = e;
            }
        });
        PetUtil.downloadPet(evolution, 2, new DownloadCallback() {
            @Override
            public void error(Exception e) {
                errors[1] = e;
            }
        });
        // Both errors arrive through the callbacks after the calls return, so they are polled for.
        waitFor("both errors", () -> errors[0] != null && errors[1] != null);
        assertTrue(errors[0].getMessage(), errors[0].getMessage().contains("HTTP 404"));
        // Level 2 has no entry in the one-element URL list, so it fails with the empty-address
        // message and makes no request.
        assertEquals("下载地址为空", errors[1].getMessage());
        File dir = PetUtil.getPetFile(fixed, 1).getParentFile();
        assertFalse(PetUtil.getPetFile(fixed, 1).exists());
        // The 404 leaves the pet folder empty, without the target file or any partial download.
        assertEquals("no temp file left", 0, dir.list().length);
    }

    /** Opens the fixed pet screen for a pet whose resource lies at the server's path. */
    private static DetailPetFixationActivity fixedPet(String id, String resPath) {
        // Gson reads this lenient JSON with single quotes. petType 0 marks the fixed type, and the
        // entity reaches the screen as the petEntity extra.
        PetEntity pet = new Gson().fromJson("{id: '" + id + "', petType: 0, petName: '" + id + "', resUrl: '"
                + server().baseUrl() + resPath + "'}", PetEntity.class);
        return Robolectric.buildActivity(DetailPetFixationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPetFixationActivity.class)
                        .putExtra("petEntity", pet)).setup().get();
    }

    /** No loading dialog shown: every request the screens made has been answered. */
    private static boolean settled() {
        // ShadowDialog keeps dismissed dialogs in its list, so each one's isShowing is checked
        // rather than the list being empty.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    /** The popup shown last on the screen. */
    private static View popup(Activity activity) {
        // Popups here are views added to the content frame, so the newest one is its last child.
        // With no popup open, this returns the activity's own layout.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Lists the window manager's views whose params have the application overlay type, which
     * leaves out the activities' own windows.
     */
    private static List<View> overlays(WindowManager wm) {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(v -> v.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .toList();
    }

    /**
     * Asserts exactly one overlay, so a second start or a leftover window fails the test here.
     */
    private static ImageView overlay(WindowManager wm) {
        List<View> views = overlays(wm);
        assertEquals(1, views.size());
        return (ImageView) views.get(0);
    }
}
