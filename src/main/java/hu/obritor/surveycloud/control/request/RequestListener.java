/*
 * Callback for a finished request: it receives the result object, a flag marking the error path,
 * and an exception type.
 */
package hu.obritor.surveycloud.control.request;

import hu.obritor.surveycloud.thrift.object.ExceptionType;

public interface RequestListener {

	public void onFinishedRequest(boolean isCalledOnError, Object result, ExceptionType exceptionType);
	
}
