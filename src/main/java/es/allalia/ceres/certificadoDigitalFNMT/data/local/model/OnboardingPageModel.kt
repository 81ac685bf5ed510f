package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

/**
 * To leave stringsBold at its default, use named arguments, since image comes after it.
 */
@Keep
class OnboardingPageModel(
    val id: Int,
    val title: Int,
    val description: Int,
    val stringsBold: List<Int> = emptyList(),
    val image: Int,
)
