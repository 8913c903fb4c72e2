/*
 * The payment screen's amount choices: each option's label and amount; the last (other amount)
 * shows the amount typed for it.
 */
package epic.mychart.android.library.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import epic.mychart.android.library.utilities.ApplicationContextProvider;

import java.util.List;

/**
 * Shows the options in list order. An option without an amount takes its shown value from
 * otherAmount instead.
 */
public class PaymentAmountAdapter extends BaseAdapter {
    private final List<PaymentAmountOption> options;
    private final Context context;
    /**
     * Starts empty, so the other-amount row shows only its label until setOtherAmount is given
     * text.
     */
    private String otherAmount = "";

    public PaymentAmountAdapter(List<PaymentAmountOption> options, Context context) {
        this.options = options;
        this.context = context;
    }

    /**
     * Rows already drawn keep their text until the list draws them again, for example after
     * notifyDataSetChanged.
     */
    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public PaymentAmountOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        PaymentAmountOption option = getItem(position);
        // A fixed amount is formatted as currency; a null amount marks the other-amount option,
        // which shows the typed text as it stands.
        String amount = option.getAmount() != null ? ApplicationContextProvider.formatCurrency(option.getAmount()) : otherAmount;
        // With otherAmount "" only the label shows; with "40.00" the row shows the label, a space
        // and "40.00", without currency formatting.
        row.setText(amount.isEmpty() ? option.label : option.label + " " + amount);
        return row;
    }
}
