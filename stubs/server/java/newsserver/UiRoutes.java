/* Part of the news server stand-in (see NewsServer): the screens' configuration: menus, footer, columns. */
package newsserver;

class UiRoutes {
    static void register(NewsServer s) {
        s.route("getSplash", req -> NewsServer.ok(s.data.get("splash")));
        s.route("getLeftMenu", req -> NewsServer.ok(s.array("leftMenu")));
    }
}
