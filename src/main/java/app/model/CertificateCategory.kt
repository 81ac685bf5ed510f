package app.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Kind of certificate shown as a coloured label on certificate cards: the colour of the strip and
 * the name written on it.
 */
enum class CertificateCategory(@ColorRes val color: Int, @StringRes val stringName: Int) {
    CITIZEN(R.color.cert_category_citizen, R.string.cert_category_citizen),
    REPRESENTATIVE(R.color.cert_category_representative, R.string.cert_category_representative),
    PUBLIC_EMPLOYEE(R.color.cert_category_public_employee, R.string.cert_category_public_employee),
    OTHERS(R.color.cert_category_others, R.string.cert_category_others),
}
