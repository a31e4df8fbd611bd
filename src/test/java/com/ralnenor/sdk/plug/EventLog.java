package com.ralnenor.sdk.plug;

import com.ralnenor.sdk.plug.base.MonitorPlug;

import java.util.ArrayList;
import java.util.List;

/**
 * A monitor plug the tests name in the config's plugs ("EventLog", "EventLog$Other"); it keeps
 * the events it receives.
 */
public class EventLog extends MonitorPlug {
    public final List<String> events = new ArrayList<>();

    @Override
    public void eventReport(String key, String value) {
        events.add(key + "=" + value);
    }

    public static class Other extends EventLog {
    }
}
