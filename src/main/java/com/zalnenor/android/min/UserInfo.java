/*
 * Holds a user id, age and gender in atomic fields and exposes them through TrackableAd getters:
 * getMedia returns the gender, getId the id and getDuration the age.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class UserInfo implements TrackableAd {

    /**
     * Static and non-final; nothing in this class assigns it.
     */
    public static UserInfo instance;

    public final AtomicReference<String> id;
    public final AtomicInteger age;
    public final AtomicReference<UserGender> gender;

    public UserInfo() {
        this.id = new AtomicReference<>(null);
        // Age starts at 0 and gender at UserGenderUnknown, while id starts null.
        this.age = new AtomicInteger(0);
        this.gender = new AtomicReference<>(UserGender.UserGenderUnknown);
    }

    @Override
    public final UserGender getMedia() {
        return this.gender.get();
    }

    @Override
    public final String getId() {
        return id.get();
    }

    @Override
    public final int getDuration() {
        return age.get();
    }
}
