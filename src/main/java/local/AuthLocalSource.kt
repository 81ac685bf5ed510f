package local

/**
 * The local side of the DNIe request, handed to dnie.auth.DnieAuthRepositoryImpl, which keeps it
 * but asks nothing of it: the request data are stored through app.certstore.AuthRemoteSource.
 */
class AuthLocalSource
