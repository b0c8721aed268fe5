package com.tornenor.wuxian.browser.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.tornenor.wuxian.browser.MainActivity;
import com.tornenor.wuxian.browser.R;
import com.tornenor.wuxian.browser.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Test
    public void home() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> activity.findFragment(HomeFragment.class) != null);
        HomeFragment home = activity.findFragment(HomeFragment.class);
        TextView province = activity.findViewById(R.id.tv_province);
        TestServer.waitFor(() -> province.getText().length() > 0);
        System.out.println("PROVINCE " + province.getText() + " " + ((TextView) activity.findViewById(R.id.tv_temper)).getText());
        System.out.println("TABS " + home.mTab.getTabCount());
    }
}
