/*
 * A payment on a billing account as posted to the portal (billing/makebillpayment): the amount,
 * the stored card's id or the whole new card, its security code and the payment's workflow.
 */
package epic.mychart.android.library.billing;

import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.JsonParser;

import java.math.BigDecimal;

public class BillPaymentRequest {
    /** The kind of payment; sent by ordinal. */
    public enum PaymentWorkflow {
        ProfessionalBill,
        HospitalBill,
        SBO,
        Copay,
        MedRefill
    }

    private PaymentWorkflow workflow;
    private BigDecimal amount;
    private String accountId;
    private String securityCode;
    private boolean autoPopulateAddress;
    private CreditCard creditCard;
    private int cardId = -1;

    public void setWorkflow(PaymentWorkflow workflow) {
        this.workflow = workflow;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setAutoPopulateAddress(boolean autoPopulateAddress) {
        this.autoPopulateAddress = autoPopulateAddress;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String toRequestString() {
        return toRequestString("BillPaymentRequest", JsonParser.createElement("BillingAccountID", accountId));
    }

    /** The request element with the payment's target (account or appointment) and the payment. */
    String toRequestString(String name, String target) {
        StringBuilder xml = new StringBuilder(JsonParser.openRequestTag(name, CustomAsyncTask.Namespace.MyChart_2012_Service));
        xml.append(target);
        xml.append(JsonParser.createElement("Amount", amount.toPlainString()));
        xml.append(JsonParser.createElement("Workflow", Integer.toString(workflow.ordinal())));
        if (creditCard != null) {
            xml.append(creditCard.toRequestXml());
        } else {
            xml.append(JsonParser.createElement("CardID", Integer.toString(cardId)));
        }
        xml.append(JsonParser.createElement("SecurityCode", securityCode));
        xml.append(JsonParser.createElement("AutoPopulateAddress", Boolean.toString(autoPopulateAddress)));
        return xml.append(JsonParser.closeTag(name)).toString();
    }
}
