/*
 * Reads a title, a flag and the chat selection type once at construction from the state returned
 * by com.kakao.sdk.friend.i.d.a_2.a(), and sets up LiveData holders for observers.
 */
package com.kakao.sdk.friend.o;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kakao.sdk.friend.internal.InternalTabParams;
import com.kakao.sdk.friend.model.PickerChatSelectionType;

public final class i extends ViewModel {
   public final MutableLiveData<com.kakao.sdk.friend.k.d> g;
   public final MutableLiveData<com.kakao.sdk.friend.k.a_2.d> i;
   public final MutableLiveData<Integer> e;
   public final MutableLiveData<Boolean> f;
   public final MutableLiveData<com.kakao.sdk.friend.k.d> h;
   public final MutableLiveData<com.kakao.sdk.friend.k.a_2.d> j;
   public final boolean d_2;
   public final boolean c;
   public final String b;
   public int a;

   public i() {
      com.kakao.sdk.friend.i.d pickerState = com.kakao.sdk.friend.i.d.a_2.a();
      InternalTabParams tabParams = pickerState.e();
      String title;
      // Missing tab params leave b null rather than failing.
      if (tabParams != null) {
         title = tabParams.getTitle();
      } else {
         title = null;
      }

      this.b = title;
      this.c = pickerState.f();
      InternalTabParams chatTabParams = pickerState.e();
      PickerChatSelectionType params;
      if (chatTabParams != null) {
         InternalTabParams.InternalChatParams chatParams = chatTabParams.getChatParams();
         if (chatParams != null) {
            params = chatParams.getSelectionType();
         } else {
            params = null;
         }
      } else {
         params = null;
      }

      // True only when the tab params and chat params both exist and the selection type is
      // CHAT_MEMBER; any missing step gives false.
      this.d_2 = params == PickerChatSelectionType.CHAT_MEMBER;
      this.e = new MutableLiveData();
      this.f = new MutableLiveData();
      this.g = new MutableLiveData();
      this.h = new MutableLiveData();
      // Unlike e to h, which start with no value set, i and j are created holding null, so an
      // observer added now receives null at once.
      this.i = new MutableLiveData((Object)null);
      this.j = new MutableLiveData((Object)null);
   }
}
