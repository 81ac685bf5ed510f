package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

/**
 * To leave boldRes at its default, use named arguments, since drawableRes comes after it.
 */
@Keep
class OnboardingPageModel(
    val id: Int,
    val titleRes: Int,
    val subtitleRes: Int,
    val boldRes: List<Int> = emptyList(),
    val drawableRes: Int,
)
