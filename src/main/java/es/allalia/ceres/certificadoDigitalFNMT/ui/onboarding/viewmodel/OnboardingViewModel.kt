/*
 * Supplies fixed onboarding content as Compose state, built once when the view model is
 * constructed. Each page pairs a title and subtitle string resource with a drawable and with a
 * list of string resources for the subtitle parts shown in bold. One list holds three pages and
 * the other holds two. A third list starts empty and is not filled anywhere in this class. The
 * constructor's certStore is only a parameter and is not kept.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.onboarding.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.certstore.CertStoreSource
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.OnboardingPageModel

class OnboardingViewModel(
    certStore: CertStoreSource,
    private val remoteConfigManager: RemoteConfigHolder
) : ErrorViewModel() {
    /**
     * Three pages with ids 0 to 2 in display order. They carry two, one and two bold parts, so a
     * screen must not assume a fixed count of bold strings per page.
     */
    val pages: MutableState<List<OnboardingPageModel>> = mutableStateOf(
        listOf(
            OnboardingPageModel(
                id = 0,
                titleRes = R.string.cert_req_onboarding_1_title,
                subtitleRes = R.string.cert_req_onboarding_1_subtitle,
                boldRes = listOf(
                    R.string.cert_req_onboarding_1_subtitle_bold1,
                    R.string.cert_req_onboarding_1_subtitle_bold2
                ),
                drawableRes = R.drawable.ic_videocall
            ),
            OnboardingPageModel(
                id = 1,
                titleRes = R.string.cert_req_onboarding_2_title,
                subtitleRes = R.string.cert_req_onboarding_2_subtitle,
                boldRes = listOf(R.string.cert_req_onboarding_2_subtitle_bold),
                drawableRes = R.drawable.ic_appointment
            ),
            OnboardingPageModel(
                id = 2,
                titleRes = R.string.cert_req_onboarding_3_title,
                subtitleRes = R.string.cert_req_onboarding_3_subtitle,
                boldRes = listOf(
                    R.string.cert_req_onboarding_3_subtitle_bold1,
                    R.string.cert_req_onboarding_3_subtitle_bold2
                ),
                drawableRes = R.drawable.ic_dnie
            )
        )
    )

    /**
     * Two pages with ids 0 and 1, carrying four and three bold parts. Ids restart at 0, so they
     * are unique only within this list.
     */
    val rausPages: MutableState<List<OnboardingPageModel>> = mutableStateOf(
        listOf(
            OnboardingPageModel(
                id = 0,
                titleRes = R.string.cert_req_raus_onboarding_1_title,
                subtitleRes = R.string.cert_req_raus_onboarding_1_subtitle,
                boldRes = listOf(
                    R.string.cert_req_raus_onboarding_1_subtitle_bold1,
                    R.string.cert_req_raus_onboarding_1_subtitle_bold2,
                    R.string.cert_req_raus_onboarding_1_subtitle_bold3,
                    R.string.cert_req_raus_onboarding_1_subtitle_bold4
                ),
                drawableRes = R.drawable.ic_videocall
            ),
            OnboardingPageModel(
                id = 1,
                titleRes = R.string.cert_req_raus_onboarding_2_title,
                subtitleRes = R.string.cert_req_raus_onboarding_2_subtitle,
                boldRes = listOf(
                    R.string.cert_req_raus_onboarding_2_subtitle_bold1,
                    R.string.cert_req_raus_onboarding_2_subtitle_bold2,
                    R.string.cert_req_raus_onboarding_2_subtitle_bold3
                ),
                drawableRes = R.drawable.ic_dnie
            )
        )
    )

    /**
     * Starts empty, and nothing in this class adds pages to it.
     */
    val requestList: MutableState<List<OnboardingPageModel>> = mutableStateOf(listOf())
}
