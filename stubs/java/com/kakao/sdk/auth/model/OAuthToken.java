// Stand-in for the Kakao SDK's OAuthToken (com.kakao.sdk:v2-auth, not on Maven Central): the token a
// successful UserApiClient login hands over. The app reads none of its fields.
package com.kakao.sdk.auth.model;

public class OAuthToken {
}
