/* Part of the news server stand-in (see NewsServer): the app configuration and versions. */
package newsserver;

class AppRoutes {
    static void register(NewsServer s) {
        s.route("getVersion", req -> NewsServer.ok(s.data.get("version")));
    }
}
