/*
 * Registry subclass that passes client events on to listeners held by bindings. An event looks up
 * the binding that owns the handle and forwards close, session-change and query events to the
 * listener set on it, if there is one. Bindings create handles through the client's binder and
 * record each one in their own set and in the shared map. Lookups and unregister both rely on
 * those records.
 */
package remote.registry;

import android.os.RemoteException;

import maps.client.MapClient;
import maps.model.RawHandle;

import remote.handle.ListenerHandle;
import remote.handle.ListenerOptions;
import remote.handle.RemoteCallException;

public final class SessionListener extends ListenerRegistry<ListenerHandle, SessionListener.Binding> implements MapClient.OnSessionListener, MapClient.OnQueryListener, MapClient.OnLayerListener, MapClient.OnMarkerListener, MapClient.OnCloseListener {

    @Override
    public final void onCreated(ListenerHandle handle) {
        Binding binding = this.groups.get(handle);
    }

    @Override
    public final void onDestroyed(ListenerHandle handle) {
        Binding binding = this.groups.get(handle);
    }

    @Override
    public final void onClosed(ListenerHandle handle) {
        // Nothing happens when the handle has no binding or the binding has no close listener.
        Binding binding = this.groups.get(handle);
        if (binding != null) {
            MapClient.OnCloseListener onCloseListener = binding.closeListener;
            if (onCloseListener != null) {
                onCloseListener.onClosed(handle);
            }
        }
    }

    @Override
    public final void onStarted(ListenerHandle handle) {
        Binding binding = this.groups.get(handle);
    }

    @Override
    public final void onStopped(ListenerHandle handle) {
        Binding binding = this.groups.get(handle);
    }

    @Override
    public final void onPaused(ListenerHandle handle) {
        Binding binding = this.groups.get(handle);
    }

    @Override
    public final void onSessionChanged(ListenerHandle handle) {
        // Forwards only when both the binding and its session listener are present.
        Binding binding = this.groups.get(handle);
        if (binding != null) {
            MapClient.OnSessionListener sessionListener = binding.sessionListener;
            if (sessionListener != null) {
                sessionListener.onSessionChanged(handle);
            }
        }
    }

    @Override
    public final boolean onQuery(ListenerHandle handle) {
        // The query listener's answer is returned as is.
        Binding binding = this.groups.get(handle);
        if (binding != null) {
            MapClient.OnQueryListener queryListener = binding.queryListener;
            if (queryListener != null) {
                return queryListener.onQuery(handle);
            }
        }
        // Reached when the handle has no binding or the binding has no query listener.
        return false;
    }

    protected SessionListener() {
        super(null);
    }

    public final class Binding extends Group {
        /**
         * Each listener may stay null; the dispatch methods check for that before calling.
         */
        public MapClient.OnCloseListener closeListener;
        public MapClient.OnSessionListener sessionListener;
        public MapClient.OnQueryListener queryListener;

        public Binding() {
            super();
        }

        /**
         * Asks the binder for a raw handle and wraps it; a RemoteException becomes a
         * RemoteCallException.
         */
        public final ListenerHandle createHandle(ListenerOptions options) {
            ListenerHandle listenerHandle;
            MapClient mapClient = SessionListener.this.client;
            try {
                RawHandle newHandle = mapClient.binder.newHandle(options);
                // When the binder returns null, null is still added to the set and put as a map
                // key, and null is returned.
                if (newHandle != null) {
                    listenerHandle = new ListenerHandle(newHandle);
                } else {
                    listenerHandle = null;
                }
                this.objects.add(listenerHandle);
                // This map entry lets the dispatch methods and unregister find this binding from
                // the handle.
                SessionListener.this.groups.put(listenerHandle, this);
                return listenerHandle;
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }
}
