package com.lanvator.mobipro;

import utility.FundTransferDialog;

/**
 * Callbacks for the regular-transfer receipt dialog. Confirm starts the PDF export, and cancel
 * dismisses the dialog, which returns to landing.
 */
class FundTransferOtpActivity$5 implements FundTransferDialog.onDialogClick {
    public final FundTransferOtpActivity activity;
    public final FundTransferDialog dialog;

    public FundTransferOtpActivity$5(FundTransferOtpActivity activity, FundTransferDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        String transferMode = FundTransferOtpActivity.transferMode;
        this.activity.startPdfExport();
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
