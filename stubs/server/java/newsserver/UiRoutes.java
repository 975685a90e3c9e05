/* Part of the news server stand-in (see NewsServer): the screens' configuration: menus, footer, columns. */
package newsserver;

class UiRoutes {
    static void register(NewsServer s) {
        s.route("getLeftMenu", req -> NewsServer.ok(s.array("leftMenu")));
    }
}
