// Stand-in for the Kakao friend SDK's InternalTabParams (not on Maven Central): compile-only surface for
// friend/o/i.java.
package com.kakao.sdk.friend.internal;

import com.kakao.sdk.friend.model.PickerChatSelectionType;

/**
 * Holds a tab title and chat params carrying a chat selection type, all fixed at construction.
 */
public final class InternalTabParams {
    private final String title;
    private final InternalChatParams chatParams;

    public InternalTabParams(String title, InternalChatParams chatParams) {
        this.title = title;
        this.chatParams = chatParams;
    }

    public String getTitle() {
        return title;
    }

    public InternalChatParams getChatParams() {
        return chatParams;
    }

    public static final class InternalChatParams {
        private final PickerChatSelectionType selectionType;

        public InternalChatParams(PickerChatSelectionType selectionType) {
            this.selectionType = selectionType;
        }

        public PickerChatSelectionType getSelectionType() {
            return selectionType;
        }
    }
}
