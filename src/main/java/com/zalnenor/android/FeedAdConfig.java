package com.zalnenor.android;

/**
 * Configuration settings for FeedAd including extra user information
 */
public final class FeedAdConfig {
    /**
     * The user ID may be null, which is also the default.
     */
    private final String userId;
    /**
     * Zero means the age was not set; setUserAge only accepts values of 1 or more.
     */
    private final int userAge;
    private final UserGender userGender;

    private FeedAdConfig(String userId, int userAge, UserGender userGender) {
        this.userId = userId;
        this.userAge = userAge;
        this.userGender = userGender;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getUserAge() {
        return userAge;
    }

    /**
     * Defines a user's gender
     */
    public enum UserGender {
        Male,
        Female,
        Unknown
    }

    public UserGender getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String userId;
        private int userAge;
        private UserGender userGender;

        private Builder() {
            this.userId = null;
            this.userAge = 0;
            userGender = UserGender.Unknown;
        }

        /**
         * Changes the user's age
         *
         * @param age the user's age, at least 1
         * @return A {@link Builder} instance to allow method call chaining
         */
        public Builder setUserAge(int age) {
            // Any value below 1 is rejected, including 0.
            if (age < 1) {
                throw new IllegalArgumentException("user's age must not be lower than 0");
            }
            this.userAge = age;
            return this;
        }

        /**
         * Sets the user's gender
         *
         * @param gender the user's gender
         * @return A {@link Builder} instance to allow method call chaining
         * @throws NullPointerException in case gender is {@code null}
         */
        public Builder setUserGender(UserGender gender) {
            if (gender == null) {
                throw new NullPointerException("user's gender must not be null");
            }
            this.userGender = gender;
            return this;
        }

        /**
         * Sets the user's unique ID.
         *
         * @param user_id the user ID, at most 256 characters
         * @return A {@link Builder} instance to allow method call chaining
         */
        public Builder setUserId(String user_id) {
            // Null is allowed and clears the ID; only strings longer than 256 characters are
            // rejected.
            if (user_id != null && user_id.length() > 256) {
                throw new IllegalArgumentException("user ID is too long");
            }
            this.userId = user_id;
            return this;
        }

        public FeedAdConfig build() {
            return new FeedAdConfig(userId, userAge, userGender);
        }
    }
}
