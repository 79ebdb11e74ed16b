/*
 * Exercises the volunteer screens against the test server: score and rank entry, mock filling into
 * the volunteer table, and AI filling with its paywall for non-VIP users. Each test logs in with
 * its own phone, and most set a score with setScore() before opening a filling screen. The helpers
 * reach the Aspiration tab of MainActivity and pick options in choice dialogs by the text they
 * show. They also add majors one at a time, each waiting for the server's table to catch up before
 * the next tap.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;
import com.calrivan.gaokao.server.GaokaoServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J14 to J17: volunteer info, the volunteer table, AI and mock filling. */
public class VolunteerTest extends AppTestBase {

    @Test
    public void savingScoreStoresItWithTheServersRank() throws Exception {
        login("13710000001");
        AspirationActivity a = Robolectric.buildActivity(AspirationActivity.class).setup().get();
        TextView province = a.findViewById(R.id.tv_province);
        // The province label is empty until the config arrives, so the test waits for it before
        // opening the picker and confirming the preselected entry.
        waitUntil(() -> province.getText().length() > 0);
        province.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrirm).performClick();
        a.findViewById(R.id.rb_wen).performClick();
        EditText rank = a.findViewById(R.id.edit_score_order);
        ((EditText) a.findViewById(R.id.edit_score)).setText("600");
        // Typing a score makes the screen look the rank up on the server. For 600 with the chosen
        // province and rb_wen, the rank is expected to fill in as 17280.
        waitUntil(() -> rank.getText().length() > 0);
        assertEquals("17280", rank.getText().toString());
        a.findViewById(R.id.tv_save).performClick();
        waitUntil(a::isFinishing);
        assertEquals("600", server.user("13710000001").score);
        assertEquals("17280", server.user("13710000001").ranking);
        // The rb_wen choice is stored on the server as course "2".
        assertEquals("2", server.user("13710000001").course);
        // one of the three changes a day is used up
        AspirationActivity again = Robolectric.buildActivity(AspirationActivity.class).setup().get();
        assertEquals("今日还可修改2次", text(again, R.id.tv_aspiration_title));
    }

    @Test
    public void aFailedConfigFallsBackToOneProvinceAndAFailedSaveKeepsTheScreenOpen() throws Exception {
        login("13710000007");
        fails();
        AspirationActivity a = Robolectric.buildActivity(AspirationActivity.class).setup().get();
        answered();
        // With the config request failing, the province list falls back to the single entry shown
        // here.
        assertEquals("河南", text(a, R.id.tv_province));
        serves();
        EditText rank = a.findViewById(R.id.edit_score_order);
        ((EditText) a.findViewById(R.id.edit_score)).setText("600");
        waitUntil(() -> rank.getText().length() > 0);
        fails();
        a.findViewById(R.id.tv_save).performClick();
        answered();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void scoreOver750IsRefused() throws Exception {
        login("13710000002");
        AspirationActivity a = Robolectric.buildActivity(AspirationActivity.class).setup().get();
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_province)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.edit_score)).setText("751");
        // The 750 limit is checked as the text changes, before any save.
        assertEquals("高考分数最高750分", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.tv_save).performClick();
        // No rank was filled for the refused score, so saving stops at the missing-rank check.
        assertEquals("请输入全省位次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mockFillingAddsMajorsToTheTableAndDeletingOneKeepsTheOther() throws Exception {
        login("13710000003");
        setScore("河南", "1", 600);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = aspirationTab(main);
        waitUntil(() -> tab.findViewById(R.id.rl_moni).isShown());
        tab.findViewById(R.id.rl_moni).performClick();
        AspirationMoniResultActivity moni = open(nextStarted(main));
        ListView colleges = list(moni.findViewById(R.id.pls_data));
        waitUntil(() -> colleges.getAdapter().getCount() > 0);
        row(colleges, 0).findViewById(R.id.tv_majors_num).performClick();
        // The college's majors open in a bottom dialog, and dialogGrid() waits for that dialog's
        // grid.
        AdapterView<?> majors = dialogGrid();
        GaokaoServer.User user = server.user("13710000003");
        addMajors(majors, user, 2);
        waitUntil(() -> true);
        assertEquals("已填报", ShadowToast.getTextOfLatestToast());
        // close the dialog and go back: the tab has followed (event 8), one college with both majors
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_popup_close).performClick();
        moni.findViewById(R.id.ll_aspiration_info).performClick();
        AspirationActivity info = open(nextStarted(moni));
        // The info screen opened from the mock results shows the score saved by setScore.
        assertEquals("600", ((EditText) info.findViewById(R.id.edit_score)).getText().toString());
        info.finish();
        moni.finish();
        ListView table = list(tab.findViewById(R.id.pls_data));
        waitUntil(() -> table.getAdapter().getCount() == 1);
        // Main's tv_msgcount reads 1, matching the single college in the table.
        assertEquals("1", text(main, R.id.tv_msgcount));
        AdapterView<?> names = row(table, 0).findViewById(R.id.gv_majors);
        assertEquals(2, names.getAdapter().getCount());
        // The second major is kept so that, once the first is deleted, the remaining one can be
        // checked against it.
        String second = (String) names.getAdapter().getItem(1);

        row(table, 0).findViewById(R.id.tv_more).performClick();
        // tv_more opens the same bottom grid for the table row, and tapping its first entry
        // removes that major.
        row(dialogGrid(), 0).performClick();
        waitUntil(() -> ((AdapterView<?>) row(table, 0).findViewById(R.id.gv_majors)).getAdapter().getCount() == 1);
        assertEquals(second, ((AdapterView<?>) row(table, 0).findViewById(R.id.gv_majors)).getAdapter().getItem(0));
    }

    @Test
    public void aSeventhMajorIsRefused() throws Exception {
        login("13710000004");
        setScore("河南", "1", 600);
        AspirationMoniResultActivity moni = Robolectric.buildActivity(AspirationMoniResultActivity.class).setup().get();
        ListView colleges = list(moni.findViewById(R.id.pls_data));
        waitUntil(() -> colleges.getAdapter().getCount() > 0);
        row(colleges, 0).findViewById(R.id.tv_majors_num).performClick();
        AdapterView<?> majors = dialogGrid();
        addMajors(majors, server.user("13710000004"), 6);
        // With six majors held, tapping the seventh row (index 6) brings up the limit toast.
        row(majors, 6).performClick();
        assertEquals("最多可填报6个专业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonVipUserMeetsThePayPanel() throws Exception {
        login("13710000005");
        setScore("河南", "1", 600);
        View tab = aspirationTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil(() -> tab.findViewById(R.id.rl_ai).isShown());
        tab.findViewById(R.id.rl_ai).performClick();
        AspirationAiActivity ai = open(nextStarted((Activity) tab.getContext()));
        waitUntil(() -> ai.findViewById(R.id.ll_pay).isShown());
        // For a non-VIP user the pay panel shows and the data panel stays hidden, and the pay
        // button leads to VipActivity.
        assertEquals(View.GONE, ai.findViewById(R.id.ll_data).getVisibility());
        ai.findViewById(R.id.tv_btn_pay).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted(ai).getComponent().getClassName());
    }

    @Test
    public void aVipUserFillsByAiWithTheFiltersPicked() throws Exception {
        login("13710000006");
        setScore("河南", "1", 600);
        becomeVip("13710000006");
        View tab = aspirationTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitUntil(() -> tab.findViewById(R.id.rl_ai).isShown());
        tab.findViewById(R.id.rl_ai).performClick();
        AspirationAiActivity ai = open(nextStarted((Activity) tab.getContext()));
        // shown once the parameters are bound (event 19 alone also shows the panel)
        waitUntil(() -> ai.findViewById(R.id.ll_data).isShown() && ai.findViewById(R.id.tv_onkey_go).hasOnClickListeners());
        ai.findViewById(R.id.tv_onkey_go).performClick();
        // Going before any filter is picked stops with a prompt for the rl_property choice.
        assertEquals("请选择院校性质", ShadowToast.getTextOfLatestToast());

        tap(ai.findViewById(R.id.gv_intention), "较稳妥");
        pick(ai, R.id.rl_property, "公办");
        pick(ai, R.id.rl_category, "综合");
        pick(ai, R.id.rl_province, "河南");
        pick(ai, R.id.rl_major, "计算机科学与技术");
        ai.findViewById(R.id.tv_onkey_go).performClick();
        waitUntil(ai::isFinishing);
        assertEquals("填报成功", ShadowToast.getTextOfLatestToast());
        // the match (较稳妥) college of that province and kind, with the picked major, in the tab
        ListView table = list(tab.findViewById(R.id.pls_data));
        waitUntil(() -> table.getAdapter().getCount() == 1);
        View row = row(table, 0);
        assertEquals("中原大学", text(row, R.id.tv_name));
        // Only the one college matching all picked filters is added, with the picked major as its
        // first.
        assertEquals("计算机科学与技术", ((AdapterView<?>) row.findViewById(R.id.gv_majors)).getAdapter().getItem(0));
    }

    @Test
    public void clearingRetriesFailedAiParametersAndNoCachedMajorsReadAsNone() throws Exception {
        login("13710000008");
        fails();
        AspirationAiActivity ai = Robolectric.buildActivity(AspirationAiActivity.class).setup().get();
        answered();
        // The failing parameter request leaves no batch data, and a toast reports this.
        assertEquals("未获取到批次数据", ShadowToast.getTextOfLatestToast());
        serves();
        ai.findViewById(R.id.btn_right).performClick();
        // Confirming the clear dialog requests the parameters again, this time after serves().
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        answered();
        // With no majors cached, the major count reads 0/0, and the major picker still opens.
        assertEquals("0/0", text(ai, R.id.tv_major));
        ai.findViewById(R.id.rl_major).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Shows the Aspiration tab of main and returns its view. */
    private static View aspirationTab(MainActivity main) {
        // The pager adapter may be unset right after setup, so it is awaited; the fragment at
        // index 2 is then the Aspiration page.
        ViewPager pager = main.findViewById(R.id.vp_content);
        waitUntil(() -> pager.getAdapter() != null);
        main.findViewById(R.id.rl_aspiration).performClick();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
    }

    /** Opens a choice dialog, taps the options, and closes it with 确定 (the major dialog, which has none, by touching outside). */
    private static void pick(Activity a, int opener, String... options) {
        a.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (String option : options) {
            tap(dialog.findViewById(R.id.gv_data), option);
        }
        View ok = dialog.findViewById(R.id.tv_ok);
        if (ok == null) {
            // Dialogs without tv_ok are closed by cancel and are not checked for dismissal.
            dialog.cancel();
            return;
        }
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps the option of a grid that shows that text. */
    private static void tap(AdapterView<?> grid, String text) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = row(grid, i);
            TextView value = row.findViewById(R.id.tv_param_value);
            if (text.equals(value.getText().toString())) {
                (value.hasOnClickListeners() ? value : row).performClick();
                return;
            }
        }
        // A missing option fails the test at once rather than silently clicking nothing.
        throw new AssertionError("no option " + text);
    }

    /** Taps the first n majors one by one, each once the server holds the one before. */
    private static void addMajors(AdapterView<?> majors, GaokaoServer.User user, int n) {
        for (int i = 0; i < n; i++) {
            row(majors, i).performClick();
            // held is a fresh, effectively final copy of i + 1 for the lambda. For n = 2, the
            // waits are for 1 and then 2 offers in the table's single entry.
            int held = i + 1;
            waitUntil(() -> user.table.size() == 1 && user.table.get(0).offers.size() == held);
        }
    }

    private static ListView list(View pullToRefresh) {
        return ((PullToRefreshListView) pullToRefresh).getRefreshableView();
    }

    /** The major grid of the bottom dialog, once it shows. */
    private static AdapterView<?> dialogGrid() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.gv_majors) != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.gv_majors);
    }
}
