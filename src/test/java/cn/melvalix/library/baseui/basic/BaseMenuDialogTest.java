/*
 * Checks the menu operation dialog from showing to closing. The given strings become rows of its
 * grid in order, and tapping a row passes that row's position to the OnMenuSignleListener. The
 * dialog closes afterwards. The main looper is idled after showing and again after tapping, so the
 * grid is laid out and the click handling has run.
 */
package cn.melvalix.library.baseui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvalix.library.baseui.R;
import cn.melvalix.library.baseui.listener.OnMenuSignleListener;
import cn.melvalix.library.baseui.stub.FullGridView;

@RunWith(RobolectricTestRunner.class)
public class BaseMenuDialogTest {

    @Test
    public void menuShowsItemsAndHandsOnTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener store the tapped position; -1 means no
        // tap has arrived.
        final int[] tapped = {-1};
        BaseMenuDialog.showMenuOperationDialog(activity, new String[]{"010-11111111", "010-22222222"},
                new OnMenuSignleListener() {
                    @Override
                    public void onMenuSingleClick(int position) {
                        tapped[0] = position;
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        FullGridView menu = (FullGridView) dialog.findViewById(R.id.gv_menu);
        // One child view per string shows that every item is drawn.
        assertEquals(2, menu.getChildCount());
        assertEquals("010-11111111", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("010-22222222", ((TextView) menu.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the second row must report position 1 and must close the dialog.
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tapped[0]);
        assertFalse(dialog.isShowing());
    }
}
