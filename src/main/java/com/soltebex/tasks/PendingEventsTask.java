package com.soltebex.tasks;

import android.content.Context;
import android.content.Intent;

import com.soltebex.service.MNGAnalyticsService;
import com.soltebex.util.DeviceInfoProvider;
import com.soltebex.util.EventStore;
import com.soltebex.util.LocalStorage;
import com.soltebex.util.MNGUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Appends device info to the stored pending events and then either starts the analytics service or
 * syncs directly.
 */
public class PendingEventsTask extends Thread {

    private EventStore eventStore;
    private DeviceInfoProvider deviceInfo;
    private Context context;


    public PendingEventsTask(EventStore eventStore, DeviceInfoProvider deviceInfo, Context context) {
        this.eventStore = eventStore;
        this.deviceInfo = deviceInfo;
        this.context = context;

    }



    /**
     * Saves a new list of pending events holding only the deviceInfo to local storage.
     *
     * @param homeStorage - The LocalStorage instance used to access the stored pending events.
     */
    private void appendDeviceInfo(LocalStorage homeStorage) {

        homeStorage.savePendingEvents(new JSONArray().put(deviceInfo.getDeviceInfo(context)).toString());
    }

    /**
     * Saves the deviceInfo to a non-empty list of pending events of the session by updating local storage.
     *
     * @param events      - The pending events in current session represented as a JSON string.
     * @param homeStorage - The LocalStorage instance used to access the stored pending events.
     * @throws JSONException - If the events string cannot be parsed as a JSON array.
     */
    private void appendDeviceInfoToJson(String events, LocalStorage homeStorage) throws JSONException {
        JSONArray eventsArray = new JSONArray(events);

        eventsArray.put(deviceInfo.getDeviceInfo(context));
        homeStorage.savePendingEvents(eventsArray.toString());
    }

    @Override
    public void run() {
        super.run();

        // Locks on the shared event store so concurrent tasks do not read and rewrite the pending
        // list at the same time.
        synchronized (eventStore) {

            try {
                LocalStorage homeStorage = new LocalStorage(context);
                long pendingCount = homeStorage.getPendingEventCount();
                // A count of zero means nothing to send, so device info is not appended.
                if (pendingCount == 0) return;

                String pendingEvents = homeStorage.getPendingEvents();
                // An empty stored string starts a new array holding only the device info;
                // otherwise the info is added to the parsed array.
                if (!pendingEvents.isEmpty()) {
                    appendDeviceInfoToJson(pendingEvents, homeStorage);

                } else {
                    appendDeviceInfo(homeStorage);
                }

                // Starting the service can throw IllegalStateException when the app may not start
                // background services; the service state is then reset.
                if (!MNGUtils.isMyServiceRunning() && pendingCount > 0) {
                    try {
                        context.startService(new Intent(context, MNGAnalyticsService.class));
                    } catch (IllegalStateException e) {
                        MNGAnalyticsService.resetState();
                    }
                } else if (pendingCount == -1 &&
                        MNGUtils.isOnline(context)) {
                    eventStore.syncEvents(context);
                }
            }catch ( Exception e){
                //do nothing
            }


        }



    }
}
