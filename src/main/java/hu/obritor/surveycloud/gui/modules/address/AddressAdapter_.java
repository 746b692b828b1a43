/*
 * Builds AddressAdapter instances with their dependencies filled in, then runs initAdapter so the
 * list is loaded as soon as the object exists; each getInstance_ call returns a new adapter.
 */
package hu.obritor.surveycloud.gui.modules.address;

import android.content.Context;

import hu.obritor.surveycloud.control.application.SCApplication_;
import hu.obritor.surveycloud.control.preferences.PreferencesManager_;
import hu.obritor.surveycloud.db.dao.AddressDAO_;

public final class AddressAdapter_ extends AddressAdapter {

  private Context context_;

  private Object rootFragment_;

  private AddressAdapter_(Context context) {
    super();
    context_ = context;
    init_();
  }

  private AddressAdapter_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static AddressAdapter_ getInstance_(Context context) {
    return new AddressAdapter_(context);
  }

  public static AddressAdapter_ getInstance_(Context context, Object rootFragment) {
    return new AddressAdapter_(context, rootFragment);
  }

  private void init_() {
    scApplication = SCApplication_.getInstance();
    addressDAO = AddressDAO_.getInstance_(context_);
    preferencesManager = PreferencesManager_.getInstance_(context_);
    // Every field must be set before initAdapter, since loading the list uses the application
    // object, the DAO and the preferences.
    context = context_;
    initAdapter();
  }

  /**
   * Reassigns every dependency for the new context and reloads the list, without notifying
   * attached views.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
