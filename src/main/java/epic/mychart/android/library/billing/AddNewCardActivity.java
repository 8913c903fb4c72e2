package epic.mychart.android.library.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.CharacterSetInputFilter;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.utilities.CardNumberValidator;
import epic.mychart.android.library.utilities.LocaleUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Activity to handle adding a credit card.
 */
public class AddNewCardActivity extends TitledMyChartActivity
{
    public enum CreditCardType
    {
        Undefined(-1),
        Visa(1),
        MasterCard(2),
        AmericanExpress(3),
        Discover(4),
        DinersClub(5),
        Other(6);

        private int value;

        CreditCardType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }

    private final Calendar calendar = Calendar.getInstance(LocaleUtil.getLocale());

    private Spinner expirationMonthSpinner;
    private Spinner expirationYearSpinner;
    private ImageView cardBrandImage;
    private EditText cardNumberEditText;
    private EditText cardHolderNameEditText;
    private EditText cvvEditText;
    private CustomButton addButton;
    private Intent resultIntent;
    private CheckBox saveCardCheckBox;
    private ArrayList<Category> allowedCardBrands;
    private boolean savingCardAllowed;
    private boolean displayCvv;

    /**
     * Load then entire view, including setting up the interactive aspects.
     */
    @SuppressWarnings(
            {"unchecked", "WeakerAccess"})
    private void loadView()
    {
        resultIntent = getIntent();

        //region Title
        setTitle(getString(R.string.wp_billing_newcreditcardtitle));
        //endregion

        //region Expiration date
        expirationMonthSpinner = (Spinner) findViewById(R.id.wp_newcard_expirationmonthspinner);

        //Populate the month drop-down
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++)
        {
            // "%02d" gives two-digit months from "01" to "12". That matches the "MM" pattern that
            // validateExpiration parses.
            months.add(String.format(LocaleUtil.getLocale(), "%02d", i));
        }

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, months);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expirationMonthSpinner.setAdapter(monthAdapter);
        // Calendar.MONTH is zero-based, which matches the list index, so index 0 is "01". This
        // preselects the current month.
        expirationMonthSpinner.setSelection(calendar.get(Calendar.MONTH));

        expirationYearSpinner = (Spinner) findViewById(R.id.wp_newcard_expirationyearspinner);

        //Populate the year drop-down
        ArrayList<String> years = new ArrayList<>();
        int startYear = calendar.get(Calendar.YEAR);
        // This offers 20 years starting with the current year. The year spinner keeps its default
        // first item.
        for (int i = startYear; i < startYear + 20; i++)
        {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, years);
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        expirationYearSpinner.setAdapter(yearAdapter);
        //endregion

        //region Number
        cardBrandImage = (ImageView) findViewById(R.id.wp_newcard_cardbrand);
        cardNumberEditText = (EditText) findViewById(R.id.wp_newcard_txtcardnumber);
        //endregion

        //region Cardholder name
        cardHolderNameEditText = (EditText) findViewById(R.id.wp_newcard_txtcardholdername);
        cardHolderNameEditText.setFilters(new InputFilter[]{new CharacterSetInputFilter(this)});

        if (cardHolderNameEditText != null)
        {
            cardHolderNameEditText.requestFocus();
        }
        //endregion

        //region CVV
        cvvEditText = (EditText) findViewById(R.id.wp_newcard_cvv);
        View cvvContainer = findViewById(R.id.wp_newcard_cvvcontainer);

        // When the CVV is hidden, validateCvv always passes. The card then gets an empty security
        // code.
        if (displayCvv)
        {
            cvvEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            cvvContainer.setVisibility(View.GONE);
        }
        //endregion

        //region Save card
        saveCardCheckBox = (CheckBox) findViewById(R.id.wp_newcard_savecardforfuture);

        // The save flag is only written to the card when saving is allowed. It stays at the
        // CreditCard default otherwise.
        if (savingCardAllowed)
        {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.wp_newcard_save);

            //Making the whole row clickable so that it toggles the check box
            linearLayout.setClickable(true);
            linearLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //Toggle the check box
                    saveCardCheckBox.setChecked(!saveCardCheckBox.isChecked());

                    //Hide the keyboard when the save card text is clicked
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            });
            linearLayout.setVisibility(View.VISIBLE);
            saveCardCheckBox.setVisibility(View.VISIBLE);
        }
        //endregion

        //region Add button
        addButton = (CustomButton) findViewById(R.id.wp_newcard_addbutton);
        //endregion

        //region Optional control themeing

        // Apply the organization's background color.
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (theme != null)
        {
            View rootLayout = findViewById(R.id.wp_newcard_root);
            int backgroundColor = theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR);
            rootLayout.setBackgroundColor(backgroundColor);
        }
        //endregion

        setupListeners();
    }

    /**
     * Focuses and brings up the keyboard on the EditText associated
     * with the clicked label.
     *
     * @param labelView The view representing the field label.
     */
    @SuppressWarnings("unused")
    public void clickToEditText(View labelView)
    {
        int id = labelView.getId();
        View editTextToFocus = null;
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The expiration label opens the month dropdown and hides the keyboard instead of focusing
        // a text field. Unknown label ids do nothing.
        if (id == R.id.wp_newcard_expirationdatelabel)
        {
            expirationMonthSpinner.requestFocus();
            expirationMonthSpinner.performClick();
            inputMethodManager.hideSoftInputFromWindow(labelView.getWindowToken(), 0);
        }
        else
        {
            if (id == R.id.wp_newcard_cardholdernamelabel)
            {
                editTextToFocus = cardHolderNameEditText;
            }
            else if (id == R.id.wp_newcard_cardnumberlabel)
            {
                editTextToFocus = cardNumberEditText;
            }
            else if (id == R.id.wp_newcard_cvvlabel)
            {
                editTextToFocus = cvvEditText;
            }

            if (editTextToFocus != null)
            {
                editTextToFocus.requestFocus();
                // SHOW_IMPLICIT asks the input method to show the keyboard without forcing it.
                inputMethodManager.showSoftInput(editTextToFocus, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void initializeViews()
    {
        loadView();
    }

    @Override
    public void saveState(Bundle bundle)
    {

    }

    @Override
    public void restoreState(Bundle bundle)
    {
    }

    @Override
    public void loadData()
    {
    }


    @Override
    public void refreshData()
    {
    }

    @Override
    public boolean shouldLoadData()
    {
        return false;
    }

    @Override
    public boolean isDataLoaded()
    {
        return true;
    }

    @Override
    public boolean restoreRetainedData(Object data)
    {
        return false;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.wp_bil_new_credit_card;
    }

    /**
     * Adds card number editor requirements to card number EditText.
     */
    @SuppressWarnings("WeakerAccess")
    private void setupCardNumberField()
    {
        if (cardNumberEditText == null)
        {
            return;
        }

        cardNumberEditText.addTextChangedListener(new TextWatcher()
        {
            private boolean lastCharWasDash = false;

            /**
             * This helper method determines where the cursor should move to based on the size changes in
             * cardNumberEditText.
             * @param start The index where the change started.
             * @param count The ending index of the cursor's previous position, or the length of text
             *              entered. Behavior differs based on context.
             * @return The next position for the cursor.
             */
            private int computeCursorPosition(int start, int count)
            {
                //If a dash was just deleted, we need to subtract 1 from the cursor position
                //because the dash is re-added.
                int backspaceDecrement = lastCharWasDash ? 1 : 0;

                //We want to move the cursor one space if a dash was inserted.
                //The following arithmetic allows us to do that.
                //Ex: the last digit of each set of 4 placed starts at an index of 3.
                //If start becomes 6 after a digit is entered, the number of dashes inserted is
                //(7/5 = 1) so it goes up by one. (Note: Count is either 0 or 1)
                //Ex: If we backspace from an index of 6 up to 5 (removing a dash)
                //the number for cursorDiff is ((5/5 = 1) + (1/5 = 0)) which is 1, so we need to
                //subtract 1 to not skip the dash because the dash is re-added immediately.
                int cursorDiff =
                        Math.max((start + 1) % 5 + count, start % 5 + count) / 5 - backspaceDecrement;

                // Worked numbers: after a backspace over a dash at start 4 with count 0,
                // backspaceDecrement is 1 and max(5 % 5, 4 % 5) / 5 is 0, so the cursor lands at
                // 3. Typing the fourth digit (start 3, count 1) gives max(4 % 5 + 1, 3 % 5 + 1) /
                // 5 = 0, so the cursor lands at 4.
                return start + count + cursorDiff;
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                //Only enable Add Card button if all fields are filled.
                setAddButtonEnabled(isFormComplete());
            }

            // This runs before the edit is applied, so the character being removed can still be
            // read here. Only a single-character deletion of a '-' sets the flag that
            // onTextChanged and computeCursorPosition depend on.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
                //Keeps track of whether a dash was deleted.
                lastCharWasDash = after < count && count == 1 && s.charAt(start + count - 1) == '-';
            }

            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count)
            {
                String text = s.toString();
                // Already-formatted text is left alone, which stops the setText below from
                // re-entering this watcher forever. Accepted forms are zero to three "dddd-"
                // groups followed by at most three digits, or a full "dddd-dddd-dddd-dddd". A bare
                // group of four such as "1234" does not match, so typing the fourth digit
                // reformats it to "1234-".
                if (text.matches("^((?:(?:\\d{4}-){0,3}\\d{0,3})|(?:\\d{4}-){3}\\d{4})$"))
                {
                    //Already formatted
                    return;
                }

                //Used to remove dash from original text.
                if (lastCharWasDash)
                {
                    // A backspace that removed a dash also drops the digit in front of it. For
                    // example, backspacing "1234-" leaves s = "1234" with start = 4, so text
                    // becomes "123". Any text after the cursor is then appended back.
                    text = text.substring(0, start - 1);
                    if (start < s.length() - 1)
                    {
                        text += s.subSequence(start, s.length());
                    }
                }

                String noSymbols = text.replaceAll("\\D", "");

                //Maximum of 16 digits allowed
                final int maxCharCount = 16;
                int numberSize = Math.min(noSymbols.length(), maxCharCount);

                //This includes dashes
                StringBuilder builder = new StringBuilder();
                // This emits a "dddd-" group for each complete group of four digits, up to three
                // groups (i = 4, 8, 12). With 9 digits, for example, it gives "dddd-dddd-".
                for (int i = 4; i < maxCharCount && numberSize > i - 1; i += 4)
                {
                    builder.append(noSymbols.substring(i - 4, i)).append('-');
                }

                //Don't append dash after the last group
                boolean notEmptyLength = numberSize > 15;
                // Only a full 16 digits adds the last group with no trailing dash. Digits past the
                // 16th are dropped because numberSize is capped.
                if (notEmptyLength)
                {
                    builder.append(noSymbols.substring(12, 16));
                }
                else if (numberSize % 4 != 0)
                {
                    //Add remaining characters before dash
                    int numCount = numberSize / 4;
                    builder.append(noSymbols.substring(numCount * 4, numberSize));
                }

                // Calling setText triggers this watcher again. The regex check at the top ends
                // that second pass because the text is now formatted.
                if (!s.toString().equals(builder.toString()))
                {//If the formatted text differs from the input
                    // We need to set the end position of the cursor
                    int cursorPosition = Math.min(computeCursorPosition(start, count), builder.length());
                    cardNumberEditText.setText(builder);
                    cardNumberEditText.setSelection(cursorPosition);
                }

            }
        });

        cardNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {//Losing focus
                    // A number that passes validation, including the brand check, is masked when
                    // focus leaves. An invalid one stays visible so the user can correct it.
                    if (validateCardNumber(true))
                    {
                        cardNumberEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    else
                    {
                        cardNumberEditText.setTransformationMethod(null);
                    }
                    setAddButtonEnabled(isFormComplete());
                }
                else
                {
                    //Show full number for editing
                    cardNumberEditText.setTransformationMethod(null);
                }
            }
        });
    }

    /**
     * Attach listeners to all interactable items on the activity
     */
    @SuppressWarnings("WeakerAccess")
    protected void setupListeners()
    {
        expirationMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                setAddButtonEnabled(isFormComplete());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        expirationYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
            {
                setAddButtonEnabled(isFormComplete());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        addButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                        // All field checks are repeated here with errors shown, because
                        // setPseudoEnabled does not block clicks. The CVV check runs last, after
                        // the other values are read.
                        if (validateCardholderName(true)
                                && validateCardNumber(true)
                                && validateExpiration(true))
                        {
                            // Dashes added by the formatter are removed, so the card carries
                            // digits only.
                            String cardNumString = cardNumberEditText.getText().toString().replaceAll("-", "");
                            String cardHolderString = cardHolderNameEditText.getText().toString();
                            String cardExpirationMonth = expirationMonthSpinner.getSelectedItem().toString();
                            String cardExpirationYear = expirationYearSpinner.getSelectedItem().toString();

                            if (validateCvv(true))
                            {
                                CreditCard newCard = new CreditCard();
                                newCard.setCardNumber(cardNumString);
                                newCard.setCardholderName(cardHolderString);
                                newCard.setExpirationMonth(cardExpirationMonth);
                                newCard.setExpirationYear(cardExpirationYear);
                                newCard.setSecurityCode(cvvEditText.getText().toString());

                                if (savingCardAllowed)
                                {
                                    newCard.setSaveForFuture(saveCardCheckBox.isChecked());
                                }

                                assignCategory(newCard);
                                // The card goes back to the caller under the "newCard" key on the
                                // same intent that started this activity.
                                resultIntent.putExtra("newCard", newCard);
                                setResult(RESULT_OK, resultIntent);

                                finish();
                            }
                        }
                    }
                }
        );

        cardNumberEditText.setOnEditorActionListener(new EditorActionHandler());

        cardHolderNameEditText.setOnEditorActionListener(new EditorActionHandler());

        cardHolderNameEditText.addTextChangedListener(
                new TextWatcher()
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
                        validateCardholderName(true);
                        setAddButtonEnabled(isFormComplete());
                    }
                }
        );

        setupCardNumberField();

        cardHolderNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {//Losing focus
                    validateCardholderName(true);
                    setAddButtonEnabled(isFormComplete());
                }
            }
        });

        cvvEditText.addTextChangedListener(new TextWatcher()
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
                setAddButtonEnabled(isFormComplete());
            }
        });

        findViewById(R.id.wp_newcard_cardholdernamelabel)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickToEditText(v);
                    }
                });
        findViewById(R.id.wp_newcard_cardnumberlabel)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickToEditText(v);
                    }
                });
        findViewById(R.id.wp_newcard_cvvlabel)
                .setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        clickToEditText(v);
                    }
                });
    }

    @Override
    public Object getRetainedData()
    {
        return null;
    }

    /**
     * Enables the add button when all input controls have a value
     *
     * @return True if all input fields are filled, else false.
     */
    private boolean isFormComplete()
    {
        // Called with displayError false so no error text appears while the user is typing.
        // validateCardholderName still clears an existing error, and validateCardNumber still
        // updates the brand image.
        return validateCardholderName(false) && validateCardNumber(false)
                && validateCvv(false) && validateExpiration(false);
    }

    private void hideCardBrandImage()
    {
        // Resource id 0 clears the drawable before the view is hidden.
        cardBrandImage.setImageResource(0);
        cardBrandImage.setVisibility(View.GONE);
    }

    /**
     * Look at the credit card number and decide what type of credit card it is
     *
     * @param cardNumber Card number of the credit card
     * @return The matching CreditCardType value
     */
    @SuppressWarnings("WeakerAccess")
    protected int detectCardType(String cardNumber)
    {
        //Strip dashes from card number
        String noDashesCardNum = cardNumber.replaceAll("-", "");

        CreditCardType type = CreditCardType.Undefined;

        // Numbers with fewer than 14 digits stay Undefined. This length check also ensures the
        // substrings of up to 6 characters below are in range.
        if (noDashesCardNum.length() >= 14)
        {
            // Visa
            if (noDashesCardNum.startsWith("4"))
            {
                type = CreditCardType.Visa;
            }
            else
            {

                // Only dashes are stripped, so a prefix containing any other character fails to
                // parse. The type then stays Undefined.
                try
                {
                    int indexLimit = 2;
                    int startingTwoDigits = Integer.parseInt(noDashesCardNum.substring(0, indexLimit));

                    // American Express
                    if (startingTwoDigits == 34 || startingTwoDigits == 37)
                    {
                        type = CreditCardType.AmericanExpress;
                    }
                    else
                    {
                        int startingFourDigits = Integer.parseInt(noDashesCardNum.substring(0, indexLimit * 2));

                        // MasterCard
                        if ((startingFourDigits >= 2221 && startingFourDigits <= 2720)
                                ||
                                (startingTwoDigits >= 50 && startingTwoDigits <= 55))
                        {
                            type = CreditCardType.MasterCard;
                        }
                        else
                        {
                            int startingThreeDigits = Integer.parseInt(noDashesCardNum.substring(0, indexLimit + 1));

                            // Diners Club
                            if (startingTwoDigits == 36 || (startingThreeDigits >= 300 && startingThreeDigits <= 305))
                            {
                                type = CreditCardType.DinersClub;
                            }
                            else
                            {
                                int startingSixDigits = Integer.parseInt(noDashesCardNum.substring(0, indexLimit * 3));

                                // Discover
                                if (startingTwoDigits == 65
                                        || startingFourDigits == 6011
                                        || (startingThreeDigits >= 644 && startingThreeDigits <= 649)
                                        || (startingSixDigits >= 622126 && startingSixDigits <= 622925))
                                {
                                    type = CreditCardType.Discover;
                                }
                            }
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    //Do nothing.
                }
            }
        }

        // This returns the enum's int code, not its ordinal. For example, Visa gives 1 and
        // Undefined gives -1. The callers compare that number with the allowed categories.
        return type.getValue();
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState)
    {
        super.onCreateActivity(savedInstanceState);

        Bundle params = getIntent().getExtras();
        // Without extras, every flag stays false and allowedCardBrands stays null.
        if (params != null)
        {
            allowedCardBrands = params.getParcelableArrayList("AllowedCardBrands");
            savingCardAllowed = params.getBoolean("AllowedSavingCard");
            displayCvv = params.getBoolean("DisplayCVV");
        }
    }

    /**
     * Enables or disables the add button depending on the provided boolean var.
     *
     * @param enable True to enable the add button, false to disable it.
     */
    private void setAddButtonEnabled(boolean enable)
    {
        addButton.setPseudoEnabled(enable);
    }

    /**
     * Validates whether card number is valid based on current EditText value for card number.
     * If validation fails and displayError is true, then an error message is displayed.
     * If successful, the card brand image appears immediately.
     *
     * @param displayError If true, an error is displayed under the Card Number EditText.
     * @return True if validation was successful, otherwise false.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean validateCardNumber(boolean displayError)
    {
        // The brand image is shown or hidden on every call, even when displayError is false. That
        // is how isFormComplete keeps the image up to date while the user types.
        String cardNumber = cardNumberEditText.getText().toString();

        //Main validation step
        if (cardNumber.length() <= 0)
        {
            if (displayError)
            {
                cardNumberEditText.setError(
                        getString(R.string.wp_billing_newcardnumberrequired));
            }

            hideCardBrandImage();

            return false;
        }
        else if (!CardNumberValidator.isValidCardNumber(cardNumber))
        {
            if (displayError)
            {
                cardNumberEditText.setError(
                        getString(R.string.wp_billing_newcardinvalidcarderror));
            }

            hideCardBrandImage();

            return false;
        }

        //Validation complete
        // Check if the card type is supported
        int cardType = detectCardType(cardNumber);

        // This requires the "AllowedCardBrands" extra. Each category's value must parse as an int,
        // or Integer.parseInt throws. If no brand matches, the number is rejected with the brand
        // error even when it passes the card number check.
        for (Category category : allowedCardBrands)
        {
            int allowedType = Integer.parseInt(category.getValue());
            if (cardType == allowedType)
            {
                showCardBrandImage(allowedType);
                return true;
            }
        }

        if (displayError)
        {
            cardNumberEditText.setError(getString(R.string.wp_billing_newcardinvalidbranderror));
        }

        hideCardBrandImage();

        return false;
    }

    /**
     * The match here uses the category's id, whereas validateCardNumber matches on its value. A
     * category is only attached when its id equals the detected type code. The return value is
     * ignored by the caller.
     */
    private boolean assignCategory(CreditCard creditCard)
    {
        long creditCardCategoryId = detectCardType(creditCard.getCardNumber());
        for (Category allowedBrands : allowedCardBrands)
        {
            if (String.valueOf(creditCardCategoryId).equals(allowedBrands.getId()))
            {
                creditCard.setCategory(allowedBrands);
                return true;
            }
        }

        return false;
    }

    /**
     * Displays brand image in the right place of the EditText field.
     */
    @SuppressWarnings("WeakerAccess")
    protected void showCardBrandImage(int cardType)
    {
        int cardBrandImageId = BillingUtils.getCardBrandImageResource(cardType);
        cardBrandImage.setImageResource(cardBrandImageId);
        cardBrandImage.setVisibility(View.VISIBLE);
    }

    /**
     * Validates whether expiration date is valid based on current EditText value for expiration date.
     * If validation fails and displayError is true, then an error message is displayed.
     *
     * @param displayError If true, an error is displayed indicating why validation failed.
     * @return True if validation was successful, otherwise false.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean validateExpiration(boolean displayError)
    {
        String month = expirationMonthSpinner.getSelectedItem().toString();
        String year = expirationYearSpinner.getSelectedItem().toString();

        //Main validation step
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yyyy", Locale.US);
        dateFormat.setLenient(false);
        boolean isValidDate;
        try
        {
            // Parsing is strict (setLenient(false)), so a month outside 01 to 12 fails. The parsed
            // date is midnight on the first day of that month.
            Date date = dateFormat.parse(month + "/" + year);
            Calendar today = Calendar.getInstance(LocaleUtil.getLocale());
            //Subtract by 1 month to account for today's month
            today.add(Calendar.MONTH, -1);
            isValidDate = date.after(today.getTime());
        }
        catch (ParseException e)
        {
            if (displayError)
            {
                showErrorAlert(R.string.wp_billing_newcardinvalidexperror);
            }
            return false;
        }

        //Validation complete
        if (!isValidDate)
        {
            if (displayError)
            {
                showErrorAlert(R.string.wp_billing_newcardexpirederror);
            }
            return false;
        }

        return true;
    }

    /**
     * Validates whether cardholder's name is valid based on current EditText value for cardholder name.
     * If validation fails and displayError is true, then an error message is displayed.
     *
     * @param displayError If true, an error is displayed indicating why validation failed.
     * @return True if validation was successful, otherwise false.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean validateCardholderName(boolean displayError)
    {
        //Main validation step
        if (StringUtils.isNullOrWhiteSpace(cardHolderNameEditText.getText().toString()))
        {
            if (displayError)
            {
                cardHolderNameEditText.setError(
                        getString(R.string.wp_billing_newcardholdernamerequirederror));
            }
            return false;
        }

        //Validation complete
        cardHolderNameEditText.setError(null);
        return true;
    }

    /**
     * Validates whether cvv is valid based on current EditText value for the cvv. If validation
     * fails and displayError is true, then an error message is displayed.
     *
     * @param displayError If true, an error is displayed indicating why validation failed.
     * @return True if validation was successful, otherwise false.
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean validateCvv(boolean displayError)
    {
        // The field counts as valid when the CVV is not displayed. Otherwise a blank or
        // whitespace-only code fails.
        if (displayCvv && (StringUtils.isNullOrWhiteSpace(cvvEditText.getText().toString())))
        {
            if (displayError)
            {
                cvvEditText.setError(getString(R.string.wp_billing_securitycoderequired));
            }
            return false;
        }

        return true;
    }

    /**
     * Class to handle SEARCH, DONE and ENTER keystrokes from the keyboard.
     */
    public class EditorActionHandler implements TextView.OnEditorActionListener
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Soft keyboards can pass a null event with these actions. In that case both branches
            // are skipped and only the button state is refreshed.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_DONE)
                    && event != null)
            {
                // Only do something if the shift key isn't pressed
                if (!event.isShiftPressed())
                {
                    if (v.getId() == R.id.wp_newcard_txtcardnumber)
                    {
                        // Returning the result of validation consumes the action only when the
                        // field is valid. When it is invalid, false lets the default editor
                        // handling run.
                        return validateCardNumber(true);
                    }
                    if (v.getId() == R.id.wp_newcard_txtcardholdername)
                    {
                        return validateCardholderName(true);
                    }
                }
            }
            else if (event != null)
            {
                // Only the key-down of ENTER is handled, so the matching key-up does not validate
                // a second time.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    // Only do something if the shift key isn't pressed
                    if (!event.isShiftPressed())
                    {
                        if (v.getId() == R.id.wp_newcard_txtcardnumber)
                        {
                            return validateCardNumber(true);
                        }
                        if (v.getId() == R.id.wp_newcard_txtcardholdername)
                        {
                            return validateCardholderName(true);
                        }
                    }
                }
            }
            // This is reached for every action not handled above. It keeps the add button state in
            // step with the form.
            setAddButtonEnabled(isFormComplete());
            return false;
        }
    }

}
