/* Part of the news server stand-in (see NewsServer): the news lists, details, topics, search and comments. */
package newsserver;

class NewsRoutes {
    static void register(NewsServer s) {
    }
}
