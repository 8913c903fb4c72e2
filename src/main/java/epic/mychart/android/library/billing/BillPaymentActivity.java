/*
 * Drives one payment screen for a bill, a visit copay or a prescription refill, chosen by a
 * context ordinal in the launching intent. Loading starts in onLoadRequested: the stored cards and
 * settings are either fetched from the billing/storedcards service or reused from extras or saved
 * state. Then buildCardAdapter inflates the section for the context, and onCardsLoaded fills the
 * card spinner and the CVV area. Shared fields such as selectedCardIndex, savedCardCount,
 * isOtherAmount and amountConfirmed carry the user's choices between spinner callbacks, dialogs
 * and the add-card screen, and most input changes end with setPayEnabled(isPayEnabled()). On pay,
 * a bill or copay goes through a confirmation dialog and a blocking payment request before the
 * confirmation screen opens, while a refill returns the chosen card data to the caller as the
 * activity result.
 */
package epic.mychart.android.library.billing;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.alerts.AlertManager;
import epic.mychart.android.library.appointments.Models.Appointment;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.customviews.CustomSpinner;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.medications.Medication;
import epic.mychart.android.library.medications.MedicationDisplayUtil;
import epic.mychart.android.library.medications.MedicationStore;
import epic.mychart.android.library.medications.Pharmacy;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.TaskCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An Activity which handles confirming a payment for a Bill, Copay or Rx refill.
 */
public class BillPaymentActivity extends TitledMyChartActivity implements AdapterView.OnItemSelectedListener
{

    /**
     * Chosen once in onActivityCreate from the intent. Most switches in this class branch on it,
     * and only the fields that match it are filled from the extras: billSummary, appointment, or
     * the refill fields below.
     */
    public BillingUtils.PaymentContext paymentContext;
    public BillSummary billSummary;
    public Appointment appointment;
    public CustomSpinner amountSpinner;
    public List<PaymentAmountOption> amountOptions;
    public PaymentAmountAdapter amountAdapter;
    public EditText amountField;
    /**
     * Holds the last text this activity wrote into amountField. afterTextChanged compares the
     * field against it, so the formatted text written back is not reformatted a second time.
     */
    public String amountText = ""; //Previous text in the amount field
    public String amountErrorMessage; //What error to display when the user enters an amount that is
    //More than their eligible overpayment amount
    public CreditCardAdapter cardAdapter;
    public CustomSpinner cardSpinner;
    public CreditCardsAndSettings cardsAndSettings;
    public View amountLabelView; //This is the label and arrow, so we can hide it while the spinner is dropped
    public CustomButton payButton;
    public TextView titleView;
    public InputMethodManager inputMethodManager;
    /**
     * True while the amount comes from the free-text field instead of a spinner option. It is
     * saved across recreation by onSaveState.
     */
    public boolean isOtherAmount = false;
    public boolean amountConfirmed; //If user has opted out of warning
    /**
     * Rebuilt by showPaymentConfirmation on a pay click and shown by the pay button's click
     * handler when it exists.
     */
    public AlertDialog confirmDialog;
    public View loadingView;
    public View cardContainer;
    public boolean cardsFetched; //Set once the stored cards are known
    public boolean cardsShown; //Set once the card section has been shown
    public int selectedCardIndex = -1; //Keep track between selections in case of "add new card"
    /**
     * Indices below this count point at cards from the server. Indices at or above it point at
     * cards added on this screen, which handleActivityResult appends to the end of the same list.
     */
    public int savedCardCount; //Number of cards returned from the server
    public String securityCode; //Keep track between selections in case of "add new card"
    /**
     * Set in showPaymentConfirmation just before the dialog is built, and read by
     * buildPaymentRequest for bill payments.
     */
    public BigDecimal paymentAmount;
    public List<String> medicationIds;
    public Pharmacy pharmacy;
    public BigDecimal refillAmount;
    public ArrayList<Category> categories;
    public EditText cvvField;
    public View cvvContainer;
    public LinearLayout sectionContainer;
    /**
     * Captured in showPaymentConfirmation and passed to the confirmation screen by
     * navigateToConfirmation.
     */
    public CreditCard selectedCard;

    /**
     * One billion currency units. validateAmount rejects an other-amount entry above this with an
     * upper-bound error.
     */
    public static final BigDecimal MAX_PAYMENT_AMOUNT = new BigDecimal(1000000000);

    /**
     * Maps the numeric brand ids used by the allowed-brand categories to icon views in the layout.
     * showCardBrandIcons parses each category id with Integer.parseInt and passes it to getView.
     */
    public enum AllowedCardBrand {

        VISA(1),

        MASTERCARD(2),

        AMERICAN_EXPRESS(3),

        DISCOVER(4),

        DINNER_CLUB(5);

        private int value;

        AllowedCardBrand(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * Returns the icon view id for a brand number; for example, 3 gives the American Express
         * icon. Any number outside 1 to 5 gives 0, and showCardBrandIcons skips any lookup that
         * finds no view.
         */
        public static int getView(int brand)
        {
            switch (brand)
            {
                case 1:
                    return R.id.wp_allowedcardbrand_visa;
                case 2:
                    return R.id.wp_allowedcardbrand_mastercard;
                case 3:
                    return R.id.wp_allowedcardbrand_americanexpress;
                case 4:
                    return R.id.wp_allowedcardbrand_discover;
                case 5:
                    return R.id.wp_allowedcardbrand_dinersclub;
                default:
                    return 0;
            }
        }
    }

    /**
     * Keeps the card settings, the other-amount mode and the card selection. After recreation,
     * onLoadRequested can then reuse the cards instead of calling the service again.
     */
    @Override
    public void onSaveState(Bundle outState)
    {
        outState.putParcelable(".billing.BillPaymentActivity#_cardsAndSettings", cardsAndSettings);
        outState.putBoolean(".billing.BillPaymentActivity#_isOtherAmount", isOtherAmount);
        outState.putInt(".billing.BillPaymentActivity#_selectedCardIndex", selectedCardIndex);
        outState.putInt(".billing.BillPaymentActivity#_savedCardCount", savedCardCount);
    }

    /**
     * The keys must match the ones written in onSaveState. A restored non-null cardsAndSettings
     * sends onLoadRequested down the branch that does not fetch.
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        cardsAndSettings = savedInstanceState.getParcelable(".billing.BillPaymentActivity#_cardsAndSettings");
        isOtherAmount = savedInstanceState.getBoolean(".billing.BillPaymentActivity#_isOtherAmount");
        selectedCardIndex = savedInstanceState.getInt(".billing.BillPaymentActivity#_selectedCardIndex");
        savedCardCount = savedInstanceState.getInt(".billing.BillPaymentActivity#_savedCardCount");
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.wp_bil_credit_card_payment;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState)
    {
        super.onActivityCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // The PaymentContext extra is an enum ordinal, so the sender must use the same constant
        // order as PaymentContext. Bundle.getInt returns 0 for a missing key, which maps to the
        // first constant.
        if (extras != null)
        {
            //Extract the context for this payment activity.  It may be one of the following:
            // BILL_PAYMENT, VISIT_PAYMENT, RX_REFILL
            paymentContext = BillingUtils.PaymentContext.values()[extras.getInt("PaymentContext")];
            switch (paymentContext)
            {

                case BILL_PAYMENT:
                    billSummary = extras.getParcelable("SelectBill");
                    break;
                case VISIT_PAYMENT:
                    appointment = extras.getParcelable("SelectedAppt");
                    break;
                // A refill is opened with the cards, selection and CVV from an earlier pass,
                // because this screen hands them back to the caller instead of paying. A non-null
                // cardsAndSettings here lets onLoadRequested reuse them without a fetch.
                case RX_REFILL:
                    medicationIds = extras.getStringArrayList("RefillMedicationInformation");
                    refillAmount = (BigDecimal) extras.getSerializable("RefillPaymentInformation");
                    pharmacy = (Pharmacy) extras.getParcelable("SelectedPharmacy");
                    cardsAndSettings = extras.getParcelable("CreditCardsAndSettings");
                    selectedCardIndex = extras.getInt("SelectedCardIndex");
                    savedCardCount = extras.getInt("SavedCardCount");
                    securityCode = extras.getString("SecurityCode");
                    break;
            }

        }
        // Kept for the keyboard show and hide calls made from the click, focus and dialog
        // handlers.
        inputMethodManager = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public Object getPresenter()
    {
        return null;
    }

    @Override
    public boolean canHandle(Object o)
    {
        return false;
    }

    @Override
    public void onLoadRequested()
    {
        // Both paths reach buildCardAdapter, which inflates the context section, and then
        // onCardsLoaded. In the fetch path, both run inside the task's success callback once the
        // response arrives.
        if (cardsAndSettings == null)
        {
            fetchStoredCards();
        } else
        {
            //Cards were passed in or restored from saved state
            buildCardAdapter();
            cardsFetched = true;
            onCardsLoaded();
        }
    }

    @Override
    public boolean isLoaded()
    {
        // Reports true only after onCardsLoaded has finished filling the card section. isRefreshed
        // reports the earlier flag that is set as soon as the cards are known.
        return cardsShown;
    }

    @Override
    public boolean isRefreshed()
    {
        return cardsFetched;
    }

    @Override
    public void bindViews()
    {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated into the root layout. It is hidden by onCardsLoaded and again by
        // handleActivityResult.
        loadingView = inflater.inflate(R.layout.wp_loading_dialog, (ViewGroup) findViewById(R.id.wp_billpayment_rootparent))
                .findViewById(R.id.Loading_Container);
        cvvContainer = findViewById(R.id.wp_billpayment_cvvcard);
        View cvvLabelView = cvvContainer.findViewById(R.id.wp_billpayment_txtcvvlabel);
        cvvField = (EditText) cvvContainer.findViewById(R.id.wp_billpayment_txtcvv);
        cardContainer = findViewById(R.id.wp_billpayment_creditcardcard);
        cardSpinner = (CustomSpinner) cardContainer.findViewById(R.id.wp_billpayment_cardsspinner);
        payButton = (CustomButton) findViewById(R.id.wp_billpayment_makepaymentbutton);
        payButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // For a bill overpayment, the user must first have accepted the overpayment
                // dialog. isAmountOverDue returns false outside bill payments, so copay and refill
                // clicks go straight to canSubmitPayment.
                if (!isAmountOverDue() || amountConfirmed)
                {
                    if (canSubmitPayment())
                    {
                        // A refill does not pay here. The card list, selection, saved count and
                        // CVV go back in the launching intent with RESULT_OK, and onActivityCreate
                        // reads the same keys when the screen is opened again.
                        if (paymentContext == BillingUtils.PaymentContext.RX_REFILL)
                        {
                            Intent confirmationIntent = getIntent();
                            confirmationIntent.putExtra("CreditCardsAndSettings", cardsAndSettings);
                            confirmationIntent.putExtra("SelectedCardIndex", selectedCardIndex);
                            confirmationIntent.putExtra("SavedCardCount", savedCardCount);
                            // A card at or past savedCardCount was added on this screen and
                            // carries its own security code. For example, two saved cards plus one
                            // added card give index 2, so the added card's code replaces any CVV
                            // typed in the field. The size check keeps the lookup inside the list.
                            if (selectedCardIndex >= savedCardCount && selectedCardIndex < cardsAndSettings.getCreditCards().size())
                            {
                                securityCode = cardsAndSettings.getCreditCards().get(selectedCardIndex).getSecurityCode();
                            }
                            confirmationIntent.putExtra("SecurityCode", securityCode);
                            setResult(Activity.RESULT_OK, confirmationIntent);
                            finish();
                        } else
                        {
                            // showPaymentConfirmation can stop before building a dialog: an other
                            // amount that parses to zero shows an error instead.
                            showPaymentConfirmation();
                            if (confirmDialog != null)
                            {
                                confirmDialog.show();
                            }
                        }
                    }
                }
            }
        });

        //We override this one so it alerts us even if the selected item does not change
        cardSpinner.setOnItemSelectedEvenIfUnchangedListener(this);

        //This allows user to click on "CVV" label to focus the CVV field
        cvvLabelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cvvField.requestFocus();
                inputMethodManager.showSoftInput(cvvField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        //Mask the cvv field while entering
        cvvField.setTransformationMethod(PasswordTransformationMethod.getInstance());

        IPETheme theme;
        // Branding is optional. Without a theme for the current organization, the layout's own
        // background is kept.
        if ((theme = ContextProvider.getThemeForCurrentOrganization()) != null)
        {
            findViewById(R.id.wp_billpayment_rootparent).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
        }
    }

    /**
     * Kicks off the logic to show our alert dialog for confirming a payment
     */
    public final void showPaymentConfirmation()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // In the code shown, this method is reached only from the pay button's non-refill branch,
        // so one of these two cases sets paymentAmount.
        switch (paymentContext)
        {
            case BILL_PAYMENT:
                // With a spinner option, the amount comes from that option. In other-amount mode
                // the field text is parsed instead, and a zero result stops the method with an
                // error before any dialog is built; an empty or unreadable field also parses to
                // zero.
                if (!isOtherAmount)
                {
                    paymentAmount = ((PaymentAmountOption) amountSpinner.getSelectedItem()).getAmount(); //Will be a BigDecimal
                } else
                {
                    paymentAmount = parseAmountField();
                    if (paymentAmount.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        showErrorMessage(R.string.wp_billing_billpaymentinvalidamounterror);
                        return;
                    }
                }
                break;
            case VISIT_PAYMENT:
                paymentAmount = appointment.getCopay().getAmount();
                break;
        }

        String amountString = ApplicationContextProvider.formatCurrency(paymentAmount);

        //Get the selected card from the spinner
        selectedCard = cardAdapter.getItem(cardSpinner.getSelectedItemPosition());
        String cardNumberToPayWith;


        cardNumberToPayWith = selectedCard.getMaskedNumber();
        // The message is filled with the formatted amount, the display string for the card's type,
        // and the value from getMaskedNumber.
        builder.setMessage(getString(R.string.wp_billing_confirmpaymentpopupheader,
                amountString,
                getString(BillingUtils.getCardTypeStringId(selectedCard.getCardType().getValue())),
                cardNumberToPayWith));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.wp_billing_confirmpaymentpopuptitle));
        builder.setPositiveButton(R.string.wp_billing_confirmpaymentpopupbtn, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // The button is switched off before the request starts. On a decline or failure it
                // is recomputed from the current inputs rather than simply switched back on.
                setPayEnabled(false);

                if (getCurrentFocus() != null)
                {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                //Show a loading message
                CustomAsyncTask paymentTask;
                paymentTask = new CustomAsyncTask<>(BillPaymentActivity.this, getString(R.string.wp_billing_processingpayment),
                        new TaskCallback<String>()
                        {

                            @Override
                            public void onSuccess(String result)
                            {
                                // A Declined status keeps the user on this screen with an error.
                                // Any other status in the parsed PaymentResponse counts as done
                                // and opens the confirmation screen.
                                PaymentResponse response = JsonParser.parse(result, "PaymentResponse", PaymentResponse.class);
                                if (response.getResultStatus() == PaymentResponse.ResultStatus.Declined)
                                {
                                    setPayEnabled(isPayEnabled());
                                    showErrorMessage(R.string.wp_billing_paymentdeclined);
                                } else
                                {
                                    navigateToConfirmation(response);
                                }
                            }

                            @Override
                            public void onFailure(ErrorInfo error)
                            {
                                setPayEnabled(isPayEnabled());
                                handleError(error, true);
                            }
                        });

                // The request body is built when the user confirms, so it uses the card and amount
                // that are current at that moment.
                String requestString = buildPaymentRequest();
                paymentTask.setBlocking(true);
                paymentTask.setNamespace(CustomAsyncTask.Namespace.MyChart_2012_Service);
                // Bill payments go to billing/makebillpayment with -1 as the patient index. Copays
                // go to billing/makepayment with the current patient's index.
                switch (paymentContext)
                {
                    case BILL_PAYMENT:
                        paymentTask.sendRequest("billing/makebillpayment", requestString, -1);
                        break;
                    default:
                        paymentTask.sendRequest("billing/makepayment", requestString, AppContextUtil.getCurrentPatientIndex());
                }
            }
        });

        // Cancel only closes the dialog; the fields and the pay button state are left unchanged.
        builder.setNegativeButton(R.string.wp_billing_confirmpaymentpopupcancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                //Do nothing
            }
        });
        confirmDialog = builder.create();
    }

    /**
     * Returns true if the entered bill payment amount is greater than the amount the user may pay,
     * and sets {@link #amountErrorMessage} accordingly.
     *
     * @return Boolean Whether the amount entered in {@link #amountField} is greater than the payable amount.
     */
    public final boolean isAmountOverDue()
    {
        BigDecimal statementBalance;
        // The limit is the amount due when it exceeds the outstanding balance; otherwise it is the
        // outstanding balance. For example, amount due 150 with balance 100 gives a limit of 150
        // and a message quoting 150, while amount due 80 with balance 100 gives a limit of 100.
        // With a balance of zero, any positive entry is over the limit and the generic message is
        // used.
        if (paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT)
        {
            if(billSummary.getAmountDueInfo() != null && billSummary.getAmountDueInfo().getAmount().compareTo(billSummary.getOutstandingBalance()) > 0)
            {
                statementBalance = billSummary.getAmountDueInfo().getAmount();
                amountErrorMessage = getString(R.string.wp_billing_billpaymentamounterrorwithamountdue, ApplicationContextProvider.formatCurrency(billSummary.getAmountDueInfo().getAmount()));
            }
            else
            {
                statementBalance = billSummary.getOutstandingBalance();
                if ((statementBalance.compareTo(BigDecimal.ZERO) > 0))
                {
                    //If there is an outstanding balance
                    amountErrorMessage = getString(R.string.wp_billing_billpaymentamounterrorwithoutstandingbalancevalue, ApplicationContextProvider.formatCurrency(billSummary.getOutstandingBalance()));
                } else
                {
                    amountErrorMessage = getString(R.string.wp_billing_billpaymentamounterror);
                }
            }

            // The comparison always reads amountField, whichever spinner option is selected.
            return parseAmountField().compareTo(statementBalance) > 0;
        }
        return false;
    }

    public final boolean isAmountValid()
    {
        // In spinner mode, a selected option is all that is needed. In other-amount mode, the
        // parsed value must be above zero and, if it is over the limit, already accepted in the
        // overpayment dialog. Copay and refill contexts always pass this check.
        if (paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT)
        {
            if (!isOtherAmount)
            {
                if (((PaymentAmountOption) amountSpinner.getSelectedItem()) == null)
                {
                    return false;
                }
            } else if ((parseAmountField().compareTo(BigDecimal.ZERO) <= 0) || (isAmountOverDue() && !amountConfirmed))
            {
                //If the amount is not over due, or is over due but they have already confirmed it, allow payment
                return false;
            }

        }
        return true;
    }

    /**
     * Builds and executes a call to fetch all details and stored cards for the context.
     */
    public final void fetchStoredCards()
    {
        // On success, the server's cards become the saved cards: savedCardCount is their number,
        // and the first one is preselected when any exist. With no cards, selectedCardIndex stays
        // -1 and onCardsLoaded shows the add-card button instead.
        CustomAsyncTask storedCardsTask = new CustomAsyncTask<>(this, new TaskCallback<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                cardsAndSettings = JsonParser.parse(result, "StoredCardsAndSettingsResponse", CreditCardsAndSettings.class);
                List<CreditCard> savedCards = cardsAndSettings.getCreditCards();
                savedCardCount = savedCards.size();
                if (savedCards.size() > 0)
                {
                    selectedCardIndex = 0;
                    if (cardsAndSettings.isCvvRequired())
                    {
                        cvvContainer.setVisibility(View.VISIBLE);
                    }
                }
                buildCardAdapter();
                cardsFetched = true;
                onCardsLoaded();
            }

            @Override
            public void onFailure(ErrorInfo error)
            {
                handleError(error, true);
            }
        });

        // Unlike the payment request, this task is not blocking. The loading view stays visible
        // until onCardsLoaded hides it.
        storedCardsTask.setBlocking(false);
        storedCardsTask.setNamespace(CustomAsyncTask.Namespace.MyChart_2012_Service);

        // The -1 patient index is used when no proxy is selected, and also under a proxy when bill
        // payment uses the user's own billing accounts. In every other proxy case the current
        // patient's index is sent.
        if (!AppContextUtil.isProxySelected() || (AppContextUtil.usesUserBillingAccounts() && paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT))
        {
            storedCardsTask.sendRequest("billing/storedcards", buildStoredCardsRequest(), -1);
        } else
        {
            storedCardsTask.sendRequest("billing/storedcards", buildStoredCardsRequest(), AppContextUtil.getCurrentPatientIndex());
        }
    }

    /**
     * Builds a request element that names the item being paid (billing account, appointment or
     * pharmacy, by context) and adds the workflow number from getWorkflowOrdinal. The closing tag
     * is appended by hand.
     */
    public final String buildStoredCardsRequest()
    {
        StringBuilder xmlRequest = new StringBuilder();
        xmlRequest.append(JsonParser.openRequestTag("StoredCardsAndSettingsRequest", CustomAsyncTask.Namespace.MyChart_2012_Service));
        switch (paymentContext)
        {
            case BILL_PAYMENT:
                xmlRequest.append(JsonParser.createElement("BillingAccountID", billSummary.getAccount().getId()));
                break;
            case VISIT_PAYMENT:
                xmlRequest.append(JsonParser.createElement("AppointmentDAT", appointment.getDat()));
                break;
            case RX_REFILL:
                xmlRequest.append(JsonParser.createElement("PharmacyID", pharmacy.getId()));
                break;
        }

        xmlRequest.append(JsonParser.createElement("Workflow", Integer.toString(getWorkflowOrdinal())));
        xmlRequest.append("</StoredCardsAndSettingsRequest>");
        return xmlRequest.toString();
    }

    public String buildPaymentRequest()
    {
        // Reads the selected card from the spinner at send time.
        CreditCard card = cardAdapter.getItem(cardSpinner.getSelectedItemPosition());
        switch (paymentContext)
        {
            case BILL_PAYMENT:
                BillPaymentRequest request = new BillPaymentRequest();
                request.setAmount(paymentAmount);
                // A saved card uses what was typed in the CVV field, while a card added on this
                // screen supplies its own code. For example, with one saved card, index 0 reads
                // the field and index 1 reads the added card.
                if (selectedCardIndex < savedCardCount)
                {
                    request.setSecurityCode(cvvField.getText().toString()); //Saved card = use entered security code
                } else
                {
                    request.setSecurityCode(card.getSecurityCode());//Use cvv stored in new card
                }
                request.setAccountId(billSummary.getAccount().getId());
                switch (billSummary.getAccountType())
                {
                    case PB:
                        request.setWorkflow(BillPaymentRequest.PaymentWorkflow.ProfessionalBill);
                        break;
                    case HB:
                        request.setWorkflow(BillPaymentRequest.PaymentWorkflow.HospitalBill);
                        break;
                    case SBO:
                        request.setWorkflow(BillPaymentRequest.PaymentWorkflow.SBO);
                        break;
                }
                // A card id of -1 marks a card not stored on the server, so the whole card and its
                // address choice are sent. A stored card is sent by id only, with address
                // autopopulation turned off.
                if (card.getCardId() == -1)
                {
                    request.setCreditCard(card); //Must send entire credit card
                    request.setAutoPopulateAddress(card.isAutoPopulateAddress()); //Must send autopopulate billing address
                } else
                {
                    request.setCardId(card.getCardId()); // Use credit card ID
                    request.setAutoPopulateAddress(false); //Do not autopopulate billing address
                }
                return request.toRequestString();
            case VISIT_PAYMENT:
                CopayPaymentRequest copayRequest = new CopayPaymentRequest();
                copayRequest.setAmount(appointment.getCopay().getAmount());
                copayRequest.setAppointmentDat(appointment.getDat());
                copayRequest.setWorkflow(BillPaymentRequest.PaymentWorkflow.Copay);
                // Copays pick the CVV source by card id rather than by index. An unstored card
                // supplies its own code; a stored card uses the field.
                if (card.getCardId() == -1)
                {
                    copayRequest.setCreditCard(card);
                    copayRequest.setAutoPopulateAddress(card.isAutoPopulateAddress());
                    copayRequest.setSecurityCode(card.getSecurityCode());
                } else
                {
                    copayRequest.setCardId(card.getCardId());
                    copayRequest.setAutoPopulateAddress(false);
                    copayRequest.setSecurityCode(cvvField.getText().toString());
                }
                return copayRequest.toRequestString();

        }
        // The refill context builds no request here, so it gets an empty string.
        return "";
    }

    /**
     * The server receives enum ordinals, so reordering PaymentWorkflow changes the numbers that
     * are sent. A bill account type other than PB, HB or SBO gives 0.
     */
    public final int getWorkflowOrdinal()
    {
        switch (paymentContext)
        {
            case BILL_PAYMENT:
                switch (billSummary.getAccountType())
                {
                    case PB:
                        return BillPaymentRequest.PaymentWorkflow.ProfessionalBill.ordinal();
                    case HB:
                        return BillPaymentRequest.PaymentWorkflow.HospitalBill.ordinal();
                    case SBO:
                        return BillPaymentRequest.PaymentWorkflow.SBO.ordinal();
                    default:
                        return 0;
                }
            case VISIT_PAYMENT:
                return BillPaymentRequest.PaymentWorkflow.Copay.ordinal();
            case RX_REFILL:
                return BillPaymentRequest.PaymentWorkflow.MedRefill.ordinal();
        }
        return 0;
    }

    /**
     * Only other-amount mode is checked; spinner choices pass. Empty text sets the no-amount
     * error, and zero sets the invalid-amount error. An over-limit amount above MAX_PAYMENT_AMOUNT
     * is rejected. An over-limit amount at or below it opens the overpayment dialog when not yet
     * accepted, but still returns true, so callers test amountConfirmed themselves.
     */
    public final boolean validateAmount(EditText amountField)
    {
        if (isOtherAmount)
        {
            if (amountField.getText().toString().length() <= 0)
            {
                amountField.setError(getString(R.string.wp_billing_billpaymentnoamounterror));
                return false;
            } else
            {
                try
                {
                    BigDecimal amount = parseAmountField();
                    //Make sure the amount is > 0 - BigDecimals will use signs on negative values
                    if (amount.compareTo(BigDecimal.ZERO) <= 0)
                    {
                        amountField.setError(getString(R.string.wp_billing_billpaymentinvalidamounterror));
                        return false;
                    } else if (isAmountOverDue())
                    {
                        //As an extra step we will disable the ability to pay more than 1 billion dollars
                        if (amount.compareTo(MAX_PAYMENT_AMOUNT) > 0)
                        {
                            amountField.setError(getString(R.string.wp_billing_billpaymentamounterrorupperbound, ApplicationContextProvider.formatCurrency(MAX_PAYMENT_AMOUNT)));
                            return false;
                        } else if (!amountConfirmed)
                        {
                            showAmountConfirmDialog();
                        }

                    }

                    return true;
                } catch (NumberFormatException nfe)
                {
                    //This should not occur
                    amountField.setError(getString(R.string.wp_billing_billpaymentinvalidamounterror));
                    return false;
                }
            }
        } else //If not editing text just return true
        {
            return true;
        }

    }

    /**
     * Shows the text isAmountOverDue stored in amountErrorMessage, so isAmountOverDue must run
     * first. Declining clears amountConfirmed and returns focus and the keyboard to the field.
     * Accepting sets the flag and drops focus, which runs the focus handler; that handler then
     * moves the amount into the spinner.
     */
    public final void showAmountConfirmDialog()
    {
        AlertDialog.Builder errorConfirmBuilder = new AlertDialog.Builder(this);
        errorConfirmBuilder.setMessage(amountErrorMessage);
        errorConfirmBuilder.setTitle(R.string.wp_billing_billpaymentamounterrortitle);

        errorConfirmBuilder.setNegativeButton(R.string.wp_billing_billpaymentamountdeny, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                amountConfirmed = false;
                amountField.requestFocus();
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        });
        errorConfirmBuilder.setPositiveButton(getString(R.string.wp_billing_billpaymentamountconfirm, amountField.getText().toString()),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        amountConfirmed = true;
                        removeFocus(amountField);
                    }
                });
        errorConfirmBuilder.show();
    }

    /**
     * Runs the checks silently in order: amount, then card selection, then the CVV only while the
     * CVV section is on screen. It shows no errors, so it can run on every keystroke and
     * selection.
     */
    public final boolean isPayEnabled()
    {
        //This method ensures that all the necessary fields are filled before making a payment
        if (!isAmountValid())
        {
            return false;
        }

        if (!validateCardSelection(false))
        {
            return false;
        }

        return !(cvvContainer.isShown() && !validateCvv(false));

    }

    /**
     * The CVV section appears for a saved card when the settings require it, and it is cleared
     * each time, so switching between saved cards asks for the code again. Cards added on this
     * screen carry their code, so the section is hidden for them.
     */
    public final void updateCvvVisibility()
    {
        if (selectedCardIndex < savedCardCount && cardsAndSettings.isCvvRequired() && savedCardCount > 0) //Using a saved card
        {
            cvvContainer.setVisibility(View.VISIBLE);
            //Clear the field to enter a new CVV
            cvvField.setText("");
        } else //A new card (its CVV is stored) or no CVV needed
        {
            cvvContainer.setVisibility(View.GONE);
        }
    }

    public final boolean validateCvv(boolean showError)
    {
        // Also copies the field into securityCode, or empties it; the refill result reads that
        // value.
        if (cvvField.getText().toString().length() <= 0)
        {
            //If showError = true then this is triggered on submission, otherwise it was on the fly
            if (showError)
            {
                // Errors are shown only at submission; checks made while typing just report false.
                cvvField.setError(getString(R.string.wp_billing_billpaymentnocvverror));

                //Scroll down the page in case they do not see the error
                ((NestedScrollView) findViewById(R.id.wp_billpayment_scrollview)).fullScroll(View.FOCUS_DOWN);
                cvvField.requestFocus();
            }
            securityCode = "";
            return false;
        } else
        {
            securityCode = cvvField.getText().toString();
            return true;
        }
    }

    /**
     * Passes when the adapter has more than one row, the spinner exists and an index has been
     * chosen. onItemSelected treats the position equal to the card count as the add-card row. On
     * failure with showError set, the user sees a dialog with a single OK button.
     */
    public final boolean validateCardSelection(boolean showError)
    {
        //A card must be selected
        if ((cardAdapter.getCount() > 1) &&
                (cardSpinner != null) &&
                (selectedCardIndex > -1))
        {
            return true;
        }

        if (showError)
        {
            AlertDialog.Builder noCreditCardBuilder = new AlertDialog.Builder(this);
            noCreditCardBuilder.setMessage(getString(R.string.wp_billing_billpaymentnocreditcarderror));
            noCreditCardBuilder.setCancelable(false);
            noCreditCardBuilder.setPositiveButton(R.string.wp_generic_ok, new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    //This should dismiss, nothing else happens
                }
            });

            noCreditCardBuilder.show();
        }

        return false;
    }

    /**
     * Runs the checks with errors shown. A bill payment needs a valid amount and a card, plus a
     * CVV when a saved card is chosen and the settings require one. Copays and refills check the
     * card and CVV only when a CVV is required; otherwise they pass.
     */
    public final boolean canSubmitPayment()
    {
        if (paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT)
        {
            if (!validateAmount(amountField) || !validateCardSelection(true))
            {
                //Let client know they haven't entered an amount or didn't select a card
                return false;
            }
            //If a saved card is selected (if they are using a new card CVV is required via the new card flow)
            if (cardsAndSettings.isCvvRequired() && selectedCardIndex < savedCardCount)
            {
                if (!validateCvv(true))
                {
                    //Let client know they didn't entered a CVV
                    return false;
                }
            }
        } else //Copay and refill payments
        {
            if (cardsAndSettings.isCvvRequired())
            {
                if (!validateCardSelection(true))
                {
                    return false;
                }
                if (selectedCardIndex < savedCardCount)
                {
                    if (!validateCvv(true))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final void setPayEnabled(boolean enabled)
    {
        payButton.setPseudoEnabled(enabled);
    }

    /**
     * Must run after cardsAndSettings is set. It also records the allowed brands for
     * showCardBrandIcons and inflates the context section through setupPaymentContent.
     */
    public final void buildCardAdapter()
    {
        cardAdapter = new CreditCardAdapter(cardsAndSettings.getCreditCards(), this);
        categories = cardsAndSettings.getAllowedCardBrands();
        setupPaymentContent();
    }

    /**
     * selectedCard was set in showPaymentConfirmation, which runs before any payment request is
     * sent. A bill payment also refreshes alerts for the current user. The caller gets result code
     * 100 for a copay or 101 for a bill, each with a flag extra, and the screen then finishes so
     * going back skips it.
     */
    public final void navigateToConfirmation(PaymentResponse confirmationDetails)
    {

        Intent extras = new Intent(this, PaymentConfirmationActivity.class);
        extras.putExtra("CreditCard", selectedCard);
        extras.putExtra("ConfirmationDetails", confirmationDetails);
        if (paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT)
        {
            extras.putExtra("PaymentContext", BillingUtils.PaymentContext.BILL_PAYMENT.ordinal());
            extras.putExtra("SelectBill", billSummary);
            AlertManager.getInstance().refresh(this, AppContextUtil.getCurrentUser());
        } else if (paymentContext == BillingUtils.PaymentContext.VISIT_PAYMENT)
        {
            extras.putExtra("PaymentContext", BillingUtils.PaymentContext.VISIT_PAYMENT.ordinal());
            extras.putExtra("SelectedAppt", appointment);
        }
        startActivity(extras);
        if (paymentContext == BillingUtils.PaymentContext.VISIT_PAYMENT)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("CopayPaymentMade", true);
            setResult(100, returnIntent);
        } else if (paymentContext == BillingUtils.PaymentContext.BILL_PAYMENT)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("AccountPaymentMade", true);
            setResult(101, returnIntent);
        } else if (paymentContext == BillingUtils.PaymentContext.RX_REFILL)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("Success", 1);
            setResult(Activity.RESULT_OK, returnIntent);
        }
        finish(); //Close the Activity so the user does not come back to it
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        View v = cardSpinner.getSelectedView();
        // The row after the last card opens the add-card screen without changing
        // selectedCardIndex, so a cancel there can restore the previous card. For example, with
        // two cards, position 2 is the add row. The spinner reports a reselection too, so choosing
        // the add row again reopens the add-card screen.
        if (position == cardsAndSettings.getCreditCards().size())
        {
            //User is selecting add new card
            onAddCardButtonClick(v);
        } else
        {
            selectedCardIndex = position;
            cardAdapter.setSelectedPosition(position);
        }
        updateCvvVisibility();
        setPayEnabled(isPayEnabled());
    }

    public void onAddCardButtonClick(View v)
    {
        Intent addCreditCardIntent = new Intent(this, AddNewCardActivity.class);
        addCreditCardIntent.putExtra("DisplayCVV", cardsAndSettings.isCvvRequired());
        addCreditCardIntent.putExtra("AllowedSavingCard", cardsAndSettings.isSavingCardAllowed());
        addCreditCardIntent.putParcelableArrayListExtra("AllowedCardBrands", cardsAndSettings.getAllowedCardBrands());
        // Request code 1; the result comes back through handleActivityResult.
        startActivityForResult(addCreditCardIntent, 1);
    }

    /**
     * No data means the add-card screen closed without a card. In that case the previous card is
     * reselected if any cards exist, and a refill with no cards at all closes. A returned card is
     * appended after every existing card and selected, so its index is at least savedCardCount. A
     * first card also reveals the spinner and hides the add-card button.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
        //This would happen if they cancel out of the AddNewCard Activity
        if (data == null)
        {
            if (cardsAndSettings.getCreditCards().size() > 0)
            {
                cardSpinner.setSelection(selectedCardIndex, true);
                cardAdapter.notifyDataSetChanged();
            } else if (paymentContext == BillingUtils.PaymentContext.RX_REFILL) //No cards to pay with, so go back
            {
                finish();
            }
        } else
        {
            CreditCard newCard = data.getExtras().getParcelable("newCard");
            if (cardsAndSettings.getCreditCards().size() == 0)
            {  //If this is the first card added . . .
                cardsAndSettings.getCreditCards().add(0, newCard);
                cardSpinner.setVisibility(View.VISIBLE);
                cardSpinner.setSelection(0, true);
                findViewById(R.id.wp_billpayment_addnewcardbutton).setVisibility(View.GONE);
                selectedCardIndex = 0;
            } else
            {
                // For example, with three cards already listed, the new card lands at index 3, and
                // both the spinner and selectedCardIndex move to 3.
                cardsAndSettings.getCreditCards().add(cardsAndSettings.getCreditCards().size(), newCard);
                cardSpinner.setSelection(cardsAndSettings.getCreditCards().size() - 1, true);
                selectedCardIndex = cardsAndSettings.getCreditCards().size() - 1;
            }

            cardAdapter.setSelectedPosition(selectedCardIndex);
            cardAdapter.notifyDataSetChanged();
        }
        // Runs for both outcomes, so the CVV area and the button match the card now selected.
        updateCvvVisibility();
        setPayEnabled(isPayEnabled());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {

    }

    @Override
    public void onCardsLoaded()
    {
        // Called from both load paths. With cards, the stored selection is pushed into the adapter
        // and spinner. The CVV area opens for a saved card when required, prefilled with any
        // securityCode already held, such as one from the refill extras. With no cards, the
        // spinner is replaced by the add-card button and the allowed brand icons.
        loadingView.setVisibility(View.GONE);

        cardContainer.setVisibility(View.VISIBLE);
        cardSpinner.setAdapter(cardAdapter);
        if (cardsAndSettings.getCreditCards().size() > 0)
        {
            cardSpinner.setVisibility(View.VISIBLE);
            if (selectedCardIndex > -1)
            {
                //Notify the adapter of the change
                cardAdapter.setSelectedPosition(selectedCardIndex);
                cardSpinner.setSelection(selectedCardIndex, true);
            }
            cardAdapter.notifyDataSetChanged();
            if (cardsAndSettings.isCvvRequired() && selectedCardIndex < savedCardCount)
            {
                cvvContainer.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrWhiteSpace(securityCode))
                {
                    cvvField.setText(securityCode);
                }
            } else
            {
                cvvContainer.setVisibility(View.GONE);
            }

        } else
        {
            cardSpinner.setVisibility(View.GONE);
            findViewById(R.id.wp_billpayment_addnewcardbutton).setVisibility(View.VISIBLE);
            showCardBrandIcons();
        }
        setPayEnabled(isPayEnabled());
        cardsShown = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // When the amount spinner's dropdown has been opened and the window regains focus, the
        // closed event is raised. That restores the amount label hidden while the dropdown was
        // showing.
        if (amountSpinner != null)
        {
            if (amountSpinner.hasBeenOpened() && hasFocus)
            {
                amountSpinner.performClosedEvent();
            }
        }
    }

    /**
     * Generates a list of allowed amounts for our spinner based on the bill summary.
     */
    public final List<PaymentAmountOption> buildAmountOptions()
    {
        // The options are built in this order: amount due first, then the outstanding balance if
        // it is payable and different, then the statement balance if payable, and Other last. For
        // example, due 50, balance 200 and statement 120 give four options. The spinner listener
        // treats the final position as Other.
        List<PaymentAmountOption> amountOptions = new ArrayList<>();

        BigDecimal amountDue = billSummary.getAmountDue();

        amountOptions.add(new PaymentAmountOption(getString(R.string.wp_billing_amountdueselectionlabel), amountDue));

        if (billSummary.canPayBalance() && !billSummary.isBalanceSameAsAmountDue())
        {
            BigDecimal outstandingBalance = billSummary.getOutstandingBalance();
            amountOptions.add(new PaymentAmountOption(getString(R.string.wp_billing_outstandingbalancelabelsetencecase), outstandingBalance));
        }

        // The statement option is added only when it is below the outstanding balance; an equal or
        // larger statement adds nothing.
        Statement currentStatement = billSummary.getStatement();
        if (currentStatement != null && currentStatement.hasBalance() && billSummary.canPayBalance())
        {
            BigDecimal statementBalance = currentStatement.getBalance();
            if (statementBalance.compareTo(billSummary.getOutstandingBalance()) < 0)
            {
                amountOptions.add(new PaymentAmountOption(getString(R.string.wp_billing_statementbalancelabel), statementBalance));
            }
        }

        //No amount will indicate that they are going to use the other amount field
        amountOptions.add(new PaymentAmountOption(getString(R.string.wp_billing_otheramountlabel)));
        return amountOptions;
    }

    public final void showCardBrandIcons()
    {
        // Each category id is parsed as a brand number and its icon is revealed if the layout has
        // one.
        for (Category category : categories)
        {
            ImageView icon = (ImageView) findViewById(AllowedCardBrand.getView(Integer.parseInt(category.getId())));
            if (icon != null)
            {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setupListeners()
    {
        // Tapping the label opens the dropdown while the spinner is visible. In other-amount mode
        // it focuses the field and raises the keyboard instead.
        amountLabelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (amountSpinner.isShown())
                {
                    amountSpinner.requestFocus(); //Ensures the field loses focus
                    amountSpinner.performClick();
                } else
                {
                    amountField.requestFocus();
                    inputMethodManager.showSoftInput(amountField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // The last option is Other. Choosing it hides the spinner and shows the field, with its
        // earlier text reformatted and the confirmation reset; any other option hides the field.
        // Because reselections are reported too, picking Other again reopens the field.
        amountSpinner.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
            {
                //If user selects other amount option
                if (position == amountOptions.size() - 1)
                {
                    isOtherAmount = true;
                    amountSpinner.setVisibility(View.GONE);
                    updateAmountField();
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                } else
                {
                    isOtherAmount = false;
                    amountField.setVisibility(View.GONE);
                }
                setPayEnabled(isPayEnabled());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                //Do nothing
            }
        });

        amountField.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // Each edit strips non-digits and reads the digits as cents, so digits shift left
                // as the user types. For example, digits 123 read as 1.23, and typing 4 gives
                // 1234, read as 12.34. The listener is detached while the formatted text is
                // written back, because setText would otherwise call it again; the cursor then
                // goes to the end.
                if (!s.toString().equals(amountText))
                {
                    amountField.removeTextChangedListener(this);
                    amountText = ApplicationContextProvider.formatCurrency(parseAmountField());
                    amountField.setText(amountText);
                    amountField.setSelection(amountText.length());
                    amountField.addTextChangedListener(this);
                }
                setPayEnabled(isPayEnabled());
            }
        });

        amountField.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // When focus leaves and the field holds an entry of zero, the screen resets to the
                // first option and the Other row's text is cleared; an empty field is left as it
                // is. A valid amount that is within the limit, or already accepted, is written
                // into the Other row and the spinner comes back. An overpayment not yet accepted
                // keeps the field visible while the dialog opened by validateAmount is showing.
                if (!hasFocus)
                {
                    //As long as there is text and it is zero, that is an invalid amount so we need to make sure
                    //the user selects some other option
                    //If there is nothing entered we treat it as no selection (Similar to including "Select one")
                    if ((amountField.getText().toString().length() > 0) && parseAmountField().compareTo(BigDecimal.ZERO) <= 0)
                    {
                        amountAdapter.setOtherAmount("");
                        amountAdapter.notifyDataSetChanged();
                        amountField.getText().clear();
                        amountField.setError(null);
                        amountSpinner.setSelection(0);
                        // The spinner comes back only when there is more than one option;
                        // otherwise the field stays as the only input.
                        if (amountOptions.size() > 1)
                        {
                            amountField.setVisibility(View.GONE);
                            amountSpinner.setVisibility(View.VISIBLE);
                        }
                    }
                    //If the amount is valid - otherwise it has it's own error event we force
                    else if (validateAmount(amountField))
                    {
                        //If the amount is overpayment, it has to have been confirmed to be valid
                        if (!isAmountOverDue() || amountConfirmed)
                        {
                            amountAdapter.setOtherAmount(amountField.getText().toString());
                            amountAdapter.notifyDataSetChanged();
                            amountField.setError(null);
                            amountField.setVisibility(View.GONE);
                            amountSpinner.setVisibility(View.VISIBLE);
                        }
                    }
                    setPayEnabled(isPayEnabled());
                }
            }
        });

        amountField.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Returning false leaves the action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    amountField.clearFocus(); //Prevents odd trailing cursor on textfield after "DONE"
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * Any new entry must be accepted again, so amountConfirmed is reset. The existing text is
     * normalized through parseAmountField and formatCurrency, so an empty field shows zero in the
     * currency format.
     */
    public final void updateAmountField()
    {
        amountConfirmed = false;
        amountField.setVisibility(View.VISIBLE);
        amountField.setText(ApplicationContextProvider.formatCurrency(parseAmountField()));
        //Set the cursor to the right most position
        amountField.setSelection(amountField.getText().length());
        amountField.requestFocus();
    }

    /**
     * Only digits are kept: the decimal point, separators, currency sign and any minus sign are
     * all dropped, so the result is never negative. For example, text reading 1,234.50 becomes the
     * digits 123450 and then 1234.50. Empty text makes the BigDecimal constructor throw, and the
     * catch turns that into zero, which callers treat as invalid.
     */
    public final BigDecimal parseAmountField()
    {
        BigDecimal amount;
        try
        {
            String cleanValue;
            //Remove any non-digit chars (commas, periods, etc.)
            cleanValue = amountField.getText().toString().replaceAll("\\D", "");
            amount = new BigDecimal(cleanValue);
            amount = amount.scaleByPowerOfTen(-2); //Make sure amount has implied decimal point
        }
        catch (Exception nfe)
        {
            amount = BigDecimal.ZERO; //If it errors (NFE or null pointer) we use zero
        }
        return amount;
    }

    /**
     * Handles all the setup of the UI for a bill payment
     */
    public final void addBillLayout()
    {
        //Set all appropriate payment context data
        Account account = billSummary.getAccount();

        // Inflated without attaching, so its views can be filled first; it is added to
        // sectionContainer at the end.
        LinearLayout billLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.wp_bil_pay_layout, sectionContainer, false);

        setTitle(getString(R.string.wp_billing_billpaymenttitle));

        amountField = (EditText) billLayout.findViewById(R.id.wp_billpayment_txtpaymentamount);
        titleView = (TextView) billLayout.findViewById(R.id.wp_billpayment_title);
        titleView.setText(account.getName());

        TextView serviceArea = (TextView) billLayout.findViewById(R.id.wp_billpayment_servicearea);
        serviceArea.setText(account.getServiceArea());

        TextView accountNumber = (TextView) billLayout.findViewById(R.id.wp_billpayment_accountnumber);
        accountNumber.setText(getString(R.string.wp_billing_accountnumber, account.getId()));

        // A string id of 0 means there is no label for the account type, so the view is hidden.
        int accountTypeStringId = BillingUtils.getAccountTypeStringId(billSummary.getAccountType());
        TextView accountType = (TextView) billLayout.findViewById(R.id.wp_billpayment_accounttype);
        if (accountTypeStringId != 0)
        {
            accountType.setText(accountTypeStringId);
        } else
        {
            accountType.setVisibility(View.GONE);
        }

        View billingCard = billLayout.findViewById(R.id.wp_billpayment_billingcard);
        billingCard.setVisibility(View.VISIBLE);

        amountLabelView = billLayout.findViewById(R.id.wp_billpayment_amounttopaylabel);
        amountLabelView.setVisibility(View.VISIBLE);

        amountOptions = buildAmountOptions();
        amountAdapter = new PaymentAmountAdapter(amountOptions, this);

        amountSpinner = (CustomSpinner) billLayout.findViewById(R.id.wp_billpayment_paymentamountselection);
        amountSpinner.setAdapter(amountAdapter);


        // With more than one option, the spinner is used; if other-amount mode was restored after
        // recreation, the field is reopened. The dropdown listener hides and restores the amount
        // label. With a single option, the field is the only input.
        if (amountOptions.size() > 1)
        {
            amountSpinner.setVisibility(View.VISIBLE);
            if (isOtherAmount)
            {
                //User was in middle of other amount payment before rotating
                updateAmountField();
            }
            amountSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener()
            {
                @Override
                public void onSpinnerOpened()
                {
                    //Spinner dropDown is showing, hide the label text
                    amountLabelView.setVisibility(View.GONE);
                }

                @Override
                public void onSpinnerClosed()
                {
                    //Spinner dropDown is no longer showing, restore the label text
                    amountLabelView.setVisibility(View.VISIBLE);
                }
            });
            isOtherAmount = false;
        } else
        {
            //No need for amount spinner
            amountSpinner.setVisibility(View.GONE);
            isOtherAmount = true;
            updateAmountField();
        }

        setupListeners();

        IPETheme theme;
        if ((theme = ContextProvider.getThemeForCurrentOrganization()) != null)
        {
            serviceArea.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            accountType.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }
        sectionContainer.addView(billLayout);
    }

    public final void addCopayLayout()
    {
        LayoutInflater inflater = getLayoutInflater();
        setTitle(getString(R.string.wp_billing_copaypaymenttitle));
        LinearLayout copayLayout = (LinearLayout) inflater.inflate(R.layout.wp_bil_copay_layout, sectionContainer, false);

        titleView = (TextView) copayLayout.findViewById(R.id.wp_billpayment_copaytitle);
        // The title combines the visit type's name with the appointment's date and time, formatted
        // in the appointment's own time zone.
        titleView.setText(getString(R.string.wp_billing_copaytitle, appointment.getVisitType().getDisplayName(this),
                DateUtil.formatDate(this, appointment.getDate(),
                        DateUtil.DateFormatType.DATETIME, appointment.getTimeZone())));

        TextView providerView = (TextView) copayLayout.findViewById(R.id.wp_billpayment_copayprovider);
        // Provider and department are optional; a missing one leaves its view as inflated.
        if (appointment.getProvider() != null)
        {
            providerView.setText(appointment.getProvider().getName());
        }

        TextView departmentView = (TextView) copayLayout.findViewById(R.id.wp_billpayment_copaydepartment);
        Department departmentInfo = appointment.getDepartment();
        if (departmentInfo != null)
        {
            departmentView.setText(departmentInfo.getDisplayName());
        }

        View cardSection = copayLayout.findViewById(R.id.wp_billpayment_copaycard);
        TextView amountView = (TextView) cardSection.findViewById(R.id.wp_billpayment_copayamount);
        amountView.setText(ApplicationContextProvider.formatCurrency(appointment.getCopay().getAmount()));

        IPETheme theme;
        if ((theme = ContextProvider.getThemeForCurrentOrganization()) != null)
        {
            titleView.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            providerView.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));
        }
        sectionContainer.addView(copayLayout);
    }

    /**
     * Acts only when the amount field or CVV field holds focus, hiding the keyboard with the
     * window token of the view passed in. Any other focus is left alone.
     */
    public void removeFocus(View view)
    {
        if (getCurrentFocus() != null)
        {
            if (getCurrentFocus().getId() == R.id.wp_billpayment_txtpaymentamount)
            {
                amountField.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (getCurrentFocus().getId() == R.id.wp_billpayment_txtcvv)
            {
                cvvField.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public final void addRefillLayout()
    {
        LayoutInflater inflater = getLayoutInflater();
        setTitle(CustomStrings.getString(this, CustomStrings.StringType.RX_REFILL_BILLING_PAYMENT_TITLE));
        LinearLayout refillLayout = (LinearLayout) inflater.inflate(R.layout.wp_bil_refill_layout, sectionContainer, false);

        titleView = (TextView) refillLayout.findViewById(R.id.wp_billpayment_medtitle);
        TextView medDescriptionView = (TextView) refillLayout.findViewById(R.id.wp_billpayment_meddescription);
        // Several medications show a count in the title. Exactly one medication is looked up in
        // MedicationStore for the current patient to show its title and, when not blank, its
        // description.
        if (medicationIds != null && medicationIds.size() > 0)
        {
            if (medicationIds.size() > 1)
            {
                titleView.setText(getString(R.string.wp_billing_medrefillpaymenttitle,
                        String.valueOf(medicationIds.size())));
            } else
            {
                Medication medDetails = MedicationStore.getMedication(medicationIds.get(0), AppContextUtil.getCurrentPatient());
                titleView.setText(MedicationDisplayUtil.getTitle(medDetails, this));
                String medDescription = MedicationDisplayUtil.getDescription(medDetails, this);
                if (!StringUtils.isNullOrWhiteSpace(medDescription))
                {
                    medDescriptionView.setText(medDescription);
                } else
                {
                    medDescriptionView.setVisibility(View.GONE);
                }
            }
        }
        titleView.setVisibility(View.VISIBLE);

        // The amount row keeps its inflated text when no refill amount was passed.
        if (refillAmount != null)
        {
            TextView amountToPayView = (TextView) refillLayout.findViewById(R.id.wp_billpayment_refillamountdue);
            String priceString = ApplicationContextProvider.formatCurrency(refillAmount);
            amountToPayView.setText(priceString);
        }

        // The pay button gets its own label, because on a refill it returns the card choice to the
        // caller instead of paying.
        payButton.setText(getString(R.string.wp_billing_medrefillpaymentselectionButton));

        IPETheme theme;
        if ((theme = ContextProvider.getThemeForCurrentOrganization()) != null)
        {
            medDescriptionView.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            titleView.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }
        sectionContainer.addView(refillLayout);
    }

    public final void setupPaymentContent()
    {
        // Adds the section for the current context inside sectionContainer and then reveals the
        // pay button.
        sectionContainer = (LinearLayout) findViewById(R.id.wp_billpayment_sectioncontainer);
        switch (paymentContext)
        {
            case BILL_PAYMENT:
                addBillLayout();
                break;
            case VISIT_PAYMENT:
                addCopayLayout();
                break;
            case RX_REFILL:
                addRefillLayout();
                break;
        }
        payButton.setVisibility(View.VISIBLE);


        // The CVV watcher is attached only when the settings require a CVV, so the pay button
        // follows each keystroke in that field.
        if (cardsAndSettings.isCvvRequired())
        {
            cvvField.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    setPayEnabled(isPayEnabled());
                }
            });
        }
    }
}
