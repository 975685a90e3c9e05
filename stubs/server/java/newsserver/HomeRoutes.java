/* Part of the news server stand-in (see NewsServer): the home screen's footer tabs. */
package newsserver;

class HomeRoutes {
    static void register(NewsServer s) {
        s.route("getFooter", req -> NewsServer.ok(s.array("footer")));
    }
}
