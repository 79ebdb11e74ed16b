/*
 * Robolectric tests for the screen that lists colleges by admission chance. The first test reaches
 * the screen the way a user does. It logs in, sets a score, opens main, waits for the home reach
 * count and clicks its cell. Then it checks the first pager tab against that count and checks the
 * pay overlay a non-VIP sees. The second test builds the screen directly from an intent for a VIP
 * and checks that the overlay is gone. It then narrows the second tab through the category dialog.
 * Both tests wait for the pager adapter before they read tabs, because it starts out null.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J6 colleges by admission chance, reached from the home tab's count cells. */
public class CollegeByTypeTest extends AppTestBase {

    @Test
    public void reachTabListsTheUsersCollegesWithItsTotalAndTheOverlayCounts() throws Exception {
        login("13900080001");
        setScore("河南", "1", 600);
        MainActivity main = launchToMain();
        TextView reach = main.findViewById(R.id.tv_sprintable);
        waitUntil(() -> !reach.getText().toString().equals("--"));
        main.findViewById(R.id.ll_sprintable).performClick();
        CollegeByTypeActivity byType = open(nextStarted(main));
        ViewPager pager = byType.findViewById(R.id.vp_bodys);
        waitUntil(() -> pager.getAdapter() != null);
        // Tab 0 is the reach tab; its view holds the list, the total line, the category counts and
        // the pay overlay.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pls_data)).getRefreshableView();
        TextView numTotal = tab.findViewById(R.id.tv_num_total);
        // The rows and the total line are waited on together, since they can fill in at different
        // moments.
        waitUntil(() -> list.getAdapter().getCount() > 0 && !numTotal.getText().toString().equals("--"));
        assertEquals(reach.getText().toString(), text(byType, R.id.tv_num));
        // The home count must equal the number of rows the tab shows, so this tab lists every
        // matching college the count covers.
        assertEquals(String.valueOf(list.getAdapter().getCount()), reach.getText().toString());
        assertEquals("沪海财经大学", CollegeFinderTest.row(list, 0, R.id.tv_name));
        assertEquals("冲", CollegeFinderTest.row(list, 0, R.id.tv_remark));
        // This user never became VIP, so the overlay stays visible over the counts.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_pay).getVisibility());
        assertEquals("2", text(tab, R.id.tv_num_211));
        assertEquals(list.getAdapter().getCount() + "所适合我的大学中", numTotal.getText().toString());
        // A single "-" is a real empty value here, unlike the "--" loading placeholder.
        assertEquals("-", text(tab, R.id.tv_num_private));
        tab.findViewById(R.id.tv_btn_pay).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(byType).getComponent().getClassName());
    }

    @Test
    public void vipFiltersTheMatchTabWithoutTheOverlay() throws Exception {
        login("13900080002");
        setScore("河南", "1", 600);
        becomeVip("13900080002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeByTypeActivity.class).putExtra("type", 2)
                .putExtra("num", "--").putExtra("year", "2023").putExtra("scoreBatch", "本科一批");
        CollegeByTypeActivity byType = Robolectric.buildActivity(CollegeByTypeActivity.class, intent).setup().get();
        ViewPager pager = byType.findViewById(R.id.vp_bodys);
        waitUntil(() -> pager.getAdapter() != null);
        // Index 1 is the match tab the category filter acts on.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pls_data)).getRefreshableView();
        TextView num = byType.findViewById(R.id.tv_num);
        waitUntil(() -> list.getAdapter().getCount() > 1 && num.getText().toString().equals("" + list.getAdapter().getCount()));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_pay).getVisibility());
        byType.findViewById(R.id.tv_category).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CollegeFinderTest.tap(dialog.findViewById(R.id.gv_data), R.id.tv_param_value, "医药");
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> num.getText().toString().equals("1") && list.getAdapter().getCount() == 1);
        assertEquals("楚天医科大学", CollegeFinderTest.row(list, 0, R.id.tv_name));
        // Only the "1/" prefix is checked: one option is chosen, and the total number of options
        // is not fixed by the test.
        assertTrue(text(byType, R.id.tv_category).startsWith("类型(1/"));
    }
}
