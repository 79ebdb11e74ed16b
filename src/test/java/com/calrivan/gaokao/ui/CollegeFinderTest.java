/*
 * Robolectric tests for the college finder and its filter popup, the college ranking, the province
 * score lines and the college search. The static helpers row() and tap() read and click list rows
 * by the text of a view. CollegeByTypeTest also uses them for its list and its category dialog
 * grid. The failure tests bracket the request that should fail with fails() and answered(), then
 * call serves() before the retry.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melvalix.library.baseui.basic.BasePopupList;
import cn.melvalix.library.baseui.stub.pullrefresh.PullToRefreshListView;

import com.calrivan.gaokao.AppTestBase;
import com.calrivan.gaokao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J4 college finder, J5 ranking, J11 province score lines, J12 college search. */
public class CollegeFinderTest extends AppTestBase {

    /** The text of view id in row i of the list. */
    static String row(AdapterView<?> list, int i, int id) {
        // This overload reads one view's text from the row view returned by the shared row(list,
        // i).
        return text(row(list, i), id);
    }

    /** Taps the row of the list whose view id shows text. */
    static void tap(AdapterView<?> list, int id, String text) {
        // Every row is checked, without stopping at the first match: each matching row is clicked,
        // and no match clicks nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i, id).equals(text)) {
                row(list, i).performClick();
            }
        }
    }

    @Test
    public void aFilterNarrowsTheFinderListAndItsCount() {
        CollegeActivity finder = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        TextView count = finder.findViewById(R.id.tv_subtitle);
        // The unfiltered finder counts 14 colleges, and the filter narrows this to 1.
        waitUntil(() -> count.getText().toString().equals("共14所"));
        finder.findViewById(R.id.ll_college_category).performClick();
        // The category popup is reached through BasePopupList's static commPopup, since the
        // activity exposes no handle to it.
        tap(BasePopupList.commPopup.getContentView().findViewById(R.id.lv_data), R.id.tv_name, "师范");
        waitUntil(() -> count.getText().toString().equals("共1所"));
        ListView list = ((PullToRefreshListView) finder.findViewById(R.id.pls_data)).getRefreshableView();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("嵩山师范学院", row(list, 0, R.id.tv_name));
        finder.findViewById(R.id.btn_right).performClick();
        // The right-hand button starts a screen with "type" 0; the default of -1 tells a missing
        // extra apart from 0.
        assertEquals(0, nextStarted(finder).getIntExtra("type", -1));
    }

    @Test
    public void filterOptionsThatFailedToLoadAreAskedForAgainByATap() {
        fails();
        CollegeActivity finder = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        answered();
        serves();
        // The options failed at start-up, so this tap only asks for them again; the second tap
        // finds them loaded and shows the popup.
        finder.findViewById(R.id.ll_college_category).performClick();
        answered();
        finder.findViewById(R.id.ll_college_category).performClick();
        assertTrue(BasePopupList.commPopup.isShowing());
        // commPopup is static, so it is dismissed here instead of being left showing for later
        // tests.
        BasePopupList.dismissPopupWindow();
    }

    @Test
    public void rankingListsCollegesInRankOrderAndOpensOne() {
        CollegeRankActivity rank = Robolectric.buildActivity(CollegeRankActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) rank.findViewById(R.id.pls_data)).getRefreshableView();
        // The first page holds 10 colleges, in rank order.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        assertEquals("北辰大学", row(list, 0, R.id.tv_name));
        assertEquals("申江大学", row(list, 1, R.id.tv_name));
        assertEquals("2", row(list, 1, R.id.tv_order));
        // scrolled to the end, a pull up loads the next page
        list.setSelection(9);
        waitUntil(() -> list.getLastVisiblePosition() == 9);
        View pls = rank.findViewById(R.id.pls_data);
        // a page that fails to load is asked for again by the next pull up
        fails();
        // This pull-up is answered with a failure; the next pull-up, after serves(), must ask for
        // the same page again.
        pullUp(pls);
        answered();
        serves();
        pullUp(pls);
        // The second page adds 4 colleges: 10 + 4 = 14, with the last one at index 13.
        waitUntil(() -> list.getAdapter().getCount() == 14);
        assertEquals("豫东学院", row(list, 13, R.id.tv_name));
        row(list, 1).performClick();
        // Row 1 is the second-ranked college, whose detail is opened with id c03.
        assertEquals("c03", shadowOf(rank).getNextStartedActivity().getStringExtra("schoolUuid"));
    }

    @Test
    public void scoreLinesShowTheYearsOfTheUsersProvince() throws Exception {
        login("13900060001");
        setScore("湖北", "1", 600);
        ProvinceScoreActivity lines = Robolectric.buildActivity(ProvinceScoreActivity.class).setup().get();
        LinearLayout years = lines.findViewById(R.id.ll_province_score);
        // Three years of batch lines are expected for the user's province.
        waitUntil(() -> years.getChildCount() == 3);
        assertEquals("湖北-批次线", text(lines, R.id.tv_title));
        // Years run newest first: 2023 at child 0 and 2021 at child 2.
        assertEquals("2023年 湖北", ((TextView) years.getChildAt(0).findViewById(R.id.tv_year)).getText().toString());
        assertEquals("2021年 湖北", ((TextView) years.getChildAt(2).findViewById(R.id.tv_year)).getText().toString());
        GridView grid = years.getChildAt(0).findViewById(R.id.gv_score);
        // Each year's grid shows six batch cells.
        assertEquals(6, grid.getAdapter().getCount());
    }

    @Test
    public void searchFindsACollegeByPartOfItsNameAndEmptyClears() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView count = search.findViewById(R.id.tv_search_count);
        ListView list = search.findViewById(R.id.lv_data);
        // The list must be loaded before typing, because the search filters it in place.
        waitUntil(() -> list.getAdapter() != null);
        ((TextView) search.findViewById(R.id.edit_keyword)).setText("理工");
        // The count updates right after setText without a wait, so filtering runs synchronously on
        // the text change.
        assertEquals("搜索到2个结果", count.getText().toString());
        assertEquals("京华理工大学", row(list, 0, R.id.tv_name));
        ((TextView) search.findViewById(R.id.edit_keyword)).setText("");
        // Clearing the keyword hides the count and empties the list instead of showing every
        // college.
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }
}
