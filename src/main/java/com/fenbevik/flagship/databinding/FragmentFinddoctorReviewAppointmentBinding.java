/*
 * Declares the views of the fragment_finddoctor_review_appointment layout (the appointment review) on top of the data binding base class; the
 * instances come from the data binding machinery for that layout id (DataBinderMapperImpl).
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenbevik.flagship.coreui.view.InputHelperView;
import com.fenbevik.flagship.coreui.view.SectionTitleView;

import com.fenbevik.flagship.R;

/**
 * Abstract view holder for the appointment review screen. It keeps one public final reference per
 * view that has an id, and leaves the binding lifecycle methods to its concrete subclass, which
 * finds the views and passes them up through the constructor.
 */
public abstract class FragmentFinddoctorReviewAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final InputHelperView addressOneInput;

  @NonNull
  public final InputHelperView addressTwoInput;

  @NonNull
  public final TextView appointmentDate;

  @NonNull
  public final TextView appointmentTime;

  @NonNull
  public final TextView appointmentType;

  @NonNull
  public final LinearLayout appointmentTypeSection;

  @NonNull
  public final InputHelperView cityInput;

  @NonNull
  public final SectionTitleView dateAndTimeTitle;

  @NonNull
  public final Button guest;

  @NonNull
  public final LinearLayout guestActions;

  @NonNull
  public final SectionTitleView insuranceTitle;

  @NonNull
  public final LinearLayout loggedSection;

  @NonNull
  public final ImageView mapSnapshot;

  @NonNull
  public final TextView officeLocation;

  @NonNull
  public final TextView officeName;

  @NonNull
  public final RecyclerView patientRecycler;

  @NonNull
  public final SectionTitleView patientTitle;

  @NonNull
  public final TextView providerName;

  @NonNull
  public final TextView providerSpecialty;

  @NonNull
  public final InputHelperView reasonForVisit;

  @NonNull
  public final Button schedule;

  @NonNull
  public final TextView selectInsurance;

  @NonNull
  public final TextView selectedInsurance;

  @NonNull
  public final Button signIn;

  @NonNull
  public final InputHelperView stateInput;

  @NonNull
  public final LinearLayout videoVisitContainer;

  @NonNull
  public final InputHelperView zipInput;

  /**
   * The subclass must pass the views in the same order as these parameters. Several share a type,
   * such as the five TextView parameters in a row near the top, so a swap would still compile but
   * put the wrong view in a field. _localFieldCount is the number of observable fields the base
   * class tracks.
   */
  protected FragmentFinddoctorReviewAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputHelperView addressOneInput,
      InputHelperView addressTwoInput,
      TextView appointmentDate,
      TextView appointmentTime,
      TextView appointmentType,
      LinearLayout appointmentTypeSection,
      InputHelperView cityInput,
      SectionTitleView dateAndTimeTitle,
      Button guest,
      LinearLayout guestActions,
      SectionTitleView insuranceTitle,
      LinearLayout loggedSection,
      ImageView mapSnapshot,
      TextView officeLocation,
      TextView officeName,
      RecyclerView patientRecycler,
      SectionTitleView patientTitle,
      TextView providerName,
      TextView providerSpecialty,
      InputHelperView reasonForVisit,
      Button schedule,
      TextView selectInsurance,
      TextView selectedInsurance,
      Button signIn,
      InputHelperView stateInput,
      LinearLayout videoVisitContainer,
      InputHelperView zipInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressOneInput = addressOneInput;
    this.addressTwoInput = addressTwoInput;
    this.appointmentDate = appointmentDate;
    this.appointmentTime = appointmentTime;
    this.appointmentType = appointmentType;
    this.appointmentTypeSection = appointmentTypeSection;
    this.cityInput = cityInput;
    this.dateAndTimeTitle = dateAndTimeTitle;
    this.guest = guest;
    this.guestActions = guestActions;
    this.insuranceTitle = insuranceTitle;
    this.loggedSection = loggedSection;
    this.mapSnapshot = mapSnapshot;
    this.officeLocation = officeLocation;
    this.officeName = officeName;
    this.patientRecycler = patientRecycler;
    this.patientTitle = patientTitle;
    this.providerName = providerName;
    this.providerSpecialty = providerSpecialty;
    this.reasonForVisit = reasonForVisit;
    this.schedule = schedule;
    this.selectInsurance = selectInsurance;
    this.selectedInsurance = selectedInsurance;
    this.signIn = signIn;
    this.stateInput = stateInput;
    this.videoVisitContainer = videoVisitContainer;
    this.zipInput = zipInput;
  }

  /**
   * Shortcut that inflates with whatever default component DataBindingUtil holds at the moment,
   * which is null when none has been set.
   */
  @NonNull
  public static FragmentFinddoctorReviewAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout by its id through the base class, which hands off to DataBindingUtil. The
   * library picks the concrete binding for this layout, and the result is typed to this class.
   * When attachToRoot is true, the new view is added to root.
   */
  @NonNull
  @Deprecated
  public static FragmentFinddoctorReviewAppointmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFinddoctorReviewAppointmentBinding>inflateInternal(inflater, R.layout.fragment_finddoctor_review_appointment, root, attachToRoot, component);
  }

  /**
   * Builds a binding for a view that was already inflated from this layout, using the default
   * component. The layout id tells the library which concrete binding to create.
   */
  public static FragmentFinddoctorReviewAppointmentBinding bind(@NonNull View view) {
    // The library returns the base ViewDataBinding type, so this cast narrows it to this class for
    // the caller.
    return (FragmentFinddoctorReviewAppointmentBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_finddoctor_review_appointment);
  }
}
