/*
 * Tests the home module list on the main screen. Offline, it shows the empty view and a
 * network-error toast. After reconnecting, a pull loads four modules and caches them under
 * moduleEntities, and a later offline start shows those modules from the cache. Each pull is
 * followed by idling the main looper, so the refresh header's animations finish before the next
 * step.
 */
package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.entity.ModuleEntity;
import com.caltenex.cyb.model.cache.CacheHelper;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The home list of PetFragment, its cache, pull to refresh and the network error. */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTest {

    /**
     * The test switches the server off, so restoring it here keeps a failure partway through from
     * leaving later tests offline.
     */
    @After
    public void serverBack() throws Exception {
        reachServer(true);
    }

    @Test
    public void homeShowsModulesRefreshesAndStartsFromCacheWhenOffline() throws Exception {
        reachServer(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the error toast", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView home = main.findViewById(R.id.rv_pet);
        // With no cache and no network, the list holds only its empty view.
        assertEquals(List.of("暂无数据"), texts(home));
        // a pull that fails must end, or no later pull can start
        ShadowToast.reset();
        SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitFor("the error toast", () -> idled() && "网络错误".equals(ShadowToast.getTextOfLatestToast()));

        reachServer(true);
        // Idling two seconds lets the failed pull's header finish closing, so the next autoRefresh
        // can start a new pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the failed pull's header closes
        refresh.autoRefresh();
        waitFor("the modules", () -> idled() && home.getAdapter().getItemCount() == 4);
        assertShowsModules(home);
        List<ModuleEntity> cached = CacheHelper.getInstance().listFromJson("moduleEntities",
                new TypeToken<List<ModuleEntity>>() {}.getType());
        // The same four modules are stored in the cache that the offline start reads later.
        assertEquals(4, cached.size());

        reachServer(false);
        ShadowToast.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the error toast", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertShowsModules(again.findViewById(R.id.rv_pet));
    }

    /** Lets the pull's animations run. */
    private static boolean idled() {
        // Returns true so it can sit at the front of a waitFor condition, idling 500 ms on each
        // poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return true;
    }

    private static void assertShowsModules(RecyclerView home) {
        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("固定宠物", "更多", "小橘猫", "熊猫", "成长宠物")));
        // The banner module carries three banner pages, and exactly one row shows an ad image.
        assertEquals(3, ((XBanner) views(home, R.id.xb_pet).get(0)).getRealCount());
        assertEquals(1, views(home, R.id.iv_ad).size());
        // the grid of type 0 and the one of type 3 (shown alike): 6 and 3 pets
        List<View> grids = views(home, R.id.rv_pet);
        // views lists the home list itself first, because it has the same id rv_pet, so the nested
        // grids are entries 1 and 2.
        assertEquals(6, ((RecyclerView) grids.get(1)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) grids.get(2)).getAdapter().getItemCount());
    }

    private static List<View> views(View view, int id) {
        List<View> out = new ArrayList<>();
        // A pre-order walk: each view comes before its children, which fixes the order in which
        // the grids are returned.
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }
}
