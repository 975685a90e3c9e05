/* Part of the news server stand-in (see NewsServer): the submissions. */
package newsserver;

class ExtraRoutes {
    static void register(NewsServer s) {
    }
}
