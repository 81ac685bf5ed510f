/*
 * Holds the OTP data source as a public property, which the OTP flow classes read directly.
 */
package app.remote.flows

import datasource.OtpDataSource
import repository.OtpRepository

class OtpRepositoryImpl(
   val otpDataSource: OtpDataSource,
) : OtpRepository
