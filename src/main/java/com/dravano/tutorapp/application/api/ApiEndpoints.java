/*
 * Declares read and write access to the base URLs of nine backend services, with one getter and
 * one setter for each service; ApiModule hands out ApiEndpointsImpl from this package as the
 * implementation.
 */
package com.dravano.tutorapp.application.api;

public interface ApiEndpoints {

    String getAcademyApiUrl();

    String getCitizenApiUrl();

    String getCoreApiUrl();

    String getEventfulApiUrl();

    String getMessagingApiUrl();

    String getPromotionApiUrl();

    String getUserApiUrl();

    String getWorkflowApiUrl();

    String getRadioApiUrl();

    void setAcademyApiUrl(String url);

    void setCitizenApiUrl(String url);

    void setCoreApiUrl(String url);

    void setEventfulApiUrl(String url);

    void setMessagingApiUrl(String url);

    void setPromotionApiUrl(String url);

    void setUserApiUrl(String url);

    void setWorkflowApiUrl(String url);

    void setRadioApiUrl(String url);
}
