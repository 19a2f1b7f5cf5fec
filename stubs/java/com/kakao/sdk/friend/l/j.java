// Stand-in for the Kakao friend SDK's name index com.kakao.sdk.friend.l.j (not on Maven Central):
// compile-only surface for friend/l/e.java.
package com.kakao.sdk.friend.l;

public final class j {
    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    private j() {
    }

    /** The letter a non-blank name is filed under: a Hangul syllable's initial consonant, else its first character upper-cased. */
    public static char a(String name) {
        char first = name.trim().charAt(0);
        return first >= 0xAC00 && first <= 0xD7A3 ? INITIALS.charAt((first - 0xAC00) / 588) : Character.toUpperCase(first);
    }

    /** Section order of a letter from a(): Hangul, then Latin, then the rest. */
    public static int c(char letter) {
        if (INITIALS.indexOf(letter) >= 0) {
            return 0;
        }
        return letter >= 'A' && letter <= 'Z' ? 1 : 2;
    }
}
