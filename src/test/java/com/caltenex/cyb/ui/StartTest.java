package com.caltenex.cyb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.tab.CommonTabLayout;
import com.caltenex.cyb.AppTest;
import com.caltenex.cyb.R;
import com.caltenex.cyb.ui.activity.MainActivity;
import com.caltenex.cyb.ui.activity.SplashActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the main screen with its tabs and the home modules. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainWithTabsAndHomeModules() throws IOException {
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
        picture(main.getWindow().getDecorView(), new File("target/first-screen.png"));
    }

    /** LEGACY graphics draw nothing, so the picture is a plan of the shown views with their texts. */
    private static void picture(View root, File file) throws IOException {
        BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(root, g);
        ImageIO.write(image, "png", file);
        System.out.println("Picture of the first screen: " + file.getAbsolutePath());
    }

    private static void draw(View view, Graphics2D g) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        g.setColor(view instanceof ImageView ? new Color(0xFFCCE0) : new Color(0xDDDDDD));
        if (view instanceof ImageView) {
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        g.drawRect(at[0], at[1], view.getWidth(), view.getHeight());
        if (view instanceof TextView) {
            g.setColor(Color.BLACK);
            g.drawString(((TextView) view).getText().toString(), at[0] + 2, at[1] + view.getHeight() / 2 + 5);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), g);
            }
        }
    }
}
