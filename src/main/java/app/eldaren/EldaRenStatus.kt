package app.eldaren

import androidx.lifecycle.MutableLiveData

/** Where the import of the picked file stands: a password taken and its import under way, or refused. */
enum class EldaRenStatus { IMPORTING, INVALID_PASSWORD }

/** The import's status, which the password and summary screens observe. */
class EldaRenStatusModel {
    val status = MutableLiveData<EldaRenStatus>()
}
