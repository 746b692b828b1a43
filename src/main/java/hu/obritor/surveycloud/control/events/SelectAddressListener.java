/*
 * Callback that receives the selected AddressTaskCsi object.
 */
package hu.obritor.surveycloud.control.events;

import hu.obritor.surveycloud.db.object.AddressTaskCsi;

public interface SelectAddressListener {

	public void onSelectAddressWithTask(AddressTaskCsi addressTask);

}
