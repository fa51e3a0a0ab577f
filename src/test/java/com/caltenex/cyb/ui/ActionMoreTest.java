/*
 * Drives the app's screens under Robolectric against the test server from AppTest. It taps
 * banners, module rows and the more-pets list, and checks which screen each tap starts and what
 * that screen receives. The helpers turn waits into loops that advance the main looper's clock,
 * and tapPage, row and extra find views and read started intents, so each test reads as a series
 * of user steps.
 */
package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.base.BaseEntity;
import com.caltenex.cyb.entity.ActionEntity;
import com.caltenex.cyb.ui.activity.DetailPetEvolutionActivity;
import com.caltenex.cyb.ui.activity.H5Activity;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.activity.MorePetActivity;
import com.caltenex.cyb.ui.fragment.MineFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.stx.xhb.xbanner.XBanner;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Action clicks (home and mine), the paged more-pets list, the H5 page. */
public class ActionMoreTest extends AppTest {

    @Test
    public void homeAndMineActionsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.rv_pet);
        // The home list holds four module rows once the server's modules have loaded; row 0
        // carries the banner.
        until("the home modules", () -> home.getAdapter().getItemCount() == 4);
        XBanner banner = row(home, 0).findViewById(R.id.xb_pet);

        tapPage(banner, 0); // a-all: a module
        // Module action a-all opens the more-pets screen, titled with all pets.
        MorePetActivity more = startNext(MorePetActivity.class);
        assertTrue(texts(more.findViewById(R.id.titleBar)).contains("全部宠物"));
        tapPage(banner, 1); // a-pet-e01: an evolution pet
        assertEquals("e01", extra(DetailPetEvolutionActivity.class, "petEntity"));
        tapPage(banner, 2); // a-h5
        H5Activity h5 = startNext(H5Activity.class);
        // The H5 action loads a page from the test server, so the expected URL is built from the
        // server's base URL.
        assertEquals(server().baseUrl() + "/h5/event.html", shadowOf((WebView) h5.findViewById(R.id.wv_h5)).getLastLoadedUrl());

        row(home, 1).findViewById(R.id.rl_title).performClick();
        assertEquals("a-fixed", extra(MorePetActivity.class, "actionEntity"));
        row(home, 2).findViewById(R.id.iv_ad).performClick();
        assertEquals("a-evo", extra(MorePetActivity.class, "actionEntity"));

        ((ViewGroup) main.findViewById(R.id.ctl_main)).getChildAt(1).performClick(); // 我的
        // The mine tab is child 1 of the main tab layout; its fragment is then looked up among the
        // attached fragments.
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().orElseThrow().getView();
        XBanner mineBanner = mine.findViewById(R.id.xb_pet);
        // getRealCount counts the banner's pages from the server, two here, and they are only
        // known once the mine data has loaded.
        until("the mine banners", () -> mineBanner.getRealCount() == 2);
        tapPage(mineBanner, 1); // mineBanners: a-h5, a-evo
        assertEquals("a-evo", extra(MorePetActivity.class, "actionEntity"));
    }

    @Test
    public void morePetsPageByTwelveEndOnAShortPageAndRefreshFromTheStart() {
        MorePetActivity more = openMore();
        SmartRefreshLayout refresh = more.findViewById(R.id.refreshLayout);
        // The first page holds 12 of the 14 pets for a-all, and the refresh state must return to
        // None before another load can start.
        until("page 1", () -> pets(more) == 12 && refresh.getState() == RefreshState.None);
        assertTrue(texts(refresh).contains("小橘猫"));
        String noMore = more.getString(R.string.srl_footer_nothing);
        assertFalse(texts(refresh).contains(noMore));

        assertTrue(refresh.autoLoadMore());
        until("page 2", () -> pets(more) == 14 && refresh.getState() == RefreshState.None);
        // The second page brings only 2 pets, fewer than 12, so the list marks itself finished and
        // shows the nothing-more footer.
        assertTrue(texts(refresh).contains(noMore));
        assertFalse("no load-more after the last page", refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        // A refresh starts over at page 1, so the list drops back to 12 and loading more works
        // again.
        until("refreshed", () -> pets(more) == 12 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        until("page 2 again", () -> pets(more) == 14);
    }

    @Test
    public void moreFailuresShowTheEmptyViewAndRetryTheSamePage() throws Exception {
        try {
            // With the server unreachable, the first load fails and the list shows its empty view;
            // the finally block reconnects so later tests reach the server.
            reachServer(false);
            MorePetActivity more = openMore();
            SmartRefreshLayout refresh = more.findViewById(R.id.refreshLayout);
            RecyclerView list = more.findViewById(R.id.rv_pet_more);
            until("the empty view", () -> texts(list).contains("暂无数据") && refresh.getState() == RefreshState.None);

            reachServer(true);
            assertTrue(refresh.autoRefresh());
            until("page 1", () -> pets(more) == 12 && refresh.getState() == RefreshState.None);
            reachServer(false);
            assertTrue(refresh.autoLoadMore());
            until("the failed load", () -> refresh.getState() == RefreshState.None);
            // The failed load adds nothing, and the next load-more must ask for page 2 again, not
            // page 3.
            assertEquals(12, pets(more));
            reachServer(true);
            assertTrue(refresh.autoLoadMore());
            until("page 2 asked again", () -> pets(more) == 14);
        } finally {
            reachServer(true);
        }
    }

    @Test
    public void h5PageShowsTheUrlTheServerNamesForItsKeyOrSaysLoadingFailed() {
        WebView page = h5("privacyPolicy");
        until("the page", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(server().baseUrl() + "/h5/privacy.html", shadowOf(page).getLastLoadedUrl());

        WebView none = h5("noSuchKey");
        // An unknown key gets no URL from the server, so the page loads nothing and a toast says
        // loading failed.
        until("the toast", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(none).getLastLoadedUrl());
    }

    private static WebView h5(String key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("key", key);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get().findViewById(R.id.wv_h5);
    }

    private static MorePetActivity openMore() { // a-all: 14 pets
        // Builds the same action entity the app would pass, with id a-all and action type 1.
        ActionEntity action = new Gson().fromJson("{id: 'a-all', actionType: 1}", ActionEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePetActivity.class).putExtra("actionEntity", action);
        return Robolectric.buildActivity(MorePetActivity.class, intent).setup().get();
    }

    private static int pets(MorePetActivity more) {
        // Counts the items in the adapter's data, not the rows laid out on screen.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) more.findViewById(R.id.rv_pet_more)).getAdapter()).getData().size();
    }

    /** waitFor, letting the main looper's clock run (refresh animations and delays). */
    private static void until(String what, BooleanSupplier condition) {
        // later runs first on each poll, so every check sees the clock moved a further 100 ms.
        waitFor(what, () -> later(100) && condition.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView only binds rows near the screen, so the list scrolls first and then waits
        // until the holder exists.
        list.scrollToPosition(position);
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the banner's page at position, as a user swiping to it and tapping it would. */
    private static void tapPage(XBanner banner, int position) {
        ViewPager pager = banner.getViewPager();
        // Switching without smooth scrolling still needs a layout pass, so the wait lasts until
        // the pager has a width and its scroll offset reaches the page.
        pager.setCurrentItem(position, false);
        until("page " + position, () -> pager.getWidth() > 0 && pager.getScrollX() == position * pager.getWidth());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager's children need not be in page order, so the page on screen is the child
            // whose left edge equals the scroll offset; at position 2 with a width of 400, that is
            // the child at 800.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
                return;
            }
        }
        fail("no page " + position);
    }

    /** The id of the entity the app put into the next screen's intent under name. */
    private static String extra(Class<?> type, String name) {
        // Each call consumes one started intent from the shadow application; the entity must
        // extend BaseEntity to give its id.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return ((BaseEntity) intent.getSerializableExtra(name)).getId();
    }
}
