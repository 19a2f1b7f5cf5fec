package com.dravedor.tracker

class ADBCTracker {

    // 초기화 결과: 모든 검사를 통과하면 valid, 아니면 첫 오류 메시지
    interface InitListener {
        fun onResult(valid: Boolean, message: String)
    }
}
