// Stand-in for the Kakao SDK's Account (com.kakao.sdk:v2-user, not on Maven Central): the profile fields of
// a Kakao account that LoginActivity reads.
package com.kakao.sdk.user.model;

public class Account {
    private final String email;
    private final String gender;
    private final String phoneNumber;
    private final String legalName;

    public Account(String email, String gender, String phoneNumber, String legalName) {
        this.email = email;
        this.gender = gender;
        this.phoneNumber = phoneNumber;
        this.legalName = legalName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLegalName() {
        return legalName;
    }
}
