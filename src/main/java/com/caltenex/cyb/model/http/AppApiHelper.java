/*
 * Contract for getting the Retrofit-backed ApiService that makes the HTTP calls.
 */
package com.caltenex.cyb.model.http;

public interface AppApiHelper {

    ApiService getService();
}
