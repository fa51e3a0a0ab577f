/*
 * Logs in through the login popup, opened from the mine tab or from the home sign label. It then
 * checks signing, gold collection and the one-minute countdown, and finally drives PetPresenter
 * against refusals from the server. A user read back from PreferenceHelper is how each step
 * detects that a login has finished, and MineFragment or PetFragment is looked up in the main
 * screen's fragment manager.
 */
package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.UserEntity;
import com.caltenex.cyb.model.preference.PreferenceHelper;
import com.caltenex.cyb.presenter.PetPresenter;
import com.caltenex.cyb.ui.activity.DetailPetFixationActivity;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.fragment.MineFragment;
import com.caltenex.cyb.ui.fragment.PetFragment;
import com.lxj.xpopup.core.BasePopupView;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Login through LoginPopup, then sign in, collect gold, countdown and signData. */
public class LoginSignTest extends AppTest {

    /**
     * Returns the first attached fragment of the given type, and fails the test with an
     * AssertionError when none is attached.
     */
    private static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the dim area around the popup that holds the view, which closes it. */
    private static void tapOutside(View inPopup) {
        View v = inPopup;
        // Walks up the parents from the view until it reaches the popup's root view, which covers
        // the dim area.
        while (!(v instanceof BasePopupView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static UserEntity user() {
        return PreferenceHelper.getInstance().getUserEntity();
    }

    @Test
    public void mineLoginThroughQqSavesUserEncryptedAndShowsIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = fragment(main, MineFragment.class);
        TextView name = mine.getView().findViewById(R.id.tv_name);
        assertEquals("点击登录", name.getText().toString());
        name.performClick();
        main.findViewById(R.id.ll_login_qq).performClick();
        // The login has finished once a user is stored and the name label shows that user's
        // nickname.
        waitFor("the login", () -> user() != null && name.getText().toString().equals(user().getNickname()));

        // A new user starts with 4000 gold.
        assertEquals("金币仓库：4000", ((TextView) mine.getView().findViewById(R.id.tv_get_gold)).getText().toString());
        // The name label is disabled once the user is logged in.
        assertFalse(name.isEnabled());
        assertNull("the popup closes", main.findViewById(R.id.ll_login_qq));
        String stored = PreferenceHelper.getInstance().getSharedPreferences().getAll().toString();
        // Neither the nickname nor the invite code may appear in plain text anywhere in the stored
        // preferences.
        assertFalse(stored, stored.contains(user().getNickname()) || stored.contains(user().getInviteCode()));
    }

    @Test
    @Config(qualifiers = "w400dp-h1400dp") // room for the pet detail screen's pet to walk
    public void signThenCollectGoldWithOneMinuteCountdown() {
        TimeZone zone = TimeZone.getDefault();
        // the countdown shows a duration: a zone half an hour off UTC must not change it
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The old default zone is restored in finally so other tests keep it. For example,
        // formatting 60000 ms as a clock time in UTC+5:30 would read 31:00 as minutes and seconds
        // instead of 01:00.
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView label = main.findViewById(R.id.rtv_get_style);
            // Before login, the label offers signing for gold.
            assertEquals("签到领金币", label.getText().toString());
            label.performClick();
            main.findViewById(R.id.ll_login_wx).performClick();
            waitFor("the login", () -> user() != null);

            label.performClick();
            waitFor("the sign popup", () -> main.findViewById(R.id.iv_double) != null);
            // Signing grants 100 gold and starts a one-minute countdown on the label; 00:59 is
            // accepted in case a second has already passed.
            assertEquals("100", ((TextView) main.findViewById(R.id.tv_gold)).getText().toString());
            assertTrue(label.getText().toString(), label.getText().toString().matches("01:00|00:59"));
            assertFalse(label.isEnabled());
            // After 61 seconds the countdown is over, and the label becomes the enabled collect
            // button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("点击得金币", label.getText().toString());
            assertTrue(label.isEnabled());

            tapOutside(main.findViewById(R.id.iv_double));
            label.performClick();
            waitFor("the gold popup", () -> main.findViewById(R.id.iv_sure) != null);
            // Collecting grants 50 gold and restarts the same countdown, so the total is 4000 +
            // 100 + 50 = 4150.
            assertEquals("+ 50", ((TextView) main.findViewById(R.id.tv_gold)).getText().toString());
            assertTrue(label.getText().toString(), label.getText().toString().matches("01:00|00:59"));
            tapOutside(main.findViewById(R.id.iv_sure));
            View mine = fragment(main, MineFragment.class).getView();
            ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(1).performClick();
            waitFor("the mine tab's gold", () -> text(mine, R.id.tv_get_gold).equals("金币仓库：4150"));
            View home = main.findViewById(R.id.rv_pet);
            waitFor("the home pets", () -> find(home, "柴犬") != null);
            tap(home, "柴犬");
            DetailPetFixationActivity dog = startNext(DetailPetFixationActivity.class);
            // The pet detail screen shows the same balance as the mine tab.
            waitFor("the pet's balance", () -> "4150".equals(text(dog, R.id.tv_total)));
            tap(dog.findViewById(R.id.tv_buy));
            assertTrue(texts(dog.findViewById(android.R.id.content)).contains("当前余额：4150金币"));

            // signed on the server, but the marks on the phone are gone (as after a logout):
            // logging in again restores the collect state from user/signData
            waitForRequests(); // the pet screen's pull would save the user again
            // cleanAll wipes the stored user and the sign marks, so the new main screen offers
            // signing again until login.
            PreferenceHelper.getInstance().cleanAll();
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView label2 = again.findViewById(R.id.rtv_get_style);
            assertEquals("签到领金币", label2.getText().toString());
            label2.performClick();
            again.findViewById(R.id.ll_login_wx).performClick();
            // The server already holds today's sign, so this login's signData turns the label to
            // collect without a new sign.
            waitFor("the sign state", () -> label2.getText().toString().equals("点击得金币"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void refusedLoginSignAndCollectShowNetworkErrorOnHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PetPresenter presenter = new PetPresenter();
        // The presenter reports to the real PetFragment, so its errors appear as toasts on the
        // home screen.
        presenter.attachView(fragment(main, PetFragment.class));

        Map<String, Object> login = new HashMap<>();
        login.put("type", "wx");
        presenter.toLogin(login); // no openId: refused
        waitFor("the login error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login stores no user.
        assertNull(user());

        login.put("openId", "wx_" + UUID.randomUUID());
        presenter.toLogin(login);
        waitFor("the login", () -> user() != null);
        ShadowToast.reset();
        // The toast is reset just before, so the wait sees this call's toast and not the login's.
        presenter.toGetGold(); // not signed yet
        waitFor("the collect error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        presenter.toSign(false);
        waitFor("the sign popup", () -> main.findViewById(R.id.iv_double) != null);
        ShadowToast.reset();
        // A second sign on the same day is refused.
        presenter.toSign(false); // signed twice
        waitFor("the sign error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
