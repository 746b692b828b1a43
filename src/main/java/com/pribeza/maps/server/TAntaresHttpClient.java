/*
 * Subclass of libthrift's HTTP transport that adds nothing but a URL constructor.
 */
package com.pribeza.maps.server;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

/**
 * The thrift transport ServerCommManager opens for every map server call. libthrift's HTTP
 * transport does the work: each flush posts the written request to the server URL and the answer
 * is read from the response.
 */
public class TAntaresHttpClient extends THttpClient {

	/**
	 * A malformed URL makes the superclass throw TTransportException.
	 */
	public TAntaresHttpClient(String url) throws TTransportException {
		super(url);
	}
}
