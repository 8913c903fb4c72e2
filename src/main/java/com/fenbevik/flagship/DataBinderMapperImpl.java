/*
 * Data binding mapper of the com.fenbevik.flagship module: maps its binding layouts to the binding
 * classes, checking the tag that the layout's root carries.
 */
package com.fenbevik.flagship;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.databinding.*;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each of this module's binding layout ids to the tag its root must carry. Each tag ends in
   * "_0".
   */
  private static final SparseArray<String> LAYOUTS = new SparseArray<>();

  static {
    LAYOUTS.put(R.layout.fragment_care_team_intro, "layout/fragment_care_team_intro_0");
    LAYOUTS.put(R.layout.care_team_add_sheet_layout, "layout/care_team_add_sheet_layout_0");
    LAYOUTS.put(R.layout.care_team_reason_for_visit_sheet_layout, "layout/care_team_reason_for_visit_sheet_layout_0");
    LAYOUTS.put(R.layout.fragment_finddoctor_review_appointment, "layout/fragment_finddoctor_review_appointment_0");
    LAYOUTS.put(R.layout.person_item, "layout/person_item_0");
    LAYOUTS.put(R.layout.person_item_light, "layout/person_item_light_0");
    LAYOUTS.put(R.layout.person_item_add, "layout/person_item_add_0");
    LAYOUTS.put(R.layout.findcare_region_select_item, "layout/findcare_region_select_item_0");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside this table returns null rather than failing.
    String expected = LAYOUTS.get(layoutId);
    if (expected == null) {
      return null;
    }
    final Object tag = view.getTag();
    // A root without a tag cannot be checked, so it throws.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A root tagged for another layout throws. For example, R.layout.person_item with tag
    // "layout/person_item_light_0" throws here.
    if (!expected.equals(tag)) {
      throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
    }
    // The tag now equals the expected value, so exactly one branch below matches and builds its
    // binding class.
    if ("layout/fragment_care_team_intro_0".equals(tag)) {
      return new FragmentCareTeamIntroBindingImpl(component, view);
    }
    if ("layout/care_team_add_sheet_layout_0".equals(tag)) {
      return new CareTeamAddSheetLayoutBindingImpl(component, view);
    }
    if ("layout/care_team_reason_for_visit_sheet_layout_0".equals(tag)) {
      return new CareTeamReasonForVisitSheetLayoutBindingImpl(component, view);
    }
    if ("layout/fragment_finddoctor_review_appointment_0".equals(tag)) {
      return new FragmentFinddoctorReviewAppointmentBindingImpl(component, view);
    }
    if ("layout/person_item_0".equals(tag)) {
      return new PersonItemBindingImpl(component, view);
    }
    if ("layout/person_item_light_0".equals(tag)) {
      return new PersonItemLightBindingImpl(component, view);
    }
    if ("layout/person_item_add_0".equals(tag)) {
      return new PersonItemAddBindingImpl(component, view);
    }
    if ("layout/findcare_region_select_item_0".equals(tag)) {
      return new FindcareRegionSelectItemBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array gives null.
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the first root is checked and bound.
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    // A linear search over the table's values. It returns the layout id whose tag matches exactly.
    for (int i = 0; i < LAYOUTS.size(); i++) {
      if (LAYOUTS.valueAt(i).equals(tag)) {
        return LAYOUTS.keyAt(i);
      }
    }
    // 0 means the tag is not one of this module's.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Names the two BR ids, 0 and 1. Any other id gives null.
    return localId == BR._all ? "_all" : localId == BR.region ? "region" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // No other modules' mappers are chained behind this one.
    return Collections.emptyList();
  }
}
