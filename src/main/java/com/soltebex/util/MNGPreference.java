/*
 * A plain mutable holder with no validation: each setter stores its value as given and each getter
 * returns it. Age starts at -1 and gender at unknown. Location, keyword, content URL and language
 * stay null, and the consent flag and AdChoices position stay 0, until set.
 */
package com.soltebex.util;

import android.content.Context;
import android.location.Location;

/**
 * What the app tells the ad request about the user and the page: location, keywords
 * ("key=value" pairs joined by ";") and content URL.
 */
public class MNGPreference {

    private Location location;
    /**
     * Only ever set together with the location; there is no separate setter.
     */
    private int consentFlag;
    private String keyword;
    private String contentUrl;
    /**
     * Starts at 0, which under the corner rule on the getter means top right.
     */
    private int adChoicePosition;
    /** -1 when the app gives none. */
    private int age = -1;
    private MNGGender gender = MNGGender.MNGGenderUnknown;
    private String language;

    /**
     * The consent flag travels with the location so adapters can pass both on together.
     */
    public void setLocation(Location location, int consentFlag, Context context) {
        this.location = location;
        this.consentFlag = consentFlag;
    }

    public Location getLocation() {
        return location;
    }

    public int getConsentFlag() {
        return consentFlag;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * Corner of a native ad's AdChoices mark: 1 top left, 2 bottom right, 3 bottom left, any other
     * value top right.
     */
    public int getAdChoicePosition() {
        return adChoicePosition;
    }

    public void setAdChoicePosition(int adChoicePosition) {
        this.adChoicePosition = adChoicePosition;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        // Stored as given, so passing -1 goes back to none.
        this.age = age;
    }

    public MNGGender getGender() {
        return gender;
    }

    public void setGender(MNGGender gender) {
        // A null is stored as null and replaces the unknown default.
        this.gender = gender;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
