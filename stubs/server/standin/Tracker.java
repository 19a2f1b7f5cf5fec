/*
 * Session and verify check the app key and package against app.properties and store a random
 * session key. Install and event answer 200 only for a stored key and a valid evt_name.
 */
package standin;

import java.util.Map;
import java.util.UUID;

import static standin.Json.obj;
import static standin.StandIn.TRACKER;

/**
 * The tracker's postback host (https://postback.tracker.example/qtrack/2.0/): session and verify
 * open a session for the one app key and package of app.properties; install and event take posts
 * of an open session. Every reply carries keep_alive, as the tracker reads it from each.
 */
final class Tracker {
    private Tracker() {
    }

    static final String BASE = "/qtrack/2.0/";

    static void install() {
        StandIn.route(TRACKER, BASE + "session", Tracker::session);
        StandIn.route(TRACKER, BASE + "verify", Tracker::session);
        StandIn.route(TRACKER, BASE + "install", Tracker::event);
        StandIn.route(TRACKER, BASE + "event", Tracker::event);
    }

    private static Map<String, Object> reply(int code) {
        return obj("code", code, "keep_alive", StandIn.data.setting("tracker.keepAlive"));
    }

    private static StandIn.Reply session(StandIn.Request r) {
        Data d = StandIn.data;
        if (!r.param("pubk").equals(d.setting("tracker.appKey")) || !r.param("pkg").equals(d.setting("tracker.package"))) {
            Map<String, Object> out = reply(401);
            out.put("msg", "unknown app key or package");
            return StandIn.Reply.json(out);
        }
        String sk = UUID.randomUUID().toString().replace("-", "");
        d.trackerSessions.put(sk, r.param("pkg"));
        Map<String, Object> out = reply(200);
        out.put("sf", d.setting("tracker.sources"));
        out.put("sk", sk);
        out.put("url", "https://" + TRACKER + BASE);
        out.put("im", d.settingInt("tracker.interval"));
        return StandIn.Reply.json(out);
    }

    private static StandIn.Reply event(StandIn.Request r) {
        Map<String, Object> out;
        if (!StandIn.data.trackerSessions.containsKey(r.param("sk"))) {
            out = reply(401);
            out.put("msg", "unknown session");
        } else if (r.param("evt_name").isEmpty() || r.path.endsWith("install") && !r.param("evt_name").equals("install")) {
            out = reply(400);
            out.put("msg", "evt_name");
        } else {
            out = reply(200);
        }
        return StandIn.Reply.json(out);
    }
}
