package repository

/**
 * The SMS code of the phone number. Its view model sends through the flow blocks
 * app.remote.flows.RequestOtpFlow and ValidatePhoneFlow, which reach the data source of
 * app.remote.flows.OtpRepositoryImpl.
 */
interface OtpRepository
