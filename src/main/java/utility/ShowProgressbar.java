package utility;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.lanvator.mobipro.App;
import com.lanvator.mobipro.R;

public class ShowProgressbar {
    /**
     * One shared dialog for the whole app; every show call first closes the one shown before and
     * then replaces this reference, so dismissProgress closes the only one left.
     */
    public static Dialog progressDialog;
    public static void dismissProgress() {
        try {
            // Safe to call before anything was shown; it does nothing then.
            if (progressDialog == null)
                return;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static void showProgress(Activity context) {
        try {
            dismissProgress();
            // Falls back to the given activity whenever App.foregroundActivity is null.
            progressDialog = new Dialog(App.foregroundActivity!=null?App.foregroundActivity:context);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.circleprogress);
            // Back press and outside taps leave it open; only dismissProgress closes it.
            progressDialog.setCancelable(false);
            ColorDrawable colorDrawable=new ColorDrawable(Color.TRANSPARENT);
            // Transparent window so only the layout's progress view shows.
            progressDialog.getWindow().setBackgroundDrawable(colorDrawable);
            progressDialog.getWindow().setGravity(Gravity.CENTER);

            progressDialog.show();
        } catch (Exception e) {

        }
    }
    public static void showCancellableProgress(Activity context) {
        dismissProgress();
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.circleprogress);
        // Unlike showProgress, back press closes this one, and its exceptions are not caught.
        progressDialog.setCancelable(true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.show();
    }
}
