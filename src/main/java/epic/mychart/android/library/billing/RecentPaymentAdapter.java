/*
 * Rows of the recent payments list: each payment's date and amount.
 */
package epic.mychart.android.library.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import epic.mychart.android.library.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * The given layout must contain TextViews with ids wp_recentpayment_date and
 * wp_recentpayment_amount, because getView looks both up in every row.
 */
public class RecentPaymentAdapter extends ArrayAdapter<RecentPayment> {
    private final int layoutId;

    public RecentPaymentAdapter(Context context, int layoutId, List<RecentPayment> payments) {
        super(context, layoutId, payments);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row, and inflates the adapter's layout only when none is given.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // The date uses the device locale's default date style and the amount uses that locale's
        // currency format, so 12.5 shows as "$12.50" in a US locale. A null date shows empty text.
        RecentPayment payment = getItem(position);
        ((TextView) row.findViewById(R.id.wp_recentpayment_date)).setText(payment.getDate() == null ? "" : DateFormat.getDateInstance().format(payment.getDate()));
        ((TextView) row.findViewById(R.id.wp_recentpayment_amount)).setText(NumberFormat.getCurrencyInstance().format(payment.getAmount()));
        return row;
    }
}
