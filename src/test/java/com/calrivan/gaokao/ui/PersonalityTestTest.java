/*
 * Runs the personality test end to end against the test server. questions() logs in and waits for
 * the question list, and submitAllYes() answers every question, submits, and returns the intent
 * for the result screen. resultOf() then opens that screen and waits for its paywall. Each test
 * uses its own phone number, so its account and test records on the server stay apart from other
 * tests'. The tests check the score, the unanswered-question prompt, both payment outcomes and the
 * records list.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.alipay.sdk.app.TestPayService;
import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18: the personality test, its result behind the paywall, unlocking and the records. */
public class PersonalityTestTest extends AppTestBase {

    @Test
    public void allYesOpensTheResultForThatScoreBehindThePaywall() throws Exception {
        TestQuestionActivity q = questions("13720000001");
        Intent started = submitAllYes(q);
        // Answering yes to every question is expected to give a score of 12; -1 is only the
        // default that would show the extra was missing.
        assertEquals(12, started.getIntExtra("score", -1));
        TestResultActivity result = resultOf(started);
        assertEquals("创新探索型", result.voTestResult.getPersonalityTitle());
        assertEquals(View.GONE, result.findViewById(R.id.ll_data).getVisibility());
    }

    @Test
    public void aResultThatFailsToLoadIsReported() throws Exception {
        login("13720000009");
        fails();
        // The result screen is started directly with a score and an empty id. fails() is called
        // before setup so the screen's first load already goes through it, and the toast is read
        // only after answered().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestResultActivity.class).putExtra("score", 12).putExtra("id", "");
        Robolectric.buildActivity(TestResultActivity.class, intent).setup();
        answered();
        assertEquals("测评结果获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoUnansweredAreCountedAndTheListScrollsToTheFirst() throws Exception {
        TestQuestionActivity q = questions("13720000002");
        ListView list = q.findViewById(R.id.lv_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Positions 5 and 9 stay unanswered, so the prompt counts 2 and confirming it scrolls
            // the list to the first of them, position 5.
            if (i != 5 && i != 9) {
                answer(list, i, R.id.tv_no);
            }
        }
        q.findViewById(R.id.tv_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您还有2题未做完", ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        waitUntil(() -> true);
        assertEquals(5, list.getFirstVisiblePosition());
    }

    @Test
    public void alipayThroughTheStandInLeavesTheRecordLocked() throws Exception {
        TestResultActivity result = resultOf(submitAllYes(questions("13720000003")));
        payWith(result, R.id.rl_ali_pay);
        waitUntil(() -> "解锁失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay).getVisibility());
        // The failed unlock leaves the paywall (ll_pay) visible and the user's first record on the
        // server with testPayStatus "1".
        assertEquals("1", server.user("13720000003").records.get(0).testPayStatus);
    }

    @Test
    public void paidThroughThePayServiceShowsTheSuitableMajors() throws Exception {
        TestResultActivity result = resultOf(submitAllYes(questions("13720000004")));
        // payAt is called on the server before paying, and after it the same Alipay click unlocks
        // the result instead of failing.
        TestPayService.payAt(server, "13720000004");
        payWith(result, R.id.rl_ali_pay);
        waitUntil(() -> result.findViewById(R.id.ll_data).isShown());
        assertEquals("创新探索型", text(result, R.id.tv_personalityTitle));
        ViewPager pager = result.findViewById(R.id.vp_bodys);
        assertEquals("工学", pager.getAdapter().getPageTitle(0));
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        // instantiateItem can return the fragment before its view exists, so the test waits for
        // getView() before reading the list.
        waitUntil(() -> page.getView() != null);
        assertEquals(3, ((ListView) page.getView().findViewById(R.id.lv_data)).getAdapter().getCount());
    }

    @Test
    public void theRecordsListTheNewRecordAsLocked() throws Exception {
        TestQuestionActivity q = questions("13720000005");
        resultOf(submitAllYes(q));
        q.findViewById(R.id.btn_right).performClick();
        // btn_right on the question screen starts the records list, which is opened here from the
        // next started intent.
        TestRecordActivity records = open(nextStarted(q));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.pls_data)).getRefreshableView();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals("未解锁", text(row, R.id.tv_status));
        row.performClick();
        Intent reopened = nextStarted(records);
        // Tapping the row reopens the result with that record's server id in the id extra.
        assertEquals(server.user("13720000005").records.get(0).id, reopened.getStringExtra("id"));
    }

    /** Logs in and opens the questions, once they are listed. */
    private static TestQuestionActivity questions(String phone) throws Exception {
        login(phone);
        TestQuestionActivity q = Robolectric.buildActivity(TestQuestionActivity.class).setup().get();
        ListView list = q.findViewById(R.id.lv_data);
        // The adapter is empty until the questions arrive, so the activity is only returned once
        // it holds at least one row.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return q;
    }

    private static void answer(ListView list, int position, int button) {
        row(list, position).findViewById(button).performClick();
    }

    /** Answers every question yes, submits, and returns the intent of the result screen. */
    private static Intent submitAllYes(TestQuestionActivity q) {
        ListView list = q.findViewById(R.id.lv_data);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            answer(list, i, R.id.tv_yes);
        }
        q.findViewById(R.id.tv_submit).performClick();
        return nextStarted(q);
    }

    /** Opens the result screen and waits for the paywall. */
    private static TestResultActivity resultOf(Intent started) throws Exception {
        TestResultActivity result = open(started);
        waitUntil(() -> result.findViewById(R.id.ll_pay).isShown());
        return result;
    }

    private static void payWith(TestResultActivity result, int way) {
        result.findViewById(R.id.tv_btn_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }
}
