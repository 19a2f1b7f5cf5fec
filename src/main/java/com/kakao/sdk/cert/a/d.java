/*
 * On completion, stores a non-null SessionInfo in the manager's e_2 under CertType.K3220's value
 * and writes its JSON through the manager's c with the key from e.c, committing right away. The
 * caller's function then receives the result and error.
 */
package com.kakao.sdk.cert.a;

import com.kakao.sdk.auth.model.CertType;
import com.kakao.sdk.cert.e;
import com.kakao.sdk.cert.model.SessionInfo;
import com.kakao.sdk.common.util.KakaoJson;
import com.kakao.sdk.network.ApiCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class d extends ApiCallback {
   public final Function2<SessionInfo, Throwable, Unit> b;
   public final e a;

   public d(e manager, Function2<? super SessionInfo, ? super Throwable, Unit> callback) {
      this.a = manager;
      this.b = (Function2<SessionInfo, Throwable, Unit>) callback;
   }

   @Override
   public final void onComplete(Object res, Throwable exception) {
      // The cast comes first, so a result that is not a SessionInfo throws ClassCastException
      // before anything is stored or forwarded.
      SessionInfo v = (SessionInfo) res;
      if (v != null) {
         this.a.e_2.put(CertType.K3220.getValue(), v);
         this.a.c.putString(e.c(CertType.K3220), KakaoJson.INSTANCE.toJson(v)).commit();
      }

      // Invoked even when no session came back, so errors reach the caller with a null result.
      this.b.invoke(v, exception);
   }
}
