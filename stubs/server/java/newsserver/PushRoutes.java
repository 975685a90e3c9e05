/* Part of the news server stand-in (see NewsServer): the push messages. */
package newsserver;

class PushRoutes {
    static void register(NewsServer s) {
    }
}
