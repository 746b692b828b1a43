/*
 * Callback that receives the integer id of a request part once that part finishes.
 */
package hu.obritor.surveycloud.control.request;

public interface RequestPartListener {

	public void onFinishedRequestPart(int partId);
	
}
