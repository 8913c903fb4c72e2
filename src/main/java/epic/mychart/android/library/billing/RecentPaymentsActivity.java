package epic.mychart.android.library.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;

import java.util.ArrayList;

/* The activity used to display the list of Recent Payments. */
public class RecentPaymentsActivity extends TitledMyChartActivity {
    public ListView paymentList;
    public ArrayList<RecentPayment> payments;
    public boolean extrasRead;
	public boolean dataReceived;
	public boolean dataReady;

    /* Called when both the extras and the data have been retrieved from the Activity and we are ready to populate the UI. */
    @Override
    public void populateUI() {
		// The list starts hidden in setupList and becomes visible only here.
		paymentList.setVisibility(View.VISIBLE);
        dataReady = true;
    }

    /* This method should not be used. All the data for this should be passed in via the Intent's extras. */
    @Override
	public void refreshData() { }

    /* Returns true if data has been populated. */
    @Override
    public boolean isUIPopulated() {
        return dataReady;
    }

    /* Returns true once the extras have been read. */
    @Override
    public boolean isDataLoaded() {
        return extrasRead;
    }

    /* Initialize the activity. */
	@Override
	public void initializeViews() {
	    setTitle(getString(R.string.wp_billing_recentpaymentstitle));

		/* Background theming. */
		IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
		if (theme != null) {
			findViewById(R.id.RecentPayments_Container).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
		}

	    setupList();
	}

	/* Sets retained data to the global data variable. Returns true if data was received. */
	@Override
	public boolean restoreRetainedData(Object data) {
		// Retained data wins over the extras only when present. Once dataReceived is set it stays
		// true.
		if (data != null)
		{
			payments = (ArrayList<RecentPayment>)data;
			dataReceived = true;
		}
		return dataReceived;
	}

    /* Returns the data to retain, here the list of payments. */
    @Override
    public Object getRetainedData() { return payments; }

    @Override
	public void saveState(Bundle outState) {

	}

	@Override
	public void restoreState(Bundle savedState) {

	}

    /* Sets the extras to the global data variable. */
	@Override
	public void initialize(Bundle savedInstanceState) {
	    super.initialize(savedInstanceState);
	    Bundle extras = getIntent().getExtras();

		if (extras != null) {
		    // The list may be null. extrasRead is set in every case, so the data counts as loaded
		    // even with no extras.
		    payments = extras.getParcelableArrayList(PAYMENT_LIST);
		}
        extrasRead = true;
	}

    @Override
    public int getLayoutResourceId() {
        return R.layout.wp_bil_recent_payments;
    }

    /* Sets up the adapter with the appropriate data and sets the list on the screen. */
	public final void setupList()
	{
		RecentPaymentAdapter adapter = new RecentPaymentAdapter(this, R.layout.wp_bil_recent_payment_list_item, payments);
		paymentList = (ListView) findViewById(R.id.RecentPayments_HeaderList);
		paymentList.setAdapter(adapter);
		paymentList.setVisibility(View.GONE);
        // Nested scrolling needs API 21. It lets the ListView scroll inside a scrolling parent.
        if (Build.VERSION.SDK_INT >= 21) {
            paymentList.setNestedScrollingEnabled(true);
            paymentList.startNestedScroll(View.SCROLL_AXIS_NONE);
        }
	}

    private static final String PAYMENT_LIST = "PaymentList";

    /**
     * Returns the intent to use to open this Activity.
     * @param context The context to launch the activity.
     * @param payments The list of recent payments to show.
     * @return The Intent to open this Activity, or null if there are no payments.
     */
    public static Intent createIntent(Context context, ArrayList<RecentPayment> payments) {
        Intent intent = new Intent(context, RecentPaymentsActivity.class);
        // A null list gives no intent, so callers have to handle a null return.
        if (payments != null) {
            intent.putExtra(PAYMENT_LIST, payments);
            return intent;
        } else {
            return null;
        }
    }
}
