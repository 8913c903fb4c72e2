/*
 * Shows a screen where the patient reviews a previously chosen appointment slot, optionally adds
 * comments, and submits it for scheduling. createIntent packs the slot, visit reason index,
 * provider-to-department map and origin, and onCreate unpacks them into fields. bindViews starts
 * with the loading view shown. loadSlotReview then requests review details built from those
 * fields, and populateViews either fills the cards or ends the screen with an error.
 * schedulePressed sends the same slot data plus the comments, and finishWithStatus uses the origin
 * to choose where to go next. m_slotReviewData stays null until a load or a restore succeeds, and
 * canSchedule reports false while it is null.
 */
package epic.mychart.android.library.scheduling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.CharacterSetInputFilter;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.appointments.AppointmentsActivity;
import epic.mychart.android.library.appointments.Services.PostAppointmentResponse;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.customviews.ProviderImageView;
import epic.mychart.android.library.location.AppointmentLocationManager;
import epic.mychart.android.library.messages.MaxLengthInputFilter;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.cleanup.StoredDataCleaner;
import epic.mychart.android.library.utilities.ActionBarUtil;
import epic.mychart.android.library.utilities.AppContextUtil;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.DateUtil;
import epic.mychart.android.library.utilities.JsonParser;
import epic.mychart.android.library.utilities.TaskCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity for reviewing a slot before scheduling it.
 */
public class SlotReviewActivity extends TitledMyChartActivity
{

    /**
     * The slot being reviewed, taken from the launching intent; appendSlotXml writes it last into
     * both requests.
     */
    private Slot m_slot;
    /**
     * Visit reason index sent as ReasonForVisitIndex; it is -1 when the intent carried no value.
     */
    private long m_reasonIndex;
    /**
     * Maps each provider id to its department ids; appendSlotXml writes one provider entry per key
     * with one department entry per list item.
     */
    private HashMap<String, ArrayList<String>> m_providerIds;
    /**
     * Parsed review details; null until loadSlotReview parses a response or restoreSlotReviewData
     * receives a non-null object.
     */
    private SlotReviewData m_slotReviewData;
    /**
     * Last parsed scheduling response, replaced on each successful post.
     */
    private PostAppointmentResponse m_appointmentResponse;

    /**
     * Content and loading views are swapped: bindViews shows loading, and populateViews shows
     * content only when the review carries no error.
     */
    private View m_contentView;
    private View m_loadingView;

    private EditText m_commentsEditText;
    private CustomButton m_scheduleButton;

    private TextView m_warningsText;
    private TextView m_instructionsText;
    private TextView m_departmentText;
    private TextView m_phoneText;
    private TextView m_phoneButton;
    private TextView m_providerText;
    private TextView m_directionsText;
    private TextView m_mapButton;
    private TextView m_visitTypeText;
    private TextView m_dateTimeText;

    /**
     * Chooses the destination in finishWithStatus after a successful schedule.
     */
    private ScheduleStartActivity.Origin m_origin;

    /**
     * Pixel size for the phone and map icons; the float dimension is truncated to an int.
     */
    private int m_iconSize;

    /**
     * Extra keys are prefixed with the fully qualified class name so they cannot clash with extras
     * that other screens put in the same intent.
     */
    private static final String INTENT_EXTRA_SLOT = "epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_slot";
    private static final String INTENT_EXTRA_REASON_INDEX = "epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_reason_index";
    private static final String INTENT_EXTRA_PROVIDER_IDS = "epic.mychart.android.library.scheduling.SlotReviewActivity.intent_extra_provider_ids";
    private static final String EXTRA_ORIGIN = "epic.mychart.android.library.scheduling.SlotReviewActivity.EXTRA_ORIGIN";

    //region Intent and Creation

    /**
     * Creates a slot review activity intent
     *
     * @param context      The context for creating the intent
     * @param slot         The slot being scheduled.
     * @param reasonIndex  The visit reason index
     * @param providerIds  The provider ids mapped to their department ids
     * @param origin       Where the scheduling flow was started from
     */
    public static Intent createIntent(Context context, Slot slot, long reasonIndex, HashMap<String, ArrayList<String>> providerIds, ScheduleStartActivity.Origin origin)
    {
        // The slot must be Parcelable and the map and origin Serializable, because onCreate reads
        // them back with getParcelableExtra and getSerializableExtra.
        Intent intent = new Intent(context, SlotReviewActivity.class);
        intent.putExtra(INTENT_EXTRA_SLOT, slot);
        intent.putExtra(INTENT_EXTRA_REASON_INDEX, reasonIndex);
        intent.putExtra(INTENT_EXTRA_PROVIDER_IDS, providerIds);
        intent.putExtra(EXTRA_ORIGIN, origin);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        m_slot = intent.getParcelableExtra(INTENT_EXTRA_SLOT);
        // -1 is the fallback when the extra is absent, and that value then goes unchanged into
        // both requests.
        m_reasonIndex = intent.getLongExtra(INTENT_EXTRA_REASON_INDEX, -1);
        m_origin = (ScheduleStartActivity.Origin)intent.getSerializableExtra(EXTRA_ORIGIN);

        //noinspection unchecked
        m_providerIds = (HashMap<String, ArrayList<String>>)intent.getSerializableExtra(INTENT_EXTRA_PROVIDER_IDS);

        // getDimension returns pixels already scaled for the display; the cast drops any fraction,
        // so 24.75 becomes 24.
        m_iconSize = (int)getResources().getDimension(R.dimen.wp_textview_icon_size);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.wp_sch_slot_review;
    }

    @Override
    public void bindViews()
    {
        m_contentView = findViewById(R.id.SlotReview_Content);
        m_loadingView = findViewById(R.id.SlotReview_Loading);

        m_commentsEditText = (EditText) findViewById(R.id.SlotReview_Comments);

        m_scheduleButton = (CustomButton)findViewById(R.id.SlotReview_Schedule);
        m_warningsText = (TextView)findViewById(R.id.SlotReview_Warnings);
        m_instructionsText = (TextView)findViewById(R.id.SlotReview_Instructions);

        m_departmentText = (TextView)findViewById(R.id.SlotReview_Department);
        m_phoneText = (TextView)findViewById(R.id.SlotReview_Phone_Text);
        m_phoneButton = (TextView)findViewById(R.id.SlotReview_phoneTextButton);
        m_providerText = (TextView) findViewById(R.id.SlotReview_Provider);
        m_directionsText = (TextView)findViewById(R.id.SlotReview_Directions_Text);
        m_mapButton = (TextView)findViewById(R.id.SlotReview_MapTextButton);

        m_visitTypeText = (TextView)findViewById(R.id.SlotReview_VisitType);
        m_dateTimeText = (TextView)findViewById(R.id.SlotReview_DateTime);

        // Content stays hidden until populateViews has data without an error, so the user never
        // sees empty cards.
        m_contentView.setVisibility(View.GONE);
        m_loadingView.setVisibility(View.VISIBLE);

        // The title stays blank until populateViews sets it to the visit type name.
        setTitle("");

        // Without a theme, the phone and map icons are never set and the default colors remain.
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        if (theme != null)
        {
            ActionBarUtil.setTextViewIcon(this, m_phoneButton, R.drawable.wp_icon_call, m_iconSize, theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));
            ActionBarUtil.setTextViewIcon(this, m_mapButton, R.drawable.wp_icon_directions, m_iconSize, theme.getBrandedColor(this, IPETheme.BrandedColor.TINT_COLOR));

            findViewById(R.id.SlotReview_Container).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));

            m_visitTypeText.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            m_dateTimeText.setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
        }

        // Listeners are attached only after every view field has been found, because each handler
        // reads those fields.
        setupListeners();
    }

    @Override
    public void saveState(Bundle savedInstanceState)
    {
    }

    @Override
    public void restoreState(Bundle savedInstanceState)
    {
    }
    //endregion

    //region Views

    /**
     * Hooks up the comment field and the button click handlers.
     */
    private void setupListeners()
    {
        // The key listener re-checks the button state on hardware key events; returning false lets
        // the key still reach the field.
        m_commentsEditText.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                setScheduleEnabled(canSchedule());
                return false;
            }
        });
        m_commentsEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable editable)
            {
                // Each text change re-evaluates canSchedule, so clearing required comments turns
                // the button off again; it also reports the typing as user activity.
                setScheduleEnabled(canSchedule());
                StoredDataCleaner.notifyUserActivity();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count)
            {
            }
        });
        // Comments are capped at 100 characters, and the same number is formatted into the message
        // shown when the cap is hit. The second filter restricts the accepted characters.
        m_commentsEditText.setFilters(new InputFilter[]{new MaxLengthInputFilter(this, 100,
                getString(R.string.wp_slotreview_maxcommentslength, String.valueOf(100))),
                new CharacterSetInputFilter(this)});

        // The text and its icon button share one handler, so tapping either one does the same
        // thing.
        m_phoneText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                phonePressed(view);
            }
        });
        m_phoneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                phonePressed(view);
            }
        });
        m_directionsText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                directionsPressed(view);
            }
        });
        m_mapButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                directionsPressed(view);
            }
        });
        // schedulePressed checks canSchedule itself, so it does not depend on the button's enabled
        // state.
        m_scheduleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                schedulePressed(view);
            }
        });
    }

    /**
     * Enables or disables the schedule button.
     *
     * @param enabled True if you want it to be enabled, false otherwise.
     */
    private void setScheduleEnabled(boolean enabled)
    {
        // The button uses setPseudoEnabled rather than setEnabled, and schedulePressed still
        // guards against scheduling when the rules are not met.
        m_scheduleButton.setPseudoEnabled(enabled);
    }

    /**
     * Binds the department and provider passed in from previous slot search.
     */
    private void bindDepartment()
    {
        // Only the first provider-department pair is shown. When the list is null or empty, every
        // location and provider view is hidden instead.
        if (m_slotReviewData.getProviderDepartments() != null && m_slotReviewData.getProviderDepartments().size() > 0)
        {
            ProviderDepartment providerDept = m_slotReviewData.getProviderDepartments().get(0);
            Department dept = providerDept.getDepartment();
            Provider provider = providerDept.getProvider();

            String visitTypeName = m_slotReviewData.getVisitType().getName();
            // setTextOrHide receives the visit type name, for the header text.
            ApplicationContextProvider.setTextOrHide(m_visitTypeText, visitTypeName);

            String deptDisplayName = dept.getDisplayName();
            ApplicationContextProvider.setTextOrHide(m_departmentText, deptDisplayName);

            String address = dept.getAddress().toString();
            // The address text and map button are shown or hidden together, so directions are
            // offered only when there is an address to pass.
            if(!StringUtils.isNullOrWhiteSpace(address))
            {
                m_directionsText.setText(address);
                m_directionsText.setVisibility(View.VISIBLE);
                m_mapButton.setVisibility(View.VISIBLE);
            }
            else
            {
                m_directionsText.setVisibility(View.GONE);
                m_mapButton.setVisibility(View.GONE);
            }

            String phone = dept.getPhone();
            // The phone text and call button are shown or hidden together, so phonePressed is
            // reachable only when a non-blank number exists.
            if(!StringUtils.isNullOrWhiteSpace(phone))
            {
                m_phoneText.setText(phone);
                m_phoneText.setVisibility(View.VISIBLE);
                m_phoneButton.setVisibility(View.VISIBLE);
            }
            else
            {
                m_phoneText.setVisibility(View.GONE);
                m_phoneButton.setVisibility(View.GONE);
            }

            // The photo view is looked up here rather than in bindViews because it is used only
            // while binding the provider.
            ProviderImageView providerImageView = (ProviderImageView)findViewById(R.id.SlotReview_Providerphoto);

            if (provider != null)
            {
                bindProvider(provider, providerImageView);
            }
            else
            {
                m_providerText.setVisibility(View.GONE);
                providerImageView.setVisibility(View.GONE);
            }

        }
        else
        {
            m_visitTypeText.setVisibility(View.GONE);
            m_departmentText.setVisibility(View.GONE);
            m_phoneText.setVisibility(View.GONE);
            m_phoneButton.setVisibility(View.GONE);
            m_directionsText.setVisibility(View.GONE);
            m_mapButton.setVisibility(View.GONE);
            m_providerText.setVisibility(View.GONE);
        }
    }

    private void bindDateTime()
    {
        // Both the date and the time are needed; if either is missing the whole line is hidden
        // rather than half-filled.
        if (m_slotReviewData.getTime() != null && m_slotReviewData.getDate() != null)
        {
            String date = DateUtil.formatDate(null, m_slotReviewData.getDate(), DateUtil.DateFormatType.FULL);
            String time = DateUtil.formatDate(null, m_slotReviewData.getTime(), DateUtil.DateFormatType.TIME);
            // The date uses the full format and the time the time format, and both go into a
            // single localized string, one argument each.
            m_dateTimeText.setText(getString(R.string.wp_slotreview_datetime, date, time));
        }
        else
        {
            m_dateTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles pressing of the Directions button.
     *
     * @param view The view receiving the click.
     */
    public void directionsPressed(View view)
    {
        ActionBarUtil.handleViewClick(view);
        // Directions use the first department's address, the same address bindDepartment
        // displayed.
        if (m_slotReviewData.getProviderDepartments() != null && !m_slotReviewData.getProviderDepartments().isEmpty())
        {
            ApplicationContextProvider.openDirections(this, m_slotReviewData.getProviderDepartments().get(0).getDepartment().getAddress().toString(), "for scheduling appointment", view);
        }
    }

    /**
     * Handles a click on the phone button.
     */
    public void phonePressed(View view)
    {
        ActionBarUtil.handleViewClick(view);
        // Dials the first department's phone, the same number bindDepartment displayed next to
        // this button.
        ApplicationContextProvider.callPhoneNumber(this, m_slotReviewData.getProviderDepartments().get(0).getDepartment().getPhone());
    }

    /**
     * Creates the post request and calls the server. Handles response.
     */
    public void schedulePressed(View view)
    {
        // Example: comments are required and the field holds only spaces, so canSchedule is false,
        // the comments-required message shows, and no request is sent.
        if (!canSchedule())
        {
            showErrorMessage(R.string.wp_slotreview_commentsrequired);
            return;
        }

        // The task shows the scheduling message while it runs. Its callback parses the reply and
        // picks one of three outcomes.
        CustomAsyncTask<String> apptRequestTask = new CustomAsyncTask<>(this, getString(R.string.wp_slotreview_scheduling), new TaskCallback<String>()
        {
            @Override
            public void onSuccess(String serverResponse) throws Throwable
            {
                m_appointmentResponse = new PostAppointmentResponse();
                // The reply is parsed under the PostAppointmentInformation element. Success is
                // checked before timeout, so a reply marked successful always finishes the screen.
                m_appointmentResponse.parse(JsonParser.createParser(serverResponse), "PostAppointmentInformation");
                if (m_appointmentResponse.isSuccess())
                {
                    finishWithStatus(m_appointmentResponse.getResult());
                }
                else if (m_appointmentResponse.isTimedOut())
                {
                    // Timed out
                    showErrorMessage(R.string.wp_slotreview_didtimeout);
                }
                else
                {
                    // Failed for unknown reason.
                    showErrorMessage(R.string.wp_slotreview_schedulefailed);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo)
            {
                // Transport or server errors go to handleError with false, while the load path
                // passes true.
                handleError(errorInfo, false);
            }
        });

        apptRequestTask.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        // The request body is built from the comment text at tap time, so the comments sent match
        // what the field shows now.
        apptRequestTask.execute("scheduling/post", buildPostRequest(m_commentsEditText.getText().toString()), AppContextUtil.getServiceVersion());
    }

    /**
     * Whether or not it is OK to allow the user to schedule this appointment.
     *
     * @return True if they can schedule, false otherwise.
     */
    private boolean canSchedule()
    {
        // False while data is null. Otherwise true when comments are optional, or when the field
        // has non-whitespace text; for example "  x " passes when comments are required.
        return m_slotReviewData != null && (!m_slotReviewData.areCommentsRequired() || !StringUtils.isNullOrWhiteSpace(m_commentsEditText.getText().toString()));
    }

    /**
     * Binds the provider name and photo.
     * @param provider  The provider whose name to display
     */
    private void bindProvider(Provider provider, ProviderImageView providerImageView)
    {
        String providerName = provider.getName();
        // The name is set or hidden on its own, so the photo can still appear while the name is
        // hidden, or the other way round.
        ApplicationContextProvider.setTextOrHide(m_providerText, providerName);

        // The photo is shown only when canShowPhoto accepts the provider; otherwise the view is
        // hidden so it takes no space.
        if(ProviderImageView.canShowPhoto(provider))
        {
            providerImageView.setVisibility(View.VISIBLE);
            providerImageView.setProvider(provider, provider.getName());
        }
        else
        {
            providerImageView.setVisibility(View.GONE);
        }
    }

    //endregion

    //region Data Loading

    @Override
    public void loadSlotReview()
    {
        // Fetches the review details; a blank reply or a parse that yields null leaves the loading
        // view on screen and m_slotReviewData null.
        CustomAsyncTask<String> task = new CustomAsyncTask<>(new TaskCallback<String>()
        {
            @Override
            public void onSuccess(String serverResponse)
            {
                if (!StringUtils.isNullOrWhiteSpace(serverResponse))
                {
                    // The reply is parsed under the SlotReviewInformation element into a
                    // SlotReviewData.
                    m_slotReviewData =
                            JsonParser.parse(serverResponse, "SlotReviewInformation", SlotReviewData.class);
                    if (m_slotReviewData != null)
                    {
                        populateViews();
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo)
            {
                // Load failures go to handleError with true, while the schedule path passes false.
                handleError(errorInfo, true);
            }
        });
        // Non-blocking, unlike the schedule task, which is built with a progress message.
        task.setBlocking(false);
        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        task.execute("scheduling/slotReview", buildSlotRequest(), AppContextUtil.getServiceVersion());
    }

    /**
     * @return true if SlotReviewData exists, false otherwise.
     */
    @Override
    public boolean hasSlotReview()
    {
        return m_slotReviewData != null;
    }

    @Override
    public void populateViews()
    {
        // A blank error means the slot is usable. Any other error value ends the screen through
        // handleSlotError, and no views are bound.
        if (StringUtils.isNullOrWhiteSpace(m_slotReviewData.getError()))
        {
            setTitle(m_slotReviewData.getVisitType().getName());
            m_loadingView.setVisibility(View.GONE);
            m_contentView.setVisibility(View.VISIBLE);

            // The button's starting state and hint follow whether comments are required, matching
            // what canSchedule will report for an empty field.
            if (!m_slotReviewData.areCommentsRequired())
            {
                setScheduleEnabled(true);
                m_commentsEditText.setHint(R.string.wp_slotreview_comments);
            }
            else
            {
                setScheduleEnabled(false);
                m_commentsEditText.setHint(R.string.wp_slotreview_commentsrequired);
            }

            // Bind order does not matter here; each method touches its own views, and all of them
            // read only m_slotReviewData.
            bindDateTime();
            bindDepartment();
            bindInstructions();
            bindWarnings();
        }
        else
        {
            handleSlotError();
        }
    }

    /**
     * Handles slot error.
     */
    private void handleSlotError()
    {
        String error = m_slotReviewData.getError();
        // An unrecognized error keeps -1, so finishWithError gets -1 instead of a resource id.
        int errorStringId = -1;

        // Codes are compared case-insensitively, so "SlotTaken" and "slottaken" both map to the
        // slot-taken message.
        if (error.equalsIgnoreCase("slottaken"))
        {
            errorStringId = R.string.wp_slotreview_slottaken;
        }
        else if (error.equalsIgnoreCase("duplicatevisit"))
        {
            errorStringId = R.string.wp_slotreview_duplicatevisit;
        }
        else if (error.equalsIgnoreCase("anotherappt"))
        {
            errorStringId = R.string.wp_slotreview_anotherappt;
        }

        finishWithError(errorStringId);
    }

    /**
     * Binds provided visit instructions.
     */
    private void bindInstructions()
    {
        // Hides the whole instructions card, not only the text, so no empty card is left when
        // there are no instructions.
        if (StringUtils.isNullOrWhiteSpace(m_slotReviewData.getInstructions()))
        {
            findViewById(R.id.SlotReview_InstructionsCard).setVisibility(View.GONE);
        }
        else
        {
            m_instructionsText.setText(m_slotReviewData.getInstructions());
        }
    }

    /**
     * Binds warnings in the UI, mapping known server warnings
     * to localized strings here on the client.
     */
    private void bindWarnings()
    {
        // Example: warnings ["referralrequired", "Other"] become the localized referral text, a
        // newline, then "Other". The trailing newline is trimmed before the result goes into the
        // warning template.
        if (!m_slotReviewData.getWarnings().isEmpty())
        {
            StringBuilder warningBuilder = new StringBuilder();

            for (String warning : m_slotReviewData.getWarnings())
            {
                // Each warning is mapped separately, so known codes are localized and unknown ones
                // pass through unchanged.
                warningBuilder.append(getWarningMessage(warning));
                warningBuilder.append("\n");
            }

            // trim removes the newline appended after the last warning, along with any whitespace
            // at the ends of the joined text.
            String localizedWarning = String.format(getString(R.string.wp_slotreview_warning), warningBuilder.toString().trim());
            m_warningsText.setText(localizedWarning);
        }
        else
        {
            // With no warnings the warning text is hidden entirely rather than left blank.
            m_warningsText.setVisibility(View.GONE);
        }
    }

    //endregion

    //region Create Requests

    /**
     * Builds XML request for getting slot review info.
     */
    private String buildSlotRequest()
    {
        // The review request is the shared slot body between the opening and closing
        // SlotReviewRequest tags, with no comments.
        StringBuilder builder = new StringBuilder();

        builder.append(JsonParser.openRequestTag("SlotReviewRequest", CustomAsyncTask.Namespace.MyChart_2011_Service));

        appendSlotXml(builder);

        builder.append(JsonParser.closeTag("SlotReviewRequest"));

        return builder.toString();
    }

    /**
     * Builds XML request for actually posting slot for scheduling.
     */
    private String buildPostRequest(final String comments)
    {
        StringBuilder builder = new StringBuilder();

        // The post request wraps the same slot body as the review request, then adds Comments
        // after it.
        builder.append(JsonParser.openRequestTag("PostAppointmentRequest", CustomAsyncTask.Namespace.MyChart_2011_Service));

        appendSlotXml(builder);

        // Wrapping the comments in a CDATA section keeps markup characters in user text from
        // breaking the request. A literal "]]>" inside the text would close the section early, so
        // it becomes "]]&gt;" first. For example, "a]]>b" is sent as "<![CDATA[a]]&gt;b]]>".
        String encodedComments = "<![CDATA[" + comments.replace("]]>", "]]&gt;") + "]]>";
        builder.append(JsonParser.element("Comments", encodedComments));

        builder.append(JsonParser.closeTag("PostAppointmentRequest"));

        return builder.toString();
    }

    /**
     * Creates the xml for the provider/department array for sending
     * to server.
     */
    private void appendSlotXml(StringBuilder builder)
    {
        // The order is fixed: reason index, UseTeams set to "false", the provider-department list,
        // and finally the slot's own fields.
        builder.append(JsonParser.element("ReasonForVisitIndex", Long.toString(m_reasonIndex)));
        builder.append(JsonParser.element("UseTeams", "false"));

        builder.append(JsonParser.openTag("ProviderDepartments"));
        // HashMap key order is unspecified, so providers may be written in any order. Example:
        // {"P1": ["D1", "D2"]} yields one SlotRequestProvider with two SlotDepartment entries.
        for (String providerId : m_providerIds.keySet())
        {
            builder.append(JsonParser.openTag("SlotRequestProvider"));

            builder.append(JsonParser.element("ProviderID", providerId));
            builder.append(JsonParser.openTag("Departments"));

            for (String deptId : m_providerIds.get(providerId))
            {
                builder.append(JsonParser.openTag("SlotDepartment"));
                builder.append(JsonParser.element("ID",deptId));
                // Each department is sent with an empty Name; only its ID comes from the map.
                builder.append(JsonParser.element("Name", ""));
                builder.append(JsonParser.closeTag("SlotDepartment"));
            }

            builder.append(JsonParser.closeTag("Departments"));
            builder.append(JsonParser.closeTag("SlotRequestProvider"));
        }
        builder.append(JsonParser.closeTag("ProviderDepartments"));

        // The slot writes its own fields last, after the provider-department list.
        m_slot.appendXml(builder);
    }

    /**
     * Maps known server warning codes to localized strings.
     */
    private String getWarningMessage(String warning)
    {
        // Codes are matched case-insensitively. An unknown code is returned as received, so the
        // server's text is shown as is.
        if (warning.equalsIgnoreCase("referralrequired"))
        {
            return getString(R.string.wp_slotreview_referralrequired);
        }
        else if (warning.equalsIgnoreCase("servicenotcovered"))
        {
            return getString(R.string.wp_slotreview_servicenotcovered);
        }
        else if (warning.equalsIgnoreCase("provoutofnetwork"))
        {
            return getString(R.string.wp_slotreview_provoutofnetwork);
        }
        else
        {
            return warning;
        }
    }

    //endregion

    //region Scheduling

    /**
     * Shows the scheduled confirmation and navigates back to where scheduling started.
     */
    private void finishWithStatus(String result)
    {
        // The confirmation toast is shown before navigating away.
        Toast.makeText(this, getString(R.string.wp_slotreview_scheduled), Toast.LENGTH_LONG).show();

        // Passes false to AppointmentLocationManager.setNeedsUpdate once scheduling has succeeded.
        AppointmentLocationManager.setNeedsUpdate(false);

        Intent intent = null;
        // Appointments origin opens the appointment list with the result, main origin opens the
        // main screen, and library origin opens the completion screen with the result and origin.
        // Any other value leaves intent null.
        switch (m_origin)
        {
            case APPOINTMENTS_ACTIVITY:
                intent = AppointmentsActivity.getViewAppointmentsIntent(this, result, null);
                break;
            case MAIN_ACTIVITY:
                intent = MyChartManager.getMainActivityIntentInternal(this);
                break;
            case LIBRARY:
                intent = ScheduleStartActivity.createCompleteIntent(this, result, m_origin);
                break;
            default:
                break;
        }

        if (intent != null)
        {
            // FLAG_ACTIVITY_CLEAR_TOP means that if the target is already in the task, the
            // activities above it, this one included, are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        else
        {
            // With no destination intent, this screen just closes and returns to the previous one.
            this.finish();
        }
    }

    @Override
    public boolean shouldRefresh()
    {
        // Always false, so the base activity is never told that this screen needs refreshing.
        return false;
    }

    @Override
    public boolean restoreSlotReviewData(Object slotReviewDataObj)
    {
        // The cast expects a SlotReviewData or null. The return value tells the caller whether
        // usable data was restored.
        m_slotReviewData = (SlotReviewData) slotReviewDataObj;
        return m_slotReviewData != null;
    }

    @Override
    public Object getSlotReviewData()
    {
        // Returns the current review data, which is null before any load or restore.
        return m_slotReviewData;
    }

    @Override
    public void onOffsetChanged(AppBarLayout layout, int verticalOffset)
    {
        super.onOffsetChanged(layout, verticalOffset);
        if(m_contentView != null && layout != null)
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) m_contentView.getLayoutParams();
            // The bottom margin equals the bar's measured height plus the offset. With height 200
            // and offset -50 the margin is 150, so the content's bottom margin shrinks as the bar
            // collapses.
            layoutParams.setMargins(0, 0, 0, layout.getMeasuredHeight() + verticalOffset);
            m_contentView.requestLayout();
        }
    }

    //endregion
}
