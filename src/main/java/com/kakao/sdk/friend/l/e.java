/*
 * Orders h items by the string from a(). Null items and null or blank strings all count as equal
 * to each other and sort after non-blank ones.
 */
package com.kakao.sdk.friend.l;

import java.util.Comparator;

import kotlin.text.StringsKt;

public final class e implements Comparator<h> {
   @Override
   public final int compare(h a, h b) {
      String aName = a != null ? a.a() : null;
      return a(aName, b != null ? b.a() : null);
   }

   /**
    * When both strings are present, j.c of the two j.a characters decides first, then the
    * characters themselves, then String.compareTo. For example, a blank string against "x" gives
    * 1, so blanks sort last.
    */
   public static int a(String a, String b) {
      if ((a == null || StringsKt.isBlank(a)) && (b == null || StringsKt.isBlank(b))) {
         return 0;
      } else if (a != null && !StringsKt.isBlank(a)) {
         if (b != null && !StringsKt.isBlank(b)) {
            char ch1 = j.a(a);
            char ch2 = j.a(b);
            int result = j.c(ch1) - j.c(ch2);
            if (result == 0) {
               result = ch1 - ch2;
               if (result == 0) {
                  result = a.compareTo(b);
               }

               return result;
            }

            return result;
         } else {
            return -1;
         }
      } else {
         return 1;
      }
   }
}
