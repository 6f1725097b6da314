package com.lanvator.mobipro;

import static org.junit.Assert.*;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void opens() {
        Class<?>[] all = {PersonToPersonTransferActivity.class, FundTransferOtpActivity.class, PositavePayOTPActivity.class, LoanSchedulerActivity.class,
                MiniStatementActivity.class, FDInterestCertificateActivity.class, billpay.activity.TransactionHistoryActivity.class};
        for (Class c : all) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
            try { Robolectric.buildActivity(c, i).setup(); System.out.println("OK " + c); } catch (Throwable t) { System.out.println("FAIL " + c + " " + t); t.printStackTrace(System.out); }
        }
    }
}
