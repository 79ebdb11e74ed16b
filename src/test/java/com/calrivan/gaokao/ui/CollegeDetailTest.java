/*
 * Robolectric tests for the college detail screen, its tabs, its VIP gates and following a
 * college. detail() starts the screen for a school id and waits for the name, so later reads see
 * loaded data. tab() reaches a pager page's view, and pickNext() drags the latest dialog's picker
 * one row and confirms. The tests check the score tab pickers, what non-VIP and VIP users see on
 * tabs 1 and 2 and on the phone row, the follow button, and the follow button's fallbacks when the
 * detail failed to load or no one is logged in.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.ui.login.LoginSmsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J7 college detail with its tabs and VIP gates, J8 following a college. */
public class CollegeDetailTest extends AppTestBase {

    static CollegeDetailActivity detail(String schoolUuid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("schoolUuid", schoolUuid);
        CollegeDetailActivity detail = Robolectric.buildActivity(CollegeDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.tv_name).equals(name));
        return detail;
    }

    /** The view of tab i of the detail's pager. */
    static View tab(CollegeDetailActivity detail, int i) {
        ViewPager pager = detail.findViewById(R.id.vp_bodys);
        // The adapter is not null-checked: every caller first goes through detail(), which has
        // already waited for the name.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    @Test
    public void scoresTabShowsAYearAndTheYearPickerReloadsIt() {
        CollegeDetailActivity detail = detail("c05", "中原大学");
        ListView rows = tab(detail, 0).findViewById(R.id.lv_data);
        waitUntil(() -> rows.getAdapter() != null);
        // School c05 starts with two score rows for 2022.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("2022", text(row(rows, 0), R.id.tv_year));
        // Opening the year picker and moving it one entry changes both the rows and the tab's own
        // year label to 2021.
        tab(detail, 0).findViewById(R.id.ll_year).performClick();
        pickNext();
        waitUntil(() -> text(row(rows, 0), R.id.tv_year).equals("2021"));
        assertEquals("2021", text(tab(detail, 0), R.id.tv_year));
        // The type picker moved one entry leaves a single row, whose type is checked below.
        tab(detail, 0).findViewById(R.id.ll_typename).performClick();
        pickNext();
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("文科", text(row(rows, 0), R.id.tv_typename));
    }

    /** Drags the open picker one row up, to the entry after the shown one, and confirms. */
    static void pickNext() {
        // The picker comes from the most recent dialog, so pickNext must be called right after the
        // click that opened it.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.dpv_select);
        // Height is 0 until layout, and the row size below is derived from it.
        waitUntil(() -> picker.getHeight() > 0);
        // Five visible rows are assumed. For a 500 px picker, row is 100: the press starts at 200,
        // moves to 100 and lifts at 100, a drag of one row upward.
        float row = picker.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, row, 0));
        // Confirming applies the newly centred entry; the dialog is fetched again in case the
        // earlier reference is stale.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrirm).performClick();
    }

    @Test
    public void nonVipSeesPaywallsAndThePhoneOpensVip() throws Exception {
        // Logged in but not VIP, so tabs 1 and 2 show the pay overlay.
        login("13900070001");
        CollegeDetailActivity detail = detail("c05", "中原大学");
        assertEquals(View.VISIBLE, tab(detail, 1).findViewById(R.id.ll_pay).getVisibility());
        // On tab 1 the data frame is hidden, not just covered by the overlay.
        assertEquals(View.GONE, tab(detail, 1).findViewById(R.id.fl_data).getVisibility());
        assertEquals(View.VISIBLE, tab(detail, 2).findViewById(R.id.ll_pay).getVisibility());
        // For a non-VIP, the phone row leads to the VIP screen instead of a number menu.
        detail.findViewById(R.id.rl_dianhua).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        tab(detail, 2).findViewById(R.id.tv_btn_pay).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipSeesMajorScoresPlanAndThePhoneMenu() throws Exception {
        login("13900070002");
        becomeVip("13900070002");
        CollegeDetailActivity detail = detail("c02", "京华理工大学");
        ListView majors = ((PullToRefreshListView) tab(detail, 1).findViewById(R.id.pls_data)).getRefreshableView();
        ListView plan = ((PullToRefreshListView) tab(detail, 2).findViewById(R.id.pls_data)).getRefreshableView();
        // Both paid tabs are waited on, because they load independently; school c02 has six rows
        // in each.
        waitUntil(() -> majors.getAdapter().getCount() == 6 && plan.getAdapter().getCount() == 6);
        assertEquals(View.GONE, tab(detail, 1).findViewById(R.id.ll_pay).getVisibility());
        assertEquals("计算机科学与技术", text(row(majors, 0), R.id.tv_majorname));
        assertEquals("软件工程", text(row(plan, 1), R.id.tv_majorname));
        detail.findViewById(R.id.rl_dianhua).performClick();
        // For a VIP, the phone row opens a dialog whose grid lists this school's two numbers.
        GridView numbers = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        assertEquals(2, numbers.getAdapter().getCount());
        row(numbers, 1).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://010-69000003", dial.getDataString());
    }

    @Test
    public void followFlipsTheButtonAndTheCollegeIsInTheFollowedList() throws Exception {
        login("13900070003");
        CollegeDetailActivity detail = detail("c09", "蜀都大学");
        TextView follow = detail.findViewById(R.id.tv_guanzhu);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> follow.getText().toString().equals("已关注"));
        // The followed list is built only after the button flipped, so its first load already
        // includes the new follow.
        CollegeCollectionActivity followed = Robolectric.buildActivity(CollegeCollectionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) followed.findViewById(R.id.pls_data)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("蜀都大学", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void followingAfterTheDetailFailedToLoadSaysThereIsNoCollege() throws Exception {
        login("13900070004");
        // fails() comes before the screen is built, so the screen's first detail request is the
        // failing one; answered() comes before the tap.
        fails();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollegeDetailActivity.class).putExtra("schoolUuid", "c09");
        CollegeDetailActivity detail = Robolectric.buildActivity(CollegeDetailActivity.class, intent).setup().get();
        answered();
        detail.findViewById(R.id.tv_guanzhu).performClick();
        // With no detail loaded, following shows this toast instead of sending a request.
        assertEquals("无院校信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingLoggedOutOpensLogin() {
        // There is no login() call, so the follow tap is routed to the SMS login screen.
        CollegeDetailActivity detail = detail("c09", "蜀都大学");
        detail.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(LoginSmsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
