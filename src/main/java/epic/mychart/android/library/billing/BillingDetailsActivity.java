/*
 * Shows the details of one billing account as a header and a set of cards: amount due, outstanding
 * balance, paperless billing, statements and recent payments. initialize reads the selected
 * BillSummary, the paperless status and the cancel flag from the intent extras. refreshData then
 * asks BillDetailLoader for the account's BillDetail, and billDetailCallback stores it and calls
 * populateUI, which runs the bind methods. Taps on the cards start child activities under the
 * request codes below, and handleActivityResult updates fields, cards and resultIntent. finish
 * hands resultIntent back to the caller.
 */
package epic.mychart.android.library.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.RecordList;
import epic.mychart.android.library.general.AuthenticateResponse;
import epic.mychart.android.library.general.ThemeProvider;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.ColorUtil2;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.DeviceUtil;
import epic.mychart.android.library.utilities.LocaleUtil;
import epic.mychart.android.library.webapp.WebAppConfig;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The activity is itself the click listener for the pay, statement and recent-payment cards. The
 * paperless card gets its own anonymous listeners in bindPaperlessCard.
 */
public class BillingDetailsActivity extends TitledMyChartActivity implements View.OnClickListener {
    /**
     * handleActivityResult branches on these request codes. RENDER_CODE is used for both the web
     * and the native payment screen, so both report back through the same branch.
     */
    private static final int RENDER_CODE = 1;
    private static final int READ_STATEMENT_CODE = 2;
    private static final int PAPERLESS_CODE = 3;
    /**
     * Assigned from getIntent() in initializeViews, so the extras put on it (AccountPaymentMade,
     * StatementRead, PaperlessStatus) go onto the launching intent, which finish passes to
     * setResult.
     */
    public Intent resultIntent;
    public BillDetail billDetail;
    public BillSummary billSummary;
    public Account account;
    /**
     * Comes from the PaperlessAllowCancel extra and stays false when there are no extras.
     * bindPaperlessCard only shows the cancel button for SignedUp when this is true.
     */
    public boolean paperlessCancelAllowed;
    /**
     * Stays null when the extra is missing or cannot be parsed. While it is null,
     * bindPaperlessCard does not touch the paperless card at all.
     */
    public PaperlessStatus paperlessStatus;
    /**
     * Set only after a successful result from the paperless screen. finish then writes
     * paperlessStatus.getID() into the result.
     */
    public boolean paperlessUpdated;
    public View loadingContainer;
    /**
     * Set by populateUI and reported by isUIPopulated. loaded, by contrast, is set only after a
     * successful bill detail load.
     */
    public boolean refreshed;
    public int tintColor;
    public int disabledColor;
    public int iconSize;
    public boolean loaded;

    /**
     * Receives the outcome of BillDetailLoader.loadBillDetail, which refreshBill starts.
     */
    public BillDetailLoader.Callback billDetailCallback = new BillDetailLoader.Callback() {
        @Override
        public void onBillDetailLoaded(BillDetail billDetail) {
            // billDetail must be assigned before populateUI, because the statement, payment and
            // recent-payment bindings read it. loaded is set afterwards, so isDataLoaded turns
            // true only once the loaded detail has been drawn.
            BillingDetailsActivity.this.billDetail = billDetail;
            populateUI();
            loaded = true;
        }

        @Override
        public void onBillDetailFailed(ErrorInfo errorInfo) {
            // Only the failure path passes true to handleError, and loaded stays false.
            handleError(errorInfo,true);
        }
    };

    /*
	 * Called when both the extras and the data have been retrieved from the Activity and we are ready to populate the UI.
	 */
    @Override
    public void populateUI() {
        // Hides the loading view that initializeViews inflated into the container.
        loadingContainer.setVisibility(View.GONE);
        // bindAccountHeader needs account and billSummary from the extras. bindPaymentCard returns
        // early on a null billDetail, but bindStatementCard and bindPastPaymentCard read it
        // directly, so this method expects billDetail to be set.
        bindAccountHeader();
        bindPaymentCard();
        bindPaperlessCard();
        bindStatementCard();
        bindPastPaymentCard();

        // Set unconditionally once all cards are bound.
        refreshed = true;
    }

    /*
	 * Fetches fresh bill data. Once fetched, populateUI is called to populate the UI.
	 */
    @Override
    public void refreshData() {
        // Passes false for recheckAlerts. Only the payment-result path in handleActivityResult
        // passes true.
        refreshBill(false);
    }

    /* Returns true if the UI has been populated. */
    @Override
    public boolean isUIPopulated() {
        return refreshed;
    }

    /* Returns true once the bill data has been loaded. */
    @Override
    public boolean isDataLoaded() {
        return loaded;
    }

    /*
     * Sets up the loading view, the title and the background.
     */
    @Override
    public void initializeViews() {
        // Keeps the launching intent so later result extras can be added to it.
        resultIntent = getIntent();

        // Setup loading dialog
        loadingContainer = getLayoutInflater().inflate(R.layout.wp_loading_dialog, (ViewGroup)findViewById(R.id.wp_billingaccountdetails_container)).findViewById(R.id.Loading_Container);
    
        // The title is the display name of the billing accounts list feature, not the account's
        // name, which bindAccountHeader shows instead.
        setTitle(BaseFeatureType.BILLING_ACCOUNTS_LIST.getName(this));
		
		/* Background theming. */
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // With no organization theme, the container keeps the background from the layout.
        if (theme != null) {
            findViewById(R.id.wp_billingaccountdetails_container).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
    }

    /*
     * Reads the selected bill and the paperless settings from the intent extras and resolves the colors and icon size.
     */
    @Override
    public void initialize(Bundle savedInstanceState) {
        // The super call runs before the extras are read.
        super.initialize(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras, billSummary, account and paperlessStatus stay null and
        // paperlessCancelAllowed stays false.
        if(extras != null ) {
            billSummary = extras.getParcelable("SelectBill");

            if(billSummary != null) {
                account = billSummary.getAccount();
            }

            // Any exception while parsing the status string leaves paperlessStatus null, so the
            // paperless card is skipped rather than the activity failing.
            try {
                paperlessStatus = PaperlessStatus.getEnum(extras.getString("PaperlessStatus"));
            } catch(Exception e) {
                paperlessStatus = null;
            }

            paperlessCancelAllowed = extras.getBoolean("PaperlessAllowCancel");
        }

        // Set color values
        tintColor = ThemeProvider.getTheme().getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR);
        // Used in place of tintColor for the icons of cards that have nothing to open.
        disabledColor = ColorUtil2.getColor(this, R.color.wp_DisabledButtonColor);
        // getDimension returns pixels as a float and the cast truncates, for example 24.75 becomes
        // 24.
        iconSize = (int) getResources().getDimension(R.dimen.wp_textview_icon_size);
    }

    /* Returns the id for the base layout resource for the Activity. */
    @Override
    public int getLayoutResourceId() {
        return R.layout.wp_bil_account_details;
    }

    @Override
    public void finish() {
        // paperlessStatus is non-null here, because paperlessUpdated is only set after getEnum
        // returned inside the same try block.
        if (paperlessUpdated) {
            resultIntent.putExtra("PaperlessStatus", paperlessStatus.getID());
        }
        // The result is RESULT_OK even when nothing changed. The caller tells what happened from
        // the extras.
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Fills the header from account and billSummary and does not depend on billDetail, so it can
     * run before the detail has loaded.
     */
    public final void bindAccountHeader() {
        // Get TextViews and set the text
        ((TextView)findViewById(R.id.wp_billingaccountdetails_title)).setText(account.getName());
        TextView serviceArea = (TextView)findViewById(R.id.wp_billingaccountdetails_servicearea);
        serviceArea.setText(account.getServiceArea());
        int accountTypeResId = BillingUtils.getAccountTypeStringId(billSummary.getAccountType());
        TextView accountType = (TextView)findViewById(R.id.wp_billingaccountdetails_accounttype);
        // A resource id of 0 means BillingUtils has no label for this account type, so the view is
        // hidden instead of showing empty text.
        if (accountTypeResId != 0) {
            accountType.setText(accountTypeResId);
        } else {
            accountType.setVisibility(View.GONE);
        }
        // The account number text is formatted by BillingUtils from the account.
        String acctNumText = BillingUtils.getAccountNumberText(getBaseContext(), account);
        ((TextView)findViewById(R.id.wp_billingaccountdetails_accountnumber)).setText(acctNumText);

        // Set the account header text colors
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // Only the service area and account type get the header text color. The title and account
        // number keep their layout colors.
        if (theme != null) {
            serviceArea.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            accountType.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }
    }

    /**
     * Binds the amount-due card only for payable bills, and always shows the outstanding-amount
     * card once billDetail exists.
     */
    public final void bindPaymentCard() {
        // Returns before touching either card while there is no loaded detail.
        if (billDetail == null){
            return;
        }

        View payCard = findViewById(R.id.wp_billingaccountdetails_paycard);

        // Show or hide the Current Amount Due section
        if (billSummary.isPayable()) {
            // Set the Pay button text
            TextView payAmount = (TextView)payCard.findViewById(R.id.wp_billingaccountdetails_payamount);
            // The amount and its color both come from billDetail, while payability comes from
            // billSummary.
            payAmount.setText(ApplicationContextProvider.formatCurrency(billDetail.getAmountDue()));
            payAmount.setTextColor(BillingUtils.getAmountDueColor(getBaseContext(), billDetail));
            ((TextView)payCard.findViewById(R.id.wp_billingaccountdetails_paytext)).setText(BillingUtils.getAmountDueText(getBaseContext(), billDetail));

            // Setup drawable icons
            int payIconId;
            // Picks a different pay icon for US locales than for all others.
            if (LocaleUtil.isUSLocale()) {
                payIconId = R.drawable.wp_icon_pay_copay;
            } else {
                payIconId = R.drawable.wp_icon_pay_copay_world;
            }
            ActionBarUtil.setTextViewIcon(this, (TextView)payCard.findViewById(R.id.BillingAccountDetails_PayButtonText), payIconId, iconSize, tintColor);

            // Set the click handlers
            payCard.setOnClickListener(this);
            // The card and the button frame both route to onClick, which treats the two ids the
            // same way.
            payCard.findViewById(R.id.wp_billingaccountdetails_paybuttonframe).setOnClickListener(this);

            payCard.setVisibility(View.VISIBLE);
        } else {
            payCard.setVisibility(View.GONE);
        }

        // Shown whether or not the bill is payable.
        findViewById(R.id.wp_billingaccountdetails_outstandingcard).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.wp_billingaccountdetails_outstandingamount)).setText(ApplicationContextProvider.formatCurrency(billDetail.getOutstandingAmount()));
    }

    /**
     * The card has three states when statements are enabled. With at least one statement, it is
     * enabled and clickable and shows element 0's amount and date. With none but a web link, it is
     * clickable with the web text. Otherwise it is disabled with the no-statements text.
     */
    public final void bindStatementCard() {
        RecordList<Statement> statementList = billDetail.getStatements();
        View statementCard = findViewById(R.id.wp_billingaccountdetails_statementcard);
        TextView statamount = (TextView)statementCard.findViewById(R.id.wp_billingaccountdetails_statementamount);
        TextView stattext = (TextView)statementCard.findViewById(R.id.wp_billingaccountdetails_statementtext);
        View statementButtonFrame = statementCard.findViewById(R.id.wp_billingaccountdetails_statementbuttonframe);
        TextView statButtonText = (TextView)statementCard.findViewById(R.id.BillingAccountDetails_StatementButtonText);

        // Update the Statements Available section
        if (billDetail.isStatementsEnabled()) {
            statementCard.setVisibility(View.VISIBLE);
            statamount.setVisibility(View.VISIBLE);
            // The first list element supplies the amount and the date shown.
            if (statementList != null && statementList.getList().size() > 0) { // If statements available
                statementCard.setEnabled(true);
                statementButtonFrame.setEnabled(true);
                statamount.setText(ApplicationContextProvider.formatCurrency(statementList.getList().get(0).getAmount()));
                statementButtonFrame.setOnClickListener(this);
                statementCard.setOnClickListener(this);
                stattext.setText(getString(R.string.wp_billing_accountlaststatementdate, DateUtil.formatDate(getBaseContext(), statementList.getList().get(0).getDate(), DateUtil.DateFormatType.DATE)));

                // Style the drawables
                ActionBarUtil.setTextViewIcon(this, statButtonText, R.drawable.wp_icon_statements, iconSize, tintColor);
            } else {
                // Shared by both no-statement cases. Only the web-link case attaches click
                // listeners, and onClick then shows a message instead of opening the list.
                statamount.setText(R.string.wp_billing_accountsummarynoamount);
                statamount.setTextColor(ColorUtil2.getColor(this, R.color.wp_general_dark_text_color));
                if (billDetail.hasWebStatements()) { // If a web link is available for statements.
                    stattext.setText(R.string.wp_billing_accountdetailswebstatements);
                    statementButtonFrame.setOnClickListener(this);
                    statementCard.setOnClickListener(this);
                } else {
                    statementCard.setEnabled(false);
                    statementButtonFrame.setEnabled(false);
                    stattext.setText(R.string.wp_billing_accountdetailsnostatements);
                }

                // Style the drawables
                ActionBarUtil.setTextViewIcon(this, statButtonText, R.drawable.wp_icon_statements, iconSize, disabledColor);
            }
        } else {
            // When statements are disabled for this bill, the whole card is hidden and no
            // listeners are attached.
            statementCard.setVisibility(View.GONE);
        }
    }

    /* Populates the Recent Payments section of the activity. */
    public final void bindPastPaymentCard() {
        // Made visible first and hidden again below when the feature is not supported.
        View pastPaymentCard = findViewById(R.id.wp_billingaccountdetails_pastpaymentcard);
        pastPaymentCard.setVisibility(View.VISIBLE);

        TextView pastpaymentamount = (TextView)pastPaymentCard.findViewById(R.id.wp_billingaccountdetails_pastpaymentamount);
        TextView pastpaymenttext = (TextView)pastPaymentCard.findViewById(R.id.wp_billingaccountdetails_pastpaymenttext);
        View pastPaymentButtonFrame = pastPaymentCard.findViewById(R.id.wp_billingaccountdetails_pastpaymentbuttonframe);
        TextView pastPaymentButtonText = (TextView)pastPaymentCard.findViewById(R.id.wp_billingaccountdetails_pastpaymentbuttontext);

        // Visibility depends on the ACCOUNTRECENTPAYMENTS feature check, not on billDetail.
        if (AppContextUtil.isFeatureSupported("ACCOUNTRECENTPAYMENTS")) { // If Recent Payments is available
            RecordList<RecentPayment> recentPayments = billDetail.getRecentPayments();
            pastPaymentCard.setVisibility(View.VISIBLE);

            // Set the PastPayment button's drawable
            int icon;
            // Picks the payments icon by locale, the same way bindPaymentCard picks the pay icon.
            if (LocaleUtil.isUSLocale()) {
                icon = R.drawable.wp_icon_payments;
            } else {
                icon = R.drawable.wp_icon_payments_world;
            }

            // Only a non-empty list enables the card. Element 0 supplies the amount and date.
            if(recentPayments != null && recentPayments.getList().size() > 0) {
                pastPaymentButtonFrame.setEnabled(true);
                pastPaymentCard.setEnabled(true);

                // Update the PastPayment views
                pastpaymentamount.setVisibility(View.VISIBLE);
                pastpaymentamount.setText(ApplicationContextProvider.formatCurrency(recentPayments.getList().get(0).getAmount()));
                pastpaymenttext.setText(getString(R.string.wp_billing_accountlastrecentpayment, DateUtil.formatDate(getBaseContext(), recentPayments.getList().get(0).getDate(), DateUtil.DateFormatType.DATE)));

                // Style the PastPayment button's drawable
                ActionBarUtil.setTextViewIcon(this, pastPaymentButtonText, icon, iconSize, tintColor);
                // Listeners are attached only here, so an empty list never reaches the
                // recent-payments branch of onClick through these views.
                pastPaymentButtonFrame.setOnClickListener(this);
                pastPaymentCard.setOnClickListener(this);
            } else {
                pastpaymentamount.setText(R.string.wp_billing_accountsummarynoamount);
                pastpaymentamount.setTextColor(ColorUtil2.getColor(this, R.color.wp_general_dark_text_color));
                pastpaymenttext.setText(R.string.wp_billing_accountdetailsnorecentpayments);

                // Style the PastPayment button's drawable
                ActionBarUtil.setTextViewIcon(this, pastPaymentButtonText, icon, iconSize, disabledColor);
                // Disabled views, together with the disabled icon color, mark that there is
                // nothing to open.
                pastPaymentButtonFrame.setEnabled(false);
                pastPaymentCard.setEnabled(false);
            }
        } else { // If Recent Payments is not available
            pastPaymentCard.setVisibility(View.GONE);
        }
    }

    /**
     * The three checks are independent ifs on the view id. Each id matches at most one of them.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.wp_billingaccountdetails_paybuttonframe || id == R.id.wp_billingaccountdetails_paycard) {
            // The web payment screen needs both the EXTERNALBILLINGPAGE feature and WebAppConfig
            // to be enabled. Otherwise the native BillPaymentActivity gets the summary under the
            // SelectBill key.
            if (AppContextUtil.isFeatureAvailable(AuthenticateResponse.Available2017Features.EXTERNALBILLINGPAGE) && WebAppConfig.isEnabled()) {
                startActivityForResult(WebBillPaymentActivity.createIntent(this, billSummary), RENDER_CODE);
            } else {
                Intent payBillIntent = new Intent(this, BillPaymentActivity.class);
                payBillIntent.putExtra("SelectBill", billSummary);
                startActivityForResult(payBillIntent, RENDER_CODE);
            }
        }

        if (id == R.id.wp_billingaccountdetails_pastpaymentbuttonframe || id == R.id.wp_billingaccountdetails_pastpaymentcard) {
            // Started without a request code, so the recent payments screen returns nothing to
            // handleActivityResult.
            startActivity(RecentPaymentsActivity.createIntent(this, billDetail.getRecentPayments().getList()));
        }

        if (id == R.id.wp_billingaccountdetails_statementbuttonframe || id == R.id.wp_billingaccountdetails_statementcard) {
            RecordList<Statement> statements = billDetail.getStatements();

            // With statements present the list opens. With none, a message appears only when web
            // statements exist, and nothing happens otherwise.
            if (statements != null && statements.getList().size() > 0) {
                openRecentStatements();
            } else {
                if (billDetail.hasWebStatements()) {
                    showMessage(R.string.wp_billing_accountdetailsunviewstatavailable);
                }
            }
        }
    }

    /**
     * Does nothing while paperlessStatus is null. For a status not matched by a case, the texts
     * stay as they are, but the click handlers below are still attached.
     */
    public final void bindPaperlessCard() {
        if(paperlessStatus != null) {
            View paperlessCard = findViewById(R.id.wp_billingaccountdetails_paperlesscard);
            TextView title = (TextView)paperlessCard.findViewById(R.id.wp_paperlessbilling_title);
            TextView subtext = (TextView)paperlessCard.findViewById(R.id.wp_paperlessbilling_text);
            TextView buttonText = (TextView)paperlessCard.findViewById(R.id.wp_paperlessbutton_text);
            // The tint is applied before the switch, so it holds for every case.
            buttonText.setTextColor(tintColor);
            switch (paperlessStatus) {
                // NoResponse falls through to Declined, so both show the sign-up content.
                case NoResponse: //Populate with Signup
                case Declined: {
                    paperlessCard.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.wp_paperlessbilling_buttonlabel);
                    subtext.setVisibility(View.VISIBLE);
                    subtext.setText(R.string.wp_billing_accountdetailspaperlesssignup);
                    buttonText.setText(R.string.wp_paperlessbilling_signup_button);
                    ActionBarUtil.setTextViewIcon(this, buttonText, R.drawable.wp_icon_paperless, iconSize, tintColor);
                    buttonText.setVisibility(View.VISIBLE);
                } break;
                case SignedUp: { //Populate with Cancel
                    paperlessCard.setVisibility(View.VISIBLE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.wp_billing_accountdetailspaperlesstitle);
                    subtext.setVisibility(View.VISIBLE);
                    subtext.setText(R.string.wp_billing_accountdetailspaperlesscancel);
                    // Without cancel permission, the button text is hidden but the card and frame
                    // remain clickable.
                    if(paperlessCancelAllowed) {
                        buttonText.setText(R.string.wp_paperlessbilling_cancel_button);
                        ActionBarUtil.setTextViewIcon(this, buttonText, R.drawable.wp_icon_cancel, iconSize, tintColor);
                        buttonText.setVisibility(View.VISIBLE);
                    } else {
                        buttonText.setVisibility(View.GONE);
                    }
                } break;
            }
            //Set up click handlers
            paperlessCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paperlessClick(view);
                }
            });
            // The frame is looked up on the whole activity rather than on paperlessCard.
            findViewById(R.id.wp_paperlessbutton_frame).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paperlessClick(view);
                }
            });
        }
    }

    /**
     * Launches the Paperless signup/cancellation activity.
     * @param view The clicked Paperless view.
     */
    public void paperlessClick(View view) {
        // No extras are sent. The outcome comes back in handleActivityResult under PAPERLESS_CODE.
        Intent paperlessIntent = new Intent(this, PaperlessSignupActivity.class);
        startActivityForResult(paperlessIntent, PAPERLESS_CODE);
    }

    public final void openRecentStatements() {
        // onClick only calls this once the statement list is non-empty. The web-statement flag is
        // passed along with the list.
        startActivityForResult(RecentStatementActivity.createIntent(this, billDetail.getStatements().getList(), billDetail.hasWebStatements()), READ_STATEMENT_CODE);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 101 from a payment screen triggers the refresh. Other result codes under
        // RENDER_CODE are ignored.
        if(requestCode == RENDER_CODE && resultCode == 101) {
            //A payment was made
            resultIntent.putExtra("AccountPaymentMade", true);
            // Alerts are refreshed for the current user, and refreshBill is asked to recheck
            // alerts as well.
            AlertManager.getInstance().refresh(this, AppContextUtil.getCurrentUser());
            // populateUI draws the billDetail held at this moment. When the loader reports through
            // billDetailCallback, populateUI runs again with the new detail.
            refreshBill(true);
            populateUI();
        }

        // A null data intent or a missing PaperlessUpdateSuccess flag leaves the paperless state
        // unchanged.
        if (requestCode == PAPERLESS_CODE && data != null) {
            Bundle extras = data.getExtras();
            if(extras != null && extras.getBoolean("PaperlessUpdateSuccess")) {
                try {
                    paperlessStatus = PaperlessStatus.getEnum(extras.getString("PaperlessStatus"));
                    // The flag is set only after parsing succeeded, so finish never reports an
                    // unparsed status.
                    paperlessUpdated = true;
                    bindPaperlessCard();
                } catch(Exception e) {
                    // Keep the current status if the new one can't be parsed.
                }
            }
        }

        if (requestCode == READ_STATEMENT_CODE && data != null) {
            Bundle extras = data.getExtras();
            if(extras != null) {
                // The HashSet removes duplicate ids, for example ["a","a","b"] gives a set of size
                // 2 and the lookups below become constant time.
                String[] readIDs = extras.getStringArray("readIDs");
                HashSet<String> idSet = new HashSet<>();
                idSet.addAll(Arrays.asList(readIDs));
                // StatementRead is reported and alerts refreshed only when at least one id came
                // back.
                if (idSet.size() > 0) {
                    resultIntent.putExtra("StatementRead", true);
                    AlertManager.getInstance().refresh(this, AppContextUtil.getCurrentUser());
                }

                // Marks the matching statements as read in place on the held billDetail, without
                // reloading it.
                if (billDetail != null && billDetail.getStatements() != null) {
                    for (Statement recentStat : billDetail.getStatements().getList()) {
                        if (idSet.contains(recentStat.getId())) {
                            recentStat.setRead(true);
                        }
                    }
                }

                DeviceUtil.refreshState(this);
            }
        }
    }

    /**
     * Sends the account id and the account type's ordinal, so reordering the account type
     * constants changes the value passed to the loader.
     */
    public final void refreshBill(boolean recheckAlerts) {
        BillDetailLoader.loadBillDetail(billDetailCallback, recheckAlerts, billSummary.getAccount().getId(), billSummary.getAccountType().ordinal());
    }

    /**
     * Nothing is retained across recreation, and saveState and restoreState below keep nothing in
     * the Bundle, so fields such as billDetail and paperlessUpdated are not carried by either.
     */
    @Override
    public Object getRetainedData() {
        return null;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedState) {

    }

    @Override
    public boolean restoreRetainedData(Object data) {
        return false;
    }
}
