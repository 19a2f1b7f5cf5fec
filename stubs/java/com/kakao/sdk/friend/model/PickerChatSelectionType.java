// Stand-in for the Kakao friend SDK's PickerChatSelectionType (not on Maven Central): compile-only surface
// for friend/o/i.java.
package com.kakao.sdk.friend.model;

public enum PickerChatSelectionType {
    CHAT_MEMBER
}
