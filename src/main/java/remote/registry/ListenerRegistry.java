/*
 * Generic registry that maps each listener handle to the group that created it, with each group
 * holding its own handles in a set. An instance initializer posts a task to the main looper, which
 * registers session, close, query, marker and camera stubs with the client's binder. unregister
 * and Group.releaseAll close handles through their binder and drop them from the shared map.
 * Remote failures are rethrown as RemoteCallException.
 */
package remote.registry;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;

import maps.client.CameraStub;
import maps.client.CloseStub;
import maps.client.MapClient;
import maps.client.MarkerStub;
import maps.client.QueryStub;
import maps.client.SessionStub;
import maps.polyline.PolylineBinder;

import remote.handle.ListenerHandle;
import remote.handle.RemoteCallException;

public abstract class ListenerRegistry<O, C extends ListenerRegistry.Group> {
    public final MapClient client;
    /**
     * Maps each handle to its owning group and must stay in step with that group's objects set.
     */
    public final HashMap<O, C> groups = new HashMap<>();
    // Registers the listener stubs with the client's binder once the main looper runs
    {
        // Posted rather than run inline because the initializer runs before the constructor body
        // sets client; by the time the task runs, construction has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                // The cast needs every instance to be a SessionListener; any other subclass throws
                // ClassCastException when the task runs.
                SessionListener sessionListener = (SessionListener) ListenerRegistry.this;
                MapClient mapClient = sessionListener.client;
                // When the client is null, no stub is registered.
                if (mapClient != null) {
                    PolylineBinder binder = mapClient.binder;
                    // Each registration has its own try, but the first failure throws out of run,
                    // so the stubs after it are never registered.
                    try {
                        binder.registerSessionListener(new SessionStub(sessionListener));
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    try {
                        binder.registerCloseListener(new CloseStub(sessionListener));
                    } catch (RemoteException e2) {
                        throw new RemoteCallException(e2);
                    }
                    try {
                        binder.registerQueryListener(new QueryStub(sessionListener));
                    } catch (RemoteException e3) {
                        throw new RemoteCallException(e3);
                    }
                    try {
                        binder.registerMarkerListener(new MarkerStub(sessionListener));
                    } catch (RemoteException e4) {
                        throw new RemoteCallException(e4);
                    }
                    try {
                        binder.registerCameraListener(new CameraStub(sessionListener));
                    } catch (RemoteException e5) {
                        throw new RemoteCallException(e5);
                    }
                }
            }
        });
    }

    public ListenerRegistry(MapClient client) {
        this.client = client;
    }

    public final void unregister(O handle) {
        Group group = this.groups.get(handle);
        // The handle is closed only if remove finds it in its group's set; an unknown or already
        // removed handle leads to nothing.
        if (group != null && group.objects.remove(handle)) {
            // The map entry is removed before closing, so even if close throws, the handle is
            // already unregistered.
            this.groups.remove(handle);
            // The handle must be a ListenerHandle, or the cast throws.
            ListenerHandle h = (ListenerHandle) handle;
            try {
                h.binder.close();
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }

    public class Group {
        /**
         * Handles owned by this group; each is also a key in the registry's groups map that points
         * back here.
         */
        public final HashSet<O> objects = new HashSet<>();

        public final void releaseAll() {
            HashSet<O> hashSet = this.objects;
            // Only the outer map is changed inside the loop, which keeps this iteration valid. If
            // a close throws, that handle and the ones after it stay in both the set and the map.
            for (O handle : hashSet) {
                ListenerHandle h = (ListenerHandle) handle;
                try {
                    h.binder.close();
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
                ListenerRegistry.this.groups.remove(handle);
            }
            // The set is emptied only after every handle has closed without an error.
            hashSet.clear();
        }
    }
}
