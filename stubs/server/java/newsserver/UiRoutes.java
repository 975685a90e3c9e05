/* Part of the news server stand-in (see NewsServer): the screens' configuration: menus, footer, columns. */
package newsserver;

class UiRoutes {
    static void register(NewsServer s) {
        s.route("getSplash", req -> NewsServer.ok(s.data.get("splash")));
        // the left menu configured for the app's style: HomeTwoActivity's pages for TAPP002, else columns (HomeActivity's drawer)
        s.route("getLeftMenu", req -> NewsServer.ok(s.array("TAPP002".equals(
                s.data.getAsJsonObject("initApp").get("AppStyle").getAsString()) ? "leftMenu" : "drawerMenu")));
    }
}
