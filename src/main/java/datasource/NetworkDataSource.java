package datasource;

import api.TriPhaseServices;

import network.ConnectionUtils;

/**
 * Pairs the triphase API with the connection utilities passed up to BaseDataSource.
 */
public final class NetworkDataSource extends BaseDataSource
{
    /**
     * Triphase services object.
     */
    public final TriPhaseServices api;

    /**
     * Constructor.
     * @param api  Triphase services.
     * @param connect Connection object.
     */
    public NetworkDataSource(TriPhaseServices api, ConnectionUtils connect)
    {
        super(connect);
        this.api = api;
    }
}
