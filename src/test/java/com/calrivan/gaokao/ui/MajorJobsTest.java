/*
 * Robolectric tests for browsing majors by type, a major's detail and its job dialog, following a
 * major, major search, and the detail's fallbacks when loading failed or no one is logged in.
 * page() returns a pager page's view, and detail() opens a major's detail and waits for its name.
 * The search test also shows that typing retries a major list that failed to load.
 */
package com.calrivan.gaokao.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

/** J9 browse majors, J10 major detail / follow / followed list, J12 search of majors. */
public class MajorJobsTest extends AppTestBase {

    private static View page(MajorActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.vp_bodys);
        // instantiateItem returns the fragment the pager already holds for that position, so the
        // view read here is the one on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    private static MajorDetailActivity detail(String name, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorDetailActivity.class)
                .putExtra("majorName", name).putExtra("majorTypeName", type);
        MajorDetailActivity detail = Robolectric.buildActivity(MajorDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(detail, R.id.tv_majorname).equals(name));
        return detail;
    }

    @Test
    public void pickingATypeShowsItsMajors() {
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        View benke = page(activity, 0);
        View zhuanke = page(activity, 1);
        ListView types = benke.findViewById(R.id.lv_type);
        // The undergraduate page lists six types and the vocational page four; both are waited on
        // because they load separately.
        waitUntil(() -> types.getAdapter().getCount() == 6 && ((ListView) zhuanke.findViewById(R.id.lv_type)).getAdapter().getCount() == 4);
        assertEquals("电子与信息大类", text(row(zhuanke.findViewById(R.id.lv_type), 0), R.id.tv_name));
        // Tapping type 1 fills the right-hand list and the tip with that type's count of 3.
        row(types, 1).performClick();
        assertEquals("与 [理学] 相关专业共 3 个", text(benke, R.id.tv_data_tip));
        assertEquals("物理学", text(row(benke.findViewById(R.id.lv_data), 1), R.id.tv_child_name));
    }

    @Test
    public void aMajorOpensItsDetailWithTheCollegesThatTeachIt() throws Exception {
        MajorActivity activity = Robolectric.buildActivity(MajorActivity.class).setup().get();
        ListView majors = page(activity, 0).findViewById(R.id.lv_data);
        waitUntil(() -> majors.getAdapter() != null);
        // Row 0 of the undergraduate list is the first major of the type selected at start-up.
        row(majors, 0).performClick();
        MajorDetailActivity detail = open(nextStarted(activity));
        ListView colleges = detail.findViewById(R.id.lv_data);
        waitUntil(() -> colleges.getAdapter().getCount() > 0);
        assertEquals("计算机科学与技术", text(detail, R.id.tv_majorname));
        assertEquals("所属学科：工学", text(detail, R.id.tv_majortypename));
        assertEquals("专业介绍：研究计算机系统的原理、设计与应用。", text(detail, R.id.tv_desc));
        assertEquals("北辰大学", text(row(colleges, 0), R.id.tv_name));
        detail.findViewById(R.id.tv_joborientation).performClick();
        assertEquals("软件开发、系统架构、互联网企业。",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void followingAMajorListsItAmongTheFollowedMajors() throws Exception {
        login("13900080001");
        MajorDetailActivity detail = detail("软件工程", "工学");
        TextView follow = detail.findViewById(R.id.tv_guanzhu);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        waitUntil(() -> follow.getText().toString().equals("已关注"));
        MajorCollectionActivity list = Robolectric.buildActivity(MajorCollectionActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pls_data)).getRefreshableView();
        waitUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals("软件工程", text(row(rows, 0), R.id.tv_majorname));
    }

    @Test
    public void searchFindsAMajorByPartOfItsName() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", 1);
        // the major list fails to load at first; typing asks for it again
        fails();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        answered();
        serves();
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("软");
        ListView results = search.findViewById(R.id.lv_data);
        // The first keystroke makes the screen fetch the list again; the adapter appears only
        // after that fetch.
        waitUntil(() -> results.getAdapter() != null);
        ((EditText) search.findViewById(R.id.edit_keyword)).setText("软件");
        // With the list loaded, the count updates right after setText and lists two majors.
        assertEquals("搜索到2个结果", text(search, R.id.tv_search_count));
        row(results, 1).performClick();
        MajorDetailActivity detail = open(nextStarted(search));
        // Row 1 of the results is the second match, whose detail name is awaited.
        waitUntil(() -> text(detail, R.id.tv_majorname).equals("软件技术"));
    }

    @Test
    public void tapsBeforeTheDetailHasLoadedSayThereIsNoMajor() throws Exception {
        login("13730000009");
        fails();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MajorDetailActivity.class)
                .putExtra("majorName", "软件工程").putExtra("majorTypeName", "工学");
        MajorDetailActivity detail = Robolectric.buildActivity(MajorDetailActivity.class, intent).setup().get();
        answered();
        // Until the detail has loaded, both the description tap and the follow tap show the same
        // toast instead of acting.
        detail.findViewById(R.id.tv_desc).performClick();
        assertEquals("无专业信息", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals("无专业信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingWhileLoggedOutOpensTheLoginScreen() {
        MajorDetailActivity detail = detail("护理学", "医学");
        // There is no login() call here, so the follow tap opens SMS login.
        detail.findViewById(R.id.tv_guanzhu).performClick();
        assertEquals(LoginSmsActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }
}
