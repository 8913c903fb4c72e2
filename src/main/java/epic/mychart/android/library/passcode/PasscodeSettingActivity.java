/*
 * Lets the user choose a four-digit passcode on an on-screen keypad, entering it twice to confirm.
 * createIntent stores the setting type and password as extras, which onCreate reads back into
 * fields. setupViews wires the digit buttons to onDigitPressed and the clear button to
 * removeLastDigit, and applies the organization's theme colors. When the two entries match,
 * proceedWithSetting either saves the passcode at once for UPDATE or, for NEW, registers the
 * device through addDevice, whose callback stores the token, user and passcode on success.
 * firstPasscode holds the first entry between the two rounds, and resetPasscodeState clears it.
 */
package epic.mychart.android.library.passcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.AccessibilityUtil;

import epic.mychart.android.library.R;
import epic.mychart.android.library.accountsettings.AddDeviceResponse;
import epic.mychart.android.library.accountsettings.AccountSettingsManager;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.KeyStoreHelper;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.StringUtil;
import epic.mychart.android.library.utilities.AccountUtil;

public class PasscodeSettingActivity extends TitledMyChartActivity
{
    /**
     * Taken from the intent; its only use is in the addDevice request.
     */
    public String password;
    /**
     * Null when the extra is missing; proceedWithSetting then matches neither UPDATE nor NEW and
     * simply finishes.
     */
    public PasscodeSettingType settingType;
    public View loadingContainer;

    /**
     * Represents variants of passcode setting types.
     */
    public enum PasscodeSettingType {
        UNKNOWN(0),
        UPDATE(1),
        NEW(2);

        private int _type;

        PasscodeSettingType(int type)
        {
            _type = type;
        }

        /**
         * Linear search over the constants; an int with no match, such as 5, returns UNKNOWN
         * rather than throwing.
         */
        public static PasscodeSettingType getValue(int type)
        {
            for (PasscodeSettingType t : PasscodeSettingType.values())
            {
                if (t.getType() == type)
                    return t;
            }
            return UNKNOWN;
        }

        public int getType() { return _type; }
    }

    /**
     * Null during the first round; holds the first four-digit entry while the user types it again.
     */
    public String firstPasscode;

    public RelativeLayout passcodeLayout;
    public TextView promptText;
    public EditText passcodeText;
    public ImageButton clearButton;

    private static final String PASSWORD = ".passcode.PasscodeSettingActivity#PASSWORD";
    private static final String PASSCODE_SETTING_TYPE = ".passcode.PasscodeSettingActivity#PASSCODE_SETTING_TYPE";

    /**
     * Creates an intent to launch this activity.
     * @param context The context from which this intent is to be created.
     * @param settingType The passcode setting type that will be used.
     * @return The intent to launch this activity
     */
    public static Intent createIntent(Context context, PasscodeSettingType settingType, String password)
    {
        Intent intent = new Intent(context, PasscodeSettingActivity.class);
        // An enum is Serializable, which is why onCreate reads this extra back with
        // getSerializableExtra.
        intent.putExtra(PasscodeSettingActivity.PASSCODE_SETTING_TYPE, settingType);
        intent.putExtra(PasscodeSettingActivity.PASSWORD, password);
        return intent;
    }

    @Override
    public Object getRetainedData()
    {
        return null;
    }

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.wp_act_passcode_set;
    }

    @Override
    public boolean shouldShowContent()
    {
        return true;
    }

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
    }

    @Override
    public void saveState(Bundle savedBundle)
    {
    }

    @Override
    public boolean restoreRetainedData(Object state)
    {
        return false;
    }

    @Override
    public void setupViews()
    {
        LayoutInflater inflater = this.getLayoutInflater();
        ViewGroup view = (ViewGroup) findViewById(R.id.Passcode_Setting_Root);

        //Inflate the view with wp_loading_dialog
        View containerView = inflater.inflate(R.layout.wp_loading_dialog, view);
        // The loading view starts hidden and is shown only while a NEW passcode is being
        // registered.
        loadingContainer = containerView.findViewById(R.id.Loading_Container);
        loadingContainer.setVisibility(View.GONE);
        passcodeLayout = (RelativeLayout) findViewById(R.id.Passcode_Layout);
        promptText = (TextView) findViewById(R.id.Passcode_Prompt);
        promptText.setText(R.string.wp_passcode_set_description);

        this.setTitle(this.getString(R.string.wp_set_passcode_title));

        passcodeText = (EditText) findViewById(R.id.Passcode_Text);
        clearButton = (ImageButton) findViewById(R.id.Passcode_Button_Clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeLastDigit();
            }
        });

        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // With no theme the layout's own colors stay; with one, the root view is cast to
        // CoordinatorLayout, so the layout's root must be of that type.
        if (theme != null)
        {
            ((CoordinatorLayout) view).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
            // setTextColors needs promptText, passcodeText and clearButton, which are all assigned
            // above, so this call must stay after those lookups.
            this.setTextColors(theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));
            passcodeText.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));
        }

        // The password variation masks the typed digits in the field.
        passcodeText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only direct children of passcodeLayout are checked, and only Buttons with one of the ten
        // digit ids get the digit listener; ImageButton does not extend Button, so the image
        // buttons are skipped.
        final int childCount = passcodeLayout.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            final View child = passcodeLayout.getChildAt(i);
            if(child instanceof Button &&
                    (child.getId() == R.id.Passcode_Button0 ||
                            child.getId() == R.id.Passcode_Button1 ||
                            child.getId() == R.id.Passcode_Button2 ||
                            child.getId() == R.id.Passcode_Button3 ||
                            child.getId() == R.id.Passcode_Button4 ||
                            child.getId() == R.id.Passcode_Button5 ||
                            child.getId() == R.id.Passcode_Button6 ||
                            child.getId() == R.id.Passcode_Button7 ||
                            child.getId() == R.id.Passcode_Button8 ||
                            child.getId() == R.id.Passcode_Button9))
            {
                child.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        onDigitPressed(view);
                    }
                });
            }
        }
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
    public boolean shouldRefresh()
    {
        return false;
    }

    @Override
    public boolean isDataLoading()
    {
        return false;
    }

    /**
     * Every view looked up here must exist in the layout, because each result is used without a
     * null check.
     */
    public final void setTextColors(@ColorInt int color) {
        promptText.setTextColor(color);
        passcodeText.setTextColor(color);
        clearButton.setColorFilter(color);
        this.findViewById(R.id.passcode_divider).setBackgroundColor(color);

        Button b = (Button) this.findViewById(R.id.Passcode_Button0);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button1);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button2);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button3);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button4);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button5);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button6);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button7);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button8);
        b.setTextColor(color);

        b = (Button) this.findViewById(R.id.Passcode_Button9);
        b.setTextColor(color);

        ImageButton ib = (ImageButton) this.findViewById(R.id.Passcode_Button_FingerPrint);
        ib.setColorFilter(color);

        ib = (ImageButton) this.findViewById(R.id.Passcode_Button_Keyboard);
        ib.setColorFilter(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent, password and settingType both stay null.
        if (intent != null)
        {
            password = getIntent().getStringExtra(PasscodeSettingActivity.PASSWORD);
            settingType = (PasscodeSettingType)intent.getSerializableExtra(PasscodeSettingActivity.PASSCODE_SETTING_TYPE);
        }
    }

    /**
     * Drops one character, so "123" becomes "12"; an empty field is left as is.
     */
    public final void removeLastDigit()
    {
        String text = passcodeText.getText().toString();
        if (text.length() == 0)
        {
            return;
        }

        passcodeText.setText(text.substring(0, text.length() - 1));
    }

    /**
     * The clear runs 300 ms later, so the fourth masked character shows briefly before the field
     * empties; the Handler posts to the calling thread's looper.
     */
    public final void clearPasscodeTextDelayed()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                passcodeText.setText("");
            }
        }, 300);
    }

    /**
     * Returns to the first-entry round by forgetting the stored entry and emptying the field after
     * the delay.
     */
    public final void resetPasscodeState()
    {
        firstPasscode = null;
        clearPasscodeTextDelayed();
    }

    public final void onDigitPressed(View view)
    {
        // Caps the entry at four digits; presses during the 300 ms before a delayed clear are
        // ignored because the field still holds four characters.
        if (passcodeText.getText().toString().length() >= 4)
            return;

        // An id outside the ten digit buttons leaves text empty, so the append below adds nothing.
        String text = "";
        int id = view.getId();
        if (id == R.id.Passcode_Button1)
        {
            text = "1";
        }
        else if (id == R.id.Passcode_Button2)
        {
            text = "2";
        }
        else if (id == R.id.Passcode_Button3)
        {
            text = "3";
        }
        else if (id == R.id.Passcode_Button4)
        {
            text = "4";
        }
        else if (id == R.id.Passcode_Button5)
        {
            text = "5";
        }
        else if (id == R.id.Passcode_Button6)
        {
            text = "6";
        }
        else if (id == R.id.Passcode_Button7)
        {
            text = "7";
        }
        else if (id == R.id.Passcode_Button8)
        {
            text = "8";
        }
        else if (id == R.id.Passcode_Button9)
        {
            text = "9";
        }
        else if (id == R.id.Passcode_Button0)
        {
            text = "0";
        }

        passcodeText.append(text);

        String passcodeString = passcodeText.getText().toString();
        // First round: entering 1234 stores it, schedules the clear and asks for it again. Second
        // round: 1234 proceeds, while 1243 resets to the first round and shows the mismatch
        // prompt.
        if (passcodeString.length() == 4)
        {
            if (firstPasscode == null)
            {
                firstPasscode = passcodeString;
                clearPasscodeTextDelayed();
                promptText.setText(R.string.wp_passcode_reenter);
                AccessibilityUtil.announceWithTalkBack(this, R.string.wp_passcode_reenter);
            }
            else
            {
                if (firstPasscode.equals(passcodeString))
                {
                    proceedWithSetting();
                }
                else
                {
                    resetPasscodeState();
                    promptText.setText(R.string.wp_passcode_unmatch);
                    AccessibilityUtil.announceWithTalkBack(this, R.string.wp_passcode_unmatch);
                }
            }
        }
        else if (firstPasscode == null && passcodeString.length() == 1)
        {
            // The first digit of a new first entry brings back the opening prompt, replacing a
            // mismatch message left from the round before.
            promptText.setText(R.string.wp_passcode_set_description);
        }
    }

    /**
     * Process after passcode setting is finished.
     */
    public final void proceedWithSetting()
    {
        // UPDATE stores the passcode locally with no server call.
        if(settingType == PasscodeSettingType.UPDATE)
        {
            // passcode update succeed
            AccountUtil.savePasscode(this, PasscodeSettingActivity.this.firstPasscode);
            this.finish();
        }
        else if(settingType == PasscodeSettingType.NEW)
        {
            // The keypad hides and the loading view shows while the request is in flight; the
            // failure branches in addDevice reverse this.
            passcodeLayout.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.VISIBLE);
            addDevice();
        }
        else
        {
            //undefined setting type
            this.finish();
        }
    }
    

    public final void addDevice()
    {
        // Registers the device for the current user with the password from the intent and this
        // device's id; the result comes back through the callback.
        AccountSettingsManager.addDevice(AppContextUtil.getCurrentUser(), password, AccountUtil.getDeviceId(), new AccountSettingsManager.AddDeviceCallback()
        {

            @Override
            public void onResponse(String response)
            {
                // An empty response is treated as a failure and returns the user to the keypad.
                if (!StringUtil.isNullOrEmpty(response))
                {
                    AddDeviceResponse resp = JsonParser.parse(response, "AddDeviceResponse", AddDeviceResponse.class);
                    if (resp.getStatus() == AddDeviceResponse.Status.ADD_DEVICE_SUCCEEDED)
                    {
                        // The key reset happens before the token is saved, and RESULT_OK is set
                        // before finish so the launching screen receives it.
                        KeyStoreHelper.resetKey("MyChart_TokenKey", false, PasscodeSettingActivity.this);
                        AccountUtil.saveUser(AppContextUtil.getCurrentUser());
                        AccountUtil.saveDeviceToken(resp.getToken());
                        AccountUtil.savePasscode(PasscodeSettingActivity.this, PasscodeSettingActivity.this.firstPasscode);
                        PasscodeSettingActivity.this.setResult(RESULT_OK, PasscodeSettingActivity.this.getIntent());
                        PasscodeSettingActivity.this.finish();
                    }
                    else
                    {
                        // Both failure paths restore the keypad, show the same error and start
                        // again from the first entry.
                        passcodeLayout.setVisibility(View.VISIBLE);
                        loadingContainer.setVisibility(View.GONE);
                        PasscodeSettingActivity.this.showErrorMessage(R.string.wp_addpasscode_failed);
                        PasscodeSettingActivity.this.resetPasscodeState();
                    }
                }
                else
                {
                    passcodeLayout.setVisibility(View.VISIBLE);
                    loadingContainer.setVisibility(View.GONE);
                    PasscodeSettingActivity.this.showErrorMessage(R.string.wp_addpasscode_failed);
                    PasscodeSettingActivity.this.resetPasscodeState();
                }
            }

            @Override
            public void onError(ErrorInfo error)
            {
                PasscodeSettingActivity.this.handleError(error, true);
            }
        });
    }
}
