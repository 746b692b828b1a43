/*
 * Callback for a response item toggled on a question; checked carries its new selection state.
 */
package hu.obritor.surveycloud.control.events;

import hu.obritor.surveycloud.thrift.object.Question;
import hu.obritor.surveycloud.thrift.object.ResponseItem;

public interface SelectResponseListener {
	
	public void onSelectResponse(Question question, ResponseItem responseItem,
			boolean checked);

}
