/*
 * A fixed set of upper-case Spanish province names that holds both the Spanish and the regional
 * spelling wherever the two differ, so a birth place in either form is found by one lookup.
 */
package provinces

/** The Spanish provinces as the ID card writes them; a birth place elsewhere shows its country. */
object KnownProvinces {
    /**
     * Lookups are exact and case-sensitive, accents included: "ALAVA" without its accent, or
     * "Madrid" in mixed case, is not in the set.
     */
    val names: Set<String> = setOf(
        "A CORUÑA", "ÁLAVA", "ARABA", "ALBACETE", "ALICANTE", "ALACANT", "ALMERÍA", "ASTURIAS", "ÁVILA",
        "BADAJOZ", "BALEARES", "ILLES BALEARS", "BARCELONA", "BIZKAIA", "VIZCAYA", "BURGOS", "CÁCERES",
        "CÁDIZ", "CANTABRIA", "CASTELLÓN", "CASTELLÓ", "CEUTA", "CIUDAD REAL", "CÓRDOBA", "CUENCA",
        "GIPUZKOA", "GUIPÚZCOA", "GIRONA", "GERONA", "GRANADA", "GUADALAJARA", "HUELVA", "HUESCA", "JAÉN",
        "LA RIOJA", "LAS PALMAS", "LEÓN", "LLEIDA", "LÉRIDA", "LUGO", "MADRID", "MÁLAGA", "MELILLA",
        "MURCIA", "NAVARRA", "OURENSE", "ORENSE", "PALENCIA", "PONTEVEDRA", "SALAMANCA",
        "SANTA CRUZ DE TENERIFE", "SEGOVIA", "SEVILLA", "SORIA", "TARRAGONA", "TERUEL", "TOLEDO",
        "VALENCIA", "VALÈNCIA", "VALLADOLID", "ZAMORA", "ZARAGOZA",
    )
}
