/*
 * An amount the patient may choose to pay (amount due, balance, statement balance) or, without an
 * amount, the entry of another amount.
 */
package epic.mychart.android.library.billing;

import java.math.BigDecimal;

public class PaymentAmountOption {
    final String label;
    private final BigDecimal amount;

    public PaymentAmountOption(String label, BigDecimal amount) {
        this.label = label;
        this.amount = amount;
    }

    public PaymentAmountOption(String label) {
        this(label, null);
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
