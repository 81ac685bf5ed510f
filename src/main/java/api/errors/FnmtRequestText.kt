/*
 * Builds the plain-text request statements for two certificate types, a citizen one and an
 * entity-representative one, and holds a fixed list of Spanish province names. Each builder
 * creates its own StringBuilder, appends a fixed Spanish declaration paragraph followed by
 * labelled data lines, and returns a new String, so calls share no state and can run in any order.
 * Values are written exactly as passed, with no validation, trimming or escaping.
 */
package api.errors

object FnmtRequestText {
    /**
     * Produces the declaration followed by identity, contact and request sections. Each value goes
     * straight after its label's colon with no space, and StringBuilder writes a null argument as
     * the text "null": name "ANA" gives the line "NOMBRE:ANA", while name null gives
     * "NOMBRE:null". Lines follow the printed order rather than the parameter order, so country
     * comes before address. includeEmail and contractDate are copied verbatim, so callers choose
     * their wording and date format.
     */
    fun buildCitizenRequest(
        name: String?,
        firstSurname: String?,
        secondSurname: String?,
        issuerData: String?,
        email: String,
        includeEmail: String?,
        address: String?,
        city: String?,
        region: String?,
        country: String?,
        postal: String?,
        contractDate: String,
    ): String {
        val builder = StringBuilder()
        // The declaration is split across appends that are joined with no separator, so every
        // piece except the last ends in a space; dropping one would fuse two words in the text.
        builder.append("SOLICITO LA EXPEDICIÓN del Certificado de Ciudadano emitido por la Fábrica ")
        builder.append("Nacional de Moneda y Timbre - Real Casa de la Moneda, E.P.E., M.P. (FNMT-RCM) y ")
        builder.append("declaro conocer y aceptar las Condiciones de utilización, así como lo dispuesto ")
        builder.append("en la Declaración General de Prácticas de Servicios de Confianza y de Certificación ")
        builder.append("electrónica y en las Políticas y Prácticas Particulares de los Certificados, ")
        builder.append("en su última versión en vigor disponible en la Sede Electrónica de la FNMT-RCM ")
        builder.append("(www.sede.fnmt.gob.es). Manifiesto que los datos aquí mostrados son veraces, ")
        builder.append("asumiendo cualquier responsabilidad por la exactitud de los datos aquí consignados ")
        // The chain continues from this last fragment. "\n\n" leaves one blank line after the
        // declaration, and every later label starts with "\n", so the result ends with the
        // contract date and has no trailing newline.
        builder.append("y el uso del Certificado.")
            .append("\n\nSUJETO DEL CERTIFICADO")
            .append("\nDATOS DE IDENTIFICACIÓN")
            .append("\nNOMBRE:").append(name)
            .append("\nPRIMER APELLIDO:").append(firstSurname)
            .append("\nSEGUNDO APELLIDO:").append(secondSurname)
            .append("\nNº DEL DOCUMENTO DE IDENTIFICACIÓN:").append(issuerData)
            .append("\nDATOS DE CONTACTO")
            .append("\nPAÍS:").append(country)
            .append("\nDIRECCIÓN:").append(address)
            .append("\nCÓDIGO POSTAL:").append(postal)
            .append("\nLOCALIDAD:").append(city)
            .append("\nPROVINCIA:").append(region)
            .append("\nOTROS DATOS DE CONTACTO")
            .append("\nCORREO ELECTRÓNICO:").append(email)
            .append("\nIncluir la dirección de correo electrónico en el certificado:").append(includeEmail)
            .append("\nDATOS SOLICITUD")
            .append("\nDATOS DEL CONTRATO")
            .append("\nFECHA DE LA PETICIÓN:").append(contractDate)
        return builder.toString()
    }

    /**
     * Builds the same kind of text for a representative of an entity: an entity block, then the
     * representative's identity and contact blocks. Labels differ from the citizen text, for
     * example CIUDAD/POBLACIÓN instead of LOCALIDAD and a period after DATOS DEL CONTRATO, so
     * anything that reads either text by label must handle both. The representative's identity and
     * address values are nullable and, as in the citizen text, become "null" when absent.
     */
    fun buildRepresentativeRequest(
        companyNif: String,
        companyCountry: String,
        companyAddress: String,
        companyPostalCode: String,
        companyCity: String,
        companyProvince: String,
        firstName: String?,
        firstSurname: String?,
        secondSurname: String?,
        issuerData: String?,
        country: String?,
        address: String?,
        postal: String?,
        city: String?,
        region: String?,
        repPhone: String,
        repMobile: String,
        repEmail: String,
        contractDate: String,
    ): String {
        val builder = StringBuilder()
        // Once joined, this declaration matches the citizen one except for the certificate name;
        // here the "y" before "declaro" simply sits at the start of the next piece.
        builder.append("SOLICITO LA EXPEDICIÓN del Certificado de Representante para Administradores ")
        builder.append("Únicos o Solidarios emitido por la Fábrica ")
        builder.append("Nacional de Moneda y Timbre - Real Casa de la Moneda, E.P.E., M.P. (FNMT-RCM) ")
        builder.append("y declaro conocer y aceptar las Condiciones de utilización, así como lo dispuesto ")
        builder.append("en la Declaración General de Prácticas de Servicios de Confianza y de Certificación ")
        builder.append("electrónica y en las Políticas y Prácticas Particulares de los Certificados, ")
        builder.append("en su última versión en vigor disponible en la Sede Electrónica de la FNMT-RCM ")
        builder.append("(www.sede.fnmt.gob.es). Manifiesto que los datos aquí mostrados son veraces, ")
        builder.append("asumiendo cualquier responsabilidad por la exactitud de los datos aquí consignados ")
        builder.append("y el uso del Certificado.")
            // Company contact fields and the phone numbers are labelled but left without values.
            .append("\n\nENTIDAD REPRESENTADA")
            .append("\nDATOS DE IDENTIFICACIÓN")
            .append("\nDENOMINACIÓN O RAZÓN SOCIAL:")
            .append("\nNIF DE LA ENTIDAD SUSCRIPTORA:").append(companyNif)
            .append("\nDATOS DE CONTACTO PROFESIONALES")
            .append("\nPAÍS:")
            .append("\nDIRECCIÓN:")
            .append("\nCÓDIGO POSTAL:")
            .append("\nCIUDAD/POBLACIÓN:")
            .append("\nPROVINCIA/REGIÓN/ESTADO:")
            .append("\nREPRESENTANTE DE LA ENTIDAD")
            .append("\nDATOS DE IDENTIFICACIÓN")
            .append("\nNOMBRE:").append(firstName)
            .append("\nPRIMER APELLIDO:").append(firstSurname)
            .append("\nSEGUNDO APELLIDO:").append(secondSurname)
            .append("\nNº DEL DOCUMENTO DE IDENTIFICACIÓN:").append(issuerData)
            .append("\nDATOS DE CONTACTO PROFESIONALES")
            .append("\nPAÍS:").append(country)
            .append("\nDIRECCIÓN:").append(address)
            .append("\nCÓDIGO POSTAL:").append(postal)
            .append("\nCIUDAD/POBLACIÓN:").append(city)
            .append("\nPROVINCIA/REGIÓN/ESTADO:").append(region)
            .append("\nDATOS DE CONTACTO")
            .append("\nTELÉFONO FIJO:")
            .append("\nTELÉFONO MOVIL:")
            .append("\nCORREO ELECTRÓNICO:").append(repEmail)
            .append("\nDATOS SOLICITUD")
            .append("\nDATOS DEL CONTRATO.")
            .append("\nFECHA DE LA PETICIÓN:").append(contractDate)
        return builder.toString()
    }

    /**
     * Holds 52 upper-case names in a fixed order that is not alphabetical (GIPUZKOA follows
     * GUADALAJARA, and BIZKAIA follows VALLADOLID), so a lookup must scan rather than
     * binary-search, and an index is not an alphabetical rank. Accents are dropped except in A
     * CORUÑA, so matching needs the exact spelling.
     */
    val countryProvinces = listOf(
        "ARABA/ALAVA",
        "ALBACETE",
        "ALICANTE-ALACANT",
        "ALMERIA",
        "ASTURIAS",
        "AVILA",
        "BADAJOZ",
        "BARCELONA",
        "BURGOS",
        "CACERES",
        "CADIZ",
        "CANTABRIA",
        "CASTELLON",
        "CIUDAD REAL",
        "CORDOBA",
        "A CORUÑA",
        "CUENCA",
        "GIRONA",
        "GRANADA",
        "GUADALAJARA",
        "GIPUZKOA",
        "HUELVA",
        "HUESCA",
        "ILLES BALEARS",
        "JAEN",
        "LEON",
        "LLEIDA",
        "LUGO",
        "MADRID",
        "MALAGA",
        "MURCIA",
        "NAVARRA",
        "OURENSE",
        "PALENCIA",
        "LAS PALMAS",
        "PONTEVEDRA",
        "LA RIOJA",
        "SALAMANCA",
        "SEGOVIA",
        "SEVILLA",
        "SORIA",
        "TARRAGONA",
        "SANTA CRUZ DE TENERIFE",
        "TERUEL",
        "TOLEDO",
        "VALENCIA-VALENCIA",
        "VALLADOLID",
        "BIZKAIA",
        "ZAMORA",
        "ZARAGOZA",
        "CEUTA",
        "MELILLA",
    )
}
