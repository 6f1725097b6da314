/*
 * Opens the bill-payment success screen on a payment parsed from a verify reply and passed as an
 * intent extra. It then checks the biller, amounts and both custom parameters, the receipt PDF,
 * and the result set on leaving.
 */
package billpay;

import static com.lanvator.mobipro.Bank.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import billpay.activity.PaymentSuccessfullActivity;
import billpay.model.PaymentSuccessRes;
import billpay.parser.BillPaymentVerifyParser;

import com.lanvator.mobipro.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentSuccessfullActivityTest {
    /**
     * One payment whose two customParams fill the screen's two parameter rows.
     */
    static final String PAYMENT = "{\"output\":[{\"response\":[{\"transactionRefId\":\"BP0009\",\"approvalRefId\":\"AP77\",\"customerName\":\"Asha Rao\","
            + "\"payerMobileNo\":\"9876543210\",\"consumerNo\":\"CN1\",\"billerId\":\"MSEDCL001\",\"billerName\":\"MSEDCL Electricity\","
            + "\"billerCategory\":\"Electricity\",\"billNumber\":\"B42\",\"billPeriod\":\"Nov-2026\",\"billDate\":\"28-Nov-2026\","
            + "\"billDueDate\":\"15-Dec-2026\",\"billPayDateTime\":\"03-Dec-2026 10:15\",\"billAmount\":\"1250\",\"convFee\":\"10\","
            + "\"totalAmount\":\"1260\",\"paymentMode\":\"Internet Banking\",\"paymentChannel\":\"MOB\",\"paymentStatus\":\"Successful\","
            + "\"customParams\":[{\"paramName\":\"Consumer No\",\"paramValue\":\"170012345\"},{\"paramName\":\"Billing Unit\",\"paramValue\":\"4637\"}]}]}]}";

    /**
     * Signing in first writes the preferences the screen reads; the customer id is also the
     * receipt PDF's password.
     */
    PaymentSuccessfullActivity start() throws Exception {
        signIn();
        PaymentSuccessRes payment = (PaymentSuccessRes) new BillPaymentVerifyParser().parse(new JSONObject(PAYMENT)).list.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessfullActivity.class).putExtra("PAYMENT_RES", payment);
        return Robolectric.buildActivity(PaymentSuccessfullActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePaymentAndWritesItsReceipt() throws Exception {
        PaymentSuccessfullActivity screen = start();
        assertEquals("MSEDCL Electricity", text(screen, R.id.ps_biller_name));
        assertEquals("1260", text(screen, R.id.ps_total_bill_amount));
        assertEquals("AP77", text(screen, R.id.ps_approval_ref_id));
        // both custom parameters show their rows, with their values
        assertTrue(shown(screen.findViewById(R.id.ps_view1)) && shown(screen.findViewById(R.id.ps_view2)));
        // The first parameter's value shows in ps_consumerno and the second parameter's name in
        // ps_txt2.
        assertEquals("170012345", text(screen, R.id.ps_consumerno));
        assertEquals("Billing Unit", text(screen, R.id.ps_txt2));

        screen.findViewById(R.id.btnBillReceipt).performClick();
        // The receipt goes out through a chooser; the PDF it points to opens only with the
        // customer id as password.
        String pdf = pdfText(exportedPdf(screen), CUSTOMER);
        assertTrue(pdf, pdf.contains("BP0009") && pdf.contains("MSEDCL Electricity") && pdf.contains("1260") && pdf.contains("170012345"));

        // goBack must set RESULT_OK and finish the screen.
        screen.goBack(null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
