/*
 * The payment screen's card list: the cards (brand and masked number), then a row to add a new card.
 */
package epic.mychart.android.library.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import epic.mychart.android.library.R;

import java.util.List;

/**
 * Positions 0 to size-1 are the cards in list order, and position size is the add-card row, so
 * with no cards the list shows only that row.
 */
public class CreditCardAdapter extends BaseAdapter {
    private final List<CreditCard> cards;
    private final Context context;
    /**
     * -1 matches no position, so no row starts selected.
     */
    private int selectedPosition = -1;

    public CreditCardAdapter(List<CreditCard> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // The extra 1 is the add-card row, which always comes last.
        return cards.size() + 1;
    }

    /** The card at the position; null for the add-card row. */
    @Override
    public CreditCard getItem(int position) {
        return position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the cast holds because the root of the
        // platform's single-choice layout is a text view.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        CreditCard card = getItem(position);
        // A card row shows the brand's label from getCardTypeStringId, then a space, then the
        // masked number.
        row.setText(card == null ? context.getString(R.string.wp_billing_addnewcard)
                : context.getString(BillingUtils.getCardTypeStringId(card.getCardType().getValue())) + " " + card.getMaskedNumber());
        row.setSelected(position == selectedPosition);
        return row;
    }
}
