/*
 * Supplies the Apache HttpClient that BaseHttpClient.execute sends through.
 */
package com.draroren.carwashcustomer.core.net;

import org.apache.http.client.HttpClient;

public abstract interface HttpClientProvider {
	public abstract HttpClient getHttpClient();
}
