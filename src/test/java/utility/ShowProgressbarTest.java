/*
 * Checks the progress dialog over a running login screen: a second show replaces the first, the
 * dialog holds the circular progress view, back does not close it, and only dismissProgress does.
 */
package utility;

import static org.junit.Assert.*;

import CircleProgressClasses.CircularProgressBar;

import android.app.Dialog;

import com.lanvator.mobipro.LogInActivity;
import com.lanvator.mobipro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The progress dialog shows its circle over a running screen until it is dismissed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowProgressbarTest {
    @Test
    public void showsTheCircleUntilDismissed() {
        LogInActivity screen = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ShowProgressbar.showProgress(screen);
        Dialog first = ShadowDialog.getLatestDialog();
        // a second show before any dismiss leaves one dialog, which dismiss closes
        ShowProgressbar.showProgress(screen);
        // The first dialog must already be closed, so repeated shows never stack two dialogs.
        assertFalse(first.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.circleview) instanceof CircularProgressBar);
        // Back is pressed on the dialog itself, and it must stay open.
        dialog.onBackPressed();
        assertTrue("back leaves it open", dialog.isShowing());
        ShowProgressbar.dismissProgress();
        assertFalse(dialog.isShowing());
    }
}
