/*
 * Public-field holder for one feedback entry and its device details.
 */
package org.pelvavex.models;

public class FeedbackModel {
    public String email, text, date, os, model, appVersion;
    public float rating;
    public String manufacturer, brand;

}
