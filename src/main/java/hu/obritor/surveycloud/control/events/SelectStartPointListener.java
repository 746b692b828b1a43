/*
 * Callback that receives the chosen StartPoint object.
 */
package hu.obritor.surveycloud.control.events;

import hu.obritor.surveycloud.thrift.object.StartPoint;

public interface SelectStartPointListener {

	public void onSelectStartPoint(StartPoint startPoint);

}
