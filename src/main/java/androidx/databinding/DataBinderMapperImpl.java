/*
 * The app's data binding mapper, which DataBindingUtil loads by this name: it merges the mappers
 * of the modules whose layouts use data binding (each maps its layout ids to binding classes).
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenbevik.flagship.coreui.DataBinderMapperImpl());
    addMapper(new com.fenbevik.flagship.feature.onboarding.DataBinderMapperImpl());
    addMapper(new com.fenbevik.flagship.feature.postlogin.DataBinderMapperImpl());
    addMapper(new com.fenbevik.flagship.feature.verification.DataBinderMapperImpl());
    addMapper(new com.fenbevik.selfverification.DataBinderMapperImpl());
    addMapper(new com.fenbevik.flagship.DataBinderMapperImpl());
    addMapper(new com.fenbevik.flagship.feature.login.DataBinderMapperImpl());
  }
}
