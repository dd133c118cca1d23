/*
 * Declares account queries that take a token or a field name, plus an index or a count for the
 * list-style ones, and return a String or a raw List; every method reports failure through
 * ApiException.
 */
package com.draroren.carwashcustomer.core.api;

import com.draroren.carwashcustomer.core.api.error.ApiException;

import java.util.List;

public abstract interface AccountApi {
    public abstract String getAccountToken(String token) throws ApiException;
    public abstract String getAccountField(String token, String field) throws ApiException;
    public abstract String getAccountFieldByIndex(String token, String field, int index) throws ApiException;
    public abstract List getAccountList(String token, int count) throws ApiException;
    public abstract String getAccountValue(String field, String value) throws ApiException;
    public abstract List getAccountRecords(String field) throws ApiException;
}
