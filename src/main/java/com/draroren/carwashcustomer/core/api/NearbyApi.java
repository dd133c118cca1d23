/*
 * Declares the nearby lookup chain. One call yields a token from a client id and a type, and
 * another yields a field string from a radius, that token and a flag. Two paged calls then take
 * that field, a latitude/longitude pair, filter strings and an offset, and return raw Lists.
 */
package com.draroren.carwashcustomer.core.api;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

public abstract interface NearbyApi {
    public abstract String getNearbyToken(String clientId, String nearbyInfoType) throws ApiException;
    public abstract String getNearbyField(String radius, String nearbyInfoToken, String isUserOrder) throws ApiException;
    public abstract List getNearbyStores(String nearbyField, double latitude, double longitude, String filter, String title, String storeId, int offset) throws ApiException;
    public abstract List getNearbyStorePage(String nearbyField, double latitude, double longitude, String filter, String title, String storeId, int offset) throws ApiException;
}
