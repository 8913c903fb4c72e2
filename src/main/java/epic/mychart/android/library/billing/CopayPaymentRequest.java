/*
 * A visit copay payment as posted to the portal (billing/makepayment): a payment naming the
 * appointment (its DAT) instead of a billing account.
 */
package epic.mychart.android.library.billing;

import epic.mychart.android.library.utilities.JsonParser;

public class CopayPaymentRequest extends BillPaymentRequest {
    private String appointmentDat;

    public void setAppointmentDat(String appointmentDat) {
        this.appointmentDat = appointmentDat;
    }

    @Override
    public String toRequestString() {
        return toRequestString("CopayPaymentRequest", JsonParser.createElement("AppointmentDAT", appointmentDat));
    }
}
