package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.tab.CommonTabLayout;
import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.activity.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 1 and 2: the launcher opens the main screen with its tabs and the home modules. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithTabsAndHomeModules() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to finish", splash::isFinishing);
        MainActivity main = startNext(MainActivity.class);

        CommonTabLayout tabs = main.findViewById(R.id.ctl_main);
        assertEquals(List.of("首页", "我的"), texts(tabs));
        RecyclerView home = main.findViewById(R.id.rv_pet);
        waitFor("the home modules", () -> home.getAdapter().getItemCount() > 1);
        List<String> shown = texts(home);
        System.out.println("First screen: " + texts(main.getWindow().getDecorView()));
        assertTrue(shown.toString(), shown.size() > 2);
    }
}
