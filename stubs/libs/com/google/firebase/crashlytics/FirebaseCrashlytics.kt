// Stand-in for com.google.firebase:firebase-crashlytics (not served). It reports nothing: it keeps
// what it is given (log lines, custom keys, recorded exceptions).
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val logs: MutableList<String> = mutableListOf()
    val customKeys: MutableMap<String, String> = linkedMapOf()
    val recorded: MutableList<Throwable> = mutableListOf()

    fun log(message: String) {
        logs.add(message)
    }

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        recorded.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
