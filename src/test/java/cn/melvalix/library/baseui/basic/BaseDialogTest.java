/*
 * Robolectric tests for the library's dialog helpers. Each dialog is captured with
 * ShadowDialog.getLatestDialog right after it is shown, so a later dialog cannot hide an earlier
 * one. The first test checks that a button closes only its own dialog while a newer one is open;
 * it does this for the confirm dialog pair and for the permission and root pair. The second test
 * checks that the static dismiss call closes the picker on screen.
 */
package cn.melvalix.library.baseui.basic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvalix.library.baseui.R;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void anOlderDialogsButtonClosesThatDialogAndNotTheNewerOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog.showDialog(activity, null, "第一个", "", "", null, null, true);
        Dialog first = ShadowDialog.getLatestDialog();
        BaseDialog.showDialog(activity, null, "第二个", "", "", null, null, true);
        Dialog second = ShadowDialog.getLatestDialog();
        // The first dialog's confirm is clicked while the second dialog is newest, which shows
        // that each button is bound to its own dialog.
        first.findViewById(R.id.btn_dialog_confirm).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        BaseDialog.showDialogPermission(activity, null, "", "", null, null, false);
        Dialog permission = ShadowDialog.getLatestDialog();
        BaseDialog.showRootDialog(activity, null);
        Dialog root = ShadowDialog.getLatestDialog();
        // The permission dialog's cancel is tapped after the root dialog has opened, and only the
        // permission dialog may close.
        permission.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(permission.isShowing());
        assertTrue(root.isShowing());
    }

    @Test
    public void dismissPickerDialogClosesThePickerOnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePickerDialog.showSelectPicker(activity, Arrays.asList("2023", "2022"), "2022", text -> { });
        // Pending main-looper work runs first, so the picker is showing before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // No dialog reference is passed, so BasePickerDialog itself has to track the picker it
        // showed.
        BasePickerDialog.dismissPickerDialog();
        assertFalse(picker.isShowing());
    }
}
