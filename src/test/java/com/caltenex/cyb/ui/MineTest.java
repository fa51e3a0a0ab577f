/*
 * Tests the mine tab and the screens reached from it against the test server: missions and gold,
 * invite codes, settings and logout, the update check with its download and install, feedback with
 * picture uploads, recharge tiers, and the friends and invite screens. Most tests first log in
 * through login(), which opens a new main screen with mineTab() and keeps its controller in
 * mainScreen so a test can pause and resume it. Helpers fill in fields and tap, answer the image
 * picker with files written to the cache directory, and read the server's stored feedbacks and
 * uploads to check what was sent.
 */
package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.MineEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.ui.activity.AboutActivity;
import com.caltenex.cyb.ui.activity.DetailPetFixationActivity;
import com.caltenex.cyb.ui.activity.FeedbackActivity;
import com.caltenex.cyb.ui.activity.FriendsActivity;
import com.caltenex.cyb.ui.activity.InvitationActivity;
import com.caltenex.cyb.ui.activity.InviteActivity;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.activity.RechargeActivity;
import com.caltenex.cyb.ui.activity.SettingActivity;
import com.caltenex.cyb.ui.floating.FloatingService;
import com.caltenex.cyb.ui.fragment.MineFragment;
import com.caltenex.cyb.utils.DownloadUtil;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.stx.xhb.xbanner.XBanner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The mine tab and the screens it leads to: settings, about / update, feedback, recharge,
 * friends and the invite screens.
 */
@Config(qualifiers = "w400dp-h1400dp") // a phone-sized screen: every setting row shows, the detail pet has room to walk
public class MineTest extends AppTest {
    /**
     * The application whose shadow collects the started activities, the stopped services and the
     * clipboard that the tests check.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each mineTab call sets this to the newest main screen; login reads the popup from it, and a
     * test can pause and resume it. It is static because the static helpers share it.
     */
    private static ActivityController<MainActivity> mainScreen;

    /**
     * Restores the server after every test, so a test that switched it off cannot leave the next
     * one offline.
     */
    @After
    public void serverBack() throws Exception {
        reachServer(true);
    }

    @Test
    public void mineShowsInfoMissionsGoldAndOpensItsScreens() {
        View mine = login();
        // My pets come from the mine data, which loads after login.
        waitFor("my pets", () -> texts(mine.findViewById(R.id.rv_mine_pet)).contains("小橘猫"));
        assertEquals(2, ((XBanner) mine.findViewById(R.id.xb_pet)).getRealCount());
        // The video mission counter starts at none of ten.
        assertEquals("看视频赚金币（0/10）", text(mine, R.id.tv_title_1));

        mine.findViewById(R.id.rl_mission_3).performClick(); // comment: the store page, then 200 gold
        // Rating opens the app's store page, found by its package id.
        assertEquals("market://details?id=com.caltenex.cyb", shadowOf(app).getNextStartedActivity().getDataString());
        // Each mission is worth 200 gold: 4000 becomes 4200 here and 4400 after the lock mission,
        // and each row hides once its mission is done.
        waitFor("comment gold", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4200"));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_mission_3).getVisibility());
        mine.findViewById(R.id.rl_mission_4).performClick(); // lockApp: the auto-start settings, then 200 gold
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        waitFor("lockApp gold", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4400"));
        assertEquals(View.GONE, mine.findViewById(R.id.rl_mission_4).getVisibility());
        // The gold is saved in the stored user as well as shown on screen.
        assertEquals(4400, PreferenceHelper.getInstance().getUserEntity().getGold());

        String code = PreferenceHelper.getInstance().getUserEntity().getInviteCode();
        tap(mine.findViewById(R.id.tv_invite_num));
        // Tapping the invite number copies the code to the clipboard and confirms it with a toast.
        assertEquals(code, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(code + " 已复制", ShadowToast.getTextOfLatestToast());

        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_buy_gold).getVisibility());
        tap(mine.findViewById(R.id.iv_buy_gold));
        startNext(RechargeActivity.class);
        tap(mine.findViewById(R.id.ll_friends));
        startNext(FriendsActivity.class); // settings: in the settings test
    }

    @Test
    public void missionGoldShowsWhenMyInfoHasNotLoaded() throws Exception {
        login();
        // Clearing the cache and going offline before the tab opens makes myInfo fail with nothing
        // to fall back on; the mission must still add its gold once the server is back.
        CacheHelper.getInstance().clear(); // a first run: nothing cached, and page/myInfo fails
        reachServer(false);
        View mine = mineTab();
        // Lets the failing request finish before reconnecting, so that it really fails.
        waitForRequests();
        reachServer(true);
        mine.findViewById(R.id.rl_mission_3).performClick();
        waitFor("comment gold", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4200"));
    }

    @Test
    public void helpFriendSendsOnlyLongCodesAndShowsTheServersRefusal() {
        login();
        String friendCode = PreferenceHelper.getInstance().getUserEntity().getInviteCode();
        PreferenceHelper.getInstance().saveUserEntity(null); // another phone: another user
        // Together with the cleared user, this makes the next login come back as a different user
        // with a different invite code.
        app.getSharedPreferences("umeng_socialize", 0).edit().clear().commit();
        View mine = login();

        // A five-character code is rejected on the phone before any request is made.
        submit(mine, "12345");
        assertEquals("请正确输入邀请码", ShadowToast.getTextOfLatestToast());
        submit(mine, PreferenceHelper.getInstance().getUserEntity().getInviteCode());
        // The server refuses the user's own code, and the invite form stays visible.
        waitFor("the refusal", () -> "不能填写自己的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_invite).getVisibility());
        submit(mine, friendCode);
        // A friend's code is accepted; the stored user is marked as invited, and the form gives
        // way to the invited label.
        waitFor("the help", () -> "你已被成功邀请".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceHelper.getInstance().getUserEntity().isInvited());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_invite).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_is_invite).getVisibility());
        mainScreen.pause().resume(); // out of the app and back
        // Resuming pulls the user from the server, which now holds 4200 gold, and the form stays
        // hidden.
        waitFor("the pulled user", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4200"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_invite).getVisibility());
    }

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutClearsUserCacheAndPet() {
        View mine = login();
        waitFor("my info (cached)", () -> texts(mine.findViewById(R.id.rv_mine_pet)).contains("小橘猫"));
        tap(mine.findViewById(R.id.iv_setting));
        SettingActivity settings = startNext(SettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        List<String> opened = new ArrayList<>();
        // Each of the first seven rows starts one screen or system page. Its intent is recorded as
        // the short class name with the key extra, or as the action with its data when it has no
        // component.
        for (int i = 0; i < 7; i++) {
            rows.getChildAt(i).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName() + " " + next.getStringExtra("key")
                    : next.getAction() + " " + next.getDataString());
        }
        assertEquals(List.of(".ui.activity.H5Activity weixinUrl", ".ui.activity.H5Activity faqpetIUrl",
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION + " package:com.caltenex.cyb", ".ui.activity.H5Activity faq",
                ".ui.activity.AboutActivity null", ".ui.activity.FeedbackActivity null", ".ui.activity.H5Activity privacyPolicy"),
                opened);

        // Logout clears the stored user and the cached mine data, stops the floating pet service
        // and closes settings.
        tap(settings.findViewById(R.id.tv_logout));
        assertNull(PreferenceHelper.getInstance().getUserEntity());
        assertNull(CacheHelper.getInstance().fromJson("mineEntity", MineEntity.class));
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsLoggedOutHideLogoutAskForLoginAndSeeAGrantedOverlay() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = settings.findViewById(R.id.rv_setting);
        // While logged out, the logout button is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        // Row 5 is feedback, which needs a login.
        rows.getChildAt(5).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        // Row 2 is the overlay permission; with it already granted, the row only shows a toast and
        // starts nothing.
        rows.getChildAt(2).performClick();
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aboutFindsTheNewVersionAndHandsTheDownloadedApkToTheInstaller() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The test server offers a newer version, so opening About finds it and shows the dot.
        waitFor("the version check", () -> "发现新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, about.findViewById(R.id.rtv_dot).getVisibility());

        confirmUpdate(about); // not yet allowed to install: the system page for that
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, awaitStarted().getAction());
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setCanRequestPackageInstalls(true);
        // An activity matching ACTION_VIEW of apk content URIs is registered, so the second
        // confirm's install intent has a screen to resolve to.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        pm.addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "application/vnd.android.package-archive");
        filter.addDataScheme("content");
        pm.addIntentFilterForActivity(installer, filter);
        confirmUpdate(about);
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is handed over through the app's FileProvider, with read permission granted to
        // the receiver.
        assertEquals("com.caltenex.cyb.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded file is named after the app and the version, and must not be empty.
        assertTrue(new File(DownloadUtil.getFilePath() + "次元壁桌面宠物 1.1.apk").length() > 0);
    }

    @Test
    public void aboutWithNoNewerVersionSaysSoAndOffersNoUpdate() throws Exception {
        reachServer(false); // before the check has found a version, update offers nothing
        AboutActivity offline = Robolectric.buildActivity(AboutActivity.class).setup().get();
        waitForRequests();
        tap(offline.findViewById(R.id.rtv_update));
        // Without a found version, tapping update opens no download question.
        assertFalse(texts(offline.findViewById(android.R.id.content)).contains("是否下载"));
        reachServer(true);
        // With the latest code at 1, the app is already current; finally puts back 2, which the
        // other About test expects.
        server().setLatestVersionCode(1);
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            waitFor("the version check", () -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(about.findViewById(R.id.rtv_update).isEnabled());
            assertEquals(View.GONE, about.findViewById(R.id.rtv_dot).getVisibility());
        } finally {
            server().setLatestVersionCode(2);
        }
    }

    @Test
    public void feedbackTooShortThenWithThreePicturesUploadsThemAndSends() throws Exception {
        login();
        FeedbackActivity feedback = openFeedback();
        // Counts the feedbacks already stored, because the server keeps them across tests.
        int sent = server().feedbacks().size();
        send(feedback, "12345");
        // A five-character message is too short.
        assertEquals("内容太少", ShadowToast.getTextOfLatestToast());

        pick(feedback, picture("a"), picture("b"), picture("c"));
        // Each picked picture gets one × remove mark in the box.
        assertEquals(3, Collections.frequency(texts(feedback.findViewById(R.id.zz_image_box)), "×"));
        int uploads = server().uploads().size();
        send(feedback, "桌面宠物有时会消失");
        // The second tap, made while uploads are still running, starts its own three uploads, so
        // six arrive, but only one feedback may be stored.
        send(feedback, "桌面宠物有时会消失"); // tapped again before the pictures are up
        waitFor("the feedback", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(feedback.isFinishing());
        waitFor("both tries' pictures", () -> server().uploads().size() == uploads + 6);
        // Waits one more second so that any late answers to the second try arrive before the count
        // is checked.
        long end = System.currentTimeMillis() + 1000;
        waitFor("their answers", () -> System.currentTimeMillis() > end);
        waitForRequests();
        assertEquals(sent + 1, server().feedbacks().size());
        Map<String, Object> stored = server().feedbacks().get(sent);
        assertEquals("桌面宠物有时会消失", stored.get("message"));
        assertEquals("qq 10086", stored.get("contact"));
        // The stored image keys point to the three files' contents, compared sorted because
        // uploads finish in any order.
        assertEquals(List.of("picture a", "picture b", "picture c"), uploaded(stored.get("images")));
    }

    @Test
    public void feedbackFailsOnAMissingPictureAndSendsOnceItIsRemoved() throws Exception {
        login();
        FeedbackActivity feedback = openFeedback();
        int sent = server().feedbacks().size();
        // deleted.png is never written, so its upload fails and the whole feedback fails.
        pick(feedback, picture("kept"), new File(app.getCacheDir(), "deleted.png").getPath());
        send(feedback, "图片上传不了");
        waitFor("the failure", () -> "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        // The kept picture's upload still completes, leaving exactly one key in the screen's
        // uploadedKeys.
        waitFor("the other upload", () -> ((List<?>) ReflectionHelpers.getField(feedback, "uploadedKeys")).size() == 1);
        assertFalse(feedback.isFinishing());

        View box = feedback.findViewById(R.id.zz_image_box);
        // Index 1 is the × of the second picked picture, the missing one.
        find(box, "×", 1).performClick(); // the missing one
        assertEquals(1, Collections.frequency(texts(box), "×"));
        send(feedback, "图片上传不了");
        waitFor("the feedback", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        // The resend carries only the kept picture.
        assertEquals(List.of("picture kept"), uploaded(server().feedbacks().get(sent).get("images")));
    }

    @Test
    public void rechargeShowsFourTiersOneHighlightedAndTogglesTheChannel() {
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView tiers = recharge.findViewById(R.id.rv_grade);
        // Four tiers, each a gold amount and a price, with the first highlighted by default.
        assertEquals(List.of("7500金币", "￥ 5.80", "20000金币", "￥ 10.00", "50000金币", "￥ 19.80", "900000金币", "￥ 29.80"),
                texts(tiers));
        assertEquals(List.of(true, false, false, false), highlighted(tiers));
        // Tapping the third tier moves the highlight to it.
        tap(tiers.getChildAt(2));
        assertEquals(List.of(false, false, true, false), highlighted(tiers));

        tap(recharge.findViewById(R.id.rl_ali_pay));
        // The chosen channel shows the selected icon and the other channel the unchecked one.
        assertEquals(R.mipmap.pay_pop_selected_16, image(recharge, R.id.iv_ali_pay));
        assertEquals(R.mipmap.pay_pop_uncheck_16, image(recharge, R.id.iv_we_chat));
        tap(recharge.findViewById(R.id.iv_pay)); // no payment is offered
        // Paying starts no screen and shows no toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsTabsShowFriendsAndPartnersWhoseRowsOpenTheSharePopup() {
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        ViewGroup tabs = friends.findViewById(R.id.ctl_friends);
        assertEquals(List.of("我的好友", "我的拍档"), texts(tabs));
        // The friends tab lists ten rows.
        assertEquals(10, ((RecyclerView) friends.findViewById(R.id.rv_friends)).getAdapter().getItemCount());
        tap(tabs.getChildAt(1));
        // Tapping the second tab moves the pager to the partners page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) friends.findViewById(R.id.vp_slide_no)).getCurrentItem());
        ((RecyclerView) friends.findViewById(R.id.rv_unbind)).getChildAt(0).findViewById(R.id.tv_bind).performClick();
        // A partner row's bind button opens the share popup; choosing WeChat shows a toast and
        // closes the popup.
        friends.findViewById(R.id.ll_wx).performClick();
        assertEquals("点击了微信", ShadowToast.getTextOfLatestToast());
        assertNull("the popup closed", friends.findViewById(R.id.ll_wx));
    }

    @Test
    public void inviteScreensOpenFromMissionShareAndInvitationWithTheCode() {
        View mine = login();
        String code = PreferenceHelper.getInstance().getUserEntity().getInviteCode();
        // Mission 2 opens the invite screen, which shows the user's code.
        mine.findViewById(R.id.rl_mission_2).performClick();
        inviteScreen(startNext(InviteActivity.class), "邀请好友", code);

        RecyclerView pets = mine.findViewById(R.id.rv_mine_pet);
        waitFor("my pets", () -> texts(pets).contains("小橘猫"));
        pets.getChildAt(0).performClick(); // 小橘猫, a fixed pet
        DetailPetFixationActivity detail = startNext(DetailPetFixationActivity.class);
        ViewGroup effect = detail.findViewById(R.id.rl_effect); // its download done within this test
        // The effect view has two children once the pet has been downloaded and shown, and only
        // then are the detail screen's buttons tapped.
        waitFor("the pet shown", () -> effect.getChildCount() == 2);
        tap(detail.findViewById(R.id.tv_invitation));
        inviteScreen(startNext(InvitationActivity.class), "邀请有礼", code);
        tap(detail.findViewById(R.id.tv_share));
        inviteScreen(startNext(InviteActivity.class), "邀请好友", code);
    }

    /** Logs in on a new main screen's mine tab through the login popup (a new user); returns the tab. */
    private static View login() {
        View mine = mineTab();
        tap(mine.findViewById(R.id.tv_name));
        mainScreen.get().findViewById(R.id.ll_login_wx).performClick();
        // A finished login shows the new user's 4000 gold on the tab.
        waitFor("the login", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4000"));
        return mine;
    }

    /** Opens a new main screen on its mine tab; returns the tab. */
    private static View mineTab() {
        // Builds and sets up a new main screen, keeping its controller in mainScreen for pause and
        // resume.
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(1).performClick();
        // The mine fragment is looked up after the tab switch.
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().orElseThrow().getView();
    }

    /** The index-th shown TextView under root whose text holds text. */
    private static View find(View root, String text, int index) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, in view
        // order.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if fewer than index + 1 views match.
        return found.get(index);
    }

    private static void submit(View mine, String code) {
        ((EditText) mine.findViewById(R.id.ret_num)).setText(code);
        tap(mine.findViewById(R.id.tv_submit));
    }

    private Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // A one-element array holds the intent, because a lambda cannot assign a local variable;
        // each poll consumes the next started intent.
        waitFor("a started screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void confirmUpdate(AboutActivity about) {
        tap(about.findViewById(R.id.rtv_update));
        View popup = about.findViewById(android.R.id.content);
        assertTrue(texts(popup).containsAll(List.of("发现新版本", "是否下载")));
        // The confirm button sits in the question popup shown over the content view.
        find(popup, "确定", 0).performClick();
    }

    private static FeedbackActivity openFeedback() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        // Sending needs the upload token that the screen requests on start, read here through
        // reflection.
        waitFor("the upload token", () -> ReflectionHelpers.getField(feedback, "token") != null);
        return feedback;
    }

    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".png");
        // Each picture's bytes are the text "picture " followed by its name, which uploaded later
        // turns back into strings.
        Files.write(file.toPath(), ("picture " + name).getBytes());
        return file.getPath();
    }

    /** Taps "+" and answers the picker's screen as it would, with the chosen paths. */
    private static void pick(FeedbackActivity feedback, String... paths) {
        ((View) find(feedback.findViewById(R.id.zz_image_box), "+", 0).getParent()).performClick();
        // The "+" tap starts the image picker for a result; instead of running the picker, the
        // test sends back RESULT_OK with the chosen paths under selectItems.
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of(paths))));
    }

    private static void send(FeedbackActivity feedback, String message) {
        ((EditText) feedback.findViewById(R.id.ret_message)).setText(message);
        ((EditText) feedback.findViewById(R.id.ret_contact)).setText("qq 10086");
        // Every send uses the same contact, which the feedback test checks on the server.
        tap(feedback.findViewById(R.id.b_feedback));
    }

    /** What the server holds under the uploaded keys a feedback names, sorted. */
    private static List<String> uploaded(Object keys) {
        // Reads each key's bytes from the server's uploads and sorts the results, because uploads
        // finish in any order.
        return ((List<?>) keys).stream().map(k -> new String(server().uploads().get(k))).sorted().collect(Collectors.toList());
    }

    private static void inviteScreen(Activity screen, String title, String code) {
        assertTrue(texts(screen.findViewById(R.id.titleBar)).contains(title));
        assertEquals(code, text(screen, R.id.tv_invite_code));
    }

    private static int image(Activity activity, int id) {
        // The resource id that Robolectric's shadow records for the drawable.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<Boolean> highlighted(RecyclerView tiers) {
        List<Boolean> out = new ArrayList<>();
        for (int i = 0; i < tiers.getChildCount(); i++) {
            // A tier counts as highlighted when its background was made from pay_card_ele.
            out.add(shadowOf(tiers.getChildAt(i).getBackground()).getCreatedFromResId() == R.mipmap.pay_card_ele);
        }
        return out;
    }
}
